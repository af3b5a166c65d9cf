/*
 * Shows the weekday header row from an inflated layout. It relabels its text views when the week
 * start changes and highlights the column of the selected date.
 */
package com.zendarel.calendarview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

public class CustomWeekBar extends WeekBar {
    public CustomWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_week_bar, this, true);
        setBackgroundColor(0xffffffff);
    }

    public int currentIndex;

    @Override
    public void onDateSelected(Calendar calendar, int startWeek, boolean isWeekEnd) {
        // currentIndex starts at 0, so the first selection clears column 0 before marking the new
        // column.
        getChildAt(currentIndex).setSelected(false);
        int index = getViewIndexByCalendar(calendar, startWeek);
        getChildAt(index).setSelected(true);
        currentIndex = index;
    }

    @Override
    public void onWeekStartChange(int startWeek) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            textView.setText(chineseWeekName(i, startWeek));
        }
    }

    /**
     * startWeek 1 reads the array directly; 2 shifts one forward, with 6 wrapping to 0; any other
     * value shifts one back, with 0 wrapping to 6. For example, column 0 under startWeek 2 reads
     * entry 1.
     */
    private String chineseWeekName(int index, int startWeek) {
        String[] chineseWeek = getContext().getResources().getStringArray(R.array.chinese_week_string_array);
        if (startWeek == 1) {
            return chineseWeek[index];
        } else if (startWeek == 2) {
            if (index == 6) {
                index = 0;
            } else {
                index += 1;
            }
            return chineseWeek[index];
        } else {
            if (index == 0) {
                index = 6;
            } else {
                index -= 1;
            }
            return chineseWeek[index];
        }
    }
}
