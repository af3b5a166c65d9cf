/*
 * Shows a centered, full-width dialog holding a calendar view so the user can pick a single date.
 * pickDate shows the dialog, then presets the calendar to the year, month and day of the given
 * time. The selection event that this preset triggers is swallowed through suppressSelect, so only
 * a later pick by the user reaches the callback with that day's milliseconds and then closes the
 * dialog.
 */
package com.zendarel.timenote.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.zendarel.base.ext.setVisible
import com.zendarel.calendarview.Calendar
import com.zendarel.calendarview.CalendarView
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogDateSelecterBinding
import util.date.DateUtil
import org.jetbrains.anko.runOnUiThread

class TimePickerDialog(context: Context) : Dialog(context, R.style.commonDialog) {
    private lateinit var binding: DialogDateSelecterBinding
    private var onDateSelected: ((Long) -> Unit)? = null
    /**
     * Set by pickDate just before the preset and cleared by the next select event, so it skips
     * exactly one event.
     */
    private var suppressSelect = false

    fun pickDate(timeMillis: Long, callback: (Long) -> Unit) {
        onDateSelected = callback
        // show must come first, because binding is assigned in onCreate during the first show and
        // the preset below needs it.
        show()
        // Ignore the selection event fired by the programmatic preset below
        suppressSelect = true
        binding.calendarView.setSelectStartCalendar(
            DateUtil.getYear(timeMillis),
            DateUtil.getMonth(timeMillis),
            DateUtil.getDayOfMonth(timeMillis)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogDateSelecterBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setCancelable(true)
        window?.apply {
            setGravity(Gravity.CENTER)
            attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
        // The !! throws if the calendar layout has no view with this id.
        val vpMonth = binding.calendarView.findViewById<View>(R.id.vp_month)!!
        vpMonth.setVisible()
        binding.calendarView.setOnCalendarSelectListener(object :
            CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {
            }

            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                if (suppressSelect) {
                    suppressSelect = false
                    return
                }
                context.runOnUiThread {
                    // A null calendar returns from the lambda without calling the callback, but
                    // the dialog is still dismissed below.
                    onDateSelected?.invoke(calendar?.timeInMillis ?: return@runOnUiThread)
                }
                this@TimePickerDialog.dismiss()
            }
        })
    }
}
