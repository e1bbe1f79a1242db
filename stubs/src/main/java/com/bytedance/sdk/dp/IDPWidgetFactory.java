/* Stand-in for ByteDance's content SDK: the widget factory (news tabs, the video "draw" feed). */
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {
    IDPWidget createNewsTabs(DPWidgetNewsParams params);

    IDPWidget createDraw(DPWidgetDrawParams params);
}
