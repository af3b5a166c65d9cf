/*
 * Shows a picked time in milliseconds as the note's formatted date and logs the edit: the old and
 * new text are saved as view tags, then a view-change entry for the template's date view goes to
 * the recorder.
 */
package com.zendarel.timenote.ui.note.template

import android.widget.TextView
import com.zendarel.base.utils.TimeUtils
import com.zendarel.timenote.R
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.component.EditChangeData
import java.util.Date

class SetDateCallback(
    private val dateView: TextView,
    private val template: CornellNoteTemplate1
) : (Long) -> Unit {
    override fun invoke(millis: Long) {
        // Read before the text is replaced, because afterwards only the new value remains.
        dateView.setTag(R.id.change_last, dateView.text)
        dateView.text =
            TimeUtils.formatDate(Date(millis), template.dateFormat)
        dateView.setTag(R.id.change_current, dateView.text)
        template.mTemplateBinding.date.let {
            // If recorder is null, nothing is logged, though the text has already changed.
            template.recorder?.recordChange(
                EditChange(
                    null,
                    EditChangeData(
                        ViewChange(it),
                        EditChangeData.ActionType.VIEW_CHANGE
                    )
                )
            )
        }
    }
}
