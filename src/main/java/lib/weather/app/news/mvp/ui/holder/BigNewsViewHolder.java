package lib.weather.app.news.mvp.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selritro.weather.news.mvp.model.bean.InfoBean;

/** The big ad slot over the related items; its material's view is not part of this build (ads answer "no ad"). */
public class BigNewsViewHolder extends RecyclerView.ViewHolder {
    public BigNewsViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(InfoBean.DataBean dataBean, int position) {
        itemView.setVisibility(dataBean.getMaterialExpand() == null ? View.GONE : View.VISIBLE);
    }
}
