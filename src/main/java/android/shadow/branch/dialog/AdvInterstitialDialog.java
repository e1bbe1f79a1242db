/*
 * Shows an ad material in a centred dialog that the back key and outside touches cannot cancel, so
 * the close image is its only exit. The constructor inflates the layout, sizes the window, caches
 * the child views in a ViewHolder and turns off cancelling. show() wires the close click and binds
 * the material just before displaying, while getMaterialView() returns the cached view from
 * construction on.
 */
package android.shadow.branch.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.shadow.branch.widget.InterstitialMaterialView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import adsdk.client.core.content.AdContent;
import adsdk.client.core.util.AdUtils;

import com.fenvenex.client.R;

import com.fenvenex.shadow.mediation.display.BaseMaterialView;
import com.fenvenex.shadow.mediation.source.AdMaterial;

public class AdvInterstitialDialog extends Dialog implements AdContent {
    public AdMaterial adData;
    public ViewHolder viewHolder;

    public AdvInterstitialDialog(Activity activity, AdMaterial ad) {
        super(activity, R.style.AdvInterstitialStyle);
        setContentView(R.layout.adv_interstitial_dialog);
        adData = ad;
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The window width is three quarters of the screen width. On a 1080 px screen, 6 × 1080 /
        // 8 gives 810 px, and the cast truncates any fraction.
        layoutParams.width = (int) (6f * AdUtils.getScreenWidth(activity) / 8f);
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        // The holder looks up views after setContentView, because lookups made before the content
        // is set find nothing.
        viewHolder = new ViewHolder(this);
        setupDialog();
    }


    @Override
    public BaseMaterialView getMaterialView() {
        return viewHolder.materialView;
    }

    public void setupDialog() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // Binding runs on every show, so a dialog shown again sets the close listener again and
        // rebinds the same adData.
        viewHolder.bind(this, adData);
        super.show();
    }

    public static class ViewHolder {

        public ImageView labelView;
        public InterstitialMaterialView materialView;

        public ViewHolder(Dialog dialog) {
            // The close control is the adv_close_view image, stored here as labelView.
            labelView = dialog.findViewById(R.id.adv_close_view);
            materialView = dialog.findViewById(R.id.adv_material_view);
        }

        public void bind(final Dialog dialog, AdMaterial ad) {
            labelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            if (materialView != null) {
                materialView.bindData(ad);
            }
        }
    }
}
