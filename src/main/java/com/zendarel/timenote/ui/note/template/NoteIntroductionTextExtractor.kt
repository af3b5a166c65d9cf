/*
 * Casts the given view to EditText, so any other view type throws, and returns a String copy of
 * its current text.
 */
package com.zendarel.timenote.ui.note.template

import android.view.View
import android.widget.EditText

/**
 * 简介文本提取器
 */
internal object NoteIntroductionTextExtractor : (View) -> CharSequence {
    override fun invoke(editView: View): CharSequence {
        return (editView as EditText).text.toString()
    }
}
