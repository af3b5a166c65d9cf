/*
 * Stand-in for the calendar library the app forked (haibin's CalendarView; not served by Maven
 * Central under the fork's package): one week row (the selected day's week) drawn with the week
 * hooks (today's background, selection, scheme, text), which the app's CustomWeekView overrides.
 */
package com.zendarel.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseMonthView {

    public WeekView(Context context) {
        super(context);
    }

    @Override
    int rowCount() {
        return 1;
    }

    @Override
    int firstIndex() {
        for (int i = 0; i < items.size(); i++) {
            if (isSelected(items.get(i))) {
                return i - i % 7;
            }
        }
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int first = firstIndex();
        for (int i = 0; i < 7 && first + i < items.size(); i++) {
            Calendar calendar = itemAt(first + i);
            int x = i * mItemWidth;
            boolean hasScheme = calendar.hasScheme();
            boolean selected = isSelected(calendar);
            onDrawTodayBackground(canvas, calendar, x, hasScheme);
            boolean drawn = selected && onDrawSelected(canvas, calendar, x, hasScheme);
            if (hasScheme && (drawn || !selected)) {
                onDrawScheme(canvas, calendar, x);
            }
            onDrawText(canvas, calendar, x, hasScheme, selected);
        }
    }

    /** The fork's hook for today's background, drawn first. */
    protected void onDrawTodayBackground(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
    }

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    /** Returns whether the scheme is still drawn over the selection. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}
