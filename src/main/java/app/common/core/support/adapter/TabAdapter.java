/*
 * Supplies grid cells that show each TabBean's title behind a "+" sign, styling each cell in
 * getView from three pieces of shared state: editing, selectedPosition and lockFirstTwo.
 * setSelectedPosition, removeSelected and addTab refresh the grid themselves, but setTabs and
 * setEditing only change state, so callers must call notifyDataSetChanged after them. The list is
 * kept by reference, so changes made to it elsewhere reach the grid on the next refresh.
 */
package app.common.core.support.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selritro.weather.R;
import com.selritro.weather.information.bean.TabBean;

import java.util.List;

public class TabAdapter extends BaseAdapter {

    /**
     * 设置是否是编辑状态
     */
    public boolean editing = true;

    /**
     * Overwritten on every getView call, so it only ever refers to the most recently built cell.
     */
    private TextView itemText;

    public TabAdapter(Context context, List<TabBean> tabs, boolean lockFirstTwo) {
        this.context = context;
        this.tabs = tabs;
        this.lockFirstTwo = lockFirstTwo;
    }

    private Context context;
    public List<TabBean> tabs;                // 列表数据

    public int selectedPosition = -1;        // 选中的position,-1表示没有选中
    private boolean lockFirstTwo = false;
    /**
     * 设置选中的position,并通知刷新getView
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public boolean getEditing() {
        return editing;
    }

    public List<TabBean> getTabs() {
        return tabs;
    }

    public void setTabs(List<TabBean> tabs) {
        this.tabs = tabs;
    }



    @Override
    public TabBean getItem(int position) {
        if(tabs == null || tabs.size() == 0){
            return null;
        }
        return tabs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    /**
     * Requires selectedPosition to index an existing tab; afterwards the selection is reset to -1.
     */
    public void removeSelected() {
        tabs.remove(selectedPosition);
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(tabs == null){return 0;}
        return tabs.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(
                R.layout.adapter_mygridview_item, null);

        itemText = (TextView) convertView.findViewById(R.id.text_item);
        TabBean item = getItem(position);
        // Builds the label from the title with a "+" prefix, e.g. title "News" shows "+News".
        itemText.setText("+" + item.title);

        // 将前两个item设置为不可用
        if (lockFirstTwo && (position == 0 || position == 1)) {
            itemText.setEnabled(false);
        }
        // 非编辑状态下隐藏最后一个item
        if (!editing && (position == tabs.size() -1)) {
            itemText.setVisibility(View.GONE);
            itemText.setSelected(true);
            itemText.setEnabled(true);
        }

        // The selected cell's text is hidden while its tab stays in the list until removeSelected
        // drops it.
        if (selectedPosition == position) {
            itemText.setVisibility(View.GONE);
        }

        return convertView;
    }




    public void addTab(TabBean tab) {
        tabs.add(tab);
        notifyDataSetChanged();
    }
}
