package com.zendarel.timenote.ui.note.template

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zendarel.calendarview.Calendar
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.ViewTemplateSelfDisciplineBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The self-discipline punch card's month: a day with a check-in shows the done or not-done mark
 * instead of its number, greyed for days of the months around; other days show their number.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class SelfDisciplineMonthViewTest {

    private val done = 0xFF2EB872.toInt()
    private val notDone = 0xFFE85D4A.toInt()
    private val doneOtherMonth = 0xFF9CCFB4.toInt()

    @Test
    fun checkInDaysShowTheirMarkAndOtherDaysTheirNumber() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The punch card's own layout names the month view its calendar draws with.
        val calendarView = ViewTemplateSelfDisciplineBinding.inflate(LayoutInflater.from(activity)).calendarView
        calendarView.setSelectStartCalendar(2024, 3, 14)
        val marks = listOf("20240305" to "has_clock", "20240306" to "not_clock", "20240228" to "has_clock")
            .associate { (day, scheme) -> day to Calendar(day, "yyyyMMdd").apply { this.scheme = scheme } }
        calendarView.setSchemeDate(marks)

        calendarView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        calendarView.layout(0, 0, calendarView.measuredWidth, calendarView.measuredHeight)
        val month = calendarView.findViewById<ViewGroup>(R.id.vp_month)!!.getChildAt(0)
        assertEquals(SelfDisciplineMonthView::class.java, month.javaClass)
        val bitmap = Bitmap.createBitmap(month.width, month.height, Bitmap.Config.ARGB_8888)
        month.draw(Canvas(bitmap))

        // March 2024 starts on a Friday: the grid opens with 25-29 February.
        fun colorsOfCell(index: Int): Set<Int> {
            val w = month.width / 7
            val h = month.height / 6
            val x0 = (index % 7) * w
            val y0 = (index / 7) * h
            return (x0 + 2 until x0 + w - 2).flatMap { x -> (y0 + 2 until y0 + h - 2).map { y -> bitmap.getPixel(x, y) } }.toSet()
        }
        val march = { day: Int -> 5 + day - 1 }
        assertTrue(done in colorsOfCell(march(5)))
        assertTrue(notDone in colorsOfCell(march(6)))
        assertTrue(doneOtherMonth in colorsOfCell(3))
        // A day without a check-in draws its number: no mark colour in its cell.
        val plain = colorsOfCell(march(7))
        assertFalse(plain.any { it == done || it == notDone || it == doneOtherMonth })
        assertTrue(plain.size > 2)
    }
}
