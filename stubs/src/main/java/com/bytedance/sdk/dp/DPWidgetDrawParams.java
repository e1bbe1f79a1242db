/* Stand-in for ByteDance's content SDK: the video ("draw") feed widget's parameters. */
package com.bytedance.sdk.dp;

public final class DPWidgetDrawParams {
    /**
     * DPSdk's factory passes on only listener, not this.
     */
    IDPAdListener adListener;
    IDPDrawListener listener;

    private DPWidgetDrawParams() {
    }

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams adListener(IDPAdListener listener) {
        this.adListener = listener;
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener listener) {
        this.listener = listener;
        return this;
    }
}
