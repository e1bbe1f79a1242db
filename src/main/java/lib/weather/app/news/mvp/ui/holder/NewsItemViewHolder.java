/*
 * The two text views are found once in the constructor and refilled on each bind. The source line
 * is the formatted publish time and the source, joined by a space.
 */
package lib.weather.app.news.mvp.ui.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selritro.module_news.R;
import com.selritro.weather.information.widget.DateUtils;
import com.selritro.weather.information.widget.InfoNavigator;
import com.selritro.weather.news.mvp.model.bean.InfoBean;

/** A related article on the article page: title, time and source; a tap opens it. */
public class NewsItemViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleText;
    private final TextView sourceText;

    public NewsItemViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.tv_title);
        sourceText = itemView.findViewById(R.id.tv_source);
    }

    /**
     * The activity is passed on to InfoNavigator, which opens the tapped item from it.
     */
    public void bind(InfoBean.DataBean dataBean, Activity activity, int position) {
        titleText.setText(dataBean.getTitle());
        sourceText.setText(DateUtils.formatTime(dataBean.getPublish_time()) + " " + dataBean.getSource());
        // The listener is set again on each bind, which replaces the previous item's listener on a
        // reused row, so a tap opens the item shown now.
        itemView.setOnClickListener(v -> InfoNavigator.getInstance().navigate(dataBean, activity));
    }
}
