/*
 * Stand-in for the calendar library the app forked (haibin's CalendarView; not served by Maven
 * Central under the fork's package): the month grid drawn with the range hooks (selected band,
 * scheme, text), which the app's CustomRangeMonthView overrides. The stand-in's calendar selects one
 * day, so a range is that day alone.
 */
package com.zendarel.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class RangeMonthView extends BaseMonthView {

    public RangeMonthView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = itemAt(i);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean hasScheme = calendar.hasScheme();
            boolean selected = isSelected(calendar);
            if (selected) {
                onDrawSelected(canvas, calendar, x, y, hasScheme,
                        isSelectPreCalendar(calendar), isSelectNextCalendar(calendar));
            }
            if (hasScheme) {
                onDrawScheme(canvas, calendar, x, y, selected);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, selected);
        }
    }

    /** Whether the day before is in the selected range. */
    protected boolean isSelectPreCalendar(Calendar calendar) {
        return isSelected(shift(calendar, -1));
    }

    /** Whether the day after is in the selected range. */
    protected boolean isSelectNextCalendar(Calendar calendar) {
        return isSelected(shift(calendar, 1));
    }

    private static Calendar shift(Calendar calendar, int days) {
        return new Calendar(calendar.getTimeInMillis() + days * 86_400_000L + 3_600_000L);
    }

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected);

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y,
                                              boolean hasScheme, boolean isSelectedPre, boolean isSelectedNext);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y,
                                       boolean hasScheme, boolean isSelected);
}
