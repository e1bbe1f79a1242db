/* Stand-in for ByteDance's content SDK: the feed's event callbacks. */
package com.bytedance.sdk.dp;

public abstract class IDPNewsListener {
}
