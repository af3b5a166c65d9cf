/*
 * Keeps an undo/redo history of edits spread over several editable views, with a list iterator's
 * position splitting undoable entries from redoable ones. recordChange and recordGroup drop every
 * entry after the cursor and append the new one. undo and redo step the cursor and replay the
 * entry, either directly on views (add, remove, check, hide, view change) or through the entry's
 * editText. While a replay runs, the replaying flag makes recording ignore incoming changes, and a
 * main-thread Handler clears the flag 36 ms later. When batching is on, changes only set pending
 * and notify the listener instead of being stored.
 */
package com.zendarel.timenote.ui.note

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.infoTagged
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.setVisible
import com.zendarel.timenote.R
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.widget.CheckBoxButton

class MultiEditChangeRecorder {
    private val records = mutableListOf<EditChange>()
    /**
     * Entries before the cursor are undoable and entries after it are redoable. Whenever records
     * is changed other than through the cursor, the iterator has to be rebuilt.
     */
    private var cursor = records.listIterator()
    private var replaying = false
    /**
     * While true, incoming changes are not stored; they only set pending, which makes
     * isHistoryEmpty report false.
     */
    var batching = false
    private var pending = false
    /**
     * Only recordChange consults this; a change for which it returns false is dropped.
     */
    var filter: ((EditChange) -> Boolean)? = null
    var changeListener: (() -> Unit)? = null

    private val handler = Handler(Looper.getMainLooper())

    // Clears the replay flag shortly after an undo/redo so the replayed edits are not recorded again.
    private val resetTask = {
        replaying = false
    }

    fun clear() {
        pending = false
        records.clear()
        // The list was cleared directly rather than through the old iterator, so the old iterator
        // is no longer valid and a fresh one is created.
        cursor = records.listIterator()
    }

    @Synchronized
    fun removeLastIf(count: Int, predicate: (EditChange) -> Boolean): Int {
        var removed = 0
        while (removed < count && records.isNotEmpty() && predicate.invoke(records.last())) {
            records.removeAt(records.lastIndex)
            removed++
        }
        if (removed > 0) {
            cursor = records.listIterator()
            while (cursor.hasNext()) {
                cursor.next()
            }
        }
        return removed
    }

    @Synchronized
    fun removeNextIf(predicate: (EditChange) -> Boolean): Boolean {
        if (!cursor.hasNext()) {
            return false
        }
        val nextChange = records.getOrNull(cursor.nextIndex()) ?: return false
        if (!predicate.invoke(nextChange)) {
            return false
        }
        cursor.next()
        cursor.remove()
        return true
    }

    @Synchronized
    fun removePreviousIf(predicate: (EditChange) -> Boolean): Boolean {
        if (!cursor.hasPrevious()) {
            return false
        }
        // After previous(), nextIndex points at the entry just passed. If that entry is rejected,
        // next() restores the cursor's position. If it is accepted, remove() deletes it.
        cursor.previous()
        val previousChange = records.getOrNull(cursor.nextIndex()) ?: run {
            cursor.next()
            return false
        }
        if (!predicate.invoke(previousChange)) {
            cursor.next()
            return false
        }
        cursor.remove()
        return true
    }

    fun hasPrevious(): Boolean {
        return cursor.hasPrevious()
    }

    fun hasNext(): Boolean {
        return cursor.hasNext()
    }

    fun isHistoryEmpty(): Boolean {
        // A pending batched change counts as history even when no entry has been stored yet.
        if (batching && pending) {
            return false
        }
        return records.isEmpty()
    }

    @Synchronized
    fun markPending() {
        pending = true
    }

    @Synchronized
    fun recordChange(data: EditChange) {
        if (replaying) {
            return
        }
        // Only an explicit false skips the change; with a null filter, every change is recorded.
        if (filter?.invoke(data) == false) {
            return
        }
        if (batching) {
            pending = true
            changeListener?.invoke()
            return
        }
        // A new change discards the redo branch. For example, with [a,b,c] and the cursor after a,
        // b and c are removed and d is appended, giving [a,d].
        if (cursor.hasNext()) {
            while (cursor.hasNext()) {
                cursor.next()
                cursor.remove()
            }
            cursor = records.listIterator(records.size)
        }
        // add inserts at the cursor, so the cursor ends up just after the new entry, which is now
        // last in the list.
        cursor.add(data)
        while (cursor.hasNext()) {
            cursor.next()
        }
        changeListener?.invoke()
    }

    @Synchronized
    fun recordGroup(data: List<EditChangeData>) {
        if (replaying) {
            return
        }
        if (batching) {
            pending = true
            changeListener?.invoke()
            return
        }
        if (cursor.hasNext()) {
            while (cursor.hasNext()) {
                cursor.next()
                cursor.remove()
            }
            cursor = records.listIterator(records.size)
        }
        // The whole group is stored as one entry with no single editText or data, so one undo or
        // redo covers all of it.
        cursor.add(EditChange(null, null, data.toMutableList()))
        while (cursor.hasNext()) {
            cursor.next()
        }
        changeListener?.invoke()
    }

