/* Stand-in for ByteDance's content SDK: the feed's ad callbacks. */
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPAdListener {
    public void onDPAdRequestFail(int errorCode, String message, Map<String, Object> extra) {
    }
}
