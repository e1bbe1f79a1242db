/* Stand-in for ByteDance's content SDK: the news feed's event callbacks. */
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPNewsListener extends IDPListener {
    public void onDPNewsItemClick(Map<String, Object> map) {
    }
}
