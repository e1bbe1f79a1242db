/*
 * Stand-in for ByteDance's content SDK (com.bytedance.sdk.dp, not served). Its widgets are
 * fragments listing articles from the replacement server's news endpoint (news/list at the base
 * URL of the setting weather.server): the news tabs list the "recommend" channel, the video feed
 * the "video" channel. See DPFeedWidget.
 */
package com.bytedance.sdk.dp;

public final class DPSdk {
    private static final IDPWidgetFactory FACTORY = new IDPWidgetFactory() {
        @Override
        public IDPWidget createNewsTabs(DPWidgetNewsParams params) {
            return new DPFeedWidget("recommend", params.listener);
        }

        @Override
        public IDPWidget createDraw(DPWidgetDrawParams params) {
            return new DPFeedWidget("video", params.listener);
        }
    };

    private DPSdk() {
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }
}
