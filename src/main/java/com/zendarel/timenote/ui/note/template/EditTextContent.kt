/*
 * Casts the view to EditText and returns its current text as a String.
 */
package com.zendarel.timenote.ui.note.template

import android.view.View
import android.widget.EditText

internal object EditTextContent : Function1<View, CharSequence> {
    override fun invoke(it: View): CharSequence = (it as EditText).text.toString()
}
