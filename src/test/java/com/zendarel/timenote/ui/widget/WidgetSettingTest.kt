/*
 * Tests the path from the widget page to a widget's settings page and back, under Robolectric. The
 * test opens the page through the drawer and clicks the medium to-do preview. On the settings page
 * it picks a style and an alpha and applies them. It then waits until navigation returns to the
 * widget page and reads the row for that widget from the app's Room database. MMMKV values persist
 * in the JVM, so they are cleared after the test.
 */
package com.zendarel.timenote.ui.widget

import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.os.bundleOf
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.base.ui.NavHostFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Widget settings: the widget page opens a widget's settings; the picked style and alpha are
 * saved for that widget (WidgetSettingViewModel from the Hilt factory).
 */
@RunWith(RobolectricTestRunner::class)
class WidgetSettingTest {

    @After
    fun forget() {
        MMMKV.clear()
    }

    /**
     * Polls the condition every 20 ms, idling the main looper between checks, and fails after 10
     * seconds with the given label; a single idle may not be enough for results that arrive later.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun pickedStyleAndAlphaAreSavedForTheWidget() {
        // Stores the first-visit help as already shown, so it does not open on this visit.
        MMMKV.setValue(WidgetFragment.firstShowKey, false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Takes the database from Hilt's generated singleton component, so the test reads the same
        // instance the app writes to.
        val db = ((activity.application as TimeNoteApp).generatedComponent() as TimeNoteComponent.SingletonCImpl)
            .appDataBaseProvider.get()
        val nav = activity.mNavigationController
        // The drawer's 小组件 row opens the widget page.
        com.zendarel.timenote.ui.mine.tapInDrawer(activity, R.id.menu_widget)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
        // The middle to-do widget's preview opens its settings.
        (host.childFragmentManager.primaryNavigationFragment as WidgetFragment).requireView()
            .findViewById<View>(R.id.todo_widget_medium)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The preview click must navigate to the settings destination, or the cast on the next
        // line would fail.
        assertEquals(R.id.widgetSetting, nav.currentDestination?.id)

        val page = (host.childFragmentManager.primaryNavigationFragment as WidgetSettingFragment).requireView()
        val styles = page.findViewById<android.view.ViewGroup>(R.id.bgColorSettingList)!!
        // Each child of the list is a TextView whose text follows getStyleNames in order, so a
        // child's index is its style number.
        assertEquals(WidgetSettingFragment.getStyleNames(), (0 until styles.childCount).map { (styles.getChildAt(it) as TextView).text.toString() })
        // Index 1 is the style value that the saved row must hold below.
        styles.getChildAt(1).performClick()
        // Setting progress in code still calls the seek bar listener, which writes the percentage
        // label checked next.
        page.findViewById<SeekBar>(R.id.widget_alpha_seekbar)!!.progress = 60
        assertEquals("60%", page.findViewById<TextView>(R.id.alpha_progress)!!.text.toString())
        page.findViewById<View>(R.id.apply_style)!!.performClick()

        // Navigation back to the widget page marks the end of the save.
        waitFor("the saved setting") { nav.currentDestination?.id == R.id.widgetFragment }
        // Settings rows are keyed by the widget's class name; the assertion fails here if no row
        // was written.
        val setting = db.widgetSettingDao().findById(ToDoWidgetMiddle::class.java.name)!!
        assertEquals(1, setting.style)
        assertEquals(60, setting.alpha)
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast())
        // Only the widget that was opened gets a row; the small to-do widget has none.
        assertTrue(db.widgetSettingDao().findById(ToDoWidgetSmall::class.java.name) == null)
    }
}
