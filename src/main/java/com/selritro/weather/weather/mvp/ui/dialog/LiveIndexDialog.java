/*
 * Dialog that shows a life index entry: its name, level text and description, under a header image
 * chosen from the name. setData must be called before the first show, because onCreate inflates
 * the layout and bindViews copies the fields into the views once. The OK button only dismisses the
 * dialog.
 */
package com.selritro.weather.weather.mvp.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritro.module_weather.R;

/**
 * Description：生活指数
 */
public class LiveIndexDialog extends AlertDialog implements View.OnClickListener {
    public String titleName, titleLv, desc;
    public TextView tv_title_name, tv_title_lv, tv_desc;
    public Button btn_ok;
    public RelativeLayout rl_title;

    public LiveIndexDialog(Context context) {
        super(context, com.selritro.module_news.R.style.MyDialogTheme);
    }

    /**
     * Only stores the strings; titleName must be non-null because setTitleBackground calls
     * contains on it.
     */
    public void setData(String titleName, String titleLv, String desc) {
        this.titleName = titleName;
        this.titleLv = titleLv;
        this.desc = desc;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明背景
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_live_indext);

        //绑定控件
        bindViews();
    }

    public final void bindViews() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_lv = (TextView) findViewById(R.id.tv_title_lv);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        btn_ok = (Button) findViewById(R.id.btn_ok);

        //设置不同标题背景
        setTitleBackground(titleName);

        tv_title_name.setText(titleName);
        // Level text longer than four characters gets 18 dp and shorter text 22 dp; null or empty
        // text keeps the layout's size.
        if(!TextUtils.isEmpty(titleLv)){
            Log.w("dlg", "---" + titleLv.length());
            if (titleLv.length() > 4) {
                tv_title_lv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            } else {
                tv_title_lv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            }
        }
        tv_title_lv.setText(titleLv);
        tv_desc.setText(desc);
        btn_ok.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        btn_ok.setOnClickListener(this);
    }

    /**
     * Tests the keywords in order and applies the first match, so a name with two keywords gets
     * the earlier one's image; a name matching none keeps the layout's background.
     */
    public final void setTitleBackground(String titleName) {
        if (titleName.contains("穿衣")) {
            rl_title.setBackgroundResource(R.mipmap.bg_live_index_title);
        } else if (titleName.contains("感冒")) {
            rl_title.setBackgroundResource(R.mipmap.bg_live_index_title_cold);
        } else if (titleName.contains("紫外")) {
            rl_title.setBackgroundResource(R.mipmap.bg_live_index_title_ultraviolet_ray);
        } else if (titleName.contains("洗车")) {
            rl_title.setBackgroundResource(R.mipmap.bg_live_index_title_car);
        } else if (titleName.contains("舒适度")) {
            rl_title.setBackgroundResource(R.mipmap.bg_live_index_title_comfort);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            // Any exception from dismiss is printed instead of escaping the click handler.
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
