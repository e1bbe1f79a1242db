/*
 * Small patch material view that shows the base class's media plus a separate icon. getMediaView
 * returns an anonymous MediaView whose getRoot and showAsStyle delegate to BaseMaterialView's
 * media view. After delegating, showAsStyle loads an icon through the mediation image loader. When
 * the material's icon URL is empty, the icon falls back to the material's first image.
 */
package android.shadow.branch.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.fenvenex.client.R;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;
import com.fenvenex.shadow.mediation.display.MediaView;

import com.fenvenex.shadow.mediation.MediationManager;
import com.fenvenex.shadow.mediation.display.DisplayInfo;
import com.fenvenex.shadow.mediation.display.api.IMediaView;
import com.fenvenex.shadow.mediation.source.AdMaterial;
import com.fenvenex.shadow.mediation.source.MaterialImage;

import java.util.List;

public class SmallPatchMaterialView extends BaseMaterialView {


    public SmallPatchMaterialView(Context context) {
        super(context);
        initViews();
    }

    public SmallPatchMaterialView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SmallPatchMaterialView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        // labelView is typed ImageViewTryCatch, so the ad_label view must be of that class or this
        // assignment throws a ClassCastException.
        labelView = findViewById(R.id.ad_label);
        iconView = findViewById(R.id.icon_view);
    }

    public ImageViewTryCatch labelView;
    public ImageView iconView;

    @Override
    public int getLayoutId() {
        return R.layout.adv_small_patch_material_view;
    }

    /**
     * This wrapper is created before initViews runs. It reads labelView on each call, so it sees
     * the view assigned later.
     */
    public IMediaView mediaView = new MediaView(getContext()) {
        @Override
        public ImageView getLabelView() {
            return labelView;
        }

        @Override
        public MediaView getRoot() {
            // Calling super.getMediaView() skips the override below, which returns this wrapper.
            IMediaView defaultMediaView = SmallPatchMaterialView.super.getMediaView();
            if (defaultMediaView != null && defaultMediaView instanceof MediaView) {
                return (MediaView) defaultMediaView.getRoot();
            }
            return null;
        }

        @Override
        public void showAsStyle(int type, DisplayInfo callback, AdMaterial data) {
            IMediaView defaultMediaView = SmallPatchMaterialView.super.getMediaView();
            if (defaultMediaView != null) {
                defaultMediaView.showAsStyle(type, callback, data);
            }
            // The icon load runs even when the base has no media view.
            setIconView(data);
        }
    };

    @Override
    public IMediaView getMediaView() {
        return mediaView;
    }

    public void setIconView(AdMaterial data) {

        // Nothing is loaded when the layout has no icon_view.
        if (iconView != null) {
            // A null material throws here.
            String iconUrl = data.getIconUrl();
            if (TextUtils.isEmpty(iconUrl)) {
                List<MaterialImage> materialImages = data.getImageList();
                // For example, with an empty icon URL and images [a, b], a's URL is loaded. With
                // no images, the URL stays empty or null and is still passed to the loader.
                if (materialImages != null && materialImages.size() > 0) {
                    iconUrl = materialImages.get(0).getUrl();
                }
            }
            MediationManager.getParams().getImageLoader().loadImage(iconView.getContext(), iconView, iconUrl);
        }
    }
}
