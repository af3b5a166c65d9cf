/*
 * Builds a review-plan form inside the editor's attachment area and converts it to and from a list
 * of EditView entries. appendTemplateData inflates a title, a subtitle, three labelled info rows
 * and a list of to-do rows, and fills each field from saved entries when they exist.
 * createEditViews walks the same views back into a three-entry list, so both methods must keep the
 * same index layout. resetNote hides the normal note title and rich content. mTemplateBinding is
 * assigned only in appendTemplateData, so the reading methods need it to have run first.
 */
package com.zendarel.timenote.ui.note.template

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.allViews
import androidx.core.view.children
import androidx.core.view.get
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateReviewPlanBinding
import com.zendarel.timenote.databinding.ViewTemplateReviewPlanInfoItemBinding
import com.zendarel.timenote.databinding.ViewTemplateReviewPlanTodoItemBinding
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.NoteEditText

class ReviewPlanTemplate(
    private val viewBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val fragment: NoteEditFragment? = null,
    private val recorder: MultiEditChangeRecorder? = null
) : NoteTemplate, EditViewListProvider {

    /**
     * Order matters: row i reads its saved values from info-group entry i + 1, because entry 0 of
     * that group holds the subtitle.
     */
    private val infoItems = listOf(
        "考试时间" to "xxxx.xx.xx",
        "复习资料" to "需要复习的资料名称",
        "备考周期" to "预估总耗时长"
    )

    /**
     * Points at the most recently inflated template; reading it before appendTemplateData throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mTemplateBinding: ViewTemplateReviewPlanBinding

    /**
     * Output order is index 0 title, index 1 info group, index 2 to-do group, matching the
     * getOrNull(0), (1) and (2) reads in appendTemplateData.
     */
    override fun createEditViews(tempDrawableMap: Map<EditSpan, Drawable>): List<EditView> {
        val list = ArrayList<EditView>()

        // --- Title ---
        val titleSpans = NoteEditViewModel.extractEditSpans(mTemplateBinding.mTemplateTitle, null, null, tempDrawableMap)
        list.add(EditView(editDatas = arrayListOf(EditData(mTemplateBinding.mTemplateTitle.text.toString(), titleSpans))))

        // --- Sub title and info rows ---
        val infoView = EditView(multView = true, dataViews = arrayListOf())
        // The subtitle is added to dataViews first, which puts the three info rows at positions 1
        // to 3.
        val subTitleSpans = NoteEditViewModel.extractEditSpans(mTemplateBinding.subTitleExamCourse, null, null, tempDrawableMap)
        infoView.dataViews?.add(EditView(editDatas = arrayListOf(EditData(mTemplateBinding.subTitleExamCourse.text.toString(), subTitleSpans))))
        mTemplateBinding.examCourseInfo.children.forEach { row ->
            val rowView = EditView(editDatas = arrayListOf())
            (row as LinearLayout).children.filter { it is NoteEditText }.forEach {
                val editText = it as NoteEditText
                val spans = NoteEditViewModel.extractEditSpans(editText, null, null, tempDrawableMap)
                rowView.editDatas?.add(EditData(editText.text.toString(), spans))
            }
            infoView.dataViews?.add(rowView)
        }
        list.add(infoView)

        // --- To-do items: checkbox at index 0, text at index 1 ---
        val scheduleView = EditView(editDatas = arrayListOf())
        mTemplateBinding.reviewScheduleContainer.children.forEach {
            val item = it as LinearLayout
            // Any row whose layout differs from the stated order fails here with a
            // ClassCastException.
            val checked = (item[0] as CheckBox).isChecked
            val editText = item[1] as NoteEditText
            val spans = NoteEditViewModel.extractEditSpans(editText, null, null, tempDrawableMap)
            // The checkbox state goes into the third EditData argument and is read back as isCheck
            // on restore.
            scheduleView.editDatas?.add(EditData(editText.text.toString(), spans, checked))
        }
        list.add(scheduleView)
        return list
    }

    /**
     * Restores from an empty list, so every field keeps its hint and exactly three blank to-do
     * rows are created.
     */
    override fun appendTemplate(append: Boolean) {
        resetNote()
        appendTemplateData(listOf())
    }

    override fun resetNote() {
        viewBinding.noteTitleEditView.setGone()
        viewBinding.titleBoottomLine.setGone()
        viewBinding.titleBoottomLine2.setGone()
        viewBinding.richContent.setGone()
        noteListener.getContentView().setBackgroundColor(Color.parseColor("#FFF5FD"))
        // A new params object replaces the old one, so none of its earlier constraints carry over;
        // the only constraint set here is the top link below the info bar.
        viewBinding.attachmentLayout.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        (viewBinding.attachmentLayout.layoutParams as ConstraintLayout.LayoutParams)
            .topToBottom = viewBinding.noteInfoBar.id
    }

    override fun saveEditViews(viewDatas: List<EditView>) {
        // Rebuilds the form from saved entries through the same path as a new template.
        appendTemplateData(viewDatas)
    }

    override fun hasContent(): Boolean = false

    override fun getNoteIntroduction(): String {
        return buildString {
            // Info texts come first and to-do texts second, each joined by CommonChar.SPACE, with
            // nothing between the two groups; info texts "a", "" and "b" give "a  b".
            append(mTemplateBinding.examCourseInfo.allViews.filter { it is NoteEditText }.joinToString(CommonChar.SPACE) { (it as NoteEditText).text.toString() })
            append(mTemplateBinding.reviewScheduleContainer.allViews.filter { it is NoteEditText }.joinToString(CommonChar.SPACE) { (it as NoteEditText).text.toString() })
        }
    }

    override fun getTemplateTitle(): String {
        return mTemplateBinding.mTemplateTitle.text.toString()
    }

    private fun appendTemplateData(list: List<EditView>) {
        val context = viewBinding.root.context ?: return
        val inflater = LayoutInflater.from(context)

        // --- Main Template Inflation ---
        val binding = ViewTemplateReviewPlanBinding.inflate(inflater, viewBinding.attachmentLayout, true)
        mTemplateBinding = binding
        NoteTemplate.restoreEditData(binding.mTemplateTitle, list.getOrNull(0)?.editDatas?.firstOrNull(), noteListener.getRecover())

        // --- Sub Title ---
        val infoViewData = list.getOrNull(1)?.dataViews
        NoteTemplate.restoreEditData(binding.subTitleExamCourse, infoViewData?.getOrNull(0)?.editDatas?.firstOrNull(), noteListener.getRecover())

        // --- Info Container ("考试时间", "复习资料", "备考周期") ---
        infoItems.forEachIndexed { index, (labelText, hintText) ->
            val infoItemBinding = ViewTemplateReviewPlanInfoItemBinding.inflate(inflater, binding.examCourseInfo, true)
            infoItemBinding.name.text = labelText
            infoItemBinding.info.hint = hintText
            val savedEditDatas = infoViewData?.getOrNull(index + 1)?.editDatas
            NoteTemplate.restoreEditData(infoItemBinding.info, savedEditDatas?.getOrNull(0), noteListener.getRecover())
            NoteTemplate.restoreEditData(infoItemBinding.remark, savedEditDatas?.getOrNull(1), noteListener.getRecover())
        }

        // --- To-do Item Container ---
        val todoViewData = list.getOrNull(2)
        // The saved to-do count decides how many rows appear; with no saved group there are 3
        // rows, and a saved empty list gives none.
        val todoItemCount = todoViewData?.editDatas?.size ?: 3
        for (i in 0 until todoItemCount) {
            val todoItemBinding = ViewTemplateReviewPlanTodoItemBinding.inflate(inflater, binding.reviewScheduleContainer, true)
            // Only the first row gets the hint; the later rows start without one.
            if (i == 0) {
                todoItemBinding.itemEdit.hint = "在此输入复习的章节进度"
            }
            NoteTemplate.restoreEditData(todoItemBinding.itemEdit, todoViewData?.editDatas?.getOrNull(i), noteListener.getRecover())
            todoItemBinding.itemCheckBox.isChecked = todoViewData?.editDatas?.getOrNull(i)?.isCheck ?: false
        }

        // --- Listeners & Setup ---
        binding.reviewScheduleAdd.setClickListener {
            // The row is inflated without a parent, so its layout params are supplied in addView
            // below; it is wired to the tool container here because the post block further down
            // has already run.
            val newTodoItem = ViewTemplateReviewPlanTodoItemBinding.inflate(LayoutInflater.from(context))
            noteListener.getToolContainer()?.let { container -> newTodoItem.itemEdit.setupWithToolContainer(container) }
            // childCount as the index appends the row at the end; the hint is set only when the
            // list was empty.
            val index = binding.reviewScheduleContainer.childCount
            if (index == 0) newTodoItem.itemEdit.hint = "在此输入复习的章节进度"
            binding.reviewScheduleContainer.addView(newTodoItem.root, index, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // The recorded view, parent and index let the recorder reverse this insertion.
            recorder?.recordChange(EditChange(null, EditChangeData(ViewChange(newTodoItem.root, binding.reviewScheduleContainer, index), EditChangeData.ActionType.ADD_VIEW)))
        }

        binding.reviewScheduleSubtract.setClickListener {
            val container = binding.reviewScheduleContainer
            // Removes the last row; when the list is empty the handler returns without recording
            // anything.
            val index = container.childCount - 1
            if (index < 0) return@setClickListener
            val itemView = container[index]
            container.removeViewAt(index)
            // The removed view is kept in the change together with its index so that it can be put
            // back in the same place.
            recorder?.recordChange(EditChange(null, EditChangeData(ViewChange(itemView, container, index), EditChangeData.ActionType.REMOVE_VIEW)))
        }

        // Apply the tool container to all newly created NoteEditText views
        binding.root.post {
            // This block is posted, so it runs after the template and all of its rows have been
            // inflated and attached; rows added later get the same setup in the add handler.
            binding.root.allViews.forEach {
                if (it is NoteEditText) {
                    noteListener.getToolContainer()?.let { container -> it.setupWithToolContainer(container) }
                }
            }
        }
    }
}
