/* Stand-in for ByteDance's content SDK: a feed's request callbacks, on the main thread. */
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public abstract class IDPListener {
    public void onDPRequestStart() {
    }

    /** The items of one answer (possibly none), each a map of the article's fields. */
    public void onDPRequestSuccess(List<Map<String, Object>> list) {
    }

    public void onDPRequestFail(int code, String msg, Map<String, Object> extra) {
    }
}
