/* Stand-in: the error the views' unused Base64 padding code throws when its coder fails. */
package common.codec.base64.core;

import java.io.IOException;

public class Base64DataException extends IOException {
    public Base64DataException(String message) {
        super(message);
    }
}
