/*
 * Robolectric tests for two popups in the editor. One lists the notes of the open note's notebook
 * and opens a tapped note; the other picks a notebook for the note. Each test first seeds
 * notebooks and notes through the repository from the app's generated component, then opens the
 * editor on one note id passed as navigation arguments. It finds the latest popup window through
 * the application's shadow and lays out that popup's RecyclerView by hand to read its rows. Saving
 * is triggered by pausing the activity and confirmed by polling the repository.
 */
package com.zendarel.timenote.ui.note

import android.app.Application
import android.content.Intent
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.testing.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The editor's note-list popup (the notes of the note's notebook; a tap opens one) and its notebook
 * picker (the note is saved into the picked notebook).
 */
@RunWith(RobolectricTestRunner::class)
class NoteEditListPopupTest {
    private val controllers = mutableListOf<ActivityController<NoteEditHostActivity>>()

    @After
    fun close() {
        controllers.forEach { it.destroy() }
        MMMKV.clear()
    }

    private fun repository() = (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
            as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()

    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    private fun waitFor(check: () -> Boolean) = idleUntil("", 300, 50, check)

    private fun open(noteId: String): NoteEditFragment {
        // The note id goes in as the editor's navigation-argument bundle, so the editor loads that
        // stored note.
        val intent = Intent(ApplicationProvider.getApplicationContext(), NoteEditHostActivity::class.java)
            .putExtras(NoteEditFragmentArgs.Builder(noteId).build().toBundle())
        val controller = Robolectric.buildActivity(NoteEditHostActivity::class.java, intent).setup()
        controllers += controller
        idle()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        return host.childFragmentManager.primaryNavigationFragment as NoteEditFragment
    }

    /**
     * After a note is opened from the list, the primary navigation fragment is a different
     * NoteEditFragment, so it is looked up again each time.
     */
    private fun shownEditor(): NoteEditFragment {
        val host = controllers.last().get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        return host.childFragmentManager.primaryNavigationFragment as NoteEditFragment
    }

    private fun popup(): PopupWindow =
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow

    private fun popupShown() =
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow?.isShowing == true

    private fun rows(): List<TextView> {
        val list = popup().contentView.findViewById<RecyclerView>(R.id.note_book_list)!!
        // The RecyclerView creates row views only during layout. Measuring with 0 specs
        // (UNSPECIFIED) and laying it out at 1000×2000 makes the rows exist, so childCount counts
        // them.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // Each row's R.id.name TextView holds the title or notebook name shown.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById(R.id.name)!! }
    }

    @Test
    fun theNoteListShowsTheNotebooksNotesAndOpensThePickedOne() {
        val book = runBlocking { repository().createFolder(NoteFolderData("", "读书", "0")) }
        runBlocking {
            // Notes n-1 and n-2 go into the "读书" notebook; n-3 has no notebook, so the list must
            // leave it out.
            repository().createNote("DOCUMENT", DocumentNote("n-1", "三体读后感", "黑暗森林").apply { folderId = book.id }, false, false, false)
            repository().createNote("DOCUMENT", DocumentNote("n-2", "红楼梦摘抄", "第一回").apply { folderId = book.id }, false, false, false)
            repository().createNote("DOCUMENT", DocumentNote("n-3", "买菜清单", "西红柿"), false, false, false)
        }
        val editor = open("n-1")
        // The notebook button shows the folder name once the note and its folder have loaded.
        waitFor { editor.editBinding.noteBookButton.text.toString() == "读书" }

        editor.binding.noteList.performClick()
        waitFor { popupShown() }
        val titles = rows()
        assertEquals(setOf("三体读后感", "红楼梦摘抄"), titles.map { it.text.toString() }.toSet())

        // The click goes to the title's parent, the row view that takes the tap.
        titles.single { it.text.toString() == "红楼梦摘抄" }.let { (it.parent as android.view.View).performClick() }
        assertFalse(popup().isShowing)
        // A new editor replaces the old one; the wait also needs its view to exist before its text
        // is read.
        waitFor { shownEditor() !== editor && shownEditor().view != null }
        waitFor { shownEditor().editBinding.richContent.text.toString() == "第一回" }
    }

    @Test
    fun aNotebookPickedUnderTheTitleIsWhereTheNoteIsSaved() {
        val work = runBlocking { repository().createFolder(NoteFolderData("", "工作", "0")) }
        runBlocking { repository().createFolder(NoteFolderData("", "生活", "0")) }
        runBlocking {
            repository().createNote("DOCUMENT", DocumentNote("n-1", "周计划", "周一开会"), false, false, false)
        }
        val editor = open("n-1")
        // A note with no notebook shows "未分类" on the button.
        waitFor { editor.editBinding.noteBookButton.text.toString() == "未分类" }

        editor.editBinding.noteBookButton.performClick()
        waitFor { popupShown() }
        val names = rows()
        assertEquals(setOf("工作", "生活"), names.map { it.text.toString() }.toSet())
        (names.single { it.text.toString() == "工作" }.parent as android.view.View).performClick()
        // Picking a notebook updates the button at once, before any save.
        assertEquals("工作", editor.editBinding.noteBookButton.text.toString())

        controllers.last().pause()
        // Pausing saves the note, and the stored folder becomes the picked notebook's id.
        waitFor { repository().getNoteById("n-1")?.folder == work.id }
    }
}
