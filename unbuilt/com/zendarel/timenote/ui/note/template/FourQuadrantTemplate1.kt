package com.zendarel.timenote.ui.note.template

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zendarel.base.utils.TimeUtils
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.ViewTemplateQuadrantBinding
import com.zendarel.timenote.ui.note.EditChangeRecord
import com.zendarel.timenote.ui.note.NoteViewListener
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.component.EditChangeData
import java.util.Date

//四象限法则模板
class FourQuadrantTemplate1 : BaseTemplate<ViewTemplateQuadrantBinding>() {

    //撤销/重做时从视图标签恢复文本
    class TextChangeListener(val textView: TextView) : NoteViewListener {
        override fun onUndo(view: View) {
            // A missing or non-String tag leaves the text unchanged.
            val text = view.getTag(R.id.change_last) as? String
            if (text != null) {
                textView.text = text
            }
        }

        override fun onRedo(view: View) {
            val text = view.getTag(R.id.change_current) as? String
            if (text != null) {
                textView.text = text
            }
        }
    }

    private class AppendTemplateItemRef(val receiver: FourQuadrantTemplate1) : Function3<Int, ViewGroup, CharSequence?, Unit> {
        override fun invoke(index: Int, parent: ViewGroup, text: CharSequence?) {
            receiver.addNewLineView(index, parent, text)
        }
    }

    private class AddNewLineRef(val receiver: FourQuadrantTemplate1) : Function3<Int, ViewGroup, CharSequence?, Unit> {
        override fun invoke(index: Int, parent: ViewGroup, text: CharSequence?) {
            receiver.addNewLineView(index, parent, text)
        }
    }

    private class SetDateCallback(private val dateView: TextView, private val template: FourQuadrantTemplate1):
        Function1<Long,Unit>{
        override fun invoke(millis: Long) {
            //记录修改前后的文本，供撤销/重做使用
            dateView.setTag(R.id.change_last, dateView.text)
            // The millis are epoch milliseconds, formatted with the template's dateFormat.
            dateView.text = TimeUtils.formatDate(Date(millis),template.dateFormat)
            dateView.setTag(R.id.change_current, dateView.text)
            val data = EditChangeData(ViewChange(template.mTemplateBinding.date), EditChangeData.ActionType.VIEW_CHANGE)
            // Recording happens only after both tags are set. With no recorder the date still
            // changes, but nothing is recorded for undo.
            template.changeRecorder?.record(EditChangeRecord(null, data))
        }
    }

}
