/*
 * Builds a centered interstitial ad dialog from an AdInfo that the user cannot cancel. The
 * constructor runs setupViews once: it sizes the window, finds the child views through
 * AdViewHolder, loads images with the SDK image loader, fills the title, description and action
 * label, and registers the clickable views with adInfo. Clicks and impressions reported by adInfo,
 * and taps on the close button, are passed on to the caller's InterstitialAd.AdListener. For
 * download ads, a DownloadProgressListener attached to the material keeps the action label in step
 * with the download state.
 */
package com.fenvenex.xm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.widget.XMContainer;
import com.fenvenex.xm.view.RatingView;

import core.ads.common.api.SdkContext;
import core.ads.common.api.SdkHolder;
import core.ads.xm.AdImage;
import core.ads.xm.InterstitialAd;
import core.ads.xm.NativeAd;
import core.ads.xm.data.AdInfo;
import core.ads.xm.download.DownloadListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class InterstitialDialog extends Dialog {

    public Context context;
    public AdInfo adInfo;

    /**
     * Filled once in setupViews; the static getters of AdViewHolder read its fields.
     */
    public AdViewHolder viewHolder;

    public InterstitialAd.AdListener adListener;

    /**
     * Set only for download ads, and then added to the material's listeners; it stays null for
     * other ads.
     */
    public DownloadListener downloadListener;

    public InterstitialDialog(@NonNull Context context, AdInfo adInfo, InterstitialAd.AdListener adListener) {
        super(context, R.style.InterstitialStyle);
        this.context = context;
        this.adInfo = adInfo;
        this.adListener = adListener;
        setupViews();
    }

    public final void setupViews() {
        SdkContext sdk = SdkHolder.get();
        setContentView(R.layout.xm_interstitial_dialog);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is five sixths of the screen width, so a 1080 px wide screen gives a 900 px
        // wide dialog.
        lp.width = (int) (sdk.getDeviceInfo().getScreenWidth() * 5.0F / 6.0F);
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        XMContainer container = findViewById(R.id.xm_container);
        viewHolder = new AdViewHolder(container);

        // With both flags off, neither Back nor an outside touch closes the ad. The close button
        // is the user's path out, and it reports onAdClose before dismissing.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        AdViewHolder.getCloseButton(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onAdClose();
                }
                dismiss();
            }
        });

        // Only the first image is used. A null or empty list, or a URL the SDK rejects, leaves the
        // image view unloaded at this step.
        List<AdImage> images = adInfo.getImageList();
        if (images != null && images.size() > 0) {
            String adImageUrl = images.get(0).getUrl();
            if (sdk.isValidUrl(adImageUrl)) {
                sdk.getImageLoader().loadImage(context, AdViewHolder.getImageView(viewHolder), adImageUrl);
            }
        }
        // Posted so it runs after layout, when the image view has a measured width. The height is
        // then set to half that width, so 900 px wide gives 450 px high. A width of 0 leaves the
        // height as the layout set it.
        AdViewHolder.getImageView(viewHolder).post(new Runnable() {
            @Override
            public void run() {
                int width = AdViewHolder.getImageView(viewHolder).getMeasuredWidth();
                if (width > 0) {
                    ViewGroup.LayoutParams lp = AdViewHolder.getImageView(viewHolder).getLayoutParams();
                    lp.height = width/2;
                    AdViewHolder.getImageView(viewHolder).setLayoutParams(lp);
                }
            }
        });
        String logoUrl = adInfo.getMaterial().getLogoUrl();
        if (sdk.isValidUrl(logoUrl)) {
            sdk.getImageLoader().loadImage(context, AdViewHolder.getLabelView(viewHolder), logoUrl);
        }
        // A valid video URL selects the first description block, with its text and rating.
        // Otherwise that block is hidden and the second block shows the description on its own.
        // The video URL goes to the same image loader and image view as the cover image.
        String videoUrl = adInfo.getMaterial().getVideoUrl();
        if (sdk.isValidUrl(videoUrl)) {
            sdk.getImageLoader().loadImage(context, AdViewHolder.getImageView(viewHolder), videoUrl);
            AdViewHolder.getDescText(viewHolder).setText(adInfo.getDesc());

            // The score is truncated to an int, and any value at or below 0 becomes 5. For
            // example, 4.8 shows as 4 and 0 shows as 5. Both values reach RatingView as strings.
            int score = (int) adInfo.getMaterial().getScore();
            if (score <= 0) {
                score = 5;
            }
            AdViewHolder.getRatingView(viewHolder).setRating("5", "" + score);
        } else {
            AdViewHolder.getDescLayout(viewHolder).setVisibility(View.GONE);
            AdViewHolder.getDescLayout2(viewHolder).setVisibility(View.VISIBLE);
            AdViewHolder.getDescText2(viewHolder).setText(adInfo.getDesc());
        }
        AdViewHolder.getTitleText(viewHolder).setText(adInfo.getTitle());
        // Download ads get a progress listener bound to the action label, so the label moves
        // through download, percentage, install and open texts. Other ads show a fixed
        // view-details label.
        if (adInfo.isDownloadAd()) {
            downloadListener = new DownloadProgressListener(AdViewHolder.getActionText(viewHolder));
            adInfo.getMaterial().addDownloadListener(downloadListener);
            AdViewHolder.getActionText(viewHolder).setText("立即下载");
        } else {
            AdViewHolder.getActionText(viewHolder).setText("查看详情");
        }

        // The close button is not in this list. The same list is passed as both view arguments.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(AdViewHolder.getImageView(viewHolder));
        clickViews.add(AdViewHolder.getDescLayout(viewHolder));
        clickViews.add(AdViewHolder.getDescLayout2(viewHolder));
        clickViews.add(AdViewHolder.getTitleText(viewHolder));
        clickViews.add(AdViewHolder.getActionText(viewHolder));
        // adInfo reports clicks and impressions through this listener. Both are passed on to
        // adListener only when it is set, and the view and NativeAd arguments are not used.
        adInfo.registerViewForInteraction(container, clickViews, clickViews, new NativeAd.InteractionListener() {
            @Override
            public void onAdClicked(View clickView, NativeAd nativeAdView) {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdShow(NativeAd nativeAdView) {
                if (adListener != null) {
                    adListener.onAdShow();
                }
            }
        });
    }

    /**
     * Turns download callbacks into action label text. The TextView is held through a
     * WeakReference so the listener does not keep the view in memory. Each callback returns
     * without effect once the view has been collected or the reference is null.
     */
    public static class DownloadProgressListener implements DownloadListener {

        public WeakReference<TextView> textViewRef;
        /**
         * Time and percentage of the last label update. Both start at 0 and are used only to
         * throttle onProgress.
         */
        public long lastUpdateMillis;
        public int progress;

        public DownloadProgressListener(TextView textView) {
            textViewRef = new WeakReference<>(textView);
        }

        @Override
        public void onProgress(int status) {
            if (textViewRef == null) return;
            TextView textView = textViewRef.get();
            if (textView == null) return;

            long currentTimeMillis = System.currentTimeMillis();
            // A new percentage is shown only if it differs from the last one shown and more than
            // 100 ms have passed. A value of 100 is always shown, so completion is never dropped.
            // For example, 42 at t=0 shows, 43 at t=50 ms is dropped, and 44 at t=150 ms shows.
            if (status == 100
                    || (status != progress && currentTimeMillis - lastUpdateMillis > 100)) {
                lastUpdateMillis = currentTimeMillis;
                progress = status;
                textView.setText("下载中" + status + "%");
            }
        }

        /**
         * The idle state and a failure both put back the download-now label.
         */
        @Override
        public void onIdle() {
            if (textViewRef == null) return;
            TextView textView = textViewRef.get();
            if (textView == null) return;

            textView.setText("立即下载");
        }

        @Override
        public void onInstalled() {
            if (textViewRef == null) return;
            TextView textView = textViewRef.get();
            if (textView == null) return;

            textView.setText("打开应用");
        }

        /**
         * A finished download asks the user to install the app, and onInstalled later switches the
         * label to open it.
         */
        @Override
        public void onDownloaded() {
            if (textViewRef == null) return;
            TextView textView = textViewRef.get();
            if (textView == null) return;

            textView.setText("安装应用");
        }

        /**
         * The progress argument is not used here and hides the field of the same name inside this
         * method.
         */
        @Override
        public void onFailed(int progress) {
            if (textViewRef == null) return;
            TextView textView = textViewRef.get();
            if (textView == null) return;

            textView.setText("立即下载");
        }
    }

    /**
     * Looks up each child view once from the given container; the static getters only return the
     * fields. Any id missing from the layout leaves its field null.
     */
    public static class AdViewHolder {

        public ImageView closeButton;
        public ImageView imageView;
        public ImageView labelView;
        public View descLayout;
        public TextView descText;
        public RatingView ratingView;
        public View descLayout2;
        public TextView descText2;
        public TextView titleText;
        public TextView actionText;

        public AdViewHolder(View view) {
            closeButton = view.findViewById(R.id.xm_iv_close);
            imageView = view.findViewById(R.id.xm_iv);
            labelView = view.findViewById(R.id.xm_iv_label);
            descLayout = view.findViewById(R.id.layout_desc);
            ImageView iconView = view.findViewById(R.id.xm_iv_icon);
            descText = view.findViewById(R.id.adv_desc_view);
            ratingView = view.findViewById(R.id.rating_view);
            descLayout2 = view.findViewById(R.id.layout_desc2);
            descText2 = view.findViewById(R.id.adv_desc_view2);
            titleText = view.findViewById(R.id.adv_title_view);
            actionText = view.findViewById(R.id.adv_action_view);
        }

        public static ImageView getCloseButton(AdViewHolder holder) {
            return holder.closeButton;
        }

        public static TextView getTitleText(AdViewHolder holder) {
            return holder.titleText;
        }

        public static TextView getActionText(AdViewHolder holder) {
            return holder.actionText;
        }

        public static ImageView getImageView(AdViewHolder holder) {
            return holder.imageView;
        }

        public static ImageView getLabelView(AdViewHolder holder) {
            return holder.labelView;
        }

        public static TextView getDescText(AdViewHolder holder) {
            return holder.descText;
        }

        public static RatingView getRatingView(AdViewHolder holder) {
            return holder.ratingView;
        }

        public static View getDescLayout(AdViewHolder holder) {
            return holder.descLayout;
        }

        public static View getDescLayout2(AdViewHolder holder) {
            return holder.descLayout2;
        }

        public static TextView getDescText2(AdViewHolder holder) {
            return holder.descText2;
        }
    }
}
