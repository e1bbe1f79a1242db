/*
 * Shows a bottom-anchored dialog where the user picks a push time on an hour wheel and a minute
 * wheel. The hour range depends on the today flag and on whether the device is Vivo. A preset time
 * from setSelectedTime is preselected only when it matches a wheel item; otherwise a default is
 * used. On confirm with network, the chosen strings are cached under today or tomorrow keys,
 * formatted through TimeUtils and passed to the listener. Cancel calls onFinish, and dismissal
 * drops the listener.
 */
package com.selritro.weather.weather.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melrivik.baselibrary.common.CommonUtils;
import com.melrivik.baselibrary.utils.ObjectCache;
import com.melrivik.baselibrary.utils.DeviceUtil;
import com.selritro.weather.R;
import com.selritro.weather.calendar.wegdit.view.NumberPickerViewButtom;
import app.common.lib.util.NetworkUtil;
import com.selritro.weather.weather.common.TimeUtils;

public class BottomPushTimeSelect extends DialogFragment implements View.OnClickListener {
    /**
     * Defaults must use the same "N时"/"N分" form that initPickerValues builds, because preselection
     * matches by string equality.
     */
    private final String vivoDefaultHour = "7时";
    private final String defaultTodayHour = "6时";
    private final String defaultMinute = "0分";
    private final String defaultTomorrowHour = "18时";  // 默认明日推送时间

    private NumberPickerViewButtom hourPicker;
    private NumberPickerViewButtom minutePicker;
    private TextView confirmButton;
    private TextView cancelButton;
    private OnTimeSelectListener listener;
    /**
     * Picks both the hour range and the cache keys used on confirm.
     */
    private boolean today;
    String[] hourItems;
    String[] minuteItems;
    /**
     * Stays null until setSelectedTime or initPickerValues fills it, and holds display strings
     * such as "8时".
     */
    private String selectedHour = null;    // 存储选中的小时
    private String selectedMinute = null;  // 存储选中的分钟
    private int minHour = 0;
    private int maxHour = 23; 

    /**
     * With this constructor, listener stays null and today stays false, so the tomorrow range is
     * used.
     */
    public BottomPushTimeSelect() {
    }

    public BottomPushTimeSelect(OnTimeSelectListener listener, boolean today) {
        this.listener = listener;
        this.today = today;
    }

