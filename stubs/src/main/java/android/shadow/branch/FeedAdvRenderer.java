/*
 * Stand-in for the ad SDK's feed renderer (android.shadow.branch): draws a loaded feed ad into its
 * material view and reports it shown. The stand-in SDK loads no ad, so nothing reaches it.
 */
package android.shadow.branch;

import android.content.Context;

import com.fenvenex.shadow.mediation.api.AdShowListener;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;
import com.fenvenex.shadow.mediation.source.FeedAdMaterial;

import adsdk.client.core.listener.AdDislikeListener;

public final class FeedAdvRenderer {
    private FeedAdvRenderer() {
    }

    public static void render(Context context, BaseMaterialView view, FeedAdMaterial material, AdDislikeListener dislikeListener,
                              int adType, boolean bigBlur, Object spec, AdShowListener listener) {
        material.render(view, null, null);
        listener.onAdShow();
        if (material.isValid()) {
            listener.onAdValid();
        }
    }
}
