/*
 * Abstract base for material views that pass description text and dislike callbacks on to their
 * info bar. Both setters act only when getInfoBar() returns a DislikeInfoBar. For any other bar,
 * or for null, they do nothing.
 */
package android.shadow.branch.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.fenvenex.shadow.mediation.display.BaseMaterialView;

import adsdk.client.core.listener.AdDislikeListener;
import mediation.sdk.core.ad.display.view.InfoBar;

public abstract class DislikeMaterialView extends BaseMaterialView {
    public DislikeMaterialView(Context context) {
        this(context, null);
    }

    public DislikeMaterialView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DislikeMaterialView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setDesc(String desc) {
        InfoBar infoBar = getInfoBar();
        if (infoBar instanceof DislikeInfoBar) {
            ((DislikeInfoBar) infoBar).setDesc(desc);
        }
    }

    /**
     * The listener is set on the bar returned at this moment.
     */
    public void setOnDislikeListener(AdDislikeListener listener) {
        InfoBar infoBar = getInfoBar();
        if (infoBar instanceof DislikeInfoBar) {
            ((DislikeInfoBar) infoBar).setOnDislikeListener(listener);
        }
    }
}
