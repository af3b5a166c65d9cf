/*
 * Moves a NoteEditText down by the height h reported on each rich text layout change, ignoring
 * position and width.
 */
package com.zendarel.timenote.ui.note.template

import com.zendarel.timenote.ui.note.RichTextLayoutListener
import com.zendarel.timenote.ui.note.component.NoteEditText

class TranslationYSyncListener(private val editText: NoteEditText) : RichTextLayoutListener {
    override fun onLayoutChanged(left: Int, top: Int, w: Float, h: Float, oldw: Int, oldh: Int) {
        editText.translationY = h
    }
}
