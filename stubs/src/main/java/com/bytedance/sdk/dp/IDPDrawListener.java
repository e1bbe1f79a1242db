/* Stand-in for ByteDance's content SDK: the video feed's event callbacks. */
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPDrawListener extends IDPListener {
    public void onDPVideoPlay(Map<String, Object> map) {
    }
}
