/*
 * Returns true only when the given view is a NoteEditText or a subclass of it.
 */
package com.zendarel.timenote.ui.note.template

import android.view.View
import com.zendarel.timenote.ui.note.component.NoteEditText

object NoteEditTextCheck : (View) -> Boolean {
    override fun invoke(it: View): Boolean {
        return it is NoteEditText
    }
}
