/*
 * Exercises NoteRecycleBinViewModel without its screen. Two notes are created and sent to the bin
 * through the repository, the view model's notes LiveData is observed, and selection,
 * restoreSelected and deleteSelected are called directly. The list mixes DATE header entries with
 * notes, so note counts leave that type out. waitFor pumps the main looper so LiveData updates and
 * toasts arrive, and @After clears the MMMKV store.
 */
package com.zendarel.timenote.ui.home

import android.os.Looper
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.data.NoteType
import com.zendarel.timenote.repository.DocumentNoteRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The recycle bin's view model as MainActivity's Hilt factory builds it — list by day, restore, delete for good. */
@RunWith(RobolectricTestRunner::class)
class NoteRecycleBinTest {

    @After
    fun forget() = MMMKV.clear()

    /**
     * Polls the condition, running main-looper tasks between tries, and fails with the label after
     * ten seconds.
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
    fun deletedNoteIsInTheBinRestoreBringsItBackAndDeleteRemovesItForGood() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val repository: DocumentNoteRepository =
            (activity.application as com.zendarel.timenote.TimeNoteApp).generatedComponent()
                .let { (it as TimeNoteComponent.SingletonCImpl).documentNoteRepositoryProvider.get() }
        runBlocking {
            repository.createNote("DOCUMENT", DocumentNote("n-keep", "买菜清单", "土豆 番茄"), false, true, false)
            repository.createNote("DOCUMENT", DocumentNote("n-gone", "旧会议", "已作废"), false, true, false)
            // Both notes go to the bin in the same run, so they share one day and exactly one date
            // header is expected.
            repository.deleteNoteToTrash("n-keep")
            repository.deleteNoteToTrash("n-gone")
        }

        val viewModel = ViewModelProvider(activity)[NoteRecycleBinViewModel::class.java]
        var shown: List<NoteModel> = emptyList()
        viewModel.notes.observe(activity, Observer { shown = it })
        // Waits on the count of non-header entries, since the headers are list entries too.
        waitFor("both notes in the bin") { shown.count { it.type != NoteType.DATE } == 2 }
        // One day: one date header, above the notes.
        assertEquals(NoteType.DATE, shown.first().type)
        assertEquals(1, shown.count { it.type == NoteType.DATE })
        // The header title is a formatted date ending in the day character, checked without fixing
        // which day it is.
        assertTrue(shown.first().title.endsWith("日"))

        // Restore one: it leaves the bin, is back in the note list, and a toast says how many.
        viewModel.isSelect.set(true)
        // Ticking puts this note in the selection, and restoreSelected then acts on that
        // selection.
        viewModel.onNoteCheckedChange(true, shown.first { it.noteId == "n-keep" })
        viewModel.restoreSelected()
        waitFor("restored note gone from the bin") { shown.none { it.noteId == "n-keep" } }
        waitFor("restore toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("已恢复1条笔记", ShadowToast.getTextOfLatestToast())
        assertFalse(repository.getNoteById("n-keep")!!.inRecycle)
        // The selection is emptied after the restore, so the next tick starts from nothing.
        assertTrue(viewModel.selectNoteList.isEmpty())

        // Delete for good: the other note and its document are gone.
        viewModel.onNoteCheckedChange(true, shown.first { it.noteId == "n-gone" })
        viewModel.deleteSelected()
        // Once the last note is gone, no non-header entry may remain; the final assertion shows
        // the header goes as well.
        waitFor("deleted note gone from the bin") { shown.none { it.type != NoteType.DATE } }
        // Deleting for good removes the document row from its DAO.
        assertNull(repository.database.documentNoteDao().findById("n-gone"))
        // The note entry may either be removed or be left with status "del"; both pass.
        assertTrue(repository.getNoteById("n-gone") == null || repository.getNoteById("n-gone")!!.status == "del")
        assertEquals(listOf<NoteModel>(), shown)
    }
}
