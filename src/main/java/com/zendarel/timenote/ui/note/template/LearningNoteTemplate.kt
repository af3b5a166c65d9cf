/*
 * Lays out a study-note template inside the note editor and converts it to and from a list of
 * EditView records. appendTemplate and saveEditViews both hide the standard editor and inflate the
 * template into attachmentLayout through appendTemplateData, which fills every field from a
 * four-entry list. createEditViews walks the same views in the same order to produce that
 * four-entry list again, so the two methods must stay in step. The outline has three sections
 * built by generateItemView; addNewLineView inserts extra rows at runtime and reports them to the
 * undo recorder.
 */
package com.zendarel.timenote.ui.note.template

import com.zendarel.timenote.ui.note.template.NoteTemplate.Companion.restoreEditData
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.allViews
import androidx.core.view.children
import com.zendarel.base.ext.forEachChild
import com.zendarel.base.ext.setGone
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateLearningNoteBinding
import com.zendarel.timenote.databinding.ViewTemplateLearningNoteItemBinding
import com.zendarel.timenote.databinding.ViewTemplateLearningNoteItemCellBinding
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.NoteEditText

/**
 * Both fragment and recorder may be null; new rows then get no activity passed to the editor setup
 * and no undo record.
 */
class LearningNoteTemplate(
    private val viewBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val fragment: NoteEditFragment? = null,
    private val recorder: MultiEditChangeRecorder? = null
) : NoteTemplate, EditViewListProvider {
    /**
     * Assigned only in appendTemplateData, so createEditViews, getNoteIntroduction and
     * getTemplateTitle throw UninitializedPropertyAccessException if called before a template has
     * been appended.
     */
    private lateinit var mTemplateBinding: ViewTemplateLearningNoteBinding
    /**
     * Default layout read by index in appendTemplateData: 0 title, 1 course info, 2 outline, 3
     * summary. createEditViews writes the same four entries in this order, so saved notes load back
     * the same way.
     */
    private val viewDatas = listOf(
        EditView(),
        EditView(),
        EditView(multView = true, dataViews = arrayListOf(
            EditView(
                "",
                arrayListOf(
                    EditData("课程大纲"),
                ), false
            ),
            EditView(
                "",
                arrayListOf(
                    EditData("知识点"),
                ), false
            ),
            EditView(
                "",
                arrayListOf(
                    EditData("知识重点"),
                ), false
            ),
            EditView(
                "",
                arrayListOf(
                    EditData("知识难点"),
                ), false
            ),
        ))
        ,
        EditView(
            editDatas = arrayListOf(
                EditData("笔记总结"),
                EditData("课堂总结"),
            )
        )
    )

    /**
     * Indexed by dataViews position minus one, so outline entries 1 to 3 get these three icon and
     * label pairs; a fifth dataViews entry would index past the end.
     */
    private val sectionTypes =
        listOf(R.drawable.pic_zhishidian_studynote to "知识点", R.drawable.pic_zhongdian_studynote to "知识重点", R.drawable.pic_nandian_studynote to "知识难点")

    /**
     * initDarkMode is not used; the template always starts from the default viewDatas.
     */
    override fun appendTemplate(initDarkMode: Boolean) {
        resetNote()
        appendTemplateData(viewDatas)
    }

    override fun resetNote() {
        with(viewBinding) {
            noteTitleEditView.setGone()
            titleBoottomLine.setGone()
            titleBoottomLine2.setGone()
            richContent.setGone()
            noteListener.getContentView().setBackgroundColor(Color.parseColor("#F2F9E7"))
            // A height of 0 inside a ConstraintLayout means match constraints, and the top is
            // pinned below noteInfoBar so the template fills the space under the info bar.
            attachmentLayout.layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0
            )
            (attachmentLayout.layoutParams as ConstraintLayout.LayoutParams).topToBottom =
                noteInfoBar.id
        }
    }

    /**
     * Despite its name, this rebuilds the UI from saved records; a failure such as an out-of-range
     * index is printed and swallowed, which can leave the template half filled.
     */
    override fun saveEditViews(viewDatas: List<EditView>) {
        try {
            appendTemplateData(viewDatas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Always reports no content, whatever the user has typed.
     */
    override fun hasContent(): Boolean = false

    override fun createEditViews(tempDrawableMap: Map<EditSpan, Drawable>): List<EditView> {
        val editViews = mutableListOf<EditView>()

        // 标题
        run {
            editViews.add(
                EditView(
                    editDatas = arrayListOf(EditData(
                        mTemplateBinding.mTemplateTitle.text.toString(),
                        NoteEditViewModel.extractEditSpans(mTemplateBinding.mTemplateTitle, null, null, tempDrawableMap)
                    ))
                )
            )
        }

        // 课程信息
        run {
            val editView = EditView(editDatas = arrayListOf())

            // 添加课程信息小标题编辑框
            val courseInfoSpans =
                NoteEditViewModel.extractEditSpans(mTemplateBinding.subTitleCourseInfo, null, null, tempDrawableMap)
            editView.editDatas?.add(EditData(
                mTemplateBinding.subTitleCourseInfo.text.toString(), courseInfoSpans
            ))

            // 添加课程信息各编辑框
            mTemplateBinding.courseInfoContainer.forEachChild { child ->
                val targetText = child as NoteEditText
                val editData = EditData(
                    targetText.text.toString(),
                    NoteEditViewModel.extractEditSpans(targetText, null, null, tempDrawableMap)
                )
                editView.editDatas?.add(editData)
            }

            editViews.add(editView)
        }

        // 课程大纲
        run {
            // dataViews[0] holds only the outline subtitle, and each later entry holds one section
            // line, matching the when(i) split in appendTemplateData.
            val editView = EditView(multView = true, dataViews = arrayListOf())

            mTemplateBinding.let {

                val outlineSpans =
                    NoteEditViewModel.extractEditSpans(mTemplateBinding.subTitleCourseOutline, null, null, tempDrawableMap)
                editView.dataViews?.add(
                    EditView(
                        editDatas = arrayListOf(EditData(mTemplateBinding.subTitleCourseOutline.text.toString(),
                            outlineSpans))
                    )
                )

                // 添加各分项的编辑框
                it.courseOutlineContainer.children.forEach { lineView ->
                    val lineEditView = EditView(editDatas = arrayListOf())
                    (lineView as? LinearLayout)?.run {
                        // Fields are collected in view-tree order; on restore generateItemView
                        // reads cells from index 1 and leaves index 0 for whatever field comes
                        // first in the line.
                        this.allViews.filter { it is NoteEditText }
                            .forEach { childView ->
                                val data = EditData(
                                    (childView as NoteEditText).text.toString(),
                                    NoteEditViewModel.extractEditSpans(childView, null, null, tempDrawableMap)
                                )
                                lineEditView.editDatas?.add(data)
                            }
                    }
                    // A child that is not a LinearLayout still adds an empty EditView, which keeps
                    // positions aligned with the restore loop.
                    editView.dataViews?.add(lineEditView)
                }
            }

            editViews.add(editView)
        }

        // 笔记总结
        run {
            val editView = EditView(editDatas = arrayListOf())

            // 添加笔记总结小标题编辑框
            val summarySpans =
                NoteEditViewModel.extractEditSpans(mTemplateBinding.subTitleNoteSummary, null, null, tempDrawableMap)
            editView.editDatas?.add(EditData(
                mTemplateBinding.subTitleNoteSummary.text.toString(), summarySpans
            ))

            // 添加笔记总结各编辑框
            mTemplateBinding.noteSummaryContainer.allViews
                .filter { it is NoteEditText }
                .forEach {
                    val editData = EditData(
                        (it as NoteEditText).text.toString(),
                        NoteEditViewModel.extractEditSpans(it, null, null, tempDrawableMap)
                    )
                    editView.editDatas?.add(editData)
                }

            editViews.add(editView)
        }

        return editViews
    }

    /**
     * The course info texts and the outline texts are each joined with a space, but the two groups
     * are appended with no separator between them.
     */
    override fun getNoteIntroduction(): String = buildString {
        append(mTemplateBinding.courseInfoContainer.allViews
            .filter { it is NoteEditText }
            .joinToString(CommonChar.SPACE) { (it as NoteEditText).text.toString() })
        append(mTemplateBinding.courseOutlineContainer.allViews
            .filter { it is NoteEditText }
            .joinToString(CommonChar.SPACE) { (it as NoteEditText).text.toString() })
    }

    override fun getTemplateTitle(): String = mTemplateBinding.mTemplateTitle.text.toString()

    private fun appendTemplateData(list: List<EditView>) {
        // Without a context the method returns early and mTemplateBinding is left unassigned.
        val context = viewBinding.root.context ?: return

        mTemplateBinding = ViewTemplateLearningNoteBinding.inflate(LayoutInflater.from(context),
            viewBinding.attachmentLayout, true)

        // 标题
        restoreEditData(mTemplateBinding.mTemplateTitle, list[0].editDatas?.firstOrNull(), noteListener.getRecover())

        // 课程信息
        restoreEditData(mTemplateBinding.subTitleCourseInfo, list[1].editDatas?.firstOrNull(), noteListener.getRecover())
        // Entry 0 is the subtitle, and entry i goes to the (i-1)th NoteEditText in the container.
        // For example, four entries fill the subtitle plus fields 0, 1 and 2. More entries than
        // fields make elementAt throw.
        list[1].editDatas?.let {
            for (i in 0..it.lastIndex) {
                val editData = it[i]
                if (i != 0) {
                    restoreEditData(mTemplateBinding.courseInfoContainer.allViews.filter { view ->
                        view is NoteEditText
                    }.elementAt(i - 1) as NoteEditText,
                        editData, noteListener.getRecover())
                }
            }
        }

        // 课程大纲
        list[2].dataViews?.let {
            // i = 1, 2 and 3 become section indices 0, 1 and 2, which select the icon, label and
            // hint for each section.
            for (i in 0..it.lastIndex) {
                it[i].apply {
                    when (i) {
                        0 -> {
                            restoreEditData(mTemplateBinding.subTitleCourseOutline, editDatas?.firstOrNull(), noteListener.getRecover())
                        }
                        else -> generateItemView(i - 1, mTemplateBinding.courseOutlineContainer, editDatas?.toList() ?: arrayListOf(), sectionTypes)
                    }
                }
            }
        }

        // 笔记总结
        restoreEditData(mTemplateBinding.subTitleNoteSummary, list[3].editDatas?.firstOrNull(), noteListener.getRecover())
        // Same mapping as course info: entry i fills the (i-1)th NoteEditText in the summary
        // container.
        list[3].editDatas?.let {
            for (i in 0..it.lastIndex) {
                val editData = it[i]
                if (i != 0) {
                    restoreEditData(mTemplateBinding.noteSummaryContainer.allViews.filter { view ->
                        view is NoteEditText
                    }.elementAt(i - 1) as NoteEditText,
                        editData, noteListener.getRecover())
                }
            }
        }

        with(mTemplateBinding) {
            // Deferred until after the inflation settles, so every NoteEditText in the template,
            // the titles included, is linked to the tool container with multimedia and handwriting
            // off. If there is no tool container, nothing is linked.
            root.post {
                root.allViews.forEach {
                    if (it is NoteEditText && noteListener.getToolContainer() != null) {
                        it.setupWithToolContainer(noteListener.getToolContainer()!!)
                        it.isMultimediaEnable = false
                        it.setWriteEnable(false)
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun generateItemView(index: Int, container: ViewGroup, dataList: List<EditData?>, titleList: List<Pair<Int, String>>) {
        val ctx = viewBinding.root.context
        val layoutInflater = LayoutInflater.from(ctx)
        //item 构建整体布局
        val titleLayout = ViewTemplateLearningNoteItemBinding.inflate(layoutInflater, container, true).apply {
            subItemTitleIcon.setImageResource(titleList[index].first)
            restoreEditData(subItemTitle, EditData(titleList[index].second), noteListener.getRecover())
        }
        //item布局下子布局数量
        val cellNum = if (dataList.size > 1) dataList.size else 4
        //构造每行的子布局
        for (i in 1 until cellNum) {
            ViewTemplateLearningNoteItemCellBinding.inflate(layoutInflater, titleLayout.subItemContainer, true).apply {
                itemListNum.text = "$i："
                val dataItem = dataList.getOrNull(i)
                restoreEditData(itemEdit, dataItem, noteListener.getRecover())
                // The editor helper calls back with a position, parent and text, and each new row
                // is wired with the same callback so it can spawn further rows.
                NoteTemplate.setupEditorWithAdd(itemEdit, recorder, fragment?.activity) { position, parent, text ->
                    addNewLineView(position, parent, text)
                }

                // Only the first cell of a section with no saved data gets a hint, taken from the
                // same index used for sectionTypes.
                if(dataItem == null && i == 1) {
                    itemEdit.hint = placeholderHints[index]
                }
            }
        }
    }

    /**
     * Ordered like sectionTypes, one hint per outline section.
     */
    private val placeholderHints: ArrayList<String> = arrayListOf(
        "在此输入课程知识点",
        "在此输入需要重点记忆的知识点",
        "在此输入课程的知识难点"
    )

    private fun addNewLineView(index: Int, container: ViewGroup, editDataStr: CharSequence? = null) {
        val layoutInflater = LayoutInflater.from(container.context)
        val cell = ViewTemplateLearningNoteItemCellBinding.inflate(layoutInflater).apply {
            // The label is index + 1, so a row inserted at position 3 reads "4：".
            itemListNum.text = "${index + 1}："
            editDataStr?.let { itemEdit.setText(it) }
            NoteTemplate.setupEditorWithAdd(itemEdit, recorder, fragment?.activity) { position, parent, text ->
                addNewLineView(position, parent, text)
            }
        }
        // The row is linked to the tool container right away, because the posted loop in
        // appendTemplateData has already run by the time rows are added.
        noteListener.getToolContainer()?.let {
            cell.itemEdit.apply {
                setupWithToolContainer(it)
                isMultimediaEnable = false
                setWriteEnable(false)
            }
        }
        // Posted so that focus is requested only after the row has been added to the container.
        cell.itemEdit.post {
            cell.itemEdit.requestFocus()
        }
        // The index must be no greater than the container's child count, or addView throws.
        container.addView(cell.root, index, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // 记录新增行，用于撤销/重做
        recorder?.recordChange(
            EditChange(
                cell.itemEdit,
                EditChangeData(
                    ViewChange(
                        cell.root,
                        container,
                        index
                    ),
                    EditChangeData.ActionType.ADD_VIEW
                )
            )
        )
    }

}
