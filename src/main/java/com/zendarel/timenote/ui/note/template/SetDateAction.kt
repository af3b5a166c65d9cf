/*
 * Formats a millisecond timestamp into a TextView with the template's date format, keeps the old
 * and new text as view tags, and records the edit as a view change.
 */
package com.zendarel.timenote.ui.note.template

import android.widget.TextView
import com.zendarel.base.utils.TimeUtils
import com.zendarel.timenote.R
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.EditChangeData.ActionType.VIEW_CHANGE
import java.util.Date

class SetDateAction(
        private val dateView: TextView,
        private val template: DailyToDoTemplate
) : (Long) -> Unit {
    override fun invoke(time: Long) {
        // Saved before the text is replaced; otherwise the tag would hold the new date.
        dateView.setTag(R.id.change_last, dateView.text)
        dateView.text = TimeUtils.formatDate(Date(time), DailyToDoTemplate.getDateFormatOf(template))
        dateView.setTag(R.id.change_current, dateView.text)
        // No rich content is passed, unlike row adds and removes.
        DailyToDoTemplate.getRecorderOf(template)?.recordChange(
                EditChange(
                        null,
                        EditChangeData(ViewChange(dateView), VIEW_CHANGE)
                )
        )
    }
}
