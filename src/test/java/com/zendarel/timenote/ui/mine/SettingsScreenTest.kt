/*
 * Reaches the settings and dark-mode pages by taps from MainActivity's start and checks that their
 * switches write MMMKV keys and that the night switch changes the window's colors. `open` goes
 * through the mine tab to settings, adds one more tap for the dark-mode page, asserts the
 * destination and returns the navigation host view for lookups. Colors are judged by luminance
 * rather than exact values. MMMKV is cleared after each test.
 */
package com.zendarel.timenote.ui.mine

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import com.zendarel.base.data.MMMKV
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
import org.robolectric.shadows.ShadowLooper

/**
 * Settings and the dark-mode screen, reached by taps from MainActivity's start (drawer, mine tab,
 * settings); the dark-mode page's night switch turns the page dark.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    /**
     * The controller is kept and `get()` is called at each use; it returns this test's one
     * activity.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()

    @After
    fun tearDown() = MMMKV.clear()

    private fun open(destination: Int): View {
        val activity = controller.get()
        openMineTab(activity)
        activity.findViewById<View>(R.id.note_setting)!!.performClick()
        ShadowLooper.idleMainLooper()
        // Only the dark-mode destination needs the extra tap from the settings page.
        if (destination == R.id.darkModeFragment) activity.findViewById<View>(R.id.dark_mode)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(destination, activity.mNavigationController.currentDestination?.id)
        return activity.findViewById<View>(R.id.my_main_nav_host_fragment)!!
    }

    @Test
    fun buttonSoundAndCursorSwitchesAreKeptAndDarkModeOpens() {
        var page = open(R.id.settingFragment)
        val sound = page.findViewById<View>(R.id.button_sound)!!
        // Button sound starts switched on, so one click writes false under
        // "KEY_button_sound_switch".
        assertTrue(sound.isSelected)
        sound.performClick()
        assertFalse(MMMKV.getValue("KEY_button_sound_switch", defaultValue = true))
        page.findViewById<View>(R.id.edit_selection_location)!!.performClick()
        assertTrue(MMMKV.getValue("key_edit_selection_location", defaultValue = false))

        // Opened again, the page shows what was kept.
        page.findViewById<View>(R.id.dark_mode)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.darkModeFragment, controller.get().mNavigationController.currentDestination?.id)
        controller.get().mNavigationController.popBackStack()
        ShadowLooper.idleMainLooper()
        // After returning, the page is looked up again from the activity rather than reusing the
        // earlier view.
        page = controller.get().findViewById<View>(R.id.my_main_nav_host_fragment)!!
        assertFalse(page.findViewById<View>(R.id.button_sound)!!.isSelected)
        assertFalse(page.findViewById<View>(R.id.edit_selection_location)!!.isSelected)
    }

    @Test
    fun darkModeScreenSwitchesToNightAndBackToFollowingTheSystem() {
        val page = open(R.id.darkModeFragment)
        val follow = page.findViewById<View>(R.id.nightModeFollowSystem)!!
        val night = page.findViewById<View>(R.id.switch_night_mode)!!
        assertFalse(follow.isSelected)
        assertEquals(View.VISIBLE, night.visibility)
        // Reads the window background as a plain color, so the cast fails if the background is not
        // a ColorDrawable.
        fun ground() = (controller.get().window.decorView.background as ColorDrawable).color
        fun text() = controller.get().findViewById<TextView>(R.id.openFileName)!!.currentTextColor
        // Day mode: a near-white background (luminance above 0.8) with dark text (luminance below
        // 0.2).
        assertTrue(Color.luminance(ground()) > 0.8f && Color.luminance(text()) < 0.2f)

        night.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(MMMKV.getValue("key_night_day_mode", false))
        // The page turns dark, its text light.
        assertTrue(Color.luminance(ground()) < 0.1f && Color.luminance(text()) > 0.6f)

        val again = controller.get().findViewById<View>(R.id.my_main_nav_host_fragment)!!
        // Choosing to follow the system sets its own key and hides the night switch.
        again.findViewById<View>(R.id.nightModeFollowSystem)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(MMMKV.getValue("key_night_mode_follow_system", false))
        assertEquals(View.GONE, controller.get().findViewById<View>(R.id.my_main_nav_host_fragment)!!
            .findViewById<View>(R.id.switch_night_mode)!!.visibility)
    }
}
