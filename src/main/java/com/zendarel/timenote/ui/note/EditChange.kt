/*
 * Pairs an optional NoteEditText with either a single EditChangeData or a list of them, and any of
 * the three may be null.
 */
package com.zendarel.timenote.ui.note

import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.NoteEditText

data class EditChange(
    val editText: NoteEditText? = null,
    val data: EditChangeData? = null,
    val datas: List<EditChangeData>? = null,
) {
    /**
     * Leaves datas null.
     */
    constructor(editText: NoteEditText?, data: EditChangeData?) : this(editText, data, null)
}
