/*
 * Stand-in for the date/time picker library the app forked (Bigkoo's Android-PickerView WheelTime,
 * not served by Maven Central): the year/month/day/hour/minute/second wheels inside the picker's
 * "timepicker" layout, kept inside a date range, read back as a DATE_FORMAT string. All-day mode
 * reads the time as 00:00, timer mode shows only hours and minutes. The fork's lunar modes are kept
 * as flags only: this stand-in has no lunar table, so the wheels always show solar dates.
 */
package com.zendarel.timepicker.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zendarel.calendarview.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import wheel.RangeWheelAdapter;

/**
 * Each wheel's selection listener calls onWheelMoved. That reads every wheel, turns the 1..12
 * month back to 0..11 and passes it to setPicker, which clamps the year and day, rebuilds the day
 * wheel for the month's length and sets each wheel, before the date listener is told. For example,
 * moving the month wheel to 2 while the day wheel shows 31 in 2023 rebuilds the day wheel as 1..28
 * and shows 28.
 */
public class WheelTimePicker {

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final WheelView year;
    private final WheelView month;
    private final WheelView day;
    private final WheelView hour;
    private final WheelView minute;
    private final WheelView second;
    private final WheelView[] wheels;
    private final boolean[] type;
    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;
    private Calendar rangeStart;
    private Calendar rangeEnd;
    private boolean allDay;
    private boolean repeat;
    private boolean timerMode;
    private boolean hideDay;
    private boolean lunarMode;
    private boolean lunarYearMode;
    private DateChangeListener dateChangeListener;

    public WheelTimePicker(LinearLayout view, boolean[] type, int gravity, int textSize, Context context) {
        this.type = type;
        year = view.findViewById(R.id.year);
        month = view.findViewById(R.id.month);
        day = view.findViewById(R.id.day);
        hour = view.findViewById(R.id.hour);
        minute = view.findViewById(R.id.min);
        second = view.findViewById(R.id.second);
        wheels = new WheelView[]{year, month, day, hour, minute, second};
        for (WheelView wheel : wheels) {
            wheel.setGravity(gravity);
            wheel.setTextSize(textSize);
            wheel.setOnItemSelectedListener(index -> onWheelMoved());
        }
        month.setAdapter(new RangeWheelAdapter(1, 12));
        hour.setAdapter(new RangeWheelAdapter(0, 23));
        minute.setAdapter(new RangeWheelAdapter(0, 59));
        second.setAdapter(new RangeWheelAdapter(0, 59));
        year.setAdapter(new RangeWheelAdapter(startYear, endYear));
        updateVisibility();
    }

