package lib.weather.app.news.mvp.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The article page's related-items title row (and the empty row of an ad slot without an ad). */
public class HotTitleViewHolder extends RecyclerView.ViewHolder {
    public HotTitleViewHolder(View itemView) {
        super(itemView);
    }
}
