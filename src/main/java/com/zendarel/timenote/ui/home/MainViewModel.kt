/*
 * Home-screen view model that serves note and folder data from DocumentNoteRepository. Counts and
 * folder lists come back as liveData builders, and each builder collects a repository flow through
 * a small collector class. One-off lookups and writes call the repository directly, some inside
 * viewModelScope on Dispatchers.IO. Folder order lives in each folder's sort field.
 * fetchFolderListWithChildren fills it in when every folder still has sort 0, and reorderFolders
 * rewrites it after a move.
 */
package com.zendarel.timenote.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.safeLaunch
import com.zendarel.database.entities.NoteEntity
import com.zendarel.database.entities.NoteFolder
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.data.UserEntity
import com.zendarel.timenote.remote.NoteSynchronizer
import com.zendarel.timenote.repository.DocumentNoteRepository
import com.zendarel.timenote.ui.note.NoteHelper
import java.util.Collections
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce

@ExperimentalCoroutinesApi
@FlowPreview
@HiltViewModel
class MainViewModel @Inject constructor(
    val noteRepository: DocumentNoteRepository,
    val noteSynchronizer: NoteSynchronizer,
) : ViewModel() {
    /**
     * Built on first access and then reused, so userInfoState is requested once per view model.
     */
    val userInfoFlow: StateFlow<UserEntity?> by lazy { noteSynchronizer.userInfoState() }

    fun synchronizerNoteData() {
        viewModelScope.safeLaunch {
            block { synchronizeNoteData(this@MainViewModel) }
        }
    }

    /**
     * Read from the repository on every access rather than cached, so it reflects setCurrentFolder
     * calls.
     */
    val currentNoteBookId: String
        get() = noteRepository.currentFolderId

    /**
     * Gets a single Note
     */
    fun findNote(noteId: String): NoteEntity? = noteRepository.getNoteById(noteId)

    /**
     * Gets a single folder
     */
    fun findFolder(folderId: String): NoteFolder? = noteRepository.getNoteFolder(folderId)

    /**
     * Creates a folder
     */
    suspend fun createFolder(
        name: String,
        cover: String,
        parentId: String = "",
        description: String = ""
    ): NoteFolderData {
        // An empty id and amount are passed here; the caller gets back whatever the repository's
        // createFolder returns.
        val noteFolder = NoteFolderData(
            "",
            name,
            "",
            false,
            cover
        ).apply {
            // An empty parentId leaves the NoteFolderData default parent untouched.
            if (parentId.isNotEmpty()) {
                this.parentId = parentId
            }
            this.description = description
        }
        return noteRepository.createFolder(noteFolder)
    }

    /**
     * Saves a folder
     * @param folder
     */
    suspend fun saveFolder(folder: NoteFolderData) {
        // Same repository call as updateFolder below.
        noteRepository.updateFolder(folder)
    }

    /**
     * Updating NoteFolderData
     * @param folder
     */
    suspend fun updateFolder(folder: NoteFolderData) {
        noteRepository.updateFolder(folder)
    }

    /**
     * Receive All Note Data
     */
    fun flowAllNote() {
        // Bursts of note changes within 200 ms reach AllNoteCollector as one list. Each call to
        // this method starts another collection that lasts as long as viewModelScope.
        viewModelScope.launch {
            noteRepository.observeNotes()
                .debounce(200)
                .collect(AllNoteCollector(this@MainViewModel))
        }
    }
    
    /**
     * get all note amount
     */
    fun fetchAllNoteAmount(): LiveData<Int> = liveData {
        // Each LiveData returned here runs its own collection of the count flow.
        noteRepository.observeNoteCount()
            .collect(FetchAllNoteAmountCollector(this))
    }

    /**
     * Get the total number of recycled notes.
     */
    fun fetchAllRecycledNoteAmount(): LiveData<Int> = liveData {
        noteRepository.observeTrashedNoteCount()
            .collect(FetchAllRecycledNoteAmountCollector(this))
    }

    /**
     * get unfolder note amount
     */
    fun fetchUnFolderNoteAmount(): LiveData<Int> = liveData {
        noteRepository.flowUnFolderNoteAmount()
            .collect(UnFolderAmountCollector(this))
    }

    /**
     * get all folder list
     */
    fun fetchFolderList(parentId: String): LiveData<List<NoteFolderData>> = liveData {
        // parentId is passed on so every built NoteFolderData records the parent it was listed
        // under.
        noteRepository.observeChildFolders(parentId)
            .collect(FolderListCollector(this, this@MainViewModel, parentId))
    }

    /**
     * Gets the folders under the given parent folder.
     */
    suspend fun fetchFolderDataList(folderId: String): MutableList<NoteFolderData> {
        val hasPassword = NoteHelper.hasNotePassword()
        // Unlike buildFolderDataList, this keeps repository order, leaves the note amount empty
        // and sets no parent.
        return noteRepository.getChildFolders(folderId).map {
            NoteFolderData(it.id, it.name, "", hasPassword && it.isEncrypt, it.cover)
        }.toMutableList()
    }

    fun fetchFolderListWithChildren(): LiveData<List<Pair<NoteFolderData, MutableList<NoteFolderData>>>> =
        liveData {
            noteRepository.getAllFolders().also {
                // Folders that were never ordered get an initial sort order
                if (it.all { folder ->
                        folder.sort == 0
                    }) {
                    // Sort values follow FolderCreateTimeComparator order; for example, three
                    // folders get 0, 1 and 2, written back before the flow below is read. With no
                    // folders, all() is true and updateFolders receives an empty list. A single
                    // folder gets sort 0 again, so this branch runs on every call.
                    val sortedFolders = it.sortedWith(FolderCreateTimeComparator()).toMutableList()
                    for (index in sortedFolders.indices) {
                        sortedFolders[index].sort = index
                    }
                    noteRepository.updateFolders(sortedFolders)
                }
            }

            // Combining with observeNotes makes any note change re-emit the folder list. The 200
            // ms debounce folds bursts from both flows into one emission.
            noteRepository.getNoteFolders()
                .combine(noteRepository.observeNotes(), ::transformFolderListWithChildren)
                .debounce(200L)
                .collect(FolderTreeCollector(this, this@MainViewModel))
        }

    fun setCurrentFolder(folderId: String = "") {
        noteRepository.setCurrentFolderId(folderId)
    }

    /**
     * Builds notes rather than folders, with isNote set and isMarkdown true for "MARKDOWN" notes.
     */
    suspend fun fetchNotesByFolderId(folderId: String): MutableList<NoteFolderData> = withContext(Dispatchers.IO) {
        val hasPassword = NoteHelper.hasNotePassword()
        noteRepository.getNotesByFolder(folderId).map {
            // An untitled note shows its summary instead.
            val title = it.title.ifEmpty {
                it.summary
            }
            // With a note password set, encrypted notes show only the first and last character.
            // For example, "Budget" becomes "B***t", "A" becomes "A***A", and an empty title gives
            // "***".
            NoteFolderData(
                it.noteId,
                if (hasPassword && it.isEncrypt) {
                    "${title.firstOrNull()?.toString() ?: ""}***${title.lastOrNull()?.toString() ?: ""}"
                } else {
                    title
                },
                "",
                hasPassword && it.isEncrypt,
                isNote = true,
                isMarkdown = it.noteType == "MARKDOWN"
            )
        }.toMutableList()
    }

    fun moveNoteToFolder(noteId: String, folderId: String) {
        // Launched on IO without waiting, so the caller is not told when the move finishes.
        viewModelScope.launch(Dispatchers.IO) {
            noteRepository.moveNoteToFolder(noteId, folderId)
        }
    }

    fun deleteNoteFolder(folderId: String, deleteNote: Boolean = false, switchAllNote: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            noteRepository.deleteNoteFolder(folderId, deleteNote)
            // The current folder id is cleared only after the delete call returns, in the same
            // coroutine.
            if (switchAllNote) {
                noteRepository.setCurrentFolderId("")
            }
        }
    }

    /**
     * Not suspending: repository reads and writes run on the caller's thread. Both positions must
     * be valid indices of the sorted list, or Collections.swap throws.
     */
    fun reorderFolders(parentId: String, fromPosition: Int, toPosition: Int) {
        val folders = noteRepository.getChildFolders(parentId).sortedWith(NoteFolderSortComparator())
        // Adjacent swaps carry the item at fromPosition to toPosition and shift the ones between
        // by one. On [A,B,C,D], moving 0 to 2 gives [B,C,A,D], and moving 2 to 0 gives [C,A,B,D].
        if (fromPosition < toPosition) {
            var index = fromPosition
            while (index < toPosition) {
                Collections.swap(folders, index, index + 1)
                index++
            }
        } else {
            var index = fromPosition
            while (index >= toPosition + 1) {
                Collections.swap(folders, index, index - 1)
                index--
            }
        }
        // Every folder is renumbered 0..n-1 and given status "edit", not only the moved one, which
        // also removes gaps or duplicate sort values.
        for (i in folders.indices) {
            folders[i].apply {
                sort = i
                status = "edit"
            }
        }
        // The changed folders are written before commitFolderChanges is called.
        noteRepository.updateFolders(folders)
        noteRepository.commitFolderChanges()

        // Logs the resulting order, one line per folder.
        folders.forEach {
            debugTagged("setOrderOfFolders", "sort:${it.sort}-name:${it.name}")
        }
    }

    /**
     * Same ascending-sort ordering as FetchFolderSortComparator, nested here for reorderFolders.
     */
    class NoteFolderSortComparator: Comparator<NoteFolder> {
        override fun compare(a: NoteFolder, b: NoteFolder): Int {
            return compareValues(a.sort, b.sort)
        }
    }
}
