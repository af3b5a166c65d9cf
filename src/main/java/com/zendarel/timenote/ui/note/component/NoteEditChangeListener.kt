/*
 * A base TextWatcher that reports each edit once the Editable has settled. onTextChanged only
 * stores the range, and afterTextChanged passes it to onTextChange.
 */
package com.zendarel.timenote.ui.note.component

import android.text.Editable
import android.text.TextWatcher

/**
 * 编辑框内容变化的监听：每次改动完成后以改动的位置和长度回调 onTextChange；
 * onSelectTextChange 给关心选区的页面覆盖。
 */
abstract class NoteEditChangeListener : TextWatcher {

    private var changeStart = 0
    private var changeBefore = 0
    private var changeCount = 0

    open fun onSelectTextChange(text: CharSequence, start: Int, end: Int, isSelectAll: Boolean) {}

    abstract fun onTextChange(text: Editable?, start: Int, before: Int, count: Int)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Example: typing "x" at offset 4 stores start 4, before 0 and count 1.
        changeStart = start
        changeBefore = before
        changeCount = count
    }

    override fun afterTextChanged(s: Editable?) {
        onTextChange(s, changeStart, changeBefore, changeCount)
    }
}
