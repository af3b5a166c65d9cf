/*
 * Wraps a lazily built date-time picker dialog whose builder enables the first five of its six
 * column flags; only the submit listener does any work. show or showAt stores the caller's
 * callback, and onSubmit later passes it the submitted time in epoch milliseconds.
 */
package com.zendarel.timenote.ui.note.template

import android.content.Context
import android.view.View
import com.zendarel.timepicker.view.TimePickerBuilder
import com.zendarel.timepicker.view.TimePickerView
import java.util.Calendar
import java.util.Date

class MothDayHourMinuPickerView(private val context: Context) {

    /**
     * Each show or showAt call overwrites this, so only the latest caller hears the submit.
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
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .setLayoutClickListener({ onLayoutClick(it) })
            .build()
    }

    private fun onDateSelected(date: Date, view: View) {

    }

    private fun onDateChanged(date: Date) {

    }

    /**
     * A null date still notifies the callback, with 0L, so a result of 0 means no date came back.
     */
    private fun onSubmit(date: Date?, showDate: Boolean?, showTime: Boolean?) {
        if (date == null) {
            callback?.invoke(0L)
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
