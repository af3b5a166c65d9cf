/*
 * Builds a fixed-layout note inside the host editor's attachment area, with an exam date
 * countdown, plan lists and a two-part checklist, and turns it back into a list of EditView
 * records. inflateTemplate reads the saved list by position: 0 is the title, 1 the exam date and
 * course, 2 today's plan, 3 a finished/unfinished pair, 4 the summary and 5 tomorrow's plan.
 * createEditViews writes the same positions in the same order, so the two must change together.
 * Toggling a row's checkbox moves the row between the finished and unfinished containers, and the
 * optional recorder records the move. Only inflateTemplate sets templateBinding, so appendTemplate
 * or saveEditViews must run before any method that reads it.
 */
package com.zendarel.timenote.ui.note.template

import com.zendarel.timenote.ui.note.template.NoteTemplate.Companion.setupEditorWithAdd
import com.zendarel.timenote.ui.note.template.NoteTemplate.Companion.restoreEditData
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.allViews
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.getDrawableCompat
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.base.utils.TimeUtils
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateExercisesScheduleBinding
import com.zendarel.timenote.databinding.ViewTemplateLearningRecordItemTodoBinding
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.R
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Keeps no note data of its own: the inflated views are the state, and createEditViews reads them
 * back. fragment and recorder may be null; without a recorder, moves and added rows go unrecorded,
 * and without a fragment the editor helpers get a null activity.
 */
