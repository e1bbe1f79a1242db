/*
 * Small patch container inflated from layout_small_patch that exposes its ad container and a close
 * image. Tapping close empties this view's parent, then notifies the dislike listener if one was
 * set.
 */
package android.shadow.branch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import adsdk.client.core.listener.AdDislikeListener;

import com.fenvenex.client.R;

public class SmallPatchLayout extends LinearLayout implements  View.OnClickListener{

    public SmallPatchLayout(Context context) {
        super(context);
        initView(context);
    }

    public SmallPatchLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SmallPatchLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        inflate(context, R.layout.layout_small_patch, this);
        closeView = findViewById(R.id.adv_close_view);
        adContainer = findViewById(R.id.adv_container);
        // The layout is its own click handler, and only the close image is wired to it.
        closeView.setOnClickListener(this);
    }

    public ImageView closeView;
    public LinearLayout adContainer;

    public ViewGroup getAdvContainer() {
        return adContainer;
    }

    @Override
    public void onClick(View v) {
        // This removes every child of the parent, not only this layout, so any siblings in that
        // parent disappear as well.
        ViewGroup viewGroup = (ViewGroup) getParent();
        // The parent is null once this view is detached; the listener is still notified in that
        // case.
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        if (dislikeListener != null) {
            dislikeListener.onDislike();
        }
    }


    public void setDislikeListener(AdDislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    public AdDislikeListener dislikeListener;
}
