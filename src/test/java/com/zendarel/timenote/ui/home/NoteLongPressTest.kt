/*
 * Drives the real home screen. Two notes are seeded through the repository before MainActivity
 * starts. A row's click_view is then long-pressed to open a dialog menu, and its items are clicked
 * by view id. Results are read back from the list's texts, toasts, the navigation controller and
 * the repository. idle and waitFor pump the main looper, and the @After step clears the current
 * user and the MMMKV store.
 */
package com.zendarel.timenote.ui.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ui.NavHostFragment
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.testing.idleUntil
import com.zendarel.timenote.testing.texts
import com.zendarel.timenote.ui.note.NoteHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The home list's long-press menu pins, deletes and moves a note. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class NoteLongPressTest {

    @After
    fun forget() {
        NoteHelper.setCurrentUser(null)
        MMMKV.clear()
    }

    /**
     * Advances the main looper's clock by 50 ms and runs whatever falls due, so the work a click
     * posts, such as opening a dialog or navigating, completes.
     */
    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    private fun waitFor(what: String, check: () -> Boolean) = idleUntil(what, 300, 25, check)

    /**
     * A getter, so each use asks the application's singleton component again. This works before
     * any activity exists because the component hangs off the application.
     */
    private val repository get() = (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
            as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()

    /**
     * Seeds both notes, builds the activity, then waits until both titles are drawn, so callers
     * can find rows by title.
     */
    private fun start(): Pair<MainActivity, HomeNoteFragment> {
        runBlocking {
            repository.createNote("DOCUMENT", DocumentNote("n-a", "晨跑记录", "五公里"), false, false, false)
            repository.createNote("DOCUMENT", DocumentNote("n-b", "书单", "三体"), false, false, false)
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // single() fails the test if the home fragment is missing or present more than once.
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeNoteFragment>().single()
        waitFor("the list drawn") { texts(home.binding.homeNoteList).containsAll(listOf("晨跑记录", "书单")) }
        return activity to home
    }

    private fun longPress(home: HomeNoteFragment, title: String) {
        val list = home.binding.homeNoteList
        // Takes the first drawn child row whose texts include the title; first throws if no drawn
        // row has it.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { title in texts(it) }
        // The long press is sent to the row's click_view child rather than to the row itself.
        row.findViewById<View>(R.id.click_view)!!.performLongClick()
        idle()
    }

    /**
     * Looks the view up in the most recently shown dialog, so after a click that opens a new
     * dialog, it finds views in that new one.
     */
    private fun menuItem(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id)!!

    @Test
    fun pinPutsTheNoteUnderPinnedAndDeleteMovesItToTheBin() {
        val (_, home) = start()
        val list = home.binding.homeNoteList

        longPress(home, "书单")
        menuItem(R.id.sticky_note).performClick()
        // Filtering to the header and the two titles ignores every other text. The pinned section
        // header must come first and the pinned note right after it.
        waitFor("pinned first") { texts(list).filter { it in listOf("置顶", "书单", "晨跑记录") }.take(2) == listOf("置顶", "书单") }
        assertTrue(repository.getNoteById("n-b")!!.isTop)

        // The menu now offers to unpin.
        longPress(home, "书单")
        // A second long press on a pinned note shows the unpin label on the same menu item.
        assertEquals("取消置顶", (menuItem(R.id.sticky_note_text) as TextView).text.toString())
        // Closed so this menu does not remain open beneath the next long press's menu.
        ShadowDialog.getLatestDialog().dismiss()

        longPress(home, "晨跑记录")
        menuItem(R.id.delete_note).performClick()
        idle()
        // The delete dialog asks first; its confirm sends the note to the bin.
        menuItem(R.id.delete_note).performClick()
        waitFor("gone from the list") { "晨跑记录" !in texts(list) }
        assertEquals("笔记已移到回收站", ShadowToast.getTextOfLatestToast())
        // observeTrashedNoteCount is a flow; first() reads its current value, which is polled
        // until the note lands in the bin.
        waitFor("one note in the bin") { runBlocking { repository.observeTrashedNoteCount().first() } == 1 }
    }

    @Test
    fun moveShowsTheNotebooksAndPutsTheNoteIntoThePickedOne() {
        // The notebook exists before the activity starts, and the returned folder carries the id
        // the note must end up with.
        val folder = runBlocking {
            (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent() as TimeNoteComponent.SingletonCImpl)
                .getDocumentNoteRepository().createFolder(NoteFolderData("", "旅行", "", cover = "1"))
        }
        val (activity, home) = start()
        longPress(home, "晨跑记录")
        menuItem(R.id.move_note).performClick()
        idle()
        val nav = activity.mNavigationController
        assertEquals(R.id.noteMoveFragment, nav.currentDestination?.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
        // The move page is the primary navigation fragment of the nav host's child manager, not a
        // fragment of the activity's own manager.
        val page = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val folders = page.findViewById<ViewGroup>(R.id.folder_list)!!
        waitFor("notebooks listed") { "旅行" in texts(folders) && "新建" in texts(folders) }

        // A top notebook opens first (its child notebooks are shown under it); picking it moves the note.
        (0 until folders.childCount).map { folders.getChildAt(it) }.first { "旅行" in texts(it) }.performClick()
        waitFor("inside the notebook") { page.findViewById<TextView>(R.id.folder_name)!!.text.toString() == "旅行" }
        (0 until folders.childCount).map { folders.getChildAt(it) }.first { "旅行" in texts(it) }.performClick()
        waitFor("moved") { repository.getNoteById("n-a")!!.folder == folder.id }
        // After the move, the page navigates back to the main fragment on its own.
        waitFor("move page closed") { nav.currentDestination?.id == R.id.mainFragment }
        assertEquals("已移动到「旅行」", ShadowToast.getTextOfLatestToast())
    }
}
