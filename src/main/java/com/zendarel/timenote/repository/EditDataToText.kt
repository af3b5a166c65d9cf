/*
 * Function object that returns an edit record's content unchanged as a CharSequence.
 */
package com.zendarel.timenote.repository

import com.zendarel.database.entities.EditData

private object EditDataToText : (EditData) -> CharSequence {
    override fun invoke(editData: EditData): CharSequence =
        editData.content
}
