/* Stand-in for the XM ad source (core.ads.common.api): hands out the SDK's context. */
package core.ads.common.api;

public final class SdkHolder {
    private static final SdkContext CONTEXT = new SdkContext();

    private SdkHolder() {
    }

    public static SdkContext get() {
        return CONTEXT;
    }
}
