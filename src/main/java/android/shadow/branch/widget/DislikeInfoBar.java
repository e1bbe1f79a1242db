/*
 * Horizontal info bar built in code. It holds a single-line grey description that takes all spare
 * width and a dislike icon at the right end. Clicking the icon notifies the listener set through
 * setOnDislikeListener, if there is one. setDesc changes the text only for non-empty input. The
 * source, dislike-info and download callbacks of InfoBar are accepted but do nothing here.
 */
package android.shadow.branch.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import adsdk.client.core.util.AdUtils;
import adsdk.client.core.listener.AdDislikeListener;

import com.fenvenex.client.R;

import mediation.sdk.core.ad.dislike.DislikeInfo;
import mediation.sdk.core.ad.display.view.InfoBar;

public class DislikeInfoBar extends LinearLayout implements InfoBar, View.OnClickListener {

    public DislikeInfoBar(Context context) {
        this(context, null);
    }

    public DislikeInfoBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DislikeInfoBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        setOrientation(HORIZONTAL);
        descView = new TextView(context);
        descView.setTextColor(Color.parseColor("#AAAAAA"));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // valueOf("END") resolves to TruncateAt.END, so long text ends with an ellipsis.
        descView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        descView.setSingleLine(true);
        // A width of 0 with weight 1 lets the text fill whatever space the icon leaves, which
        // keeps the icon in view next to long text.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.weight = 1;
        addView(descView, lp);

        dislikeIcon = new ImageView(context);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        // Adds a 5 dp gap between text and icon, converted to pixels for the current screen
        // density.
        lp.leftMargin = AdUtils.dpToPx(context, 5.0F);
        dislikeIcon.setImageResource(R.drawable.ic_dislike);
        addView(dislikeIcon, lp);

        // The bar itself handles the click, and only the icon is wired to it, so taps on the text
        // do nothing.
        dislikeIcon.setOnClickListener(this);
    }

    public TextView descView;
    public ImageView dislikeIcon;

    @Override
    public void setSource(String source) {

    }

    @Override
    public void onDownloadStart() {
    }

    @Override
    public void setDislikeInfo(DislikeInfo info) {

    }

    public AdDislikeListener dislikeListener;

    @Override
    public void onClick(View v) {
        // Without a listener, the click is ignored.
        if (dislikeListener != null) {
            dislikeListener.onDislike();
        }
    }

    public void setDesc(String desc) {
        // Null or empty input keeps the previous text, so a blank value cannot clear it.
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        }
    }

    @Override
    public void onDownloadFinish() {

    }

    @Override
    public void onDownloadStatus(int downloadStatus) {

    }

    @Override
    public void onDownloadProgress(int progress) {

    }

    @Override
    public void onDownloadPause(int progress) {

    }

    @Override
    public void onIdle() {

    }

    /**
     * Replaces any earlier listener. Passing null makes the icon click do nothing.
     */
    public void setOnDislikeListener(AdDislikeListener listener) {
        this.dislikeListener = listener;
    }
}
