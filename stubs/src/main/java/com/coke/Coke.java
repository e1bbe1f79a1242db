/*
 * Stand-in for the SDK's response decoder (com.coke). Nothing is encrypted in this build (the
 * mediation stand-in has no ParamsEncryptor), and by the project's rule it decodes nothing.
 */
package com.coke;

public final class Coke {
    private Coke() {
    }

    public static String dr(String text) {
        throw new UnsupportedOperationException("this build decodes nothing");
    }
}
