package com.zendarel.timenote.worker

import android.content.pm.ShortcutManager
import androidx.test.core.app.ApplicationProvider
import app.common.LiveDataStore
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.manager.AdSparkUtil
import com.zendarel.timenote.ui.home.MainFragment
import com.zendarel.timenote.testing.ApiStandInTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Startup work: MainActivity's start has NoteWork fetch the ad image list and check for updates, set the
 * launcher shortcuts, and send the launch report (an update check too, not repeated within 10 seconds of a check).
 */
@RunWith(RobolectricTestRunner::class)
class NoteWorkStartTest : ApiStandInTest() {

    private fun updateChecks() = synchronized(server.state) { server.state.calls["checkUpdate"] ?: 0 }

    private fun forgetEarlierLaunches() {
        val app = ApplicationProvider.getApplicationContext<TimeNoteApp>()
        val component = app.generatedComponent() as TimeNoteComponent.SingletonCImpl
        // AdSparkUtil's NoteWork lives as long as the JVM: point it at this app's API and forget earlier launches.
        AdSparkUtil.mNoteWork.api = component.provideApi()
        NoteWork::class.java.getDeclaredField("lastLaunchTime").apply { isAccessible = true }.setLong(AdSparkUtil.mNoteWork, 0L)
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @After
    fun forget() {
        MMMKV.clear()
    }

    @Test
    fun startAsksForUpdatesOnceAndTheLaunchReportIsThrottled() {
        forgetEarlierLaunches()
        val before = updateChecks()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The start's own check (with the ad images); the launch report of its onResume follows within the throttle.
        waitFor("the start's update check") { updateChecks() > before }

        // Back to the foreground at once: the launch report is throttled, no further update check.
        controller.pause().resume()
        Thread.sleep(500)
        assertEquals(before + 1, updateChecks())
        controller.pause().stop().destroy()
    }

    @Test
    fun startKeepsTheAdImagesAndItsShortcutsOpenTheirPages() {
        forgetEarlierLaunches()
        val before = updateChecks()
        synchronized(server.state) { server.state.adImages["key_ad_image_mine"] = "https://img.example/mine.png" }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the ad image list") { MMMKV.getString("key_ad_image_mine") == "https://img.example/mine.png" }

        val shortcuts = activity.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts.sortedBy { it.id }
        assertEquals(listOf("拍照", "搜索", "待办", "速记"), shortcuts.map { it.shortLabel.toString() })
        // "待办" opens the app on the to-do page, once: a later start stays on the home.
        val todo = Robolectric.buildActivity(MainActivity::class.java, shortcuts[2].intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.toDoFragment, todo.mNavigationController.currentDestination?.id)
        val later = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.mainFragment, later.mNavigationController.currentDestination?.id)
        // Each start's check (its launch report within the throttle) has landed before the next test.
        waitFor("the starts' update checks") { updateChecks() == before + 3 }
    }

    @Test
    fun eachShortcutOpensItsOwnPageOnceWhileTheAppRuns() {
        forgetEarlierLaunches()
        // Home pages of earlier tests still watch the process-wide bus: this start gets a fresh entry.
        val store = LiveDataStore::class.java.getDeclaredField("store").apply { isAccessible = true }
        (store.get(LiveDataStore.getInstance()) as MutableMap<*, *>).keys.remove(MainFragment.KEY_SHORT_CUT_ACTION)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val nav = activity.mNavigationController
        val shortcuts = activity.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts.associateBy { it.shortLabel.toString() }
        // The user leaves the app on the page it shows and taps a launcher shortcut, which brings the app back.
        fun tap(label: String) {
            controller.pause().stop()
            controller.restart()
            controller.newIntent(shortcuts.getValue(label).intent)
            controller.resume()
            ShadowLooper.idleMainLooper()
        }
        fun back() {
            activity.onBackPressedDispatcher.onBackPressed()
            ShadowLooper.idleMainLooper()
        }

        tap("搜索")
        assertEquals(R.id.noteSearchFragment, nav.currentDestination?.id)
        back()
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
        // From the search page: the to-do page opens above the home.
        tap("搜索")
        tap("待办")
        assertEquals(R.id.toDoFragment, nav.currentDestination?.id)
        // The to-do page opens its new-to-do dialog; 速记 from there shows the note, not that dialog over it.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        tap("速记")
        assertEquals(R.id.noteEditFragment, nav.currentDestination?.id)
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS)
        assertFalse(dialog.isShowing)
        back()
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
        // Back from the background without a shortcut: the home stays.
        controller.pause().stop()
        controller.restart().resume()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
        controller.pause().stop().destroy()
    }
}
