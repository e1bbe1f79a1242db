/*
 * Stand-in for ByteDance's content SDK (com.bytedance.sdk.dp, not served): the news feed under the
 * weather page. It has no content to give: the factory builds no widget, so pages show their
 * "feed unavailable" state.
 */
package com.bytedance.sdk.dp;

public final class DPSdk {
    private static final Factory FACTORY = new Factory();

    private DPSdk() {
    }

    public static Factory factory() {
        return FACTORY;
    }

    public static final class Factory {
        public IDPWidget createNewsTabs(DPWidgetNewsParams params) {
            return null;
        }
    }
}
