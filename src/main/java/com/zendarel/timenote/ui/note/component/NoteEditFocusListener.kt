/*
 * A single-method callback that receives the editor which just took focus.
 */
package com.zendarel.timenote.ui.note.component

/**
 * 某个编辑框获得焦点（工具栏已挂到它身上）
 */
interface NoteEditFocusListener {
    fun onFocusChange(editView: NoteEditText)
}
