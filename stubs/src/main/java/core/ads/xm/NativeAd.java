/* Stand-in for the XM ad source (core.ads.xm): a native ad and what its views report. */
package core.ads.xm;

import android.view.View;

public interface NativeAd {
    interface InteractionListener {
        void onAdClicked(View clickView, NativeAd ad);

        void onAdShow(NativeAd ad);
    }
}
