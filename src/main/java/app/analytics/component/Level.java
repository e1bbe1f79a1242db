/*
 * Two levels, L0 and L1, each exposing its integer code.
 */
package app.analytics.component;

public enum Level {
    L0(0), L1(1);

    public final int code;

    Level(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
