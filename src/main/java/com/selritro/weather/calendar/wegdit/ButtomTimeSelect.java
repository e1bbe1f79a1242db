/*
 * Shows a date picker dialog anchored to the bottom of the screen, lets the user switch between
 * Gregorian and lunar display, and passes the chosen date to a DateSelectListener. onCreateDialog
 * sets the gravity, onResume sets the window size, and onCreateView inflates the layout.
 * onActivityCreated then restores or defaults the calendar before initView and bindEvents read it.
 * The radio group and the today button both switch the calendar view's mode, and isLunarChecked
 * records the current mode so that a jump to today keeps it. Confirm clamps the date to 1901–2099
 * before calling the listener, cancel calls onFinish, and both dismiss the dialog.
 */
package com.selritro.weather.calendar.wegdit;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.necer.g.c_2;
import com.selritro.weather.R;
import com.selritro.weather.calendar.wegdit.data.CalendarDate;
import com.selritro.weather.calendar.wegdit.view.GregorianLunarCalendarView;

import java.util.Calendar;


public class ButtomTimeSelect extends DialogFragment implements View.OnClickListener {
    private RadioButton gregorianRadio,lunarRadio;
    private RadioGroup calendarTypeGroup;
    private TextView cancelButton,affirmButton;
    private DateSelectListener listener;
    ImageView todayButton;
    /**
     * Follows the radio group selection so the today button can reapply the same mode after
     * resetting the date.
     */
    Boolean isLunarChecked = false;
    private Calendar calendar;
    private GregorianLunarCalendarView calendarView;
    public ButtomTimeSelect() {

    }
    /**
     * The calendar and listener are kept only in fields. After recreation the calendar comes back
     * from saved state, but the listener stays null until setListener is called.
     */
    public ButtomTimeSelect(Calendar calendar,DateSelectListener listener) {
        this.calendar = calendar;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // Only the gravity and outside-touch cancelling change here. The window's width and height
        // are set in onResume.
        window.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each time the dialog shows it spans the full width and its
        // height wraps the content.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets the inflated layout's own background and shape show
        // through.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.public_buttom_time_select, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The calendar comes from the constructor first, then from the saved "calendar" entry,
        // then from the current time, so initView never gets null.
        if (calendar == null && savedInstanceState != null) calendar = (Calendar) savedInstanceState.getSerializable("calendar");
        if (calendar == null) calendar = Calendar.getInstance();
        initView();
        bindEvents();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (calendar != null) outState.putSerializable("calendar", calendar);
    }

    private void bindEvents() {
        cancelButton.setOnClickListener(this);
        // Reapplies the stored listener. The affirm button's click handler is already set in
        // initView.
        setListener(listener);
    }

    private void initView() {
        calendarView = getView().findViewById(R.id.public_glc_view);
        calendarTypeGroup = getView().findViewById(R.id.rg_calendar);
        affirmButton = getView().findViewById(R.id.public_bt_affirm);
        affirmButton.setOnClickListener(this);
        gregorianRadio = getView().findViewById(R.id.public_rb_gregorian);
        lunarRadio = getView().findViewById(R.id.public_rb_lunar);
        cancelButton = getView().findViewById(R.id.public_bt_cancle);
        todayButton = getView().findViewById(R.id.iv_today);
        todayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                Log.w("devlog", "checkLunar:" + isLunarChecked);
                // Resets the view to the current date and hides the button, then reapplies the
                // mode from isLunarChecked.
                calendarView.setDate(Calendar.getInstance(), todayButton);
                todayButton.setVisibility(View.GONE);
                if (isLunarChecked) {
                    calendarView.toLunarMode();
                } else calendarView.toGregorianMode();
            }
        });
        // The start date is converted to a Joda LocalDate for c_2.o. A true result hides the today
        // button and false shows it.
        if (c_2.o(org.joda.time.LocalDate.fromDateFields(calendar.getTime()))) {
            todayButton.setVisibility(View.GONE);
        } else todayButton.setVisibility(View.VISIBLE);
        setupCalendar(calendar);
    }
    public void setupCalendar(Calendar calendar) {
        // Always starts in Gregorian mode. On the first call no group listener is attached yet, so
        // this check does not change isLunarChecked.
        gregorianRadio.setChecked(true);
        calendarView.setDate(calendar, todayButton);
        calendarTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                com.bytedance.applog.tracker.Tracker.onCheckedChanged(group, checkedId);
                if (checkedId == R.id.public_rb_gregorian) {
                    isLunarChecked = false;
                    calendarView.toGregorianMode();
                } else if (checkedId == R.id.public_rb_lunar) {
                    isLunarChecked = true;
                    calendarView.toLunarMode();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        int i = view.getId();
        if (i == R.id.public_bt_affirm) {
            // The cast assumes the view returns a CalendarDate. Years above 2099 become 31 Dec
            // 2099 and years below 1901 become 1 Jan 1901, so a 2105 date yields the
            // CalendarBuilder(2099, 12, 31, true) result.
            final CalendarDate cd = (CalendarDate) calendarView.getCalendarData().getCalendar();
            CalendarDate chooseDate;
            if (cd.get(Calendar.YEAR) > 2099) {
                chooseDate = (CalendarDate) new GregorianLunarCalendarView.CalendarBuilder(2099, 12, 31, true).getCalendar();
            } else if (cd.get(Calendar.YEAR) < 1901) {
                chooseDate = (CalendarDate) new GregorianLunarCalendarView.CalendarBuilder(1901, 1, 1, true).getCalendar();
            } else chooseDate = cd;
            if (listener != null) listener.onDateSelected(chooseDate);
            Log.w("devlog", "getSimpleGregorianDateString:" + chooseDate.getSimpleGregorianDateString() + ",getChineseDateString:" + chooseDate.getChineseDateString());
            dismiss();
        } else if (i == R.id.public_bt_cancle) {
            // Cancel reports through onFinish, which does nothing unless the listener overrides
            // it.
            if (listener != null)
                listener.onFinish();
            dismiss();
        }
    }

    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * onDateSelected receives the clamped CalendarDate, and onFinish runs only on cancel.
     */
    public interface DateSelectListener {
        void onDateSelected(Calendar calendar);

        default void onFinish() {
        }
    }

    @Override
    public int getTheme() {
        // This style is applied to the dialog window in place of the default dialog theme.
        return R.style.bottom_dialog_anima_style;
    }
}
