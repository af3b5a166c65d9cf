package com.zendarel.timenote.ui.note.template

import com.zendarel.timenote.ui.note.template.NoteTemplate.Companion.restoreEditData
import com.zendarel.timenote.ui.note.template.NoteTemplate.Companion.setupEditorWithAdd
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.allViews
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.setGone
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateLearningRecordBinding
import com.zendarel.timenote.databinding.ViewTemplateLearningRecordItemTodoBinding
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.NoteEditText

/**
 * noteListener supplies the content view, the recover flag and the tool container. fragment is
 * used only to reach its activity for editor setup. When recorder is null, nothing is recorded for
 * undo.
 */
class LearningRecordTemplate(
    private val viewBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val fragment: NoteEditFragment? = null,
    private val recorder: MultiEditChangeRecorder? = null
) : NoteTemplate, EditViewListProvider {
    private val editViews = mutableListOf(
        EditView(), EditView(), EditView(), EditView(
            multView = true,
            dataViews = arrayListOf(
                EditView(
                    editDatas = arrayListOf(
                        EditData("计划清单")
                    )
                ),
                EditView(),
                EditView()
            )
        ),
        EditView(
            editDatas = arrayListOf(
                EditData("学习总结"),
            )
        )
    )
    /**
     * Reassigned on every inflation; reading it before appendTemplateData has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mTemplateBinding: ViewTemplateLearningRecordBinding

    /**
     * isSwitchEdit is ignored; the template is always built from the shared default list above.
     */
    override fun appendTemplate(isSwitchEdit: Boolean) {
        resetNote()
        appendTemplateData(editViews)
    }

    /**
     * Hides the standard title, its two divider lines and the rich-text area, so only the template
     * in attachmentLayout shows.
     */
    override fun resetNote() {
        viewBinding.apply {
            noteTitleEditView.setGone()
            titleBoottomLine.setGone()
            titleBoottomLine2.setGone()
            richContent.setGone()
            noteListener.getContentView().setBackgroundColor(Color.parseColor("#FFF4ED"))
            // The new params replace any constraints attachmentLayout had before. The cast below
            // is valid only because ConstraintLayout params were assigned on the line just before
            // it. A height of 0 lets the constraints set the size.
            attachmentLayout.layoutParams =
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    0
                )

            (attachmentLayout.layoutParams as ConstraintLayout.LayoutParams)
                .topToBottom = noteInfoBar.id
        }
    }

    /**
     * Rebuilds the template from stored data. A list with fewer than five entries throws
     * IndexOutOfBoundsException in appendTemplateData. That exception, or any other, is printed
     * and swallowed, and views inflated before the failure stay in place.
     */
    override fun saveEditViews(viewDatas: List<EditView>) {
        try {
            appendTemplateData(viewDatas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Always reports no content, whatever the fields hold.
     */
    override fun hasContent(): Boolean = false

    /**
     * Produces five entries in the order appendTemplateData reads them: the title; a multi-view
     * plan of heading plus items; the notes; a multi-view plan list of heading, completed group
     * and incomplete group; and the summary. Each EditData pairs a view's text with the spans
     * extractEditSpans finds in it, given tempDrawableMap.
     */
    override fun createEditViews(tempDrawableMap: Map<EditSpan, Drawable>)
            : List<EditView> {
        val editViewsList = mutableListOf<EditView>()
        mTemplateBinding.apply {
            editViewsList.add(
                EditView(
                    editDatas = arrayListOf(
                        EditData(
                            mTemplateTitle.text.toString(),
                            NoteEditViewModel.extractEditSpans(
                                mTemplateTitle,
                                null,
                                null,
                                tempDrawableMap
                            )
                        )
                    )
                )
            )
            //计划学习区
            editViewsList.add(EditView(
                multView = true,
                dataViews = arrayListOf<EditView>().apply {
                    this.add(
                        EditView(
                            editDatas = arrayListOf(
                                EditData(
                                    subTitleStudyPlan.text.toString(),
                                    NoteEditViewModel.extractEditSpans(
                                        subTitleStudyPlan,
                                        null,
                                        null,
                                        tempDrawableMap
                                    )
                                )
                            )
                        )
                    )
                    this.add(
                        EditView(
                            editDatas = arrayListOf<EditData>().apply {
                                // allViews yields the container and then its descendants
                                // depth-first, and the filter keeps only NoteEditText. Items
                                // therefore come out in layout order, which is the order restore
                                // uses to match them by index.
                                studyPlanContainer.allViews
                                    .filter { it is NoteEditText }
                                    .forEach {
                                        val editText = it as NoteEditText
                                        this.add(
                                            EditData(
                                                editText.text.toString(),
                                                NoteEditViewModel.extractEditSpans(
                                                    editText,
                                                    null,
                                                    null,
                                                    tempDrawableMap
                                                )
                                            )
                                        )
                                    }
                            }
                        )
                    )
                }
            ))
            //学习笔记区
            val studyNoteView = EditView(
                editDatas = arrayListOf<EditData>().apply {
                    // Every NoteEditText under the notes container becomes one EditData. Restore
                    // reads back only the first of them.
                    studyNoteContainer.allViews
                        .filter { it is NoteEditText }
                        .forEach {
                            val editText = it as NoteEditText
                            this.add(
                                EditData(
                                    editText.text.toString(),
                                    NoteEditViewModel.extractEditSpans(
                                        editText,
                                        null,
                                        null,
                                        tempDrawableMap
                                    )
                                )
                            )
                        }
                }
            )
            editViewsList.add(studyNoteView)
            //计划清单
            editViewsList.add(
                EditView(
                    multView = true, dataViews = arrayListOf<EditView>().apply {
                        this.add(
                            EditView(
                                editDatas = arrayListOf(
                                    EditData(
                                        subTitlePlanList.text.toString(),
                                        NoteEditViewModel.extractEditSpans(
                                            subTitlePlanList,
                                            null,
                                            null,
                                            tempDrawableMap
                                        )
                                    )
                                )
                            )
                        )
                        this.add(
                            EditView(
                                editDatas = arrayListOf<EditData>().apply {
                                    // The group title goes in at position 0, ahead of the rows.
                                    // That is why restore skips index 0 when it rebuilds rows.
                                    this.add(
                                        EditData(
                                            planListCompleteTitle.text.toString(),
                                            NoteEditViewModel.extractEditSpans(
                                                planListCompleteTitle,
                                                null,
                                                null,
                                                tempDrawableMap
                                            )
                                        )
                                    )
                                    // Rows are read at save time, so rows added by
                                    // addNewLineTodoView, or moved in by moveTodoItem, are
                                    // included in whichever container they now sit in.
                                    planListCompleteContainer.allViews
                                        .filter { it is NoteEditText }
                                        .forEach {
                                            val editText = it as NoteEditText
                                            this.add(
                                                EditData(
                                                    editText.text.toString(),
                                                    NoteEditViewModel.extractEditSpans(
                                                        editText,
                                                        null,
                                                        null,
                                                        tempDrawableMap
                                                    )
                                                )
                                            )
                                        }
                                }
                            )
                        )
                        this.add(
                            EditView(
                                editDatas = arrayListOf<EditData>().apply {
                                    this.add(
                                        EditData(
                                            planListUnCompleteTitle.text.toString(),
                                            NoteEditViewModel.extractEditSpans(
                                                planListUnCompleteTitle,
                                                null,
                                                null,
                                                tempDrawableMap
                                            )
                                        )
                                    )
                                    planListUnCompleteContainer.allViews
                                        .filter { it is NoteEditText }
                                        .forEach {
                                            val editText = it as NoteEditText
                                            this.add(
                                                EditData(
                                                    editText.text.toString(),
                                                    NoteEditViewModel.extractEditSpans(
                                                        editText,
                                                        null,
                                                        null,
                                                        tempDrawableMap
                                                    )
                                                )
                                            )
                                        }
                                }
                            )
                        )
                    }
                )
            )

            //学习总结
            editViewsList.add(
                EditView(
                    editDatas = arrayListOf<EditData>().apply {
                        this.add(
                            EditData(
                                subTitleStudySummary.text.toString(),
                                NoteEditViewModel.extractEditSpans(
                                    subTitleStudySummary,
                                    null,
                                    null,
                                    tempDrawableMap
                                )
                            )
                        )
                        // The summary heading sits at position 0, and each summary edit text
                        // follows it. On restore, entry i goes into the (i-1)th edit text.
                        studySummaryContainer.allViews
                            .filter { it is NoteEditText }
                            .forEach {
                                val editText = it as NoteEditText
                                this.add(
                                    EditData(
                                        editText.text.toString(),
                                        NoteEditViewModel.extractEditSpans(
                                            editText,
                                            null,
                                            null,
                                            tempDrawableMap
                                        )
                                    )
                                )
                            }
                    }
                )
            )

        }
        return editViewsList
    }

    /**
     * Does nothing when the root has no context. Otherwise it inflates a new template attached to
     * attachmentLayout, points mTemplateBinding at it, and restores fields from viewDatas by fixed
     * index 0 to 4. Each restore passes the entry it finds, or null when it is missing, together
     * with the listener's recover flag.
     */
    private fun appendTemplateData(viewDatas: List<EditView>) {
        viewBinding.root.context?.let {
            val layoutInflater = LayoutInflater.from(it)
            mTemplateBinding = ViewTemplateLearningRecordBinding.inflate(
                layoutInflater,
                viewBinding.attachmentLayout,
                true
            )

            mTemplateBinding.apply {
                restoreEditData(mTemplateTitle, 
                    viewDatas[0].editDatas?.firstOrNull(),
                    noteListener.getRecover()
                )
                // 学习计划
                val studyPlanViews = viewDatas[1].dataViews
                restoreEditData(subTitleStudyPlan, 
                    studyPlanViews?.getOrNull(0)?.editDatas?.firstOrNull(),
                    noteListener.getRecover()
                )

                //学习计划条目
                studyPlanViews?.getOrNull(1)?.editDatas?.apply {
                    // Saved items are matched to the layout's plan edit texts by position. A saved
                    // list longer than the layout's set of edit texts makes elementAt throw.
                    val editViews = studyPlanContainer.allViews
                        .filter { it is NoteEditText }
                    repeat(this.size) { index ->
                        val editText = editViews.elementAt(index) as NoteEditText
                        restoreEditData(editText, 
                            this[index],
                            noteListener.getRecover()
                        )
                    }
                }
                //学习笔记
                viewDatas[2].editDatas?.firstOrNull()?.let {
                    restoreEditData(noteSummaryEditText, it, noteListener.getRecover())
                }

                val planListViews = viewDatas[3].dataViews
                //计划清单
                restoreEditData(subTitlePlanList, 
                    planListViews?.firstOrNull()?.editDatas?.firstOrNull(),
                    noteListener.getRecover()
                )
                // 已完成计划
                val planCompleteItem = planListViews?.getOrNull(1)?.editDatas

                restoreEditData(planListCompleteTitle, 
                    planCompleteItem?.firstOrNull(),
                    noteListener.getRecover()
                )

                // Entry 0 is the group title, so rows are built for indexes 1 to count-1. A null
                // list gives count 4 and three empty rows. A list holding only the title (size 1)
                // gives maxOf(1, 2) = 2 and one empty row. Size 5 gives four rows holding entries
                // 1 to 4. Indexes past the stored list restore null.
                var count = maxOf(planCompleteItem?.size ?: 4, 2)
                repeat(count) { index ->
                    if (index == 0) {
                        return@repeat
                    }
                    val item = planCompleteItem?.getOrNull(index)
                    val todoItem =
                        ViewTemplateLearningRecordItemTodoBinding.inflate(
                            layoutInflater,
                            planListCompleteContainer,
                            true
                        )

                    // Only the first row gets a hint.
                    if (index == 1) {
                        todoItem.itemEdit.hint = "在此输入已完成的计划"
                    }
                    // The box is ticked before any listener exists, because listeners are attached
                    // in the posted block. Restoring therefore moves nothing and records nothing.
                    todoItem.itemCheckBox.isChecked = true
                    restoreEditData(todoItem.itemEdit, item, noteListener.getRecover())
                }

                //未完成计划
                val planIncompleteView = planListViews?.getOrNull(2)
                restoreEditData(planListUnCompleteTitle, 
                    planIncompleteView?.editDatas?.firstOrNull(),
                    noteListener.getRecover()
                )
                val planIncompleteItem = planIncompleteView?.editDatas
                // Same count rule as the completed list. The check state of these rows is left as
                // the layout sets it.
                count = maxOf(planIncompleteItem?.size ?: 4, 2)
                repeat(count) { index ->
                    if (index == 0) {
                        return@repeat
                    }
                    val item = planIncompleteItem?.getOrNull(index)

                    val todoItem =
                        ViewTemplateLearningRecordItemTodoBinding.inflate(
                            layoutInflater,
                            planListUnCompleteContainer,
                            true
                        )
                    if (index == 1) {
                        todoItem.itemEdit.hint = "在此输入未完成的计划"
                    }
                    restoreEditData(todoItem.itemEdit, item, noteListener.getRecover())
                }
                //学习总结
                restoreEditData(subTitleStudySummary, 
                    viewDatas[4].editDatas?.firstOrNull(),
                    noteListener.getRecover()
                )
                // The summary edit texts are collected from the layout once. The loop below maps
                // stored entry i to the list's element i-1, so stored entries beyond the layout's
                // count would throw.
                val studySummaryList =
                    studySummaryContainer.allViews
                        .filter { it is NoteEditText }.toList()
                viewDatas[4].editDatas?.apply {
                    repeat(this.size) { index ->
                        if (index == 0) {
                            return@repeat
                        }
                        val editText = studySummaryList[index - 1] as NoteEditText
                        val item = this.getOrNull(index)
                        debugTagged("studySummaryViewData", "item:${item}")
                        restoreEditData(editText, item, noteListener.getRecover())
                    }
                }
            }
            // Captured locally so the posted block works on this inflation even if a later call
            // reassigns mTemplateBinding.
            val binding = mTemplateBinding
            binding.root.post {
                binding.apply {
                    root.allViews.forEach {
                        if (it is NoteEditText) {
                            // Edit texts are wired to the tool container only when one exists,
                            // with multimedia and writing turned off. Without a container they are
                            // left unwired.
                            noteListener.getToolContainer()?.let { container ->
                                debugTagged("allView tag", "tag:${it.tag}")
                                it.setupWithToolContainer(container)
                                it.isMultimediaEnable = false
                                it.setWriteEnable(false)
                            }
                        }
                        if (it is CheckBox) {
                            it.setOnCheckedChangeListener { _, _ ->
                                moveTodoItem(
                                    it,
                                    planListCompleteContainer,
                                    planListUnCompleteContainer
                                )
                            }
                        }
                    }

                    // These tags are how addNewLineTodoView decides whether a new row starts
                    // ticked: true for the completed container, false for the incomplete one.
                    planListCompleteContainer.tag = true
                    planListCompleteContainer.allViews
                        .filter { it is NoteEditText }
                        .forEach {
                            val editText = it as NoteEditText
                            // The callback hands a position, a container and a text to
                            // addNewLineTodoView, which inserts a new row at that position.
                            setupEditorWithAdd(editText, 
                                recorder,
                                fragment?.activity
                            ) { position, group, text ->
                                addNewLineTodoView(position, group, text)
                            }
                        }

                    planListUnCompleteContainer.tag = false
                    planListUnCompleteContainer.allViews
                        .filter { it is NoteEditText }
                        .forEach {
                            val editText = it as NoteEditText
                            setupEditorWithAdd(editText, 
                                recorder,
                                fragment?.activity
                            ) { position, group, text ->
                                addNewLineTodoView(position, group, text)
                            }
                        }
                }

            }
        }

    }

    /**
     * The row is the checkbox's parent, and nothing happens if that parent is not a View. A ticked
     * box moves its row to the end of the completed container; an unticked box moves it to the end
     * of the incomplete one. Three records follow, in order: remove, check, add. Example: ticking
     * the row at index 2 of the incomplete container appends it to the completed container and
     * records (row, incomplete, 2), (checkbox, true), (row, completed).
     */
    private fun moveTodoItem(
        buttonView: CheckBox,
        container: ViewGroup,
        unCompleteContainer: ViewGroup,
    ) {
        val buttonGroup = buttonView.parent
        if (buttonGroup !is View) {
            return
        }
        if (buttonView.isChecked) {
            // Read before removeView, because afterwards indexOfChild would return -1.
            val buttonIndex = unCompleteContainer.indexOfChild(buttonGroup)
            unCompleteContainer.removeView(buttonGroup)
            // addView without an index appends, so a moved row always lands last.
            container.addView(buttonGroup)
            // The parent is read again after the move. It is still the same row view, which the
            // record pairs with the container it left and its old index.
            recorder?.recordChange(
                EditChange(
                    null,
                    EditChangeData(
                        ViewChange(
                            buttonView.parent as View,
                            unCompleteContainer,
                            buttonIndex,
                        ),
                        EditChangeData.ActionType.REMOVE_VIEW,
                    )
                )
            )
            // Records the box's new state, so undo can restore the tick separately from the move.
            recorder?.recordChange(
                EditChange(
                    data = EditChangeData(
                        ViewChange(
                            buttonView,
                            isCheck = buttonView.isChecked
                        ), EditChangeData.ActionType.VIEW_CHECK
                    )
                )
            )
            recorder?.recordChange(
                EditChange(
                    null,
                    EditChangeData(
                        ViewChange(
                            buttonView.parent as View,
                            container
                        ), EditChangeData.ActionType.ADD_VIEW
                    )
                )
            )
        } else {
            // Reverse path: the row leaves the completed container and is appended to the
            // incomplete one.
            val buttonIndex = container.indexOfChild(buttonGroup)
            container.removeView(buttonGroup)
            unCompleteContainer.addView(buttonGroup)
            recorder?.recordChange(
                EditChange(
                    null,
                    EditChangeData(
                        ViewChange(
                            buttonView.parent as View,
                            container,
                            buttonIndex
                        ),
                        EditChangeData.ActionType.REMOVE_VIEW,
                    )
                )
            )
            recorder?.recordChange(
                EditChange(
                    data = EditChangeData(
                        ViewChange(
                            buttonView,
                            isCheck = buttonView.isChecked
                        ), EditChangeData.ActionType.VIEW_CHECK
                    )
                )
            )
            recorder?.recordChange(
                EditChange(
                    null,
                    EditChangeData(
                        ViewChange(
                            buttonView.parent as View,
                            unCompleteContainer
                        ), EditChangeData.ActionType.ADD_VIEW
                    )
                )
            )
        }
    }

    /**
     * Joins every plan edit text with CommonChar.SPACE, then appends the notes text with no
     * separator. For example, plans "a" and "b" with notes "c" give "a", the separator, "b", then
     * "c".
     */
    override fun getNoteIntroduction(): String {
        return StringBuilder().apply {
            append(mTemplateBinding.studyPlanContainer
                .allViews
                .filter { it is NoteEditText }
                .joinToString(CommonChar.SPACE) {
                    (it as NoteEditText).text.toString()
                })
            append(mTemplateBinding.noteSummaryEditText.text)
        }.toString()
    }

    override fun getTemplateTitle(): String {
        // Returns an empty string when the title text is null.
        return mTemplateBinding.mTemplateTitle.text?.toString() ?: ""
    }

    fun addNewLineTodoView(index: Int, container: ViewGroup, lastText: CharSequence? = null) {
        val todoItem =
            ViewTemplateLearningRecordItemTodoBinding.inflate(LayoutInflater.from(container.context))
        // tag has type Any?, so this comparison is true only when the tag is the Boolean true.
        if (container.tag == true) {
            todoItem.itemCheckBox.isChecked = true
        }
        if (container.tag == false) {
            todoItem.itemCheckBox.isChecked = false
        }
        // Attached after the check state is set, so that initial assignment does not trigger a
        // move.
        todoItem.itemCheckBox.setOnCheckedChangeListener { _, _ ->
            moveTodoItem(
                todoItem.itemCheckBox,
                mTemplateBinding.planListCompleteContainer,
                mTemplateBinding.planListUnCompleteContainer
            )
        }
        // The given text, if any, is placed in the new row.
        lastText?.let { todoItem.itemEdit.setText(it) }
        // Passes no activity if the template was created without a fragment.
        setupEditorWithAdd(todoItem.itemEdit, 
            recorder,
            fragment?.activity
        ) { position, group, text ->
            addNewLineTodoView(position, group, text)
        }
        // Same wiring as the posted block in appendTemplateData; it is skipped when the listener
        // has no tool container.
        noteListener.getToolContainer()?.let { container ->
            todoItem.itemEdit.setupWithToolContainer(container)
            todoItem.itemEdit.isMultimediaEnable = false
            todoItem.itemEdit.setWriteEnable(false)
        }
        // Posted so that focus is requested after addView below has put the row into the
        // container.
        todoItem.itemEdit.post {
            todoItem.itemEdit.requestFocus()
        }
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. An index of -1 appends; any
        // index outside 0 to childCount makes addView throw.
        container.addView(todoItem.root, index, ViewGroup.LayoutParams(-1, -2))
        // Unlike moveTodoItem's records, this one carries the new edit text together with the row,
        // the container and the insert index.
        recorder?.recordChange(
            EditChange(
                todoItem.itemEdit,
                EditChangeData(
                    ViewChange(
                        todoItem.root,
                        container,
                        index
                    ),
                    EditChangeData.ActionType.ADD_VIEW,
                )
            )
        )


    }
}
