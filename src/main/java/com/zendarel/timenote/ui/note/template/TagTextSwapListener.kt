/*
 * Shows a view's saved previous text on click and its saved current text on long click by copying
 * the tag into the given TextView; tags that are not Strings leave the text unchanged.
 */
package com.zendarel.timenote.ui.note.template

import android.view.View
import android.widget.TextView
import com.zendarel.timenote.R
import com.zendarel.timenote.ui.note.NoteViewListener

class TagTextSwapListener(private val textView: TextView) : NoteViewListener {

    override fun onViewClick(view: View) {
        with(view.getTag(R.id.change_last)) {
            if (this is String) {
                textView.text = this
            }
        }
    }

    override fun onViewLongClick(view: View) {
        with(view.getTag(R.id.change_current)) {
            if (this is String) {
                textView.text = this
            }
        }
    }
}
