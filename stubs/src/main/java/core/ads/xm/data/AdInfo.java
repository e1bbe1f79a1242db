/* Stand-in for the XM ad source (core.ads.xm.data): a loaded XM ad, as its interstitial dialog reads it. */
package core.ads.xm.data;

import android.view.View;
import android.view.ViewGroup;

import core.ads.xm.AdImage;
import core.ads.xm.NativeAd;
import core.ads.xm.download.DownloadListener;

import java.util.List;

public interface AdInfo {
    List<AdImage> getImageList();

    Material getMaterial();

    String getTitle();

    String getDesc();

    boolean isDownloadAd();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    NativeAd.InteractionListener listener);

    interface Material {
        String getLogoUrl();

        String getVideoUrl();

        double getScore();

        void addDownloadListener(DownloadListener listener);
    }
}
