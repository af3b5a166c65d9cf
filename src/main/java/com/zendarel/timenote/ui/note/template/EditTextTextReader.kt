/*
 * Returns an EditText's text as a String; any other view throws ClassCastException.
 */
package com.zendarel.timenote.ui.note.template

import android.view.View
import android.widget.EditText

object EditTextTextReader : (View) -> CharSequence {
    override fun invoke(it: View): CharSequence {
        return (it as EditText).text.toString()
    }
}
