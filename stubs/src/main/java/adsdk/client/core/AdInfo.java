/* Stand-in for the ad client SDK (adsdk.client.core): what is known of a loaded ad. The stand-in loads none. */
package adsdk.client.core;

import com.fenvenex.shadow.mediation.source.FeedAdMaterial;

public class AdInfo {
    private boolean closed;
    private boolean showed;
    private FeedAdMaterial materialAd;

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public boolean isShowed() {
        return showed;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }

    public FeedAdMaterial getMaterialAd() {
        return materialAd;
    }
}
