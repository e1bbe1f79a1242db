/*
 * Material view using the big blur layout. It hands media display to the base class's media view
 * but supplies its own label view and forces a zero corner radius. getMediaView returns an
 * anonymous MediaView wrapper whose getRoot and showAsStyle call BaseMaterialView's getMediaView,
 * so the base rendering is reused. Setting the dislike text and callback is inherited from
 * DislikeMaterialView.
 */
package android.shadow.branch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.fenvenex.client.R;
import com.fenvenex.shadow.mediation.display.MediaView;

import com.fenvenex.shadow.mediation.display.DisplayInfo;
import com.fenvenex.shadow.mediation.display.api.IMediaView;
import com.fenvenex.shadow.mediation.source.AdMaterial;

public class BigBlurMaterialView extends DislikeMaterialView {

    public BigBlurMaterialView(Context context) {
        this(context, null);
    }

    public BigBlurMaterialView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigBlurMaterialView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The child lookups run after super() returns, so they find only views the superclass has
        // already added.
        initViews();
    }

    public final void initViews() {
        labelView = findViewById(R.id.adv_label_view);
        advImgBg = findViewById(R.id.adv_img_bg);
    }

    public ImageView labelView;
    public FrameLayout advImgBg;

    public FrameLayout getAdvImgBg() {
        return advImgBg;
    }


    @Override
    public int getLayoutId() {
        return R.layout.adv_big_blur_material_view;
    }

    /**
     * Field initializers run after super() but before initViews. This wrapper reads labelView on
     * each call, so it returns the view that initViews assigned, not the null present when the
     * wrapper was built.
     */
    public IMediaView mediaView = new MediaView(getContext()) {
        @Override
        public ImageView getLabelView() {
            return labelView;
        }

        @Override
        public MediaView getRoot() {
            // super.getMediaView() reaches the base implementation and skips the override below,
            // which returns this wrapper and would recurse.
            IMediaView defaultMediaView = BigBlurMaterialView.super.getMediaView();
            if (defaultMediaView != null && defaultMediaView instanceof MediaView) {
                return (MediaView) defaultMediaView.getRoot();
            }
            // Returns null when the base has no media view or when that view is not a MediaView.
            return null;
        }

        @Override
        public void showAsStyle(int type, DisplayInfo callback, AdMaterial data) {
            IMediaView defaultMediaView = BigBlurMaterialView.super.getMediaView();
            if (defaultMediaView != null) {
                // The radius is zeroed on the caller's DisplayInfo before delegating, so the
                // caller's object is changed too.
                callback.radius = 0;
                defaultMediaView.showAsStyle(type, callback, data);
            }

        }
    };

    @Override
    public IMediaView getMediaView() {
        return mediaView;
    }
}
