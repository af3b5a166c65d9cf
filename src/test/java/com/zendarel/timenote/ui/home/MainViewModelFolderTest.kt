/*
 * Drives MainViewModel, obtained through MainActivity's ViewModelProvider, against the
 * DocumentNoteRepository from the app's singleton Hilt component. Folders are created with
 * runBlocking and notes are seeded through the repository. Results come back either from suspend
 * calls or from the LiveData that fetchFolderList returns. LiveData observers get values only when
 * the Robolectric main looper runs, so waitFor pumps the looper until a condition holds. The
 * @After step clears the current user and the MMMKV store so one test's member or stored values do
 * not carry into the next.
 */
package com.zendarel.timenote.ui.home

import android.os.Looper
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.data.UserEntity
import com.zendarel.timenote.manager.StorageDirectories
import com.zendarel.timenote.ui.note.NoteHelper
import com.zendarel.timenote.repository.DocumentNoteRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home's MainViewModel (built by MainActivity's Hilt factory): folders, child folders, reorder, move a note. */
@RunWith(RobolectricTestRunner::class)
class MainViewModelFolderTest {

    @After
    fun forget() {
        // The current user is process-wide state read through NoteHelper; clearing it keeps the
        // encryption test's member from masking names in later tests.
        NoteHelper.setCurrentUser(null)
        MMMKV.clear()
    }

    /**
     * Polls the condition and runs queued main-looper tasks between tries. If the condition is
     * still false after ten seconds, it fails with the given label instead of hanging.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            // Running the queued main-looper tasks is what delivers new values to observers such
            // as the one on fetchFolderList; without it the condition would never turn true.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun createdFolderHoldsTheNoteMovedIntoItAndFoldersReorder() {
        // setup() takes the activity through create, start and resume, so its Hilt component
        // exists before the view model and repository are requested.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The repository comes from the same singleton component the view model uses, so notes
        // written here are the ones the view model reads.
        val repository: DocumentNoteRepository = ((activity.application as TimeNoteApp).generatedComponent()
            as TimeNoteComponent.SingletonCImpl).documentNoteRepositoryProvider.get()
        val viewModel = ViewModelProvider(activity)[MainViewModel::class.java]

        val work = runBlocking { viewModel.createFolder("工作", "cover_1") }
        val life = runBlocking { viewModel.createFolder("生活", "cover_2") }
        // parentId makes this a child of the work folder, so it must not appear among the root
        // folders counted below.
        val child = runBlocking { viewModel.createFolder("周报", "cover_3", parentId = work.id, description = "每周五") }
        // The note is created with no folder, so both root folders start with an amount of "0".
        runBlocking { repository.createNote("DOCUMENT", DocumentNote("n-1", "周计划", "周一开会"), false, true, false) }

        var roots: List<NoteFolderData> = emptyList()
        // The empty string asks for root folders. The observer keeps roots current, and the later
        // waits depend on it receiving each refreshed list after the move, the rename and the
        // reorder.
        viewModel.fetchFolderList("").observe(activity, Observer { roots = it })
        waitFor("two root folders") { roots.size == 2 }
        // amount is a String, so counts are compared as "0" rather than 0; the child folder is
        // absent because it is not a root.
        assertEquals(listOf("工作" to "0", "生活" to "0"), roots.map { it.name to it.amount })

        // moveNoteToFolder returns nothing to wait on, so the test waits for the observed list to
        // report the new count.
        viewModel.moveNoteToFolder("n-1", work.id)
        // firstOrNull tolerates a list that has not caught up yet; the wait ends only when the
        // work folder's amount becomes "1".
        waitFor("the note counted in its folder") { roots.firstOrNull { it.id == work.id }?.amount == "1" }
        assertEquals(work.id, repository.getNoteById("n-1")!!.folder)
        val inFolder = runBlocking { viewModel.fetchNotesByFolderId(work.id) }
        assertEquals(listOf("周计划"), inFolder.map { it.name })

        // The child folder stands under its parent with its description.
        val children = runBlocking { viewModel.fetchFolderDataList(work.id) }
        // fetchFolderDataList with a parent id returns that parent's children, which here is
        // exactly the one child folder.
        assertEquals(listOf(child.id), children.map { it.id })
        assertEquals("每周五", viewModel.findFolder(child.id)!!.description)

        // Rename, then move the second root folder before the first.
        runBlocking { viewModel.updateFolder(work.copy(name = "工作笔记")) }
        // The arguments are the parent id (empty for the root level), the index to move from and
        // the index to move to. Moving index 1 to 0 turns [work, life] into [life, work].
        viewModel.reorderFolders("", 1, 0)
        // Seeing the new name in the expected order confirms that both the rename and the reorder
        // reached the observed list.
        waitFor("reordered") { roots.map { it.name } == listOf("生活", "工作笔记") }
        assertEquals(life.id, roots.first().id)
    }

    /**
     * Masking depends on NoteHelper's current user and not on the stored flags alone. The same
     * folder and note read plain with no user and masked with a member who has a note password.
     */
    @Test
    fun encryptedFolderAndNoteAreMaskedOnlyWhileANotePasswordIsSet() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val repository: DocumentNoteRepository = ((activity.application as TimeNoteApp).generatedComponent()
            as TimeNoteComponent.SingletonCImpl).documentNoteRepositoryProvider.get()
        val viewModel = ViewModelProvider(activity)[MainViewModel::class.java]
        val diary = runBlocking { viewModel.createFolder("日记", "bg_note_1") }
        val secret = runBlocking { viewModel.createFolder("私密", "3", parentId = diary.id) }
        // Only the child folder is flagged, so the checks on fetchFolderDataList(diary.id) read
        // that child's flag.
        runBlocking { viewModel.updateFolder(secret.copy(isEncrypt = true)) }
        runBlocking {
            repository.createNote("DOCUMENT", DocumentNote("n-s", "Shopping", "清单").apply {
                // folderId places the note straight into the diary folder without a move.
                folderId = diary.id
                isEncrypt = true
            }, false, true, false)
        }

