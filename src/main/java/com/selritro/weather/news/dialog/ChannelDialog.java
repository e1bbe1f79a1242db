/*
 * A titleless dialog whose rows are built once in onCreate, one per tab from TabCacheManager.
 * setCheckIndex must therefore be called before the dialog is first shown, or the wrong row is
 * marked. Subclasses override onChecked to learn the pick.
 */
package com.selritro.weather.news.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritro.weather.R;
import com.selritro.weather.information.bean.TabBean;

import java.util.List;

import app.weather.base.news.utils.TabCacheManager;
import e.y.a.b.e.v.AppLiveData;

/**
 * The news tabs' channel list (TabCacheManager's tabs), the checked one marked. Picking one calls
 * onChecked with its index, posts it as AppLiveData.channelEvent and closes the dialog.
 */
public class ChannelDialog extends Dialog {
    /**
     * Defaults to 0, so the first tab is marked unless set; an index past the last tab marks no
     * row.
     */
    private int checkIndex;

    public ChannelDialog(Context context) {
        super(context);
    }

    public void setCheckIndex(int checkIndex) {
        this.checkIndex = checkIndex;
    }

    public int getCheckIndex() {
        return checkIndex;
    }

    /** A channel was picked. */
    public void onChecked(int checkIndex) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the framework requires window features to be
        // requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.news_dialog_channel);
        LinearLayout list = findViewById(R.id.ll_channels);
        List<TabBean> tabs = TabCacheManager.getInstance().getAllTabs();
        for (int i = 0; i < tabs.size(); i++) {
            // A final copy, so each click listener keeps its own row's index.
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(tabs.get(i).title);
            item.setTextSize(16);
            item.setGravity(Gravity.CENTER_VERTICAL);
            // Padding of 24 is in pixels, so the row's physical height varies with screen density.
            item.setPadding(0, 24, 0, 24);
            item.setTextColor(i == checkIndex ? Color.parseColor("#3D7BF7") : Color.parseColor("#333333"));
            item.setSelected(i == checkIndex);
            item.setOnClickListener(v -> {
                // Set before onChecked, so an override that calls getCheckIndex sees the new pick.
                checkIndex = index;
                onChecked(index);
                AppLiveData.channelEvent.setValue(index);
                dismiss();
            });
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