class ExercisesScheduleTemplate(private val viewBinding: LayoutNoteEditBinding,
                                private val noteListener: NoteListener,
                                private val fragment: NoteEditFragment? = null,
                                private val recorder: MultiEditChangeRecorder? = null
) : NoteTemplate, EditViewListProvider {

    /**
     * Set on every inflateTemplate call; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var templateBinding: ViewTemplateExercisesScheduleBinding

    /**
     * Created on the first tap of the exam date, from the template root's context; it stays null
     * if that context is null, and taps then do nothing.
     */
    private val dateSelector: MothDayPickerView? by lazy {
        templateBinding.root.context?.let { MothDayPickerView(it) }
    }

    /**
     * The same pattern both parses the saved date and formats a picked one, a four-digit year,
     * month and day separated by dots, so the shown text and the saved text keep one shape.
     */
    private val timeFormat: SimpleDateFormat by lazy { SimpleDateFormat("yyyy.MM.dd") }

    /**
     * Starts a blank note: the host views are hidden first, then an empty list makes every restore
     * call receive null, which leaves the layout's defaults in place.
     */
    override fun appendTemplate(afterEmptyNote: Boolean) {
        resetNote()
        inflateTemplate(listOf())
    }

    /**
     * Inflates the template into attachmentLayout and fills it from data by position; any missing
     * position or entry is passed on as null. Returns early, leaving templateBinding unset, if the
     * host root has no context.
     */
    private fun inflateTemplate(data: List<EditView>) {
        val context = viewBinding.root.context ?: return
        val layoutInflater = LayoutInflater.from(context)
        templateBinding = ViewTemplateExercisesScheduleBinding.inflate(
            layoutInflater, viewBinding.attachmentLayout, true
        )

        // region 恢复视图
        val title = templateBinding.mTemplateTitle
        // Position 0 holds only the title, as its first EditData.
        val titleData = data.getOrNull(0)?.editDatas?.firstOrNull()
        restoreEditData(title, titleData, noteListener.getRecover())
        // Position 1 holds the exam date as plain text at index 0, and the course text with its
        // spans at index 1.
        data.getOrNull(1)?.editDatas?.let { nearExamViewData ->
            nearExamViewData.firstOrNull()?.content?.let {
                templateBinding.examTestTime.text = it
                // createEditViews writes an empty date when none was picked; that empty text is
                // shown as it is and no countdown is computed.
                if (it.isNotEmpty()) {
                    val dateTime = TimeUtils.parseMillis(it, timeFormat)
                    templateBinding.timeExamResidue.text = dateTime.calculateDaysLeft().toString()
                }
            }
            nearExamViewData.getOrNull(1)?.let {
                val exercisesCourse = templateBinding.exercisesCourse
                restoreEditData(exercisesCourse, it, noteListener.getRecover())
            }
        }
        // A picked time in millis is written as formatted text, and the countdown is recomputed
        // from the same millis, not from the rounded date text.
        templateBinding.examTestTime.setClickListener {
            val selector = dateSelector ?: return@setClickListener
            // The callback is one-shot: it is replaced on each tap.
            selector.show { dateTime ->
                val timeStr = timeFormat.format(Date(dateTime))
                templateBinding.examTestTime.text = (timeStr)
                val daysLeft =  dateTime.calculateDaysLeft()
                templateBinding.timeExamResidue.text = daysLeft.toString()
            }
        }
        val todayAlreadyFinish = data.getOrNull(2)?.editDatas
        restoreEditData(templateBinding.subTitleTodayPlan, todayAlreadyFinish?.firstOrNull(), noteListener.getRecover())
        // Today's plan uses the editors already in the layout: editor k gets entry k of position
        // 2, because entry 0 is the subtitle. The loop runs over the editors, so extra saved
        // entries are dropped and missing ones restore as null.
        val todayPlans = templateBinding.todayPlanContainer.allViews.filter { it is NoteEditText }.toList()
        (1 .. todayPlans.size).forEach {
            val item = todayPlans[it - 1] as NoteEditText
            val viewData = todayAlreadyFinish?.getOrNull(it)
            debugTagged("todayPlanViewData" ,"item:${viewData}")
            restoreEditData(item, viewData, noteListener.getRecover())
        }
        // 今日已学习
        val views = data.getOrNull(3)?.dataViews
        // The row count comes from the saved list, with at least two rows: no data gives size 4
        // and rows 1 to 3; a saved list of 1 to 3 entries is raised to 3 and gives rows 1 and 2; 6
        // entries give rows 1 to 5. Entry 0 is the subtitle, so row pos reads entry pos.
        val finishViewData = views?.getOrNull(0)?.editDatas
        // finish title
        restoreEditData(templateBinding.subTitleTodayFinish, finishViewData?.firstOrNull(), noteListener.getRecover())
        (1 until (finishViewData?.size ?: 4).coerceAtLeast(3)).forEach { pos ->
            val viewData = finishViewData?.getOrNull(pos)
            val viewBinding =
                ViewTemplateLearningRecordItemTodoBinding.inflate(layoutInflater, templateBinding.planListCompleteContainer, true)
            viewBinding.root.setDividerDrawable(context.getDrawableCompat(R.drawable.bg_divider_template_exercises_schedule))
            viewBinding.itemCheckBox.setButtonDrawable(context.getDrawableCompat(R.drawable.check_box_exercises_schedule))
            // Only the first row gets a hint, so an empty list still shows what to type.
            if (pos == 1) {
                viewBinding.itemEdit.hint = "在此输入今日已完成的刷题内容"
            }
            // Rows here start checked. The checkbox listeners are attached later, in the posted
            // block, so setting this does not trigger a move.
            viewBinding.itemCheckBox.isChecked = true
            restoreEditData(viewBinding.itemEdit, viewData, noteListener.getRecover())
        }

        // The unfinished list follows the same row count rule as the finished one, but its rows
        // keep the default unchecked state.
        val unfinishViewData = views?.getOrNull(1)?.editDatas
        restoreEditData(templateBinding.subTitleTodayUnFinish, unfinishViewData?.firstOrNull(), noteListener.getRecover())
        (1 until (unfinishViewData?.size ?: 4).coerceAtLeast(3)).forEach { pos ->
            val viewData = unfinishViewData?.getOrNull(pos)
            val viewBinding =
                ViewTemplateLearningRecordItemTodoBinding.inflate(layoutInflater, templateBinding.planListUnCompleteContainer, true)
            viewBinding.root.setDividerDrawable(context.getDrawableCompat(R.drawable.bg_divider_template_exercises_schedule))
            viewBinding.itemCheckBox.setButtonDrawable(context.getDrawableCompat(R.drawable.check_box_exercises_schedule))
            if (pos == 1) {
                viewBinding.itemEdit.hint = "在此输入今日未完成的刷题内容"
            }
            restoreEditData(viewBinding.itemEdit, viewData, noteListener.getRecover())
        }
        // The summary and tomorrow loops are driven by the saved entry count, unlike today's plan.
        // With no data the range is empty and the editors keep their defaults. Entry k goes to
        // editor k-1, so the saved list is expected to hold no more than one entry per editor,
        // plus the subtitle.
        val todaySummaryData = data.getOrNull(4)?.editDatas
        restoreEditData(templateBinding.subTitleTodaySummary, todaySummaryData?.firstOrNull(), noteListener.getRecover())
        val summarys = templateBinding.todaySummaryContainer.allViews.filter { it is NoteEditText }.toList()
        (1 until (todaySummaryData?.size ?: 0)).forEach {
            val item = summarys[it - 1] as NoteEditText
            val viewData = todaySummaryData?.getOrNull(it)
            debugTagged("studySummaryViewData", "item:${viewData}")
            restoreEditData(item, viewData, noteListener.getRecover())
        }
        // 明日计划
        val tomorrowPlanData = data.getOrNull(5)?.editDatas
        restoreEditData(templateBinding.subTitleTomorrowPlan, tomorrowPlanData?.firstOrNull(), noteListener.getRecover())
        val tomorrowPlans = templateBinding.tomorrowPlanContainer.allViews.filter { it is NoteEditText }.toList()
        (1 until (tomorrowPlanData?.size ?: 0)).forEach {
            val item = tomorrowPlans[it - 1] as NoteEditText
            val viewData = tomorrowPlanData?.getOrNull(it)
            debugTagged("studySummaryViewData", "item:${viewData}")
            restoreEditData(item, viewData, noteListener.getRecover())
        }

        // Captured in a local, so the posted block works on this inflation's views even if a later
        // inflateTemplate call reassigns templateBinding before it runs.
        val binding = templateBinding
        // Deferred to a later pass of the message loop, after all the restore calls and row
        // inflation above. The setup below therefore sees every row, with its restored checked
        // state already in place.
        binding.root.post {

            binding.root.allViews.forEach {
                // Editors are linked to the host tool container only when one exists; multimedia
                // and write input are then turned off for each of them.
                if (it is NoteEditText && noteListener.getToolContainer() != null) {
                    debugTagged("allView tag", "tag:${it.tag}")
                    it.setupWithToolContainer(noteListener.getToolContainer()!!)
                    it.isMultimediaEnable = false
                    it.setWriteEnable(false)
                }
                // Each checkbox, including those on the rows inflated above, moves its own row
                // when toggled.
                if (it is CheckBox) {
                    it.setOnCheckedChangeListener { _, _ ->
                        val container1 = binding.planListCompleteContainer
                        val container2 = binding.planListUnCompleteContainer
                        moveCheckedItem(it, container1, container2)
                    }
                }
            }

            // The container tags carry the checked state that addTodoItemView gives new rows: true
            // for finished and false for unfinished.
            binding.planListCompleteContainer.tag = true
            binding.planListCompleteContainer.allViews.filter { it is NoteEditText }.forEach {
                // The callback inserts a new row into the group it is handed, at the given index
                // and with the given text, so rows added from an editor join that same list.
                setupEditorWithAdd(it as NoteEditText, recorder, fragment?.activity) { index, group, text ->
                    addTodoItemView(index, group, text)
                }
            }
            binding.planListUnCompleteContainer.tag = false
            binding.planListUnCompleteContainer.allViews.filter { it is NoteEditText }.forEach {
                setupEditorWithAdd(it as NoteEditText, recorder, fragment?.activity) { index, group, text ->
                    addTodoItemView(index, group, text)
                }
            }
        }
        // endregion
    }

    /**
     * Counts whole days from now until this millis value, rounding any partial day up and never
     * going below 0.
     */
    private fun Long.calculateDaysLeft(): Int {
        val timeLeft = this - System.currentTimeMillis()
        val daysLeft = timeLeft / (1000 * 60 * 60 * 24)
        // Example: 36 hours ahead gives 1 full day with 12 hours left over, so 2; exactly 48 hours
        // gives 2 with no remainder; any past time gives a negative value that is raised to 0. A
        // date parsed with timeFormat is local midnight, so today's date already lies in the past
        // and shows 0.
        val needAddForLastDay = timeLeft % (1000 * 60 * 60 * 24) > 0
        return (if (needAddForLastDay) (daysLeft + 1) else daysLeft).toInt().coerceAtLeast(0)
    }

    /**
     * Moves a toggled row to the end of the other list and records the move. After the toggle,
     * checked means the row came from container2 into container1; unchecked means the reverse.
     */
    private fun moveCheckedItem(box: CheckBox, container1: ViewGroup, container2: ViewGroup) {
        val parent = box.parent as? View ?: return
        val isChecked = box.isChecked
        val readlyAdd = if (isChecked) container2 else container1
        val containerToAdd = if (isChecked) container1 else container2
        // The index is read before removal, so the REMOVE_VIEW record keeps where the row sat in
        // its old list.
        val lastPos = readlyAdd.indexOfChild(parent)
        readlyAdd.removeView(parent)
        containerToAdd.addView(parent)
        // Three records, in order: the removal from the old list with its index, the new checked
        // state, and the append to the new list. box.parent is read after the move and is still
        // the same row.
        recorder?.recordChange(EditChange(null, EditChangeData(ViewChange(box.parent as View, readlyAdd, lastPos), EditChangeData.ActionType.REMOVE_VIEW)))
        recorder?.recordChange(EditChange(data = EditChangeData(ViewChange(box, isCheck = box.isChecked), EditChangeData.ActionType.VIEW_CHECK)))
        recorder?.recordChange(EditChange(null, EditChangeData(ViewChange(box.parent as View, containerToAdd), EditChangeData.ActionType.ADD_VIEW)))
    }

    /**
     * Rebuilds the template from viewDatas through the same path appendTemplate uses, but without
     * calling resetNote.
     */
    override fun saveEditViews(viewDatas: List<EditView>) {
        inflateTemplate(viewDatas)
    }

    /**
     * Reads the current views back into the six positions inflateTemplate expects. Each
     * container's editors are written in layout order after its subtitle, so restoring reproduces
     * the row counts of the two checklists.
     */
    override fun createEditViews(tempDrawableMap: Map<EditSpan, Drawable>): List<EditView> {
        val editViews = arrayListOf<EditView>()

        // 标题
        editViews.add(
            EditView(
                editDatas = arrayListOf(
                    EditData(
                        templateBinding.mTemplateTitle.text.toString(),
                        NoteEditViewModel.extractEditSpans(
                            templateBinding.mTemplateTitle, null, null, tempDrawableMap
                        )
                    )
                ))
        )

        // 近期考试计划
        editViews.add(
            EditView(editDatas = arrayListOf()).apply {
                val dateFormat = templateBinding.examTestTime.text
                // The literal xxxx.xx.xx is saved as an empty string, and inflateTemplate then
                // skips the countdown for it.
                val timeTv = if (dateFormat.toString() == "xxxx.xx.xx") "" else dateFormat.toString()
                editDatas?.add(EditData(timeTv))
                editDatas?.add(EditData(
                    templateBinding.exercisesCourse.text.toString(),
                    NoteEditViewModel.extractEditSpans(
                        templateBinding.exercisesCourse, null, null, tempDrawableMap)
                ))
            }
        )

        // 今日计划
        editViews.add(
            EditView(editDatas = arrayListOf()).apply {
                val todayPlanData = EditData(
                    templateBinding.subTitleTodayPlan.text.toString(),
                    NoteEditViewModel.extractEditSpans(
                        templateBinding.subTitleTodayPlan, null, null, tempDrawableMap
                    )
                )
                editDatas?.add(todayPlanData)
                templateBinding.todayPlanContainer.allViews.filter { it is NoteEditText }.forEach {
                    editDatas?.add(EditData(
                        (it as NoteEditText).text.toString(),
                        NoteEditViewModel.extractEditSpans(
                            it, null, null, tempDrawableMap
                        )
                    ))
                }
            }
        )

        // 今日已学习
        editViews.add(
            EditView(multView = true, dataViews = arrayListOf()).apply {
                // Position 3 is a multi-part EditView: dataViews[0] is the finished list and
                // dataViews[1] the unfinished one, each starting with its subtitle. Checked states
                // are not stored, only which list a row is in.
                val finishViews = EditView(editDatas = arrayListOf()).apply {
                    val todayFinishTitleViewData = EditData(
                        templateBinding.subTitleTodayFinish.text.toString(),
                        NoteEditViewModel.extractEditSpans(
                            templateBinding.subTitleTodayFinish, null, null, tempDrawableMap
                        )
                    )
                    editDatas?.add(todayFinishTitleViewData)
                    templateBinding.planListCompleteContainer.allViews.filter { it is NoteEditText }.forEach {
                        editDatas?.add(EditData(
                            (it as NoteEditText).text.toString(),
                            NoteEditViewModel.extractEditSpans(
                                it, null, null, tempDrawableMap
                            )
                        ))
                    }
                }
                val unfinishViews = EditView(editDatas = arrayListOf()).apply {
                    editDatas?.add(
                        EditData(
                            templateBinding.subTitleTodayUnFinish.text.toString(),
                            NoteEditViewModel.extractEditSpans(
                                templateBinding.subTitleTodayUnFinish, null, null, tempDrawableMap
                            )
                        )
                    )
                    templateBinding.planListUnCompleteContainer.allViews.filter { it is NoteEditText }.forEach {
                        editDatas?.add(EditData(
                            (it as NoteEditText).text.toString(),
                            NoteEditViewModel.extractEditSpans(
                                it, null, null, tempDrawableMap
                            )
                        ))
                    }
                }
                dataViews?.add(finishViews)
                dataViews?.add(unfinishViews)
            }
        )

        // Position 4 holds the summary subtitle followed by every summary editor.
        editViews.add(
            EditView(editDatas = arrayListOf()).apply {
                editDatas?.add(
                    EditData(
                        templateBinding.subTitleTodaySummary.text.toString(),
                        NoteEditViewModel.extractEditSpans(
                            templateBinding.subTitleTodaySummary, null, null, tempDrawableMap)
                    )
                )
                templateBinding.todaySummaryContainer.allViews.filter { it is NoteEditText }.forEach {
                    editDatas?.add(EditData(
                        (it as NoteEditText).text.toString(),
                        NoteEditViewModel.extractEditSpans(
                            it, null, null, tempDrawableMap
                        )
                    ))
                }
            }
        )

        // 明天计划
        editViews.add(
            EditView(editDatas = arrayListOf()).apply {
                editDatas?.add(EditData(
                    templateBinding.subTitleTomorrowPlan.text.toString(),
                    NoteEditViewModel.extractEditSpans(
                        templateBinding.subTitleTomorrowPlan, null, null, tempDrawableMap)
                ))
                templateBinding.tomorrowPlanContainer.allViews.filter { it is NoteEditText }.forEach {
                    editDatas?.add(EditData(
                        (it as NoteEditText).text.toString(),
                        NoteEditViewModel.extractEditSpans(
                            it, null, null, tempDrawableMap
                        )
                    ))
                }
            }
        )

        return editViews
    }

    /**
     * Returns false regardless of what the views contain.
     */
    override fun hasContent(): Boolean = false

    override fun getTemplateTitle(): String = templateBinding.mTemplateTitle.text.toString()

    override fun getNoteIntroduction(): String = ""

    /**
     * Hides the host's own title, divider and rich text views, and gives the attachment layout the
     * space below the info bar.
     */
    override fun resetNote() {
        viewBinding.noteTitleEditView.setGone()
        viewBinding.titleBoottomLine.setGone()
        viewBinding.titleBoottomLine2.setGone()
        viewBinding.richContent.setGone()
        noteListener.getContentView().setBackgroundColor(Color.parseColor("#FFF5F4"))
        // The new LayoutParams replace the old ones and drop any earlier constraints. Width fills
        // the parent, a height of 0 lets the constraints size the view, and only its top is tied
        // to the bottom of noteInfoBar.
        viewBinding.attachmentLayout.layoutParams =
            ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0)
        (viewBinding.attachmentLayout.layoutParams as ConstraintLayout.LayoutParams).topToBottom =
            viewBinding.noteInfoBar.id
    }

    /**
     * Inflates one checklist row without a parent, sets it up like the rows built in
     * inflateTemplate, and inserts it at index i of container, prefilled with s when s is given.
     */
    private fun addTodoItemView(i: Int, container: ViewGroup, s: CharSequence? = null) {
        val itemView = ViewTemplateLearningRecordItemTodoBinding.inflate(LayoutInflater.from(container.context))
        itemView.root.setDividerDrawable(container.context.getDrawableCompat(R.drawable.bg_divider_template_exercises_schedule))
        itemView.itemCheckBox.setButtonDrawable(container.context.getDrawableCompat(R.drawable.check_box_exercises_schedule))
        // The checked state follows the container tag set in the posted setup; a container with
        // neither tag leaves the checkbox at its layout default.
        if (container.tag == true) {
            itemView.itemCheckBox.isChecked = true
        }
        if (container.tag == false) {
            itemView.itemCheckBox.isChecked = false
        }
        // The listener is attached after the checked state is set, so the initial state does not
        // move the row.
        itemView.itemCheckBox.setOnCheckedChangeListener { _, _ ->
            moveCheckedItem(
                itemView.itemCheckBox,
                templateBinding.planListCompleteContainer,
                templateBinding.planListUnCompleteContainer
            )
        }
        s?.let { itemView.itemEdit.setText(it) }
        // The new row's editor gets the same add callback, so a row added from this row can itself
        // add further rows.
        setupEditorWithAdd(itemView.itemEdit, recorder, fragment?.activity) { index, group, text ->
            addTodoItemView(index, group, text)
        }
        noteListener.getToolContainer()?.let {
            itemView.itemEdit.setupWithToolContainer(it)
            itemView.itemEdit.isMultimediaEnable = false
            itemView.itemEdit.setWriteEnable(false)
        }
        // 延时获取焦点
        itemView.itemEdit.post { focusTodoEdit(itemView) }
        // Inserted at index i, which must lie between 0 and the container's child count. The focus
        // request posted above runs after this insertion, once the row is attached.
        container.addView(itemView.root, i, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT))
        // Recorded with the new row's editor and its index, so the addition can be tied back to
        // its position.
        recorder?.recordChange(
            EditChange(itemView.itemEdit, EditChangeData(
                ViewChange(
                    itemView.root, container, i
                ),
                EditChangeData.ActionType.ADD_VIEW
            ))
        )
    }

    private fun focusTodoEdit(itemView: ViewTemplateLearningRecordItemTodoBinding) {
        itemView.itemEdit.requestFocus()
    }
}