    /**
     * Must run before onActivityCreated to take effect. For example, "8:30" becomes "8时" and
     * "30分". Input without exactly one colon is ignored. A null time throws inside the try and is
     * only printed.
     */
    public void setSelectedTime(String time) {
        try {
            String[] parts = time.split(":");
            if (parts.length == 2) {
                selectedHour = parts[0] + "时";
                selectedMinute = parts[1] + "分";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public @NonNull
    Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the full width at the
        // bottom. This is applied in onResume, after the window exists.
        wlp.width = -1;
        wlp.height = -2;
        window.setAttributes(wlp);
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets the inflated layout's own background show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return inflater.inflate(R.layout.bottom_push_time_select, container, false);
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be found before listeners are bound and the wheels are filled.
        initView();
        bindListeners();
        initPickerValues();
    }

    private void initPickerValues() {
        if (today) {
            if (DeviceUtil.isVivo()) {
                minHour = 7;
                maxHour = 11;
                if (selectedHour == null) selectedHour = vivoDefaultHour;
            } else {
                minHour = 5;
                maxHour = 11;
                if (selectedHour == null) selectedHour = defaultTodayHour;
            }
            if (selectedMinute == null) selectedMinute = defaultMinute;
        } else {
            if (selectedHour == null) selectedHour = defaultTomorrowHour;
            if (selectedMinute == null) selectedMinute = defaultMinute;
            if (DeviceUtil.isVivo()) {
                minHour = 16;  // 明日设置从16点开始
                maxHour = 21;  // VIVO最晚到21点
            } else {
                minHour = 16;  // 明日设置从16点开始
                maxHour = 22;  // 其他系统最晚到22点
            }
        }

        // 初始化hourItems并查找初始选择位置
        int hourCount = maxHour - minHour + 1;
        hourItems = new String[hourCount];
        int selectedHourIndex = 0;
        for (int i = 0; i < hourCount; i++) {
            hourItems[i] = (minHour + i) + "时";
            // If no item matches, such as "05时" or an hour outside the range, the index stays 0,
            // which is the earliest hour.
            if (selectedHour.equals(hourItems[i])) {
                selectedHourIndex = i;
            }
        }
        hourPicker.refreshDisplayedValues(hourItems);
        // 初始化minuteItems并查找初始选择位置
        minuteItems = new String[]{"0分", "10分", "20分", "30分", "40分", "50分"};
        int selectedMinuteIndex = 0;
        for (int i = 0; i < minuteItems.length; i++) {
            if (selectedMinute.equals(minuteItems[i])) {
                selectedMinuteIndex = i;
            }
        }
        minutePicker.refreshDisplayedValues(minuteItems);

        // 设置文字颜色
        hourPicker.setSelectedTextColor(getResources().getColor(R.color.color_333));
        hourPicker.setNormalTextColor(getResources().getColor(R.color.color_8E333333));
        minutePicker.setSelectedTextColor(getResources().getColor(R.color.color_333));
        minutePicker.setNormalTextColor(getResources().getColor(R.color.color_8E333333));

        // 设置选中值
        hourPicker.setValue(selectedHourIndex);
        minutePicker.setValue(selectedMinuteIndex);
    }

    private void bindListeners() {
        setListener(this.listener);
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
    }

    private void initView() {
        hourPicker = this.getView().findViewById(R.id.public_glc_view_hour);
        minutePicker = this.getView().findViewById(R.id.public_glc_view_minutes);
        confirmButton = this.getView().findViewById(R.id.tv_pick_affirm);
        cancelButton = this.getView().findViewById(R.id.tv_pick_cancel);
    }

    public void onClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.tv_pick_affirm) {
            // Without network, a toast is shown, nothing is cached, the listener is not called,
            // and the dialog still closes.
            if (NetworkUtil.INSTANCE.isNetworkAvailable(view.getContext())) {
                if (listener != null) {
                    // Picker values are indices into hourItems and minuteItems, not hour or minute
                    // numbers.
                    int hourIndex = hourPicker.getValue();
                    int minuteIndex = minutePicker.getValue();
                    if(today){

                        ObjectCache.INSTANCE.put("sp_last_today_choose_hour", hourItems[hourIndex]);
                        ObjectCache.INSTANCE.put("sp_last_today_choose_minutes", minuteItems[minuteIndex]);

                    }else{
                        ObjectCache.INSTANCE.put("sp_last_tomorrow_choose_hour", hourItems[hourIndex]);
                        ObjectCache.INSTANCE.put("sp_last_tomorrow_choose_minutes", minuteItems[minuteIndex]);
                    }
                    String time = TimeUtils.INSTANCE.formatTime(hourItems[hourIndex], minuteItems[minuteIndex]);
                    listener.onTimeSelected(time);
                }
            } else {
                CommonUtils.showToast("推送时间设置失败，请检查网络！");
            }
            this.dismiss();
        } else if (viewId == R.id.tv_pick_cancel) {
            if (listener != null) {
                listener.onFinish();
            }
            this.dismiss();
        }

    }

    public void setListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the listener here means no callback reaches the caller after the dialog is
        // gone.
        this.listener = null;
    }

    /**
     * Supplies the style used for the bottom dialog's animation.
     */
    public int getTheme() {
        return R.style.bottom_dialog_anima_style;
    }

    public interface OnTimeSelectListener {
        void onTimeSelected(String time);

        /**
         * The default is a no-op, so implementers need only handle onTimeSelected.
         */
        default void onFinish() {
        }
    }
}
