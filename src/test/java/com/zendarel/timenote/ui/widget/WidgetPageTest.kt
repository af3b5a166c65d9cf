/*
 * Tests the widget page reached from the home drawer, under Robolectric. Each test builds
 * MainActivity and sets the shadow AppWidgetManager to report whether pinning is supported. It
 * then taps through the drawer to the page, clicks an add button and idles the main looper before
 * checking the result. The result is WidgetFragment's static showing state, or the latest toast.
 * That state and the MMMKV store outlive each activity, so the @After step resets them for the
 * next test.
 */
package com.zendarel.timenote.ui.widget

import android.appwidget.AppWidgetManager
import android.os.Looper
import android.view.View
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ui.NavHostFragment
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Widget page: "add" asks the launcher to pin the widget (and marks the page as showing, which
 * the home's lock check skips); a launcher without pinning gets a toast.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetPageTest {

    @After
    fun forget() {
        // This flag lives on the class, not on a fragment instance, so a pin request made in one
        // test would otherwise still be set in the next.
        WidgetFragment.pinRequested = false
        MMMKV.clear()
    }

    /** The drawer's 小组件 row, from the home page. */
    private fun widgetPage(activity: MainActivity): View {
        com.zendarel.timenote.ui.mine.tapInDrawer(activity, R.id.menu_widget)
        // Runs the navigation that the drawer tap queued, so the nav host shows the widget page
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
        // The nav host's primary navigation fragment is its current destination; the cast throws
        // if the drawer tap landed on another page.
        return (host.childFragmentManager.primaryNavigationFragment as WidgetFragment).requireView()
    }

    @Test
    fun addingAWidgetAsksTheLauncherToPinIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The shadow answers isRequestPinAppWidgetSupported with this value, which picks the pin
        // branch of the click handler.
        shadowOf(AppWidgetManager.getInstance(activity)).setRequestPinAppWidgetSupported(true)
        val page = widgetPage(activity)
        // The first visit shows the manual-adding help once.
        assertFalse(MMMKV.getValue(WidgetFragment.firstShowKey, true))
        // Before any click the page is not reported as showing, so the later true comes from the
        // add button alone.
        assertFalse(WidgetFragment.isShowing())

        page.findViewById<View>(R.id.add_note_widget)!!.performClick()
        // Lets work posted by the click run before the state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(WidgetFragment.isShowing())
    }

    @Test
    fun aLauncherWithoutPinningGetsAToast() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(AppWidgetManager.getInstance(activity)).setRequestPinAppWidgetSupported(false)
        widgetPage(activity).findViewById<View>(R.id.add_todo_widget)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The exact toast text is compared, so a change to that wording breaks this test.
        assertEquals("当前设备暂不支持自动添加", ShadowToast.getTextOfLatestToast())
        assertFalse(WidgetFragment.isShowing())
    }
}
