/*
 * Dialog that shows one air pollutant's description and places a level marker along a six-band
 * scale image. Callers pass type, value, level and desc to setData before the first show, since
 * onCreate inflates the layout and bindViews reads these fields once. bindViews picks the title
 * text and scale image from type, and for the matching level passes that band's bounds to
 * positionIndicator, which turns the reading into a left margin for the marker. An unknown type or
 * level leaves the layout's defaults in place.
 */
package com.selritro.weather.weather.mvp.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritro.module_weather.R;

import com.selritro.weather.information.widget.DensityUtils;
import com.selritro.weather.weather.utils.AirIconUtils;

/**
 * Description：空气指数
 */
public class AirIndexDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Empty defaults let bindViews run if setData was never called; a null type or level passed to
     * setData throws NullPointerException when equals is called on it.
     */
    public String type = "", value = "", level = "", desc = "";
    /**
     * Marker offset in dp from the scale's left edge, recomputed by positionIndicator.
     */
    public int length = 6;
    public TextView tv_title1, tv_title2, tv_title3, tv_desc;
    public ImageView iv_air_state, iv_air_index_pic;

    public AirIndexDialog(Context context) {
        super(context, com.selritro.module_news.R.style.MyDialogTheme);
    }

    /**
     * Only stores the values; Dialog runs onCreate once, so a call after the first show changes
     * nothing on screen.
     */
    public void setData(String type, String value, String level, String desc) {
        this.type = type;
        this.value = value;
        this.level = level;
        this.desc = desc;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明背景
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_air_indext);

        //绑定控件
        bindViews();
    }

    public final void bindViews() {
        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_title3 = (TextView) findViewById(R.id.tv_title3);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        iv_air_state = (ImageView) findViewById(R.id.iv_air_state);
        iv_air_index_pic = (ImageView) findViewById(R.id.iv_air_index_pic);

        findViewById(R.id.iv_close).setOnClickListener(this);

        tv_desc.setText(desc);
        //细颗粒物
        if (type.equals("细颗粒物")) {
            tv_title1.setText("PM");
            tv_title2.setText("2.5");
            tv_title3.setText("细颗粒物");
            iv_air_index_pic.setImageResource(R.mipmap.air_bg_pm25);
            if (level.equals("优")) {
                positionIndicator(35, 0, 35, 0);
            } else if (level.equals("良")) {
                positionIndicator(75, 35, 40, 1);
            } else if (level.equals("轻度")) {
                positionIndicator(115, 75, 40, 2);
            } else if (level.equals("中度")) {
                positionIndicator(150, 115, 35, 3);
            } else if (level.equals("重度")) {
                positionIndicator(250, 150, 100, 4);
            } else if (level.equals("严重")) {
                positionIndicator(500, 250, 250, 5);
            }
        } else if (type.equals("二氧化硫")) {//二氧化硫
            tv_title1.setText("SO");
            tv_title2.setText("2");
            tv_title3.setText("二氧化硫");
            iv_air_index_pic.setImageResource(R.mipmap.icon_air_so2);
            if (level.equals("优")) {
                positionIndicator(150, 0, 150, 0);
            } else if (level.equals("良")) {
                positionIndicator(500, 150, 500 - 150, 1);
            } else if (level.equals("轻度")) {
                positionIndicator(650, 500, 650 - 500, 2);
            } else if (level.equals("中度")) {
                positionIndicator(800, 650, 800 - 650, 3);
            } else if (level.equals("重度")) {
                positionIndicator(1600, 800, 800, 4);
            } else if (level.equals("严重")) {
                positionIndicator(2100, 1600, 2100 - 1600, 5);
            }
        }
        else if (type.equals("二氧化氮")) {
            tv_title1.setText("NO");
            tv_title2.setText("2");
            tv_title3.setText("二氧化氮");
            iv_air_index_pic.setImageResource(R.mipmap.icon_air_no2);
            if (level.equals("优")) {
                positionIndicator(100, 0, 100, 0);
            } else if (level.equals("良")) {
                positionIndicator(200, 100, 200 - 100, 1);
            } else if (level.equals("轻度")) {
                positionIndicator(700, 200, 700 - 200, 2);
            } else if (level.equals("中度")) {
                positionIndicator(1200, 700, 1200 - 700, 3);
            } else if (level.equals("重度")) {
                positionIndicator(2340, 1200, 2340 - 1200, 4);
            } else if (level.equals("严重")) {
                positionIndicator(3840, 2340, 1500, 5);
            }
        }
        else if (type.equals("臭氧")) {
            tv_title1.setText("O");
            tv_title2.setText("3");
            tv_title3.setText("臭氧");
            iv_air_index_pic.setImageResource(R.mipmap.icon_air_o3);
            if (level.equals("优")) {
                positionIndicator(150, 0, 150, 0);
            } else if (level.equals("良")) {
                positionIndicator(200, 150, 200 - 150, 1);
            } else if (level.equals("轻度")) {
                positionIndicator(300, 200, 300 - 200, 2);
            } else if (level.equals("中度")) {
                positionIndicator(400, 300, 400 - 300, 3);
            } else if (level.equals("重度")) {
                positionIndicator(800, 400, 400, 4);
            } else if (level.equals("严重")) {
                positionIndicator(1200, 800, 400, 5);
            }
        }
        else if (type.equals("一氧化碳")) {
            tv_title1.setText("CO");
            tv_title2.setText("");
            tv_title3.setText("一氧化碳");
            iv_air_index_pic.setImageResource(R.mipmap.icon_air_co);
            if (level.equals("优")) {
                positionIndicator(5, 0, 5, 0);
            } else if (level.equals("良")) {
                positionIndicator(10, 5, 10 - 5, 1);
            } else if (level.equals("轻度")) {
                positionIndicator(35, 10, 35 - 10, 2);
            } else if (level.equals("中度")) {
                positionIndicator(60, 35, 60 - 35, 3);
            } else if (level.equals("重度")) {
                positionIndicator(90, 60, 30, 4);
            } else if (level.equals("严重")) {
                positionIndicator(150, 90, 60, 5);
            }
        }
        else if (type.equals("粗颗粒物")) {
            tv_title1.setText("PM");
            tv_title2.setText("10");
            tv_title3.setText("粗颗粒物");
            iv_air_index_pic.setImageResource(R.mipmap.icon_air_pm10);
            if (level.equals("优")) {
                positionIndicator(50, 0, 50, 0);
            } else if (level.equals("良")) {
                positionIndicator(150, 50, 150 - 50, 1);
            } else if (level.equals("轻度")) {
                positionIndicator(250, 150, 250 - 150, 2);
            } else if (level.equals("中度")) {
                positionIndicator(350, 250, 350 - 250, 3);
            } else if (level.equals("重度")) {
                positionIndicator(420, 350, 420 - 350, 4);
            } else if (level.equals("严重")) {
                positionIndicator(600, 420, 180, 5);
            }
        }
    }

    /**
     * Puts the marker 6 dp in plus 44 dp per band. An empty value puts it at the band's start, a
     * value above the upper bound at the band's end, and anything else is interpolated inside the
     * band with integer division. PM2.5 at 良 with value 55: 6 + 44·1 + 44·(55−35)/40 = 6 + 44 + 22
     * = 72 dp. value must parse as an integer, and a value below the lower bound lands left of the
     * band's start.
     */
    public final void positionIndicator(int levelOneIndex, int levelTwoIndex, int deltaValue, int positionIndex) {
        if (TextUtils.isEmpty(value)) {
            length = 6 + (44 * positionIndex);
        } else if (Integer.parseInt(value) > levelOneIndex) {
            length = 6 + (44 * (positionIndex + 1));
        } else {
            length = 6 + 44 * positionIndex + (44 * (Integer.parseInt(value) - levelTwoIndex) / deltaValue);
        }
        LinearLayout.LayoutParams stateParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dp offset is converted to pixels, and fresh params replace any margin set by an
        // earlier call.
        stateParams.setMargins(DensityUtils.INSTANCE.dip2px(getContext(), length), 0, 0, 0);
        iv_air_state.setLayoutParams(stateParams);
        // The marker icon comes from the level text, independent of the pollutant type.
        iv_air_state.setImageResource(AirIconUtils.INSTANCE.getLevelIcon(level));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            // Any exception from dismiss is printed instead of escaping the click handler.
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
