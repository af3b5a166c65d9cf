/*
 * Stand-in for the calendar library the app forked (haibin's CalendarView; not served by Maven
 * Central under the fork's package): the weekday header above the month grid. Its children are one
 * view per weekday column; the app's header (CustomWeekBar) inflates its own.
 */
package com.zendarel.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /**
     * Column of a day for a week start (1 Sunday, 2 Monday, 7 Saturday): Sunday-based week index
     * shifted so the start day is column 0.
     */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        int week = calendar.getWeek() + 1;
        if (weekStart == 1) {
            return week - 1;
        }
        if (weekStart == 2) {
            return week == 1 ? 6 : week - 2;
        }
        return week == 7 ? 0 : week;
    }

    /** A day was selected (by a tap when isClick). */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    /** The first day of the week changed; the header renames its columns. */
    protected void onWeekStartChange(int weekStart) {
    }
}
