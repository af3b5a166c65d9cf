package com.zendarel.timenote.ui.note.template

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.allViews
import androidx.core.view.children
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.getDrawableCompat
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateLearningRecordItemTodoBinding
import com.zendarel.timenote.databinding.ViewTemplatePostgraduatePlanBinding
import com.zendarel.timenote.databinding.ViewTemplateReviewPlanInfoItemBinding
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.NoteEditText
import java.text.SimpleDateFormat

/**
 * Note template that shows a fixed exam-plan form inside attachmentLayout instead of the normal
 * rich editor. It is saved as five EditViews in a fixed order: 0 title, 1 exam date, 2 today-plan
 * group, 3 completed/uncompleted lists, 4 summary. createEditViews and appendTemplateViewData must
 * use the same indices.
 */
class PostgraduatePlanTemplate(
    private val viewBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val fragment: NoteEditFragment? = null,
    private val recorder: MultiEditChangeRecorder? = null
) : NoteTemplate, EditViewListProvider {
    /**
     * Reassigned on every appendTemplateViewData call. Because it is lateinit, reading it before
     * the first assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var mTemplateBinding: ViewTemplatePostgraduatePlanBinding

    /**
     * Built on the first exam-date click from the form root's context, and null if that context is
     * null. Being lazy, it is created once and reused even after the form is inflated again.
     */
    private val mDateSelector by lazy {
        mTemplateBinding.root.context?.let { context ->
            MothDayPickerView(context)
        }
    }
    /**
     * Formats as year.month.day with dots, the same shape as the "xxxx.xx.xx" placeholder that
     * createEditViews treats as unset.
     */
    private val timeSimpleFormat by lazy { SimpleDateFormat("yyyy.MM.dd") }
    /**
     * Label text and hint text for the three today-plan rows. A pair's position sets its row order
     * and which saved entry fills it: position p reads dataViews[p + 1], because entry 0 holds the
     * subtitle.
     */
    private val planItems: List<Pair<String, String>> = listOf(
        "时间安排" to "xx:xx",
        "计划内容" to "输入计划内容",
        "其他安排" to "",
    )

    override fun appendTemplate(isAppend: Boolean) {
        resetNote()
        appendTemplateViewData(emptyList())
    }

    /**
     * Hides the normal title, divider lines and rich content so that only the form in
     * attachmentLayout shows, and gives the content view a fixed background color.
     */
    override fun resetNote() {
        viewBinding.run {
            noteTitleEditView.setGone()
            titleBoottomLine.setGone()
            titleBoottomLine2.setGone()
            richContent.setGone()
            noteListener.getContentView().setBackgroundColor(Color.parseColor("#FFFAED"))
            // -1 is MATCH_PARENT for the width and 0 is match-constraints for the height. A new
            // params object drops every constraint attachmentLayout had before, and only the top
            // constraint below noteInfoBar is set again.
            attachmentLayout.layoutParams = ConstraintLayout.LayoutParams(-1, 0)
            (attachmentLayout.layoutParams as ConstraintLayout.LayoutParams).topToBottom = noteInfoBar.id
        }
    }

    /**
     * Snapshots the live widgets into five EditViews at the indices appendTemplateViewData reads
     * back. Text and spans are taken through NoteEditViewModel.extractEditSpans, using
     * tempDrawableMap for any drawables.
     */
    override fun createEditViews(tempDrawableMap: Map<EditSpan, Drawable>): List<EditView> {
        val editViews = ArrayList<EditView>()
        // The exam date is saved as an empty string while the field still shows the "xxxx.xx.xx"
        // placeholder. On restore an empty value leaves the field untouched, so the placeholder
        // comes back.
        mTemplateBinding.also { binding ->
            // Template Title
            val title =
                NoteEditViewModel.extractEditSpans(binding.mTemplateTitle, null, null, tempDrawableMap)
            // Index 0 holds a single EditData for the title, and restore reads only the first
            // EditData.
            editViews.add(
                EditView(
                    editDatas = arrayListOf(
                        EditData(
                            binding.mTemplateTitle.text.toString(),
                            title,
                        )
                    )
                )
            )

            // Exam Time
            editViews.add(
                EditView(
                    editDatas = arrayListOf(
                        EditData(
                            if (binding.examTime.text.toString() == "xxxx.xx.xx") ""
                            else binding.examTime.text.toString()
                        )
                    )
                )
            )

            // 今日计划 Title
            editViews.add(
                EditView(
                    multView = true,
                    dataViews = arrayListOf<EditView>().also { dataViews ->
                        val subTodayPlan = NoteEditViewModel.extractEditSpans(
                            binding.subTitleTodayPlan,
                            null,
                            null,
                            tempDrawableMap
                        )
                        // The first dataViews entry is the today-plan subtitle. One entry per plan
                        // row follows, so three rows give four entries.
                        dataViews.add(
                            EditView(
                                editDatas = arrayListOf(
                                    EditData(
                                        binding.subTitleTodayPlan.text.toString(),
                                        subTodayPlan
                                    )
                                )
                            )
                        )

                        // Today Plan Info
                        binding.todayPlanInfo.children.forEach { view ->
                            val group = view as LinearLayout
                            // Every direct child of todayPlanInfo is cast to LinearLayout, so any
                            // other child type throws ClassCastException. Only the row's direct
                            // NoteEditText children are collected, in child order. Restore reads
                            // element 0 into info and element 1 into remark, so that order must
                            // match.
                            dataViews.add(
                                EditView(
                                    editDatas = arrayListOf<EditData>().also { dataList ->
                                        group.children.filter { it is NoteEditText }
                                            .forEach {
                                                val edit = it as NoteEditText
                                                val data = NoteEditViewModel.extractEditSpans(
                                                    edit,
                                                    null,
                                                    null,
                                                    tempDrawableMap,
                                                )
                                                dataList.add(EditData(edit.text.toString(), data))
                                            }
                                    }
                                )
                            )
                        }
                    }
                )
            )

            // Today Plan List
            editViews.add(
                EditView(
                    multView = true,
                    dataViews = arrayListOf<EditView>().apply {
                        // Complete List
                        add(
                            EditView(
                                editDatas = arrayListOf<EditData>().also { dataList ->
                                    val planComplete = NoteEditViewModel.extractEditSpans(
                                        binding.planListCompleteTitle,
                                        null,
                                        null,
                                        tempDrawableMap,
                                    )
                                    // The completed list's EditDatas start with its title,
                                    // followed by one entry per row. Three rows give size 4, and
                                    // restore then rebuilds exactly three rows.
                                    dataList.add(
                                        EditData(
                                            binding.planListCompleteTitle.text.toString(),
                                            planComplete
                                        )
                                    )
                                    // allViews walks every descendant in tree order, so rows are
                                    // saved in the order they sit in the container. A row moved in
                                    // from the other list is appended and so saved last. Checkbox
                                    // states are not stored; the list a row is in is its only
                                    // saved state.
                                    binding.planListCompleteContainer.allViews.filter {
                                        it is NoteEditText
                                    }.forEach {
                                        val edit = it as NoteEditText
                                        val data =
                                            NoteEditViewModel.extractEditSpans(edit, null, null, tempDrawableMap)
                                        dataList.add(EditData(edit.text.toString(), data))
                                    }
                                }
                            )
                        )

                        // UnComplete List
                        add(
                            EditView(
                                editDatas = arrayListOf<EditData>().also { dataList ->
                                    val planUnComplete = NoteEditViewModel.extractEditSpans(
                                        binding.planListUnCompleteTitle,
                                        null,
                                        null,
                                        tempDrawableMap,
                                    )
                                    // The uncompleted list is the second dataViews entry of index
                                    // 3 and has the same layout: title first, then one entry per
                                    // row.
                                    dataList.add(
                                        EditData(
                                            binding.planListUnCompleteTitle.text.toString(),
                                            planUnComplete
                                        )
                                    )
                                    binding.planListUnCompleteContainer.allViews.filter {
                                        it is NoteEditText
                                    }.forEach {
                                        val edit = it as NoteEditText
                                        val data =
                                            NoteEditViewModel.extractEditSpans(edit, null, null, tempDrawableMap)
                                        dataList.add(EditData(edit.text.toString(), data))
                                    }
                                }
                            )
                        )
                    }
                )
            )

            // Today Summary
            editViews.add(
                EditView(
                    editDatas = arrayListOf<EditData>().also { dataList ->
                        val summaryTitle = NoteEditViewModel.extractEditSpans(
                            binding.subTitleTodaySummary,
                            null,
                            null,
                            tempDrawableMap,
                        )
                        // The summary is a flat EditView, not a multView: element 0 is its
                        // subtitle and each later element is one NoteEditText under
                        // todaySummaryContainer.
                        dataList.add(
                            EditData(
                                binding.subTitleTodaySummary.text.toString(),
                                summaryTitle
                            )
                        )

                        // On restore these entries go back into the container's existing edits by
                        // position, so the number of edits there limits how many summary items can
                        // be restored.
                        binding.todaySummaryContainer.allViews.filter {
                            it is NoteEditText
                        }.forEach {
                            val edit = it as NoteEditText
                            val data =
                                NoteEditViewModel.extractEditSpans(edit, null, null, tempDrawableMap)
                            dataList.add(EditData(edit.text.toString(), data))
                        }
                    }
                )
            )
        }
        return editViews
    }

    /**
     * Returns false whatever the form contains.
     */
    override fun hasContent(): Boolean {
        return false
    }

    /**
     * Stores nothing itself. It inflates a new form into attachmentLayout from the given data, and
     * mTemplateBinding then points at that new form.
     */
    override fun saveEditViews(viewDatas: List<EditView>) {
        appendTemplateViewData(viewDatas)
    }

    /**
     * Concatenates the exam-date text with the text of every NoteEditText in the plan rows,
     * completed list, uncompleted list and summary. Within a group the texts are joined with
     * CommonChar.SPACE, but no separator is placed between groups. For example, plan texts a and b
     * plus completed text c give the exam date, then a, the separator, b, and then c directly
     * after b.
     */
    override fun getNoteIntroduction(): String = buildString {
        mTemplateBinding.run {
            // 考试日期
            append(examTime.text)
            append(todayPlanInfo.allViews.filter { it is NoteEditText }
                .joinToString(CommonChar.SPACE) { (it as NoteEditText).text.toString() })
            append(planListCompleteContainer.allViews.filter { it is NoteEditText }
                .joinToString(CommonChar.SPACE) { (it as NoteEditText).text.toString() })
            append(planListUnCompleteContainer.allViews.filter { it is NoteEditText }
                .joinToString(CommonChar.SPACE) { (it as NoteEditText).text.toString() })
            append(todaySummaryContainer.allViews.filter { it is NoteEditText }
                .joinToString(CommonChar.SPACE) { (it as NoteEditText).text.toString() })
        }
    }

    /**
     * Reads the live title field, so it reflects unsaved edits.
     */
    override fun getTemplateTitle(): String {
        return mTemplateBinding.mTemplateTitle.text.toString()
    }

    private fun addNewLineTodoView(
        index: Int,
        listContainer: ViewGroup,
        content: CharSequence? = null
    ) {
        // Inflated without a parent, so the root's XML layout params are not used; the params
        // passed to addView below size it instead.
        val todoItValue = ViewTemplateLearningRecordItemTodoBinding.inflate(
            LayoutInflater.from(
                listContainer.context
            )
        )
        todoItValue.root.apply {
            dividerDrawable =
                listContainer.context.getDrawableCompat(R.drawable.bg_divider_template_postgraduate_plan)
        }
        todoItValue.itemCheckBox.setButtonDrawable(
            listContainer.context.getDrawableCompat(R.drawable.check_box_postgraduate_plan)
        )
        // The container tags are set only in the post block of appendTemplateViewData: true for
        // the completed list and false for the uncompleted one. With no tag yet, the checkbox
        // keeps its layout default.
        if (listContainer.tag == true) {
            todoItValue.itemCheckBox.isChecked = true
        }

        if (listContainer.tag == false) {
            todoItValue.itemCheckBox.isChecked = false
        }
        // The listener is attached after isChecked is set, so the initial state does not fire a
        // move between lists.
        todoItValue.itemCheckBox.setOnCheckedChangeListener { _, _ ->
            mTemplateBinding.run {
                moveCheckedItem(todoItValue.itemCheckBox, planListCompleteContainer, planListUnCompleteContainer)
            }
        }
        content?.let { todoItValue.itemEdit.setText(it) }
        // The new row's edit gets the same add-line callback, so rows added from it can add
        // further rows.
        NoteTemplate.setupEditorWithAdd(
            todoItValue.itemEdit,
            recorder,
            fragment?.activity
        ) { lineIndex, container, lineContent ->
            addNewLineTodoView(lineIndex, container, lineContent)
        }
        // Configured only when a tool container exists; multimedia and writing are then turned off
        // for this edit, as for every edit in the form.
        noteListener.getToolContainer()?.let { toolContainer ->
            todoItValue.itemEdit.setupWithToolContainer(toolContainer)
            todoItValue.itemEdit.isMultimediaEnable = false
            todoItValue.itemEdit.setWriteEnable(false)
        }
        // Posted so that focus is requested after the row has been attached by the addView call
        // below.
        todoItValue.itemEdit.post { todoItValue.itemEdit.requestFocus() }
        // addView throws IndexOutOfBoundsException if index is greater than the child count; an
        // index of -1 appends the row.
        listContainer.addView(
            todoItValue.root,
            index,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        // Records the row, its container and its insertion index as ADD_VIEW so the recorder can
        // reverse the insertion.
        recorder?.recordChange(
            EditChange(
                todoItValue.itemEdit,
                EditChangeData(
                    ViewChange(todoItValue.root, listContainer, index),
                    EditChangeData.ActionType.ADD_VIEW
                )
            )
        )
    }

    private fun appendTemplateViewData(list: List<EditView>) {
        viewBinding.root.context?.let { context ->
            val inflater = LayoutInflater.from(context)
            // attachToRoot is true, so the new form is added under attachmentLayout as it is
            // inflated.
            mTemplateBinding = ViewTemplatePostgraduatePlanBinding.inflate(
                inflater,
                viewBinding.attachmentLayout,
                true
            )
            mTemplateBinding.apply {
                val templateTitleData = list.getOrNull(0)?.editDatas?.firstOrNull()
                NoteTemplate.restoreEditData(mTemplateTitle, templateTitleData, noteListener.getRecover())

                val examTimeData =
                    list.getOrNull(1)?.editDatas?.firstOrNull()?.content
                // An absent or empty date leaves the layout's initial text, which pairs with the
                // placeholder check in createEditViews.
                if (!examTimeData.isNullOrEmpty()) {
                    examTime.text = examTimeData
                }
                // A picked date is shown as yyyy.MM.dd. If mDateSelector is null, the click does
                // nothing.
                examTimeClick.setClickListener {
                    mDateSelector?.show { date ->
                        examTime.text = timeSimpleFormat.format(date)
                    }
                }

                // todayPlan is [subtitle, row 1, row 2, row 3]; entry 0 fills the subtitle.
                val todayPlan = list.getOrNull(2)?.dataViews
                val todayPlanTitleData = todayPlan?.getOrNull(0)?.editDatas?.firstOrNull()
                NoteTemplate.restoreEditData(
                    subTitleTodayPlan,
                    todayPlanTitleData,
                    noteListener.getRecover()
                )

                // The plan rows are always rebuilt from planItems, so exactly three are created
                // and any saved rows past the third are ignored.
                planItems.forEachIndexed { index, planItem ->
                    ViewTemplateReviewPlanInfoItemBinding.inflate(inflater, todayPlanInfo, true)
                        .run {
                            root.apply {
                                dividerDrawable =
                                    context.getDrawableCompat(R.drawable.bg_divider_template_postgraduate_plan)
                            }
                            name.setText(planItem.first)
                            info.setHint(planItem.second)

                            val itemData =
                                todayPlan?.getOrNull(index + 1)?.editDatas
                            // Element 0 fills info and element 1 fills remark, mirroring the order
                            // createEditViews collected them in.
                            NoteTemplate.restoreEditData(
                                info,
                                itemData?.getOrNull(0),
                                noteListener.getRecover()
                            )
                            NoteTemplate.restoreEditData(
                                remark,
                                itemData?.getOrNull(1),
                                noteListener.getRecover()
                            )
                        }
                }

                // Index 3 holds [completed list, uncompleted list]; tmp is the completed list's
                // EditDatas, with the title at 0.
                val todayComplete = list.getOrNull(3)?.dataViews
                val tmp = todayComplete?.getOrNull(0)?.editDatas
                val todayCompleteData =
                    tmp?.firstOrNull()
                NoteTemplate.restoreEditData(
                    planListCompleteTitle,
                    todayCompleteData,
                    noteListener.getRecover()
                )


                //长度在 1，2，3个的时候，展示3个，大于3个的时候，展示内容个数
                val completeLen = maxOf(tmp?.size ?: 4, 3)
                // The loop creates max(size, 3) − 1 rows when data exists, and 3 rows when it is
                // absent (size treated as 4). For example, null gives rows 1 to 3, size 2 gives
                // two rows with the second empty, and size 5 gives four rows matching four saved
                // items.
                for (i in 1 until completeLen) {
                    val data = tmp?.getOrNull(i)
                    ViewTemplateLearningRecordItemTodoBinding.inflate(
                        inflater,
                        planListCompleteContainer,
                        true
                    ).apply {
                        root.apply {
                            dividerDrawable =
                                context.getDrawableCompat(R.drawable.bg_divider_template_postgraduate_plan)
                        }
                        itemCheckBox.setButtonDrawable(
                            context.getDrawableCompat(R.drawable.check_box_postgraduate_plan)
                        )
                        // Only the first row of each list gets the hint text.
                        if (i == 1) {
                            itemEdit.setHint("在此输入今日已完成的计划")
                        }
                        // Every completed row starts checked. This happens before the post block
                        // attaches the move listeners, so no move is triggered.
                        itemCheckBox.isChecked = true
                        NoteTemplate.restoreEditData(itemEdit, data, noteListener.getRecover())
                    }
                }
                val todayUnComplete = todayComplete?.getOrNull(1)
                val todayUnCompleteData =
                    todayUnComplete?.editDatas?.firstOrNull()
                NoteTemplate.restoreEditData(
                    planListUnCompleteTitle,
                    todayUnCompleteData,
                    noteListener.getRecover()
                )
                val tmp2 = todayUnComplete?.editDatas
                // Same row count rule as the completed list, using the uncompleted list's
                // EditDatas.
                val uncompleteLen = maxOf(tmp2?.size ?: 4, 3)
                for (i in 1 until uncompleteLen) {
                    val data = tmp2?.getOrNull(i)
                    ViewTemplateLearningRecordItemTodoBinding.inflate(
                        inflater,
                        planListUnCompleteContainer,
                        true
                    ).apply {
                        root.apply {
                            dividerDrawable =
                                context.getDrawableCompat(R.drawable.bg_divider_template_postgraduate_plan)
                        }
                        itemCheckBox.setButtonDrawable(
                            context.getDrawableCompat(R.drawable.check_box_postgraduate_plan)
                        )
                        if (i == 1) {
                            itemEdit.setHint("在此输入今日未完成的计划")
                        }
                        // isChecked is not set here, so these rows keep the checkbox state defined
                        // in the item layout.
                        NoteTemplate.restoreEditData(itemEdit, data, noteListener.getRecover())
                    }
                }

                //学习总结
                val summary = list.getOrNull(4)
                val tmp3 = summary?.editDatas
                val summaryData = tmp3?.firstOrNull()
                NoteTemplate.restoreEditData(
                    subTitleTodaySummary,
                    summaryData,
                    noteListener.getRecover()
                )

                val studySummaryItems = todaySummaryContainer.allViews.filter { it is NoteEditText }.toList()
                // Entry i goes to edit i − 1; for example, size 3 fills the first two edits.
                // Indexing needs at least size − 1 edits in the container.
                for (i in 1 until (tmp3?.size ?: 0)) {
                    val data = tmp3?.getOrNull(i)
                    val target = studySummaryItems[i - 1] as NoteEditText
                    debugTagged("studySummaryViewData", "item:" + data)
                    NoteTemplate.restoreEditData(target, data, noteListener.getRecover())
                }

                // Posted so that wiring runs after all rows exist and their restored text and
                // checked states are set. Setting those states therefore fires no listener.
                root.post {
                    root.allViews.forEach { it ->
                        if (it is NoteEditText && noteListener.getToolContainer() != null) {
                            debugTagged("allView tag", "tag:" + it.tag)
                            val toolContainer = noteListener.getToolContainer()!!
                            it.setupWithToolContainer(toolContainer)
                            it.isMultimediaEnable = false
                            it.setWriteEnable(false)
                        }

                        // Every CheckBox under the form root gets the move listener, replacing any
                        // listener it had before.
                        if (it is CheckBox) {
                           it.setOnCheckedChangeListener { _, _ ->
                               moveCheckedItem(it, planListCompleteContainer, planListUnCompleteContainer)
                           }
                        }
                    }


                    // Tag true marks the completed list; addNewLineTodoView reads it to pre-check
                    // rows added there.
                    planListCompleteContainer.tag = true
                    // Lets each completed-list edit insert new rows through addNewLineTodoView.
                    planListCompleteContainer.allViews.filter { it is NoteEditText }.forEach {
                        val view = it as NoteEditText
                        NoteTemplate.setupEditorWithAdd(
                            view,
                            recorder,
                            fragment?.activity
                        ) { lineIndex, container, lineContent ->
                            addNewLineTodoView(lineIndex, container, lineContent)
                        }
                    }

                    // Tag false marks the uncompleted list, so rows added there start unchecked.
                    planListUnCompleteContainer.tag = false
                    planListUnCompleteContainer.allViews.filter { it is NoteEditText }
                        .forEach {
                            val view = it as NoteEditText
                            NoteTemplate.setupEditorWithAdd(
                                view,
                                recorder,
                                fragment?.activity
                            ) { lineIndex, container, lineContent ->
                                addNewLineTodoView(lineIndex, container, lineContent)
                            }
                        }
                }

            }
        }
    }

    /**
     * Moves the row holding the checkbox to the end of the list that matches its new checked
     * state. It records three changes in order: REMOVE_VIEW with the old index, VIEW_CHECK with
     * the new state, and ADD_VIEW without an index.
     */
    private fun moveCheckedItem(
        target: CheckBox,
        completeLayout: ViewGroup,
        unCompleteLayout: ViewGroup
    ) {
        // The row is the checkbox's direct parent. If that parent is not a View, nothing is moved
        // or recorded.
        val targetContainer= target.parent as? View ?: return

        // The listener fires after the change, so isChecked already holds the new state: checked
        // means the row moves to the completed list.
        if (target.isChecked) {
           // The index is read before removal so REMOVE_VIEW can name the old position; it is -1
           // if the row is not a child of unCompleteLayout.
           val index = unCompleteLayout.indexOfChild(targetContainer)
            unCompleteLayout.removeView(targetContainer)
            // No index is given, so the row is appended after the existing completed rows.
            completeLayout.addView(targetContainer)

            recorder?.recordChange(
                EditChange(
                    null,
                    EditChangeData(
                        ViewChange(targetContainer, unCompleteLayout, index),
                        EditChangeData.ActionType.REMOVE_VIEW
                    )
                )
            )

            recorder?.recordChange(
                EditChange(
                    data = EditChangeData(
                        ViewChange(target, isCheck = target.isChecked),
                        EditChangeData.ActionType.VIEW_CHECK
                    )
                )
            )

            recorder?.recordChange(
                EditChange(
                    null,
                    EditChangeData(
                        ViewChange(targetContainer, completeLayout),
                        EditChangeData.ActionType.ADD_VIEW
                    )
                )
            )
        } else {
            // Unchecking moves the row the other way; the old index comes from completeLayout
            // before removal.
            val index = completeLayout.indexOfChild(targetContainer)
            completeLayout.removeView(targetContainer)
            // Appended after the existing uncompleted rows.
            unCompleteLayout.addView(targetContainer)

            recorder?.recordChange(
                EditChange(
                    null,
                    EditChangeData(
                        ViewChange(targetContainer, completeLayout, index),
                        EditChangeData.ActionType.REMOVE_VIEW
                    )
                )
            )

            recorder?.recordChange(
                EditChange(
                    data = EditChangeData(
                        ViewChange(target, isCheck = target.isChecked),
                        EditChangeData.ActionType.VIEW_CHECK
                    )
                )
            )

            // ADD_VIEW names only the new container, and matches the append above.
            recorder?.recordChange(
                EditChange(
                    null,
                    EditChangeData(
                        ViewChange(targetContainer, unCompleteLayout),
                        EditChangeData.ActionType.ADD_VIEW
                    )
                )
            )

        }
    }
}
