/*
 * Stand-in for the calendar library the app forked (haibin's CalendarView; not served by Maven
 * Central under the fork's package): the base of the month grids. It lays out the 6 x 7 days of one
 * month (with the tails of the months around it), keeps the paints that the app's month views draw
 * with, and turns a tap on a cell into a selection on its CalendarView.
 */
package com.zendarel.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMonthView extends View {

    static final int ROWS = 6;

    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    protected Paint mCurMonthTextPaint = textPaint(0xFF333333);
    protected Paint mOtherMonthTextPaint = textPaint(0xFFE1E1E1);
    protected Paint mCurMonthLunarTextPaint = textPaint(0xFFCFCFCF);
    protected Paint mOtherMonthLunarTextPaint = textPaint(0xFFE1E1E1);
    protected Paint mSchemeTextPaint = textPaint(0xFF333333);
    protected Paint mSchemeLunarTextPaint = textPaint(0xFFCFCFCF);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCurDayTextPaint = textPaint(0xFF489DFF);
    protected Paint mCurDayLunarTextPaint = textPaint(0xFF489DFF);
    protected Paint mSelectTextPaint = textPaint(Color.WHITE);
    protected Paint mSelectedLunarTextPaint = textPaint(Color.WHITE);
    /** The fork's extra paints: the band across a selected range, today's circle, today's text. */
    protected Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCurDayBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCurDayTextPaint2 = textPaint(0xFF489DFF);

    CalendarView calendarView;
    int year;
    int month;
    final List<Calendar> items = new ArrayList<>();

    public BaseMonthView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint,
                mCurDayTextPaint, mSelectTextPaint, mCurDayTextPaint2}) {
            p.setTextSize(15 * density);
        }
        for (Paint p : new Paint[]{mCurMonthLunarTextPaint, mOtherMonthLunarTextPaint,
                mSchemeLunarTextPaint, mCurDayLunarTextPaint, mSelectedLunarTextPaint}) {
            p.setTextSize(10 * density);
        }
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0xFF489DFF);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(0xFFFF7A45);
        mRangePaint.setStyle(Paint.Style.FILL);
        mRangePaint.setColor(0x33489DFF);
        mCurDayBackgroundPaint.setStyle(Paint.Style.FILL);
        mCurDayBackgroundPaint.setColor(0x22489DFF);
        mItemHeight = (int) (56 * density);
    }

    private static Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        return paint;
    }

    /** Fills the grid with the days of year/month (month 1..12), weeks starting on Sunday. */
    void setup(CalendarView view, int year, int month) {
        this.calendarView = view;
        this.year = year;
        this.month = month;
        items.clear();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int lead = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        c.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        for (int i = 0; i < ROWS * 7; i++) {
            Calendar day = Calendar.of(c.get(java.util.Calendar.YEAR),
                    c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(day.getYear() == year && day.getMonth() == month);
            items.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        invalidate();
    }

    /** The day drawn at a cell, with the scheme the calendar holds for it. */
    Calendar itemAt(int index) {
        Calendar day = items.get(index);
        Calendar scheme = calendarView == null ? null : calendarView.schemeOf(day);
        day.setScheme(scheme == null ? "" : scheme.getScheme());
        day.setSchemeColor(scheme == null ? 0 : scheme.getSchemeColor());
        return day;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, mItemHeight * rowCount());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = w / 7;
        mItemHeight = h / rowCount();
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        onPreviewHook();
    }

    /** Rows drawn: the whole month here, one week in a WeekView. */
    int rowCount() {
        return ROWS;
    }

    /** Grid index of the first day drawn. */
    int firstIndex() {
        return 0;
    }

    /** Called once the cell size is known, before drawing. */
    protected void onPreviewHook() {
    }

    /** Days for which this returns true can't be selected. */
    protected boolean onCalendarIntercept(Calendar calendar) {
        return false;
    }

    protected boolean isSelected(Calendar calendar) {
        return calendarView != null && calendar.isSameDay(calendarView.getSelectedCalendar());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0) {
            int col = Math.min(6, (int) (event.getX() / mItemWidth));
            int row = Math.min(rowCount() - 1, (int) (event.getY() / mItemHeight));
            Calendar day = itemAt(firstIndex() + row * 7 + col);
            if (!onCalendarIntercept(day) && calendarView != null) {
                calendarView.select(day.getYear(), day.getMonth(), day.getDay(), true);
            }
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
