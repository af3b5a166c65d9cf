/*
 * Stand-in for the calendar library the app forked (haibin's CalendarView; not served by Maven
 * Central under the fork's package). Only what the app's callers use: a weekday header and one month
 * grid (inside the view with id vp_month), day selection with its listener, month change with its
 * listener, scheme marks per day, and moving to the previous/next/current month. The header and the
 * grid classes come from the attributes week_bar_view and month_view, as in the library.
 */
package com.zendarel.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one month grid inside the vp_month frame with no paging, so each month change rebuilds
 * that single grid through setup. Selecting a day moves to its month, calls the month listener
 * only when the year or month differ, then tells the header and the select listener. The week
 * always starts on Sunday here, where the library lets the week start be set. The stub has no date
 * range, so it never calls onCalendarOutOfRange, which the library calls for a day outside its
 * range.
 */
public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final int WEEK_START = 1;

    private final Map<String, Calendar> schemes = new HashMap<>();
    private final BaseMonthView monthView;
    private final WeekBar weekBar;
    private Calendar selected;
    private int year;
    private int month;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String monthClass = null;
        String weekBarClass = null;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
            monthClass = array.getString(R.styleable.CalendarView_month_view);
            weekBarClass = array.getString(R.styleable.CalendarView_week_bar_view);
            array.recycle();
        }
        monthView = TextUtils.isEmpty(monthClass) ? new MonthView(context) { } : (BaseMonthView) create(monthClass, context);
        weekBar = TextUtils.isEmpty(weekBarClass) ? defaultWeekBar(context) : (WeekBar) create(weekBarClass, context);
        weekBar.onWeekStartChange(WEEK_START);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(weekBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        FrameLayout pager = new FrameLayout(context);
        pager.setId(R.id.vp_month);
        pager.addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(pager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        Calendar today = new Calendar(System.currentTimeMillis());
        selected = today;
        showMonth(today.getYear(), today.getMonth(), false);
    }

    private static Object create(String className, Context context) {
        try {
            return Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't create " + className, e);
        }
    }

    private static WeekBar defaultWeekBar(Context context) {
        WeekBar bar = new WeekBar(context);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView text = new TextView(context);
            text.setText(name);
            text.setGravity(Gravity.CENTER);
            bar.addView(text, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        return bar;
    }

    private void showMonth(int year, int month, boolean notify) {
        boolean changed = year != this.year || month != this.month;
        this.year = year;
        this.month = month;
        monthView.setup(this, year, month);
        if (notify && changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    /** Selects a day (month 1..12), shows its month and tells the listener. */
    void select(int year, int month, int day, boolean isClick) {
        selected = Calendar.of(year, month, day);
        Calendar scheme = schemeOf(selected);
        if (scheme != null) {
            selected.setScheme(scheme.getScheme());
            selected.setSchemeColor(scheme.getSchemeColor());
        }
        showMonth(year, month, true);
        weekBar.onDateSelected(selected, WEEK_START, isClick);
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, isClick);
        }
    }

    Calendar schemeOf(Calendar day) {
        return schemes.get(day.toString());
    }

    public void setSelectStartCalendar(int year, int month, int day) {
        select(year, month, day, false);
    }

    public void setSelectStartCalendar(Calendar calendar) {
        select(calendar.getYear(), calendar.getMonth(), calendar.getDay(), false);
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public int getCurYear() {
        return year;
    }

    public int getCurMonth() {
        return month;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    /** Scheme marks by day key (Calendar.toString(), yyyyMMdd). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            schemes.putAll(schemeDates);
        }
        update();
    }

    public void clearSchemeDate() {
        schemes.clear();
        update();
    }

    public void update() {
        monthView.invalidate();
    }

    /** Moves to the previous month, selecting its nearest day to the selected one. */
    public void scrollToPre(boolean smoothScroll) {
        // smoothScroll is ignored and the month changes at once, while the library passes it to
        // its pager to animate the scroll.
        moveMonths(-1);
    }

    public void scrollToNext(boolean smoothScroll) {
        moveMonths(1);
    }

    public void scrollToCurrent() {
        Calendar today = new Calendar(System.currentTimeMillis());
        select(today.getYear(), today.getMonth(), today.getDay(), false);
    }

    private void moveMonths(int delta) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(java.util.Calendar.MONTH, delta);
        int day = Math.min(selected.getDay(), c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
        select(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, day, false);
    }
}
