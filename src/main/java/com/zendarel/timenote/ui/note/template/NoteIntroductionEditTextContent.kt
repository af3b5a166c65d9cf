/*
 * Reads a view's text as a plain String, dropping any spans.
 */
package com.zendarel.timenote.ui.note.template

import android.view.View
import android.widget.EditText

private object NoteIntroductionEditTextContent : (View) -> CharSequence {
    override fun invoke(editView: View): CharSequence {
        // The view must be an EditText, or this cast throws ClassCastException.
        editView as EditText
        return editView.text.toString()
    }
}
