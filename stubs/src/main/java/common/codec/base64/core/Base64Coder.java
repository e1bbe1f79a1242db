/*
 * Stand-in for the Base64 coder that the custom views' unused padding code names (the shape of
 * the platform's internal Base64 coder, under shrunk package names). The project writes no working
 * decoder for code like this: a coder converts nothing, and process() reports failure.
 */
package common.codec.base64.core;

public final class Base64Coder {
    private Base64Coder() {
    }

    public abstract static class Coder {
        public byte[] output;
        public int op;

        public boolean process(byte[] input, int offset, int len, boolean finish) {
            op = 0;
            return false;
        }

        public int maxOutputSize(int len) {
            return 0;
        }
    }

    public static final class Encoder extends Coder {
        public Encoder(int flags, byte[] output) {
            this.output = output;
        }
    }

    public static final class Decoder extends Coder {
        public Decoder(int flags, byte[] output) {
            this.output = output;
        }
    }
}
