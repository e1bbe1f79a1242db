/* Stand-in for the ad client SDK (adsdk.client.core): what is known of a loaded ad. The stand-in loads none. */
package adsdk.client.core;

import com.fenvenex.shadow.mediation.source.FeedAdMaterial;
import java.util.ArrayList;
import java.util.List;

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

    /** What the ad shows; the one it was made with. */
    public final Material material = new Material();

    public Material getMaterial() {
        return material;
    }

    /** An ad's pictures. */
    public static class Material {
        public final List<Image> imageList = new ArrayList<>();
    }

    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