    /**
     * Steps back one entry and reverts it. Returns true whenever there was an entry to step back
     * to, even if reverting threw.
     */
    fun undo(): Boolean {
        if (cursor.hasPrevious()) {
            val previous = cursor.previous()
            previous.datas?.let {
                // A non-empty group is reverted last item first. View-level actions go through
                // applyUndo and text actions go through the item's editText. An exception skips
                // the remaining items.
                if (it.size > 0) {
                    replaying = true
                    // replaying stays true until resetTask runs 36 ms later, so changes reported
                    // during the replay are ignored by recordChange and recordGroup.
                    handler.postDelayed(resetTask, 36)
                    try {
                        it.reversed().forEach { undoData ->
                            if (undoData.actionType in listOf(
                                    EditChangeData.ActionType.ADD_VIEW,
                                    EditChangeData.ActionType.REMOVE_VIEW,
                                    EditChangeData.ActionType.VIEW_CHECK,
                                    EditChangeData.ActionType.VIEW_GONE,
                                    EditChangeData.ActionType.VIEW_CHANGE
                                )) {
                                applyUndo(undoData)
                            } else {
                                undoData.editText?.undoChange(undoData)
                            }
                        }
                    } catch (e: Exception) {
                    }
                    return true
                }
            }
            // A single view-level action is applied directly. Anything else is handed to the
            // editText, and a null data still counts as a completed step.
            if (applyUndo(previous.data)) {
                return true
            }
            try {
                replaying = true
                handler.postDelayed(resetTask, 36)
                previous.editText?.undoChange(previous.data ?: return true)
            } catch (e: Exception) {
                infoTagged("MultiEditChangeRecorder", e.message ?: "undo error")
            }
            debugTagged("MultiEditChangeRecorder", "previous:$previous")
            return true
        }
        return false
    }

    /**
     * Mirrors undo: steps the cursor forward and reapplies the entry, with group items applied in
     * their original order.
     */
    fun redo(): Boolean {
        if (cursor.hasNext()) {
            val next = cursor.next()
            next.datas?.let {
                if (it.size > 0) {
                    replaying = true
                    handler.postDelayed(resetTask, 36)
                    try {
                        it.forEach { redoData ->
                            if (redoData.actionType in listOf(
                                    EditChangeData.ActionType.ADD_VIEW,
                                    EditChangeData.ActionType.REMOVE_VIEW,
                                    EditChangeData.ActionType.VIEW_CHECK,
                                    EditChangeData.ActionType.VIEW_GONE,
                                    EditChangeData.ActionType.VIEW_CHANGE
                                )) {
                                applyRedo(redoData)
                            } else {
                                redoData.editText?.redoChange(redoData)
                            }
                        }
                    } catch (e: Exception) {
                    }
                    return true
                }
            }
            if (applyRedo(next.data)) {
                return true
            }
            try {
                replaying = true
                handler.postDelayed(resetTask, 36)
                next.editText?.redoChange(next.data ?: return true)
            } catch (e: Exception) {
                infoTagged("MultiEditChangeRecorder", e.message ?: "redo error")
            }
            debugTagged("MultiEditChangeRecorder", "next:${next}")
            return true
        }
        return false
    }

    /**
     * Reverts a view-level action and returns true for the five view action types, even when the
     * view is missing. A false return makes undo treat the data as a text change instead. Undoing
     * ADD_VIEW detaches the view, and undoing REMOVE_VIEW re-inserts it at its recorded parent and
     * index.
     */
    private fun applyUndo(data: EditChangeData?): Boolean {
        when (data?.actionType) {
            EditChangeData.ActionType.ADD_VIEW -> {
                val attachedView = data.view?.view
                if (attachedView != null && attachedView.parent != null) {
                    (attachedView.parent as ViewGroup).removeView(attachedView)
                }
                return true
            }
            EditChangeData.ActionType.VIEW_CHECK -> {
                val attachedView = data.view?.view
                if (attachedView is CheckBoxButton) {
                    // Toggling is its own inverse, so undoing and redoing VIEW_CHECK do the same
                    // thing.
                    attachedView.setCheckedNoEvent(!attachedView.isChecked)
                }
                return true
            }
            EditChangeData.ActionType.REMOVE_VIEW -> {
                val attachedViewInfo = data.view
                val parentView = attachedViewInfo?.parent
                if (attachedViewInfo != null && parentView != null) {
                    parentView.addView(attachedViewInfo.view, attachedViewInfo.index)
                }
                return true
            }
            EditChangeData.ActionType.VIEW_GONE -> {
                data.view?.let { it.view.setVisible() }
                return true
            }
            EditChangeData.ActionType.VIEW_CHANGE -> {
                // The listener stored under the view_change tag does the work: undo calls
                // onViewClick, while applyRedo calls onViewLongClick.
                data.view?.view?.let { view ->
                    (view.getTag(R.id.view_change) as? NoteViewListener)?.onViewClick(view)
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * Handles the same action types as applyUndo with the directions swapped: ADD_VIEW re-inserts
     * the view at its recorded index, REMOVE_VIEW detaches it, and VIEW_GONE hides it again.
     */
    private fun applyRedo(data: EditChangeData?): Boolean {
        when (data?.actionType) {
            EditChangeData.ActionType.ADD_VIEW -> {
                val attachedViewInfo = data.view
                val parentView = attachedViewInfo?.parent
                if (attachedViewInfo != null && parentView != null) {
                    parentView.addView(attachedViewInfo.view, attachedViewInfo.index)
                }
                return true
            }
            EditChangeData.ActionType.VIEW_CHECK -> {
                val attachedView = data.view?.view
                if (attachedView is CheckBoxButton) {
                    attachedView.setCheckedNoEvent(!attachedView.isChecked)
                }
                return true
            }
            EditChangeData.ActionType.REMOVE_VIEW -> {
                val attachedView = data.view?.view
                if (attachedView != null && attachedView.parent != null) {
                    (attachedView.parent as ViewGroup).removeView(attachedView)
                }
                return true
            }
            EditChangeData.ActionType.VIEW_GONE -> {
                data.view?.let { it.view.setGone() }
                return true
            }
            EditChangeData.ActionType.VIEW_CHANGE -> {
                data.view?.view?.let { view ->
                    (view.getTag(R.id.view_change) as? NoteViewListener)?.onViewLongClick(view)
                }
                return true
            }
            else -> return false
        }
    }
}
