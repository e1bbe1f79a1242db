/* Stand-in for the ad client SDK (adsdk.base.core.model): a feed row that can carry an ad. */
package adsdk.base.core.model;

import adsdk.client.core.AdInfo;

public interface FeedAdvItem {
    int getSlotHeight();

    int getSlotWidth();

    AdInfo getMaterialExpand();

    void setMaterialExpand(AdInfo info);

    String getPgtype();

    boolean isStub();
}
