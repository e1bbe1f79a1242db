/* Stand-in for the CSJ (Pangle) SDK (com.bytedance.sdk.openadsdk): a loaded express feed ad, drawn as one view. */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTFeedAd {
    /** The ad's rendered view, to be added to a container. */
    View getAdView();
}
