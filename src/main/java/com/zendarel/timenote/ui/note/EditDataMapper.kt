/*
 * Maps a note edit view to EditData. The result holds the plain text and the spans extracted by
 * NoteEditViewModel, using the optional drawable map.
 */
package com.zendarel.timenote.ui.note

import android.graphics.drawable.Drawable
import android.view.View
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.timenote.ui.note.component.NoteEditText

class EditDataMapper(
    private val tempDrawableMap: Map<EditSpan, Drawable>?
) : (View) -> EditData {

    override fun invoke(edit: View): EditData {
        // A view that is not a NoteEditText throws ClassCastException here.
        edit as NoteEditText
        val list = NoteEditViewModel.extractEditSpans(edit, null, null, tempDrawableMap)
        return EditData(edit.text.toString(), list)
    }

}
