/*
 * Runs the recycle bin through its real screen. Notes are sent to the bin through the repository
 * before MainActivity starts, the drawer is opened from MainFragment, and its bin entry shows the
 * count and navigates to the bin page. On that page the test drives multi-select mode, select-all,
 * the per-row check boxes, restore and delete, and checks each step on screen and in the
 * repository. The second test rewrites create times so the bin must group notes under day headers,
 * newest first. idle and waitFor pump the main looper, and @After clears the MMMKV store.
 */
package com.zendarel.timenote.ui.home

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ui.NavHostFragment
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.testing.idleUntil
import com.zendarel.timenote.testing.texts
import com.zendarel.timenote.ui.drawer.HomeDrawerFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The recycle bin page, opened from the drawer: the picked count, restore one note, delete the other for good. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class RecycleBinScreenTest {

    @After
    fun forget() = MMMKV.clear()

    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    private fun waitFor(what: String, check: () -> Boolean) = idleUntil(what, 300, 25, check)

    @Test
    fun restoreAndDeleteForGoodFromTheBinPage() {
        val repository = (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
                as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()
        runBlocking {
            repository.createNote("DOCUMENT", DocumentNote("n-keep", "买菜清单", "土豆 番茄"), false, false, false)
            repository.createNote("DOCUMENT", DocumentNote("n-gone", "旧会议", "已作废"), false, false, false)
            repository.deleteNoteToTrash("n-keep")
            repository.deleteNoteToTrash("n-gone")
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val nav = activity.mNavigationController
        val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
        val main = host.childFragmentManager.primaryNavigationFragment as MainFragment
        main.openDrawer()
        val drawerLayout = main.requireView() as DrawerLayout
        // computeScroll advances the drawer's slide one step per try; without it, isDrawerOpen
        // could stay false under the paused looper.
        waitFor("drawer open") { drawerLayout.computeScroll(); drawerLayout.isDrawerOpen(GravityCompat.START) }
        val drawer = main.childFragmentManager.findFragmentById(R.id.home_drawer_fragment) as HomeDrawerFragment
        // The drawer's bin entry shows the bin count in full-width brackets; here that count is
        // the two trashed notes.
        waitFor("bin count") { drawer.mBinding.recyclerBinText.text.toString() == "回收站（2）" }
        drawer.mBinding.recyclerBin.performClick()
        idle()
        assertEquals(R.id.noteRecycleBinFragment, nav.currentDestination?.id)
        val page = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val list = page.findViewById<ViewGroup>(R.id.recycler_bin_view)!!
        waitFor("both notes listed") { texts(list).containsAll(listOf("买菜清单", "旧会议")) }

        // Sets the check box of the first drawn row with that title directly instead of clicking
        // it.
        fun check(title: String) {
            val row = (0 until list.childCount).map { list.getChildAt(it) }.first { title in texts(it) }
            row.findViewById<CompoundButton>(R.id.check_box)!!.isChecked = true
        }
        // Multi-select, tick one, restore: it leaves the bin and is a note again.
        page.findViewById<View>(R.id.multi_select_button)!!.performClick()
        idle()
        // select_size_text shows the picked count in brackets, for example "(2)" after select-all
        // with two notes.
        val picked = page.findViewById<TextView>(R.id.select_size_text)!!
        page.findViewById<View>(R.id.select_all)!!.performClick()
        waitFor("all picked") { picked.text.toString() == "(2)" }
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS) // past the button's debounce
        // The second tap on select-all clears the selection, taking the count from (2) to (0).
        page.findViewById<View>(R.id.select_all)!!.performClick()
        waitFor("none picked") { picked.text.toString() == "(0)" }
        // With nothing picked, ticking one row brings the count to exactly one.
        check("买菜清单")
        waitFor("one picked") { picked.text.toString() == "(1)" }
        page.findViewById<View>(R.id.restore_note)!!.performClick()
        waitFor("restored") { "买菜清单" !in texts(list) }
        // Restored means the note's inRecycle flag is off in the repository.
        assertFalse(repository.getNoteById("n-keep")!!.inRecycle)

        // Again for the other one, deleted for good.
        page.findViewById<View>(R.id.multi_select_button)!!.performClick()
        idle()
        check("旧会议")
        page.findViewById<View>(R.id.delete_note)!!.performClick()
        waitFor("deleted") { "旧会议" !in texts(list) }
        // Deletion for good is checked against the DAO and polled, since it can finish after the
        // row leaves the list.
        waitFor("gone from the database") { repository.database.documentNoteDao().findById("n-gone") == null }
    }

    /** Date separators: the bin puts a day header above each day's deleted notes, newest day first. */
    @Test
    fun theBinGroupsNotesUnderADayHeader() {
        val repository = (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
                as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()
        // Builds a local-time timestamp at 10:00 on a given day of one fixed month, so notes can
        // be placed on chosen days.
        fun at(day: Int) = java.util.Calendar.getInstance().apply { set(2025, java.util.Calendar.MAY, day, 10, 0) }.timeInMillis
        runBlocking {
            repository.createNote("DOCUMENT", DocumentNote("n-1", "五月三日的笔记", "甲"), false, false, false)
            repository.createNote("DOCUMENT", DocumentNote("n-2", "五月九日的笔记", "乙"), false, false, false)
            repository.createNote("DOCUMENT", DocumentNote("n-3", "五月九日的另一条", "丙"), false, false, false)
        }
        // createTime is changed after creation and saved with updateNoteEntity; the expected
        // grouping below follows this time, not when the note was trashed.
        repository.getNoteById("n-1")!!.also { it.createTime = at(3); repository.updateNoteEntity(it) }
        repository.getNoteById("n-2")!!.also { it.createTime = at(9); repository.updateNoteEntity(it) }
        // One minute after n-2 on the same day, so it is listed above n-2 within that day's group.
        repository.getNoteById("n-3")!!.also { it.createTime = at(9) + 60_000; repository.updateNoteEntity(it) }
        runBlocking { listOf("n-1", "n-2", "n-3").forEach { repository.deleteNoteToTrash(it) } }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // Navigates straight to the bin page instead of going through the drawer.
        activity.mNavigationController.navigate(R.id.noteRecycleBinFragment)
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
        val list = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<ViewGroup>(R.id.recycler_bin_view)!!
        // Expected order: the later day's header, then its two notes with the later one first,
        // then the earlier day's header and its single note.
        val wanted = listOf("2025年5月9日", "五月九日的另一条", "五月九日的笔记", "2025年5月3日", "五月三日的笔记")
        // Filtering to the wanted texts ignores other labels while still checking the order of
        // these five.
        waitFor("grouped by day") { texts(list).filter { it in wanted } == wanted }
    }
}
