/*
 * Exercises the app's DocumentNoteRepository, taken from the generated singleton component,
 * against the server that ApiStandInTest starts and the app's own database. The refine test
 * gathers refineNote's three callbacks into lists and a counter. The list tests write notes
 * through updateNoteEntity and then read the paged flows through ids(). That helper feeds each
 * PagingData into an AsyncPagingDataDiffer and polls the differ's snapshot until items appear.
 * MMMKV is cleared after each test so stored values don't reach the next test.
 */
package com.zendarel.timenote.repository

import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.database.entities.NoteEntity
import com.zendarel.database.entities.NoteFolder
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.testing.ApiStandInTest
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's DocumentNoteRepository (from its component): the home list's queries and the AI refine stream. */
@RunWith(RobolectricTestRunner::class)
class DocumentNoteRepositoryTest : ApiStandInTest() {

    @After
    fun forget() = MMMKV.clear()

    /**
     * Each call asks the generated singleton component for the repository. The cast holds only
     * while the Robolectric application is a TimeNoteApp whose component is SingletonCImpl.
     */
    private fun repository(): DocumentNoteRepository {
        val app = ApplicationProvider.getApplicationContext<TimeNoteApp>()
        return (app.generatedComponent() as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()
    }

    @Test
    fun refineStreamsTheRefinedNoteInChunksAndEndsOnce() = runBlocking {
        val chunks = ArrayList<String>()
        var done = 0
        val errors = ArrayList<String>()
        // Four lines come back as four chunks, each ending in a newline. The first line turns into
        // the heading "# 周一计划", and the blank line becomes a chunk of "\n" alone.
        repository().refineNote("note-r", "周一计划\n买菜\n\n记得运动", "润色",
            onChunk = { chunks += it }, onDone = { done++ }, onError = { errors += it })
        assertEquals(listOf("# 周一计划\n", "买菜\n", "\n", "记得运动\n"), chunks)
        assertEquals(1, done)
        assertEquals(emptyList<String>(), errors)

        // An empty note: the server's error event ends the stream with its message, and no "done".
        chunks.clear()
        done = 0
        // Content made only of spaces and a newline counts as an empty note.
        repository().refineNote("note-e", "  \n", "润色",
            onChunk = { chunks += it }, onDone = { done++ }, onError = { errors += it })
        assertEquals(listOf("笔记内容为空，无法生成"), errors)
        assertEquals(0, done)
        assertEquals(emptyList<String>(), chunks)
    }

    @Test
    fun theHomeListShowsPinnedNotesFirstHidesEncryptedFoldersAndTrashedNotesGoToTheRecycleBin() = runBlocking {
        val repository = repository()
        val db = repository.database
        // A folder flagged isEncrypt; notes filed under it must not show in fetchNoteList.
        val secret = NoteFolder("私密").apply { isEncrypt = true }
        db.noteFolderDao().insertOrReplaceFolder(secret)
        // Local builder that sets createTime and realCreateTime to the same value. The folder
        // defaults to an empty string.
        fun note(id: String, time: Long, folder: String = "") = NoteEntity("DOCUMENT", "笔记$id", id).apply {
            createTime = time
            realCreateTime = time
            this.folder = folder
        }
        // The creation times are old 1000, new 3000, pin 2000 and hidden 4000. By time alone, pin
        // would sit between new and old.
        repository.updateNoteEntity(note("old", 1_000L))
        repository.updateNoteEntity(note("new", 3_000L))
        repository.updateNoteEntity(note("pin", 2_000L))
        repository.updateNoteEntity(note("hidden", 4_000L, secret.id))

        // Pinning moves pin ahead of new even though new was created later. The hidden note is
        // left out despite being the newest.
        repository.setNoteToTop("pin", true)
        // A page size of 20 holds all the notes in one page, so the first snapshot is the whole
        // list.
        assertEquals(listOf("pin", "new", "old"), repository.fetchNoteList(PagingConfig(20)).ids())

        repository.deleteNoteToTrash("new")
        assertEquals(listOf("pin", "old"), repository.fetchNoteList(PagingConfig(20)).ids())
        assertEquals(1, repository.observeTrashedNoteCount().first())
        // After the trash call, observeNoteList's first emission holds only the trashed note.
        assertEquals(listOf("new"), repository.observeNoteList().first().map { it.noteId })

        // The note in the encrypted folder is only hidden from the list: its folder still counts it.
        assertEquals(1, repository.countNotesInFolder(secret.id))
    }

    @Test
    fun searchFindsNotesByTitleSummaryAndBodyAndCanStayInOneFolder() = runBlocking {
        val repository = repository()
        val db = repository.database
        val work = NoteFolder("工作")
        db.noteFolderDao().insertOrReplaceFolder(work)
        fun note(id: String, title: String, summary: String = "", folder: String = "") =
            NoteEntity("DOCUMENT", title, id).apply { this.summary = summary; this.folder = folder }
        // by-title matches by its title and is the only note in the work folder. The other matches
        // are outside that folder.
        repository.updateNoteEntity(note("by-title", "周报草稿", folder = work.id))
        repository.updateNoteEntity(note("by-summary", "杂记", summary = "下周的周报要点"))
        repository.updateNoteEntity(note("by-body", "会议"))
        // The body text lives only in this DocumentNote row, so by-body can match "周报" only
        // through its body.
        db.documentNoteDao().insert(com.zendarel.database.entities.DocumentNote("by-body", "会议", "记得写周报"))
        // This note's summary would match "红烧肉", but it is trashed before the search runs.
        repository.updateNoteEntity(note("other", "菜谱", summary = "红烧肉"))
        repository.deleteNoteToTrash("other")

        // The results are compared as a set because their order is not asserted. An empty folder
        // id searches across all folders.
        assertEquals(setOf("by-title", "by-summary", "by-body"),
            repository.searchNoteList(PagingConfig(20), "周报", "").ids().toSet())
        // Passing the folder's id narrows the same query to that folder alone.
        assertEquals(listOf("by-title"), repository.searchNoteList(PagingConfig(20), "周报", work.id).ids())
        // A trashed note is not found.
        assertEquals(emptyList<String>(), repository.searchNoteList(PagingConfig(20), "红烧肉", "").idsOrEmpty())
    }

    @Test
    fun aNewNoteWithAnEmptyFolderGoesIntoTheFolderOpenInTheList() = runBlocking {
        val repository = repository()
        val work = NoteFolder("工作")
        repository.database.noteFolderDao().insertOrReplaceFolder(work)
        // The folder set here is the one createNote uses when the note's folderId is empty.
        repository.setCurrentFolderId(work.id)
        val note = com.zendarel.database.entities.DocumentNote("in-work", "周报", "本周进展").apply { folderId = "" }
        repository.createNote("DOCUMENT", note, isTop = false, isSave = false, applyAll = false)
        // The created note is read back through the note DAO to check the folder that was stored.
        assertEquals(work.id, repository.database.noteDao().getNoteByNoteId("in-work")!!.folder)
    }

    /** Like [ids], for a list that is expected to stay empty: what the adapter holds once loading settles. */
    private suspend fun Flow<PagingData<NoteModel>>.idsOrEmpty(): List<String> = ids(allowEmpty = true)

    /** What a list adapter would show of the paged notes: their ids in order. */
    private suspend fun Flow<PagingData<NoteModel>>.ids(allowEmpty: Boolean = false): List<String> {
        // One private thread serves as both the main and the worker dispatcher of the differ. This
        // way the differ's updates land without idling Robolectric's main looper.
        val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        val differ = AsyncPagingDataDiffer(
            object : DiffUtil.ItemCallback<NoteModel>() {
                override fun areItemsTheSame(oldItem: NoteModel, newItem: NoteModel) = oldItem.noteId == newItem.noteId
                // Returning false makes every item with the same id count as changed. The test
                // reads only the snapshot, so this affects just the no-op callbacks below.
                override fun areContentsTheSame(oldItem: NoteModel, newItem: NoteModel) = false
            },
            object : ListUpdateCallback {
                // The update callbacks do nothing; the result is taken from differ.snapshot()
                // instead.
                override fun onInserted(position: Int, count: Int) {}
                override fun onRemoved(position: Int, count: Int) {}
                override fun onMoved(fromPosition: Int, toPosition: Int) {}
                override fun onChanged(position: Int, count: Int, payload: Any?) {}
            },
            dispatcher, dispatcher
        )
        return try {
            kotlinx.coroutines.coroutineScope {
                // collectLatest cancels the submitData for an older PagingData when a newer one
                // arrives. submitData keeps suspending while its generation is live, so without
                // the cancel below, coroutineScope would never return.
                val job = launch(dispatcher) { collectLatest { differ.submitData(it) } }
                // withTimeout throws TimeoutCancellationException if items never show within 10 s,
                // which fails the test.
                val result = withTimeout(10_000) {
                    var items: List<NoteModel>
                    var rounds = 0
                    // The loop polls every 50 ms and returns the first non-empty snapshot. With
                    // allowEmpty it also stops once rounds reaches 21, about 1.05 s, and returns
                    // an empty list.
                    do {
                        delay(50)
                        items = differ.snapshot().items
                        rounds++
                    } while (items.isEmpty() && !(allowEmpty && rounds > 20))
                    items.map { it.noteId }
                }
                job.cancel()
                result
            }
        } finally {
            // Closing in finally ends the executor's thread, even when the wait timed out.
            dispatcher.close()
        }
    }
}
