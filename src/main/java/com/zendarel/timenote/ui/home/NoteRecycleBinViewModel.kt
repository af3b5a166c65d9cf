/*
 * Holds the recycle-bin screen state: the multi-select flag, the observable list of picked notes,
 * and the note list that collectRecycleBinNotes feeds into a LiveData, which is also exposed as a
 * Flow. The view toggles picks through onNoteCheckedChange. selectCount turns every change of
 * selectNoteList into a new count through a list-changed callback. restoreSelected and
 * deleteSelected both drop date-group rows from the picks and do their work on the IO dispatcher.
 * recycledNotes holds the batch from the latest restore and is refilled on each call.
 */
package com.zendarel.timenote.ui.home

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableList
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.data.NoteType
import com.zendarel.timenote.remote.NoteSynchronizer
import com.zendarel.timenote.repository.DocumentNoteRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 回收站：按天分组的已删除笔记，多选后恢复或彻底删除
 */
@HiltViewModel
class NoteRecycleBinViewModel @Inject constructor(
    val repository: DocumentNoteRepository,
    val noteSynchronizer: NoteSynchronizer,
) : ViewModel() {

    /** 多选模式 */
    val isSelect = ObservableBoolean(false)

    /** 选中的笔记 */
    val selectNoteList = ObservableArrayList<NoteModel>()

    /** 选中的条数, 随 selectNoteList 变化 */
    val selectCount: Flow<Int> = callbackFlow {
        // trySend is used because the list callback is a plain function, not a suspending one, so
        // it cannot call send.
        val callback = ListChangedCallback { trySend(selectNoteList.size) }
        selectNoteList.addOnListChangedCallback(callback)
        // The current size is sent first, so a collector gets a count before any change; an empty
        // selection gives 0 straight away.
        send(selectNoteList.size)
        // Unregisters the callback when the collector stops, so the list keeps no reference to a
        // finished flow.
        awaitClose { selectNoteList.removeOnListChangedCallback(callback) }
    }

    /** 正在恢复的笔记 */
    private val recycledNotes = mutableListOf<NoteModel>()

    /** 回收站列表，日期分组行在前 */
    val notes: LiveData<List<NoteModel>> = liveData {
        // The block runs once the LiveData has an active observer; this builder scope is passed so
        // the collected lists can be emitted into it.
        collectRecycleBinNotes(this@NoteRecycleBinViewModel, this)
    }

    /**
     * Each read wraps the same LiveData in a new Flow.
     */
    val notesFlow: Flow<List<NoteModel>> get() = notes.asFlow()

    fun getSelectedNotes(): List<NoteModel> = selectNoteList

    fun getRecycledNotes(): MutableList<NoteModel> = recycledNotes

    fun onNoteCheckedChange(checked: Boolean, note: NoteModel) {
        if (checked) {
            // The contains check keeps one entry per note, so a repeated checked event neither
            // duplicates it nor raises selectCount.
            if (!selectNoteList.contains(note)) selectNoteList.add(note)
        } else {
            selectNoteList.remove(note)
        }
    }

    /**
     * 恢复选中的笔记
     */
    fun restoreSelected() {
        // Cleared first so recycledNotes holds only this batch; date rows are group headers, not
        // notes.
        recycledNotes.clear()
        recycledNotes.addAll(selectNoteList.filter { it.type != NoteType.DATE })
        viewModelScope.launch(Dispatchers.IO) {
            restoreRecycledNotes(this@NoteRecycleBinViewModel)
        }
    }

    /**
     * 彻底删除选中的笔记
     */
    fun deleteSelected() {
        // The filter copies the picks on the calling thread before the IO coroutine starts, so
        // later changes to selectNoteList do not alter the loop.
        val selected = selectNoteList.filter { it.type != NoteType.DATE }
        viewModelScope.launch(Dispatchers.IO) {
            for (model in selected) {
                repository.deleteNote(model.noteId)
            }
            // ObservableArrayList notifies its callbacks on the thread that changes it, and those
            // callbacks drive selectCount and the bound view, so the clear runs on Main.
            withContext(Dispatchers.Main) {
                selectNoteList.clear()
            }
            // Sync starts only after every local delete has finished and the selection is cleared.
            noteSynchronizer.syncNotes()
        }
    }
}

/**
 * 恢复完成后在主线程提示恢复的条数，再清空选择
 */
fun restoreNotesBlock(viewModel: NoteRecycleBinViewModel): suspend CoroutineScope.() -> Unit = {
    showRestoredNotesToast(viewModel)
    viewModel.selectNoteList.clear()
}

/** 列表有任何变化都调用 [onChange] */
private class ListChangedCallback(private val onChange: () -> Unit) :
    ObservableList.OnListChangedCallback<ObservableList<NoteModel>>() {
    override fun onChanged(sender: ObservableList<NoteModel>) = onChange()
    override fun onItemRangeChanged(sender: ObservableList<NoteModel>, start: Int, count: Int) = onChange()
    override fun onItemRangeInserted(sender: ObservableList<NoteModel>, start: Int, count: Int) = onChange()
    override fun onItemRangeMoved(sender: ObservableList<NoteModel>, from: Int, to: Int, count: Int) = onChange()
    override fun onItemRangeRemoved(sender: ObservableList<NoteModel>, start: Int, count: Int) = onChange()
}