    private void updateVisibility() {
        for (int i = 0; i < wheels.length; i++) {
            boolean visible = type == null || i >= type.length || type[i];
            if (timerMode) {
                visible = i == 3 || i == 4;
            }
            if (i == 2 && hideDay) {
                visible = false;
            }
            if (allDay && i >= 3) {
                visible = false;
            }
            wheels[i].setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void onWheelMoved() {
        int[] v = values();
        setPicker(v[0], v[1] - 1, v[2], v[3], v[4], v[5]);
        if (dateChangeListener != null) {
            dateChangeListener.onDateChanged();
        }
    }

    /** year, month 1..12, day, hour, minute, second as the wheels show them. */
    private int[] values() {
        return new int[]{valueOf(year), valueOf(month), valueOf(day), valueOf(hour), valueOf(minute), valueOf(second)};
    }

    private static int valueOf(WheelView wheel) {
        Object item = wheel.getAdapter().getItem(wheel.getCurrentItem());
        return item instanceof Integer ? (Integer) item : 0;
    }

    private static void setValue(WheelView wheel, int value) {
        int index = wheel.getAdapter().indexOf(value);
        wheel.setCurrentItem(index);
    }

    /** Shows a date and time (month 0..11), kept inside the year and date range. */
    public void setPicker(int y, int m0, int d, int h, int mi, int s) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, Math.max(startYear, Math.min(endYear, y)));
        c.set(Calendar.MONTH, m0);
        c.set(Calendar.DAY_OF_MONTH, Math.min(d, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        c.set(Calendar.HOUR_OF_DAY, h);
        c.set(Calendar.MINUTE, mi);
        c.set(Calendar.SECOND, s);
        // A date outside the range is pulled back to the range's start or end after the move. The
        // library instead narrows the month and day wheels to the range, so those values never
        // show.
        if (rangeStart != null && c.before(rangeStart)) {
            c = (Calendar) rangeStart.clone();
        }
        if (rangeEnd != null && c.after(rangeEnd)) {
            c = (Calendar) rangeEnd.clone();
        }
        setValue(year, c.get(Calendar.YEAR));
        setValue(month, c.get(Calendar.MONTH) + 1);
        day.setAdapter(new RangeWheelAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        setValue(day, c.get(Calendar.DAY_OF_MONTH));
        setValue(hour, c.get(Calendar.HOUR_OF_DAY));
        setValue(minute, c.get(Calendar.MINUTE));
        setValue(second, c.get(Calendar.SECOND));
    }

    public void setDateTime(int y, int m0, int d, int h, int mi) {
        setPicker(y, m0, d, h, mi, 0);
    }

    public void setDate(int y, int m0, int d) {
        int[] v = values();
        setPicker(y, m0, d, v[3], v[4], v[5]);
    }

    /** The shown date and time in DATE_FORMAT; all-day mode reads 00:00:00. */
    public String getTime() {
        int[] v = values();
        if (allDay) {
            v[3] = 0;
            v[4] = 0;
            v[5] = 0;
        }
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", v[0], v[1], v[2], v[3], v[4], v[5]);
    }

    public void setRangeDate(Calendar start, Calendar end) {
        rangeStart = start;
        rangeEnd = end;
        if (start != null) {
            startYear = start.get(Calendar.YEAR);
        }
        if (end != null) {
            endYear = end.get(Calendar.YEAR);
        }
        year.setAdapter(new RangeWheelAdapter(startYear, endYear));
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
        year.setAdapter(new RangeWheelAdapter(startYear, endYear));
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
        year.setAdapter(new RangeWheelAdapter(startYear, endYear));
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
        updateVisibility();
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public void setTimerMode(boolean timerMode) {
        this.timerMode = timerMode;
        updateVisibility();
    }

    public void setHideDay(boolean hideDay) {
        this.hideDay = hideDay;
        updateVisibility();
    }

    public void setLunarMode(boolean lunarMode) {
        this.lunarMode = lunarMode;
    }

    public void setLunarYearMode(boolean lunarYearMode) {
        this.lunarYearMode = lunarYearMode;
    }

    public void setLabels(String y, String m, String d, String h, String mi, String s) {
        String[] labels = {y, m, d, h, mi, s};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setLabel(labels[i]);
        }
    }

    public void setTextXOffset(int y, int m, int d, int h, int mi, int s) {
        int[] offsets = {y, m, d, h, mi, s};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setTextXOffset(offsets[i]);
        }
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView wheel : wheels) {
            wheel.setCyclic(cyclic);
        }
    }

    public void setDividerColor(int color) {
        for (WheelView wheel : wheels) {
            wheel.setDividerColor(color);
        }
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        for (WheelView wheel : wheels) {
            wheel.setDividerType(dividerType);
        }
    }

    public void setLineSpacingMultiplier(float multiplier) {
        for (WheelView wheel : wheels) {
            wheel.setLineSpacingMultiplier(multiplier);
        }
    }

    public void setTextColorOut(int color) {
        for (WheelView wheel : wheels) {
            wheel.setTextColorOut(color);
        }
    }

    public void setTextColorCenter(int color) {
        for (WheelView wheel : wheels) {
            wheel.setTextColorCenter(color);
        }
    }

    public void setCenterLabel(boolean centerLabel) {
        for (WheelView wheel : wheels) {
            wheel.isCenterLabel(centerLabel);
        }
    }

    public void setDateChangeListener(DateChangeListener listener) {
        this.dateChangeListener = listener;
    }
}
