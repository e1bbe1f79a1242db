/* Stand-in for the ad client SDK (adsdk.client.core.content): something that holds an ad's material view. */
package adsdk.client.core.content;

import com.fenvenex.shadow.mediation.display.BaseMaterialView;

public interface AdContent {
    BaseMaterialView getMaterialView();
}
