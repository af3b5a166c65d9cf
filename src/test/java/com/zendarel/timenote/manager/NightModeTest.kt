/*
 * Robolectric tests that start MainActivity, change the stored night choice or the follow-system
 * choice through NightMode, and then check three things: AppCompat's default night mode, the night
 * bits of the activity's uiMode, and NightMode.nightModeState. The stored choices and NightMode's
 * static fields outlive a single test in the shared process. @Before therefore resets both stored
 * choices and skipUiModeCheck, and @After resets AppCompat's default mode and the state flow. The
 * tests idle the main looper before reading the activity, so queued main-thread work has run
 * first.
 */
package com.zendarel.timenote.manager

import android.content.res.Configuration
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import com.zendarel.timenote.MainActivity
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.ui.NightTransitionActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NightModeTest {

    /**
     * Masks uiMode down to its night bits. Only UI_MODE_NIGHT_YES counts as night, so an undefined
     * night setting reads as day.
     */
    private fun isNight(activity: MainActivity) =
        activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    @Before
    fun startInDayMode() {
        // The store outlives a test's app (one process for all tests), so the choices start over here.
        MMMKV.setValue("key_night_day_mode", false)
        MMMKV.setValue("key_night_mode_follow_system", false)
        NightMode.skipUiModeCheck = false
    }

    @After
    fun resetProcessState() {
        // AppCompat's default night mode is static. Without this reset, a test that ends in night
        // would start the next test's activities in night.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        // The test expects 0 before the delayed update and 2 after following a night system.
        NightMode.nightModeState.value = 0
    }

    @Test
    fun switchingNightThroughNightModeTurnsTheRunningAppNightAndIsKeptAcrossARestart() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertFalse(isNight(first.get()))

        NightMode.setNightDayMode(true)
        // Runs the queued main-thread work, so the activity's configuration is read only after the
        // switch has reached it.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertTrue(isNight(first.get()))

        // A new process: AppCompat and the state flow start over, only the stored choice is left.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        NightMode.nightModeState.value = 0
        val restarted = Robolectric.buildActivity(MainActivity::class.java).setup()
        // AppCompat was just reset to UNSPECIFIED, so the night mode seen here can come only from
        // the stored choice, which the new activity's start reads back.
        assertTrue(NightMode.isSystemNightActive())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertTrue(isNight(restarted.get()))

        NightMode.setNightDayMode(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertFalse(isNight(restarted.get()))
    }

    @Test
    fun followingANightSystemFromDayShowsTheTransitionAndThenReportsNight() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The system turns night while the stored choice stays day.
        RuntimeEnvironment.setQualifiers("+night")
        // This is false even though the qualifiers now say night, because follow-system is off and
        // the stored choice is still day.
        assertFalse(NightMode.isSystemNightActive())

        NightMode.setFollowingSystem(true)
        assertTrue(NightMode.isFollowingSystem())
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        assertEquals(
            NightTransitionActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component?.className
        )
        assertTrue(NightMode.isSystemNightActive())
        // The new state follows the transition screen by 250 ms.
        assertEquals(0, NightMode.nightModeState.value)
        // Advances the looper's clock by exactly 250 ms, the delay the test expects before the
        // state changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        assertEquals(2, NightMode.nightModeState.value)

        // Pages that must draw in day colours (share images) switch the check off.
        NightMode.skipUiModeCheck = true
        // With skipUiModeCheck on, this reports false even while following a night system.
        assertFalse(NightMode.isSystemNightActive())
    }
}
