/*
 * Stand-in for the date/time picker library the app forked (Bigkoo's Android-PickerView, not served
 * by Maven Central): told when a wheel of the WheelTimePicker moves.
 */
package com.zendarel.timepicker.view;

public interface DateChangeListener {
    void onDateChanged();
}
