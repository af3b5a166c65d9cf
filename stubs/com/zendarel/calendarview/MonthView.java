/*
 * Stand-in for the calendar library the app forked (haibin's CalendarView; not served by Maven
 * Central under the fork's package): the month grid with the fork's drawing hooks, which the app's
 * month views (e.g. the self-discipline punch card) override.
 */
package com.zendarel.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Draws every cell seven to a row, calling the hooks in a fixed order: grid, day background,
 * scheme background, selection background and ring, scheme icon, text.
 */
public abstract class MonthView extends BaseMonthView {

    public MonthView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        onDrawGrid(canvas);
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = itemAt(i);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean hasScheme = calendar.hasScheme();
            boolean selected = isSelected(calendar);
            onDrawDayBackground(canvas, calendar, x, y);
            if (hasScheme) {
                onDrawSchemeBackground(canvas, calendar, x, y, true);
            }
            if (selected) {
                onDrawSelectedBackground(canvas, calendar, x, y, hasScheme);
                onDrawSelectedRing(canvas, calendar, x, y, hasScheme);
            }
            if (hasScheme) {
                onDrawSchemeIcon(canvas, calendar, x, y);
            }
            onDrawDayText(canvas, calendar, x, y, hasScheme, selected);
        }
    }

    protected void onDrawGrid(Canvas canvas) {
    }

    protected void onDrawDayBackground(Canvas canvas, Calendar calendar, int x, int y) {
    }

    protected void onDrawSelectedBackground(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f,
                Math.min(mItemWidth, mItemHeight) / 2f - 4, mSelectedPaint);
    }

    protected void onDrawSchemeBackground(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
    }

    protected void onDrawSchemeIcon(Canvas canvas, Calendar calendar, int x, int y) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - mItemHeight / 8f, 4, mSchemePaint);
    }

    /** Returns whether a ring was drawn. */
    protected boolean onDrawSelectedRing(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        return false;
    }

    protected void onDrawDayText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine,
                isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                        : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
    }
}
