/*
 * Shows a full-width, bottom-anchored date picker wrapping a CalendarView. showForDate stores the
 * callback, shows the dialog and preselects the given date. The ignoreNextSelection flag drops the
 * first select event after that call. A later selection hands the chosen time in millis to the
 * callback through runOnUiThread and then dismisses.
 */
package com.zendarel.timenote.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zendarel.base.ext.setVisible
import com.zendarel.calendarview.Calendar
import com.zendarel.calendarview.CalendarView
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogDateSelecterBinding
import org.jetbrains.anko.runOnUiThread
import util.date.DateUtil

class DateSelectorDialog(context: Context) : Dialog(context, R.style.commonDialog) {

    private lateinit var binding: DialogDateSelecterBinding

    private var selectCallback: ((Long) -> Unit)? = null
    /**
     * Set to true in showForDate and cleared by the next onCalendarSelect, which is otherwise
     * ignored.
     */
    private var ignoreNextSelection = false

    fun showForDate(timeMillis: Long, callback: (Long) -> Unit) {
        selectCallback = callback
        show()
        ignoreNextSelection = true
        // A value of 0 or any negative value falls back to the current time.
        val showDate = if (timeMillis > 0) timeMillis else System.currentTimeMillis()
        binding.calendarView.setSelectStartCalendar(
            DateUtil.getYear(showDate),
            DateUtil.getMonth(showDate),
            DateUtil.getDayOfMonth(showDate)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogDateSelecterBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setCancelable(true)
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // The lookup is null-safe, so nothing happens if no view with id vp_month exists.
        binding.calendarView.findViewById<View>(R.id.vp_month)?.setVisible()
        binding.calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            // Out-of-range picks do nothing: no callback fires and the dialog stays open.
            override fun onCalendarOutOfRange(calendar: com.zendarel.calendarview.Calendar?) {

            }

            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                if (ignoreNextSelection) {
                    ignoreNextSelection = false
                    return
                }

                // 在主线程回调选中的日期
                context.runOnUiThread {
                    // A null calendar skips the callback, but the dialog still dismisses.
                    calendar?.also { selectCallback?.invoke(it.timeInMillis) }
                }
                dismiss()
            }
        })

    }
}
