/*
 * Stand-in for the date/time picker library the app forked (Bigkoo's Android-PickerView and its
 * PickerOptions, not served by Maven Central): the settings a TimePickerBuilder collects and the
 * TimePickerView reads, with the listener types they hold. Only the fields TimePickerView reads.
 */
package com.zendarel.timepicker.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Holds public settings with their defaults and stores the listeners, and nothing here checks any
 * value.
 */
public class PickerConfig {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View view);
    }

    public interface OnTimeSelectChangeListener {
        void onTimeSelectChanged(Date date);
    }

    public interface OnRangeSelectListener {
        void onRangeSelect(Date start, Date end, boolean allDay);
    }

    public interface OnLunarSelectListener {
        void onLunarSelect(Date date, boolean lunar, boolean lunarYear);
    }

    public interface OnRepeatSelectListener {
        void onRepeatSelect(Date date, boolean repeat);
    }

    public interface OnTargetSelectListener {
        void onTargetSelect(Date date, TextView target);
    }

    public interface OnRangeTypeSelectListener {
        void onRangeTypeSelect(Date date, boolean rangeEnabled, int rangeType);
    }

    public interface CustomListener {
        void customLayout(View view);
    }

    public interface EndTimeChecker {
        boolean canSelectEndTime();
    }

    public final Context context;

    /** Which wheels show: year, month, day, hours, minutes, seconds. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public int textGravity = Gravity.CENTER;
    public int textSizeContent = 18;
    public int bgColorWheel = 0xFFFFFFFF;
    public int layoutRes;
    public CustomListener customListener;

    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public int startYear;
    public int endYear;
    public long startMillis;
    public long endMillis;
    public long initialMillis;

    public boolean isDialog;
    public boolean showTopBar = true;
    public boolean hideDay;
    public boolean startEndMode;
    public boolean allDay;
    public boolean selectingEndTime;
    public boolean showLunarSwitch;
    public boolean lunar;
    public boolean showLunarYearSwitch;
    public boolean lunarYear;
    public boolean repeat;
    public boolean timerMode;
    public boolean showTargetTitle;
    public boolean deleteMode;
    public boolean rangeEnabled;
    public boolean cancelable = true;
    public boolean showBorder;
    public boolean cyclic;
    public boolean centerLabel = true;
    public boolean alphaGradient;

    public String textContentConfirm;
    public String textContentCancel;
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int textSizeSubmitCancel = 17;

    public String labelYear = "年";
    public String labelMonth = "月";
    public String labelDay = "日";
    public String labelHours = "时";
    public String labelMinutes = "分";
    public String labelSeconds = "秒";
    public int xOffsetYear;
    public int xOffsetMonth;
    public int xOffsetDay;
    public int xOffsetHours;
    public int xOffsetMinutes;
    public int xOffsetSeconds;

    public int dividerColor = 0xFFD5D5D5;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    public float lineSpacingMultiplier = 1.6f;
    public int textColorOut = 0xFFA8A8A8;
    public int textColorCenter = 0xFF2A2A2A;

    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public OnRangeSelectListener rangeSelectListener;
    public OnLunarSelectListener lunarSelectListener;
    public OnRepeatSelectListener repeatSelectListener;
    public OnTargetSelectListener targetSelectListener;
    public OnRangeTypeSelectListener rangeTypeSelectListener;
    public View.OnClickListener cancelListener;
    public View.OnClickListener deleteListener;
    public View.OnClickListener layoutClickListener;
    public EndTimeChecker endTimeChecker;

    public PickerConfig(Context context) {
        this.context = context;
    }
}
