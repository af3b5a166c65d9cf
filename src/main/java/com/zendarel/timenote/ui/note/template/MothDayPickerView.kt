/*
 * Wraps a lazily built date picker dialog whose builder enables only the first three of its six
 * column flags; the other listeners are empty. show or showAt stores the caller's callback, and
 * onSubmit reports the submitted date to it in epoch milliseconds.
 */
package com.zendarel.timenote.ui.note.template

import android.content.Context
import android.view.View
import com.zendarel.timepicker.view.TimePickerBuilder
import com.zendarel.timepicker.view.TimePickerView
import java.util.Calendar
import java.util.Date

class MothDayPickerView(private val context: Context) {

    /**
     * Each show or showAt call overwrites this, so only the latest caller is notified.
     */
    private var callback: ((Long) -> Unit)? = null

    val pickerView: TimePickerView by lazy {
        TimePickerBuilder(context, { date, view -> onDateSelected(date, view) })
                .setTimeSelectChangeListener({ date -> onDateChanged(date) })
                .setSubmitListener({ date, showDate, showTime -> onSubmit(date, showDate, showTime) })
                .isDialog(true)
                .setOutSideCancelable(false)
                .isCyclic(false)
                .isCenterLabel(false)
                .setLineSpacingMultiplier(1.9F)
                .isAlphaGradient(false)
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLayoutClickListener({ onLayoutClick(it) })
                .build()
    }

    private fun onDateSelected(date: Date, view: View) {
    }

    private fun onDateChanged(date: Date) {

    }

    /**
     * A null date returns without invoking the callback, so the caller gets no value for that
     * submit.
     */
    private fun onSubmit(date: Date?, showDate: Boolean?, showTime: Boolean?) {
        if (date == null) {
            return
        }
        callback?.invoke(date.time)
    }

    private fun onLayoutClick(view: View) {

    }

    /**
     * l is in epoch milliseconds; a Calendar set to it goes to setStartCalendar before the dialog
     * opens.
     */
    fun showAt(l: Long, callback: (Long) -> Unit) {
        this.callback = callback
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = l
        pickerView.setStartCalendar(calendar)
        pickerView.show()
    }

    fun show(callback: (Long) -> Unit) {
        this.callback = callback
        pickerView.show()
    }

    fun isShowing(): Boolean {
        return pickerView.isShowing
    }

}
