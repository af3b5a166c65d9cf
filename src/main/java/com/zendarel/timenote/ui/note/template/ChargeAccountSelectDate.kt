/*
 * Receives the picked time as epoch milliseconds; the change_last and change_current tags it
 * writes are what the recorded VIEW_CHANGE carries.
 */
package com.zendarel.timenote.ui.note.template

import android.widget.TextView
import com.zendarel.base.utils.TimeUtils
import com.zendarel.timenote.R
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.component.EditChangeData

/**
 * 记账模板的日期选择回调: 日期以模板的 dateFormat 显示, 改动前后的文字记在 change 标签上以便撤销。
 */
class ChargeAccountSelectDate(
    private val dateView: TextView,
    private val template: ChargeAccountTemplate
) : (Long) -> Unit {
    override fun invoke(millis: Long) {
        // Captured before the text is replaced, so it holds the old date string.
        dateView.setTag(R.id.change_last, dateView.text.toString())
        dateView.text = TimeUtils.formatMillis(millis, template.dateFormat)
        dateView.setTag(R.id.change_current, dateView.text.toString())
        template.modified = true
        template.changeRecorder?.recordChange(
            EditChange(null, EditChangeData(ViewChange(dateView), EditChangeData.ActionType.VIEW_CHANGE))
        )
    }
}