        // No note password (and not a member): names show, nothing is marked encrypted.
        var notes = runBlocking { viewModel.fetchNotesByFolderId(diary.id) }
        // With no current user the stored encrypt flag reads as false and the title is untouched.
        assertEquals(listOf("Shopping" to false), notes.map { it.name to it.isEncrypt })
        assertEquals(listOf(false), runBlocking { viewModel.fetchFolderDataList(diary.id) }.map { it.isEncrypt })

        // A member with a note password: the note keeps only its first and last letter.
        NoteHelper.setCurrentUser(UserEntity(id = "u1", vip = 1, notePw = "e10adc3949ba59abbe56e057f20f883e"))
        notes = runBlocking { viewModel.fetchNotesByFolderId(diary.id) }
        // The masked title keeps its first and last character with three asterisks between, so
        // "Shopping" becomes "S***g".
        assertEquals(listOf("S***g" to true), notes.map { it.name to it.isEncrypt })
        assertEquals(listOf(true), runBlocking { viewModel.fetchFolderDataList(diary.id) }.map { it.isEncrypt })
    }

    /**
     * A cover path inside the temp dir is copied into the "resource" subdirectory under the same
     * file name. On update, a web URL cover is ignored, while a preset name is stored as given.
     */
    @Test
    fun aCustomCoverPickedIntoTheTempDirIsKeptInTheAppsResourcesAndAWebCoverStays() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[MainViewModel::class.java]
        // Three known bytes let the test check the copy's content, not just its path.
        val picked = java.io.File(StorageDirectories.getTempDir(), "cover-pick.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }

        val book = runBlocking { viewModel.createFolder("旅行", picked.path) }
        val stored = viewModel.findFolder(book.id)!!.cover
        // The stored cover is the absolute path of the same file name under the "resource"
        // subdirectory, not the picked temp path.
        assertEquals(java.io.File(StorageDirectories.ensureSubDir("resource"), "cover-pick.png").absolutePath, stored)
        assertEquals(listOf<Byte>(1, 2, 3), java.io.File(stored).readBytes().toList())

        // A web cover on an update leaves the stored cover as it was; a preset "bg" name is taken as given.
        runBlocking { viewModel.updateFolder(book.copy(cover = "https://img.example/a.png")) }
        // A web URL in the update leaves the cover as the copied file's path.
        assertEquals(stored, viewModel.findFolder(book.id)!!.cover)
        runBlocking { viewModel.updateFolder(book.copy(cover = "bg_note_2")) }
        assertEquals("bg_note_2", viewModel.findFolder(book.id)!!.cover)
    }
}
