/* Stand-in for ByteDance's content SDK: the news-tabs widget's parameters. */
package com.bytedance.sdk.dp;

public final class DPWidgetNewsParams {
    /**
     * DPSdk's factory passes on only listener, not this.
     */
    IDPAdListener adListener;
    IDPNewsListener listener;

    private DPWidgetNewsParams() {
    }

    public static DPWidgetNewsParams obtain() {
        return new DPWidgetNewsParams();
    }

    public DPWidgetNewsParams adListener(IDPAdListener listener) {
        this.adListener = listener;
        return this;
    }

    public DPWidgetNewsParams listener(IDPNewsListener listener) {
        this.listener = listener;
        return this;
    }
}
