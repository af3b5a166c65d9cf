/*
 * Exercises the date dialogs and the wheel date/time pickers under Robolectric, each opened over a
 * freshly built MainActivity. A test opens a dialog or picker at an instant built by millis. It
 * then drives it with synthetic taps, wheel scrolls or button clicks, and checks the values handed
 * to its callback and whether it is still showing. Taps on the month grid go through tapDay and
 * tap, which turn a day into a cell centre from the month view's size. The grid is taken as 7
 * columns by 6 rows, starting on Sunday. After a tap, the main looper is idled so that listeners
 * and dismissals posted by the views have run before the assertions.
 */
package com.zendarel.timenote.ui.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zendarel.calendarview.Calendar
import com.zendarel.calendarview.CalendarView
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.ui.note.template.MothDayHourMinuPickerView
import com.zendarel.timenote.ui.note.template.MothDayPickerView
import com.zendarel.timepicker.view.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.GregorianCalendar

/**
 * The date dialogs (a month calendar) and the wheel date/time pickers that the templates use,
 * opened over the app's MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
class DatePickersTest {

    /**
     * Each call builds a new MainActivity through create, start and resume, so no dialog shares a
     * host with another test.
     */
    private fun activity(): Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * m0 is the zero-based month that GregorianCalendar takes (2 is March), and hour and minute
     * default to 0. The result is epoch milliseconds in the default time zone; for example,
     * millis(2024, 2, 14) is midnight at the start of 14 March 2024.
     */
    private fun millis(y: Int, m0: Int, d: Int, h: Int = 0, mi: Int = 0) =
        GregorianCalendar(y, m0, d, h, mi).timeInMillis

    /**
     * Sends a DOWN and an UP at the same point, 50 ms apart in event time and with no MOVE between
     * them, so the view sees a click rather than a drag. The x and y are relative to the view
     * passed in.
     */
    private fun tap(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        // Runs whatever the view posted to the main looper, such as the selection callback and the
        // dialog's dismissal, before the caller asserts.
        ShadowLooper.idleMainLooper()
    }

    /** Taps the cell of a day of the month shown (weeks start on Sunday, 6 rows). */
    private fun tapDay(calendarView: CalendarView, y: Int, m0: Int, d: Int) {
        // Child 0 of the month pager is taken as the month on screen; the cell arithmetic below is
        // relative to that view.
        val month = (calendarView.findViewById<ViewGroup>(R.id.vp_month)!!).getChildAt(0)
        // DAY_OF_WEEK is 1 for Sunday, so lead is the number of blank or previous-month cells
        // before day 1. March 2024 starts on a Friday (6), which gives lead 5; day 21 then gets
        // index 25, column 4 and row 3.
        val lead = GregorianCalendar(y, m0, 1).get(java.util.Calendar.DAY_OF_WEEK) - 1
        val index = lead + d - 1
        val cellW = month.width / 7f
        val cellH = month.height / 6f
        // The extra 0.5 aims at the middle of the cell, so the float cell size cannot put the tap
        // on a neighbouring day.
        tap(month, (index % 7 + 0.5f) * cellW, (index / 7 + 0.5f) * cellH)
    }

    @Test
    fun dateSelectorDialogOpensOnTheGivenDayAndReportsTheTappedDay() {
        val dialog = DateSelectorDialog(activity())
        val picked = mutableListOf<Long>()
        // Every reported instant is collected, so the test can check both that nothing came before
        // the tap and that exactly one report came after it.
        dialog.showForDate(millis(2024, 2, 14)) { picked += it }
        ShadowLooper.idleMainLooper()

        val calendarView = dialog.findViewById<CalendarView>(R.id.calendarView)!!
        // The preset selection shows March 2024 with the 14th selected, and is not reported.
        assertEquals("20240314", calendarView.selectedCalendar.toString())
        // curMonth counts from 1 (3 is March), while millis above was given the zero-based 2.
        assertEquals(2024, calendarView.curYear)
        assertEquals(3, calendarView.curMonth)
        assertTrue(picked.isEmpty())
        assertTrue(dialog.isShowing)

        // A tap on a day of the month shown reports that day's midnight once, and it closes the
        // dialog.
        tapDay(calendarView, 2024, 2, 21)
        assertEquals(listOf(millis(2024, 2, 21)), picked)
        assertFalse(dialog.isShowing)
    }

    /**
     * Native graphics and a fixed screen size give the month view a real size, and make draw
     * produce real pixels to sample.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    fun dateDialogDrawsTheSelectedDayInTheRangeStyleUnderAChineseWeekdayHeader() {
        val dialog = DateSelectorDialog(activity())
        dialog.showForDate(millis(2024, 2, 14)) { }
        ShadowLooper.idleMainLooper()
        val calendarView = dialog.findViewById<CalendarView>(R.id.calendarView)!!
        val month = calendarView.findViewById<ViewGroup>(R.id.vp_month)!!.getChildAt(0)
        // Only the simple class name is compared, so this checks which month view the dialog
        // installs without referring to the class itself.
        assertEquals("CustomRangeMonthView", month.javaClass.simpleName)

        // The header names the days from Sunday, and highlights the selected day's column (Thursday).
        val header = (month.parent.parent as ViewGroup).getChildAt(0) as ViewGroup
        assertEquals("日一二三四五六", (0 until 7).joinToString("") { (header.getChildAt(it) as TextView).text })
        // Columns count from Sunday as 0, so 4 is Thursday, which is the weekday of 14 March 2024.
        assertEquals(listOf(4), (0 until 7).filter { header.getChildAt(it).isSelected })

        // Drawing the month into an ARGB_8888 bitmap lets getPixel read back exact colours.
        val bitmap = Bitmap.createBitmap(month.width, month.height, Bitmap.Config.ARGB_8888)
        month.draw(Canvas(bitmap))
        // Integer division here, unlike tapDay's floats, keeps the cell origins and centres on
        // whole pixels.
        val cellW = month.width / 7
        val cellH = month.height / 6
        // Day 14 sits at lead plus 13. For March 2024 that is 5 + 13 = 18, which is column 4 and
        // row 2.
        val index = GregorianCalendar(2024, 2, 1).get(java.util.Calendar.DAY_OF_WEEK) - 1 + 13
        val cx = (index % 7) * cellW + cellW / 2
        val cy = (index / 7) * cellH + cellH / 2
        // The circle's radius is modelled as half of the smaller cell side less 20 pixels. A point
        // 4/5 of that radius from the centre lies inside the circle.
        val radius = (minOf(cellW, cellH) - 20) / 2
        // Inside the selected circle, left of the day number: the selection colour.
        assertEquals(0xFF489DFF.toInt(), bitmap.getPixel(cx - radius * 4 / 5, cy))
        // The same spot of the next day's cell stays unpainted.
        assertEquals(0, bitmap.getPixel(cx + cellW - radius * 4 / 5, cy))
    }

    @Test
    fun timePickerDialogReportsADayOfTheNextMonthTappedInTheGridAndMovesThere() {
        // pickDate opens the same calendar grid, here on 31 January 2023, the last day of its
        // month.
        val dialog = TimePickerDialog(activity())
        val picked = mutableListOf<Long>()
        dialog.pickDate(millis(2023, 0, 31)) { picked += it }
        ShadowLooper.idleMainLooper()
        val calendarView = dialog.findViewById<CalendarView>(R.id.calendarView)!!
        val months = mutableListOf<String>()
        // The listener is attached after the dialog has opened, so months only records changes
        // made from here on.
        calendarView.setOnMonthChangeListener { y, m -> months += "$y-$m" }

        // The grid of January 2023 ends with the first days of February; tapping Feb 1 picks it.
        val lead = GregorianCalendar(2023, 0, 1).get(java.util.Calendar.DAY_OF_WEEK) - 1
        // Same month-view lookup as in tapDay; the coordinates below are relative to this view.
        val month = calendarView.findViewById<ViewGroup>(R.id.vp_month)!!.getChildAt(0)
        // January 2023 begins on a Sunday, so lead is 0 and index 31 is the cell right after the
        // 31st: column 3, row 4, which is 1 February.
        val index = lead + 31
        tap(month, (index % 7 + 0.5f) * month.width / 7f, (index / 7 + 0.5f) * month.height / 6f)

        // A tap on a cell from the next month both reports that day and moves the calendar there;
        // the change is logged with a one-based month, as "2023-2".
        assertEquals(listOf(millis(2023, 1, 1)), picked)
        assertEquals(listOf("2023-2"), months)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun calendarMarksSchemesAndMovesBetweenMonths() {
        // The CalendarView is built directly, without a dialog, and is driven only through method
        // calls, so no touch coordinates are needed.
        val calendarView = CalendarView(activity())
        val months = mutableListOf<String>()
        val selections = mutableListOf<String>()
        calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {}
            // Each selection is logged as date/scheme/isClick; the selections below are all made
            // by method calls, and each one logs isClick as false.
            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                selections += "$calendar/${calendar.scheme}/$isClick"
            }
        })
        // The date is parsed from digits with yyyyMMdd. Its toString gives the same digits back,
        // which the scheme map uses as its key.
        val marked = Calendar("20240131", "yyyyMMdd").apply { scheme = "has_clock" }
        calendarView.setSchemeDate(mapOf(marked.toString() to marked))
        // This overload takes a one-based month (1 is January), unlike millis. The selected day
        // matches the marked key, so the first logged selection carries the scheme "has_clock".
        calendarView.setSelectStartCalendar(2024, 1, 31)
        calendarView.setOnMonthChangeListener { y, m -> months += "$y-$m" }

        // Next month keeps the day where it can: 31 January becomes 29 February (a leap year).
        calendarView.scrollToNext(true)
        // Going back from 29 February lands on 29 January, not on the 31st: the day carried over
        // is the one selected now. Neither of these days is marked, so their scheme is empty.
        calendarView.scrollToPre(true)
        assertEquals(listOf("2024-2", "2024-1"), months)
        assertEquals(listOf("20240131/has_clock/false", "20240229//false", "20240129//false"), selections)

        // With the marks cleared, selecting 31 January again through a Calendar built from millis
        // leaves an empty scheme. Its timeInMillis gives back the same midnight.
        calendarView.clearSchemeDate()
        calendarView.setSelectStartCalendar(Calendar(millis(2024, 0, 31)))
        assertEquals("", calendarView.selectedCalendar.scheme)
        assertEquals(millis(2024, 0, 31), calendarView.selectedCalendar.timeInMillis)
    }

    /**
     * Returns the wheels in the order year, month, day, hour, minute, second. Each lookup is
     * asserted non-null, so a layout that lacks any of the six ids fails here.
     */
    private fun wheels(root: View): List<WheelView> =
        listOf(R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second).map { root.findViewById(it)!! }

    @Test
    fun monthDayPickerOpensOnTheGivenDateAndConfirmsTheMovedWheels() {
        val picker = MothDayPickerView(activity())
        val picked = mutableListOf<Long>()
        // Opens the picker on 27 February 2024.
        picker.showAt(millis(2024, 1, 27)) { picked += it }
        ShadowLooper.idleMainLooper()
        assertTrue(picker.isShowing())

        // The wheels live under R.id.timepicker inside the picker's content view.
        val root = picker.pickerView.findViewById(R.id.timepicker)
        // Destructuring six elements needs component6, which is declared at the end of this class.
        val (year, month, day, hour, minute, second) = wheels(root)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE),
            listOf(year, month, day, hour, minute, second).map { it.visibility })
        // Adapter items are the values shown, and the month wheel shows February as 2.
        assertEquals(listOf(2024, 2, 27), listOf(year, month, day).map { it.adapter.getItem(it.currentItem) })

        // February 2024 has 29 days: the day wheel stops at its end, and the confirm gives that day.
        day.scrollBy(5)
        // Scrolling five steps from 27 stops at 29, the last day of February 2024; it does not
        // wrap around to the start of the month.
        assertEquals(29, day.adapter.getItem(day.currentItem))
        // Confirming reports midnight of the date on the wheels and closes the picker.
        picker.pickerView.findViewById(R.id.dialog_bottom_confirm).performClick()
        assertEquals(millis(2024, 1, 29), picked.single())
        assertFalse(picker.isShowing())
    }

    @Test
    fun monthDayHourMinutePickerKeepsTheDayInTheMonthAndCancelReportsNothing() {
        val picker = MothDayHourMinuPickerView(activity())
        val picked = mutableListOf<Long>()
        // Opens on 31 January 2024 at 9:30, the last day of a 31-day month.
        picker.showAt(millis(2024, 0, 31, 9, 30)) { picked += it }
        val root = picker.pickerView.findViewById(R.id.timepicker)
        val (_, month, day, hour, minute, second) = wheels(root)
        assertEquals(View.VISIBLE, hour.visibility)
        assertEquals(View.VISIBLE, minute.visibility)
        assertEquals(View.GONE, second.visibility)

        // 31 January moved to February becomes 29 February; hours and minutes stay.
        month.scrollBy(1)
        assertEquals(29, day.adapter.getItem(day.currentItem))
        // Scrolling the hour back ten steps from 9 stops at 0 instead of wrapping.
        hour.scrollBy(-10)
        assertEquals(0, hour.adapter.getItem(hour.currentItem))
        // The cancel button's text is checked as shown on screen.
        val cancel = picker.pickerView.findViewById(R.id.dialog_bottom_cancel) as TextView
        assertEquals("取消", cancel.text.toString())
        cancel.performClick()
        assertTrue(picked.isEmpty())
        assertFalse(picker.isShowing())

        // show, called without a date, reopens the picker with the wheels left as they were.
        // Confirming then reports 29 February at 00:30, even though the earlier cancel reported
        // nothing.
        picker.show { picked += it }
        picker.pickerView.findViewById(R.id.dialog_bottom_confirm).performClick()
        assertEquals(millis(2024, 1, 29, 0, 30), picked.single())
    }

    @Test
    fun monthDayPickerConfirmedWithoutMovingReportsNothing() {
        val picker = MothDayPickerView(activity())
        var picked: Long? = null
        // The picker opens on 1 June 2024, and its wheels are never touched before the confirm.
        picker.showAt(millis(2024, 5, 1)) { picked = it }
        picker.pickerView.findViewById(R.id.dialog_bottom_confirm).performClick()
        // A confirm with no wheel moved calls no callback, yet the picker still closes.
        assertNull(picked)
        assertFalse(picker.isShowing())
    }

    /**
     * Lets a List be destructured into six parts; the Kotlin standard library declares component1
     * through component5 only.
     */
    private operator fun <T> List<T>.component6() = this[5]
}
