/*
 * Keeps undo and redo stacks of editor snapshots. The top of the undo stack mirrors the latest
 * recorded state, and the entry beneath it is what undo restores. Snapshots are compared by
 * content alone, so a change that only moves the caret, the selection or the table cell overwrites
 * the top entry instead of adding a step. reset clears both stacks and seeds that baseline.
 */
package com.zendarel.timenote.ui.note

/**
 * 富文本编辑器撤销 / 重做历史。
 */
class EditHistory {

    data class Snapshot(
        val content: String,
        val tableIndex: Int = -1,
        val rowIndex: Int = -1,
        val columnIndex: Int = -1,
        val selectionStart: Int = 0,
        val selectionEnd: Int = 0
    )

    private val undoStack = mutableListOf<Snapshot>()
    private val redoStack = mutableListOf<Snapshot>()

    /**
     * Needs two entries because the bottom entry is only a target to return to and is never
     * popped.
     */
    val canUndo: Boolean
        get() = undoStack.size > 1

    val canRedo: Boolean
        get() = redoStack.isNotEmpty()

    /** 记录当前状态到撤销栈 */
    fun record(snapshot: Snapshot) {
        val last = undoStack.lastOrNull()
        // With the same text, the top entry is replaced so the caret and table position stay
        // current, and redo is left intact.
        if (last != null && last.content == snapshot.content) {
            undoStack[undoStack.size - 1] = snapshot
            return
        }
        undoStack.add(snapshot)
        redoStack.clear()
        trimToMaxSize()
    }

    /** 记录后再撤销，返回要恢复的快照；不可撤销返回 null */
    fun undo(current: Snapshot): Snapshot? {
        val last = undoStack.lastOrNull()
        when {
            last == null -> undoStack.add(current)
            last.content != current.content -> {
                undoStack.add(current)
                redoStack.clear()
                trimToMaxSize()
            }
            else -> undoStack[undoStack.size - 1] = current
        }
        // Example: stack [A, B] with a current C of new text becomes [A, B, C]; C then moves to
        // redo and B is returned.
        if (undoStack.size < 2) return null
        val redoState = undoStack.removeAt(undoStack.size - 1)
        redoStack.add(redoState)
        return undoStack.last()
    }

    fun redo(current: Snapshot): Snapshot? {
        val last = undoStack.lastOrNull()
        // If the text was edited since the last step, it is recorded instead, which empties redo,
        // so nothing is redone.
        if (last != null && last.content != current.content) {
            record(current)
            return null
        }
        val redoState = redoStack.removeLastOrNull() ?: return null
        undoStack.add(redoState)
        trimToMaxSize()
        return redoState
    }

    fun reset(initial: Snapshot) {
        undoStack.clear()
        redoStack.clear()
        undoStack.add(initial)
    }

    /** 丢弃最早的记录，使撤销栈不超过 [MAX_HISTORY_SIZE] */
    fun trimToMaxSize() {
        // Removes entries from the oldest end, so the 31st entry pushes out the first one, even
        // when that is the reset baseline.
        while (undoStack.size > MAX_HISTORY_SIZE) {
            undoStack.removeAt(0)
        }
    }

    companion object {
        const val MAX_HISTORY_SIZE = 30
    }
}
