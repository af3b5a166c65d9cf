package com.zendarel.timenote.ui.note.template

import com.zendarel.timenote.ui.note.template.NoteTemplate.Companion.restoreEditData
import com.zendarel.timenote.ui.note.template.NoteTemplate.Companion.popAndRestore
import com.zendarel.timenote.ui.note.template.NoteTemplate.Companion.setupEditorWithAdd
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.allViews
import com.zendarel.base.ext.setOnDebounceClickListener
import com.zendarel.base.ext.copyToStack
import com.zendarel.base.ext.forEachChild
import com.zendarel.base.ext.isTablet
import com.zendarel.base.ext.setGone
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateFlagBinding
import com.zendarel.timenote.databinding.ViewTemplateFlagItemBinding
import com.zendarel.timenote.databinding.ViewTemplateFlagTodoBinding
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.NoteEditText
import java.util.Stack

/**
 * Acts both as the note's template and as the provider of its EditView list. fragment and
 * changeRecorder may be null, in which case editors get no activity and no changes are recorded.
 */
@SuppressLint("SetTextI18n")
class NewYearFlagTemplate(
    private val viewBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val fragment: NoteEditFragment? = null,
    private val changeRecorder: MultiEditChangeRecorder? = null
) : NoteTemplate, EditViewListProvider {

    /**
     * Points at the most recently inflated template. Reading it before appendTemplateData has
     * inflated one throws UninitializedPropertyAccessException.
     */
    private lateinit var mTemplateBinding: ViewTemplateFlagBinding

    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        changeRecorder?.recordChange(
            EditChange(
                data = EditChangeData(
                    view = ViewChange(view = buttonView, isCheck = isChecked),
                    actionType = EditChangeData.ActionType.VIEW_CHECK
                )
            )
        )
    }

    override fun createEditViews(tempDrawableMap: MutableMap<EditSpan, Drawable>): MutableList<EditView> {
        val viewDatas = mutableListOf<EditView>()
        mTemplateBinding.run {
            // Spans are extracted per editor, and any drawables they reference are collected into
            // tempDrawableMap.
            val titleSpans = NoteEditViewModel.extractEditSpans(templateTitle, null, null, tempDrawableMap)
            viewDatas.add(EditView(editDatas = arrayListOf(EditData(templateTitle.text.toString(), titleSpans))))
            val subTitleSpans = NoteEditViewModel.extractEditSpans(templateSubTitle, null, null, tempDrawableMap)
            val item2 = EditView(editDatas = arrayListOf(EditData(templateSubTitle.text.toString(), subTitleSpans)))
            viewDatas.add(item2)
            val item3 = EditView(editDatas = arrayListOf())
            viewDatas.add(item3)
            flagListContainer.forEachChild { child ->
                val row = ViewTemplateFlagTodoBinding.bind(child)
                val itemEdit = row.itemEdit
                val spans = NoteEditViewModel.extractEditSpans(itemEdit, null, null, tempDrawableMap)
                item3.editDatas?.add(EditData(itemEdit.text.toString(), spans, row.itemCheckBox.isChecked))
            }
            // A flag block's fields are saved in allViews traversal order. A block that has no
            // NoteEditText still yields an EditView, with an empty list.
            flagsListLayout.forEachChild { child ->
                val flagDatas = arrayListOf<EditData>()
                child.allViews
                    .filter { it is NoteEditText }
                    .forEach { view ->
                        val editText = view as NoteEditText
                        val spans = NoteEditViewModel.extractEditSpans(editText, null, null, tempDrawableMap)
                        flagDatas.add(EditData(editText.text.toString(), spans))
                    }
                viewDatas.add(EditView(editDatas = flagDatas))
            }
        }
        return viewDatas
    }

    /**
     * When resetOldTemplate is true, the standard note widgets are hidden first. A fresh default
     * template is then appended.
     */
    override fun appendTemplate(resetOldTemplate: Boolean) {
        if (resetOldTemplate) {
            resetNote()
        }
        appendTemplateData(null)
    }

    /**
     * Replacing layoutParams drops any constraints attachmentLayout had before. The new params are
     * full width with height 0, and only a top constraint to noteInfoBar is added afterwards.
     */
    override fun resetNote() {
        viewBinding.run {
            noteTitleEditView.setGone()
            titleBoottomLine.setGone()
            titleBoottomLine2.setGone()
            richContent.setGone()
            noteListener.getContentView().setBackgroundColor(Color.parseColor("#ECD1D1"))
            attachmentLayout.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0)
            (attachmentLayout.layoutParams as ConstraintLayout.LayoutParams).topToBottom = noteInfoBar.id
        }
    }

    /**
     * Always reports no content, whatever the editors hold.
     */
    override fun hasContent(): Boolean = false

    /**
     * Rebuilds the template from saved data. This adds a new inflated layout and removes no
     * existing views here.
     */
    override fun saveEditViews(viewDatas: MutableList<EditView>) {
        appendTemplateData(viewDatas.copyToStack())
    }

    override fun getTemplateTitle(): String {
        return mTemplateBinding.templateTitle.text.toString()
    }

    override fun getNoteIntroduction(): String {
        return mTemplateBinding.root.allViews.filter {
            it is EditText && it != mTemplateBinding.templateTitle }
            .joinToString(CommonChar.SPACE) {
                (it as EditText).text }.replace(CommonChar.NEWLINE, CommonChar.SPACE)
    }

    @SuppressLint("SetTextI18n")
    fun addFlag(inflater: LayoutInflater, container: ViewGroup) {
        // 1.创建view
        val itemViewBinding = ViewTemplateFlagItemBinding.inflate(inflater, container, true)
        itemViewBinding.run {
            // The view is already attached, so childCount includes it: the first flag in an empty
            // container is labelled "Flag1：", and with two existing flags the new one gets
            // "Flag3：".
            flagNumber.text = "Flag${container.childCount}："
            // 2.绑定单击编辑点击事件
            flagNumber.setOnDebounceClickListener { itemViewBinding.templateFlagSubTitle.requestFocus() }
            // 3.初始化文本框提示信息
            root.allViews
                .filter { it is EditText }
                .forEach {
                    (it as EditText).hint = CommonChar.EMPTY
                }
            // Flag子标题
            NoteTemplate.setupEditor(templateFlagSubTitle, changeRecorder, fragment?.activity)
            // Recorded with its parent so an undo can detach the block from the same container.
            changeRecorder?.recordChange(EditChange(
                null,
                EditChangeData(
                    view = ViewChange(view = root, parent = container),
                    actionType = EditChangeData.ActionType.ADD_VIEW
                )
            ))
        }
    }

    /**
     * The new row is always appended at the end of container. editType is only stored as the index
     * in the recorded ViewChange.
     */
    fun addNewLineView(editType: Int, container: ViewGroup, initText: CharSequence? = null) {
        val itemViewBinding = ViewTemplateFlagTodoBinding.inflate(
            LayoutInflater.from(container.context),
            container, true)
        itemViewBinding.run {
            itemCheckBox.setOnCheckedChangeListener(checkedChangeListener)
            initText?.let { itemEdit.setText(it) }
            // Each row's add callback calls back into this method, so rows created by the editor
            // chain further rows into flagListContainer.
            setupEditorWithAdd(itemEdit, changeRecorder, fragment?.activity) { index, _, text ->
                addNewLineView(index, mTemplateBinding.flagListContainer, text)
            }
            // Rows that use the tool container have multimedia turned off.
            noteListener.getToolContainer()?.let {
                itemEdit.setupWithToolContainer(it)
                itemEdit.isMultimediaEnable = false
            }
            // On tablets focus is requested after 200 ms; elsewhere it is requested on the next
            // message-loop pass.
            if (TimeNoteApp.appContext.isTablet()) {
                itemEdit.postDelayed({ itemEdit.requestFocus() }, 200)
            } else {
                itemEdit.post { itemEdit.requestFocus() }
            }
            // Unlike addFlag, the change carries the row's editor as well as the view and parent.
            changeRecorder?.recordChange(EditChange(itemEdit, EditChangeData(
                view = ViewChange(view = root, parent = container, index = editType),
                actionType = EditChangeData.ActionType.ADD_VIEW
            )))
        }
    }

    /**
     * Does nothing on an empty container; otherwise it removes only the last child.
     */
    fun removeLastFlag(container: ViewGroup) {
        if (container.childCount <= 0) return
        val view = container.getChildAt(container.childCount - 1)
        container.removeView(view)
        changeRecorder?.recordChange(EditChange(
            null,
            EditChangeData(
                view = ViewChange(view = view, parent = container),
                actionType = EditChangeData.ActionType.REMOVE_VIEW
            )
        ))
    }

    @SuppressLint("SetTextI18n")
    private fun appendTemplateData(viewDatas: Stack<EditView>?) {
        // Without a context it returns before inflating, so mTemplateBinding stays as it was.
        val inflate = viewBinding.root.context?.run {
            LayoutInflater.from(this)
        } ?: return
        // 绑定模板
        val binding = ViewTemplateFlagBinding.inflate(inflate, viewBinding.attachmentLayout, true)
        mTemplateBinding = binding
        binding.run {
            // 设置控件回调
            addFlag.setOnDebounceClickListener { addFlag(inflate, flagsListLayout) }
            deleteFlag.setOnDebounceClickListener {
                removeLastFlag(flagsListLayout)
            }

            templateTitle.run {
                setImageEnable(false)
                isMultimediaEnable = false
                // The title wraps across unlimited lines but still offers a Go action instead of a
                // newline key.
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                setHorizontallyScrolling(false)
                maxLines = Int.MAX_VALUE
                imeOptions = EditorInfo.IME_ACTION_GO
            }

            if (viewDatas.isNullOrEmpty()) {
                // 创建默认模板
                for (i in 0 until 7) {
                    val itemViewBinding = ViewTemplateFlagTodoBinding.inflate(inflate, flagListContainer, true)
                    when(i) {
                        0 -> { itemViewBinding.itemEdit.hint = "去3个城市旅游" }
                        1 -> { itemViewBinding.itemEdit.hint = "攒10万元钱" }
                    }
                    itemViewBinding.run {
                        itemCheckBox.setOnCheckedChangeListener(checkedChangeListener)
                        setupEditorWithAdd(itemEdit, changeRecorder, fragment?.activity) { index, _, text ->
                            addNewLineView(index, mTemplateBinding.flagListContainer, text)
                        }
                    }
                }
                // 添加flag
                val itemViewBinding1 = ViewTemplateFlagItemBinding.inflate(inflate, flagsListLayout, true)
                itemViewBinding1.run {
                    // Flag子标题
                    NoteTemplate.setupEditor(templateFlagSubTitle, changeRecorder, fragment?.activity)
                }
                // 添加flag
                val itemViewBinding2 = ViewTemplateFlagItemBinding.inflate(inflate, flagsListLayout, true).apply {
                    flagNumber.text = "Flag2："
                    flagNumber.setOnDebounceClickListener { templateFlagSubTitle.requestFocus() }

                    root.allViews
                        .filter { it is EditText }
                        .forEach {
                            (it as EditText).hint = CommonChar.EMPTY
                        }
                }
                itemViewBinding2.run {
                    // Flag子标题
                    NoteTemplate.setupEditor(templateFlagSubTitle, changeRecorder, fragment?.activity)
                }
            } else {
                // 模板标题
                templateTitle.apply {
                    setWriteEnable(false)
                    restoreEditData(this, viewDatas.pop()?.editDatas?.last(), noteListener.getRecover())
                }
                // 加载副标题
                restoreEditData(binding.templateSubTitle, viewDatas.pop()?.editDatas?.last(), noteListener.getRecover())
                // 加载目标列表
                val todoList = viewDatas.pop()?.editDatas?.copyToStack()
                val size = todoList?.size ?: 0
                for (i in 0 until size) {
                    val editData = todoList?.pop()
                    val itemViewBinding = ViewTemplateFlagTodoBinding.inflate(inflate, flagListContainer, true)
                    itemViewBinding.run {
                        // The check state is restored before the listener is attached at the end
                        // of this block, so restoring is not recorded as a user toggle.
                        NoteTemplate.bindCheckState(itemCheckBox, editData)
                        restoreEditData(itemEdit, editData, noteListener.getRecover())
                        setupEditorWithAdd(itemEdit, changeRecorder, fragment?.activity) { index, _, text ->
                            addNewLineView(index, mTemplateBinding.flagListContainer, text)
                        }
                        itemEdit.setImageEnable(true)
                        itemCheckBox.setOnCheckedChangeListener(checkedChangeListener)
                    }
                }
                // 加载每一个flag
                val flagSize = viewDatas.size
                for (i in 0 until flagSize) {
                    val entityList = viewDatas.pop()?.editDatas?.copyToStack()
                    ViewTemplateFlagItemBinding.inflate(inflate, flagsListLayout, true).apply {
                        // As in addFlag, the label number comes from childCount after attaching.
                        flagNumber.text = "Flag${flagsListLayout.childCount}："
                        // 恢复每个flag中编辑框的内容
                        root.allViews
                            .filter { it is NoteEditText }
                            .forEach { editText ->
                                (editText as NoteEditText).run {
                                    hint = CommonChar.EMPTY
                                    // Each NoteEditText consumes one entry in allViews traversal
                                    // order. This must match the traversal in createEditViews or
                                    // text lands in the wrong field.
                                    popAndRestore(this, entityList, noteListener.getRecover())
                                }
                            }
                        // Flag子标题
                        NoteTemplate.setupEditor(templateFlagSubTitle, changeRecorder, fragment?.activity)
                    }
                }
            }
            // 设置工具集合
            binding.root.post {
                // Posted so it runs after the new views are attached. Only NoteEditText views that
                // exist at that moment get the tool container, and nothing happens when
                // getToolContainer returns null.
                binding.root.allViews
                    .forEach {
                        if (it is NoteEditText && noteListener.getToolContainer() != null) {
                            it.setupWithToolContainer(noteListener.getToolContainer()!!)
                        }
                    }
            }
        }
    }
}
