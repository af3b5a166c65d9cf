/*
 * Predicate that accepts a view only when it is a NoteEditText and rejects every other view.
 */
package com.zendarel.timenote.ui.note.template

import android.view.View
import com.zendarel.timenote.ui.note.component.NoteEditText

private object NoteIntroductionEditViewFilter : (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        return view is NoteEditText
    }
}
