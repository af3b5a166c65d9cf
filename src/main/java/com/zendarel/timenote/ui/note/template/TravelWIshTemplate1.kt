/*
 * Builds and runs a travel packing checklist as a note template inside the note editor's
 * attachment layout. A note gets either the built-in default groups from templateCategories or
 * saved EditView stacks, and populateTemplate turns each group into an item view through
 * appendItem. Each group holds a heading plus rows of checkbox and NoteEditText. createEditViews
 * walks the same views back into EditView/EditData lists in the pair layout that appendItem later
 * pops. Row edits are routed to the optional MultiEditChangeRecorder so they can be undone: added
 * rows, removed rows and checkbox toggles.
 */
package com.zendarel.timenote.ui.note.template

import com.zendarel.timenote.ui.note.template.NoteTemplate.Companion.popCheckState
import com.zendarel.timenote.ui.note.template.NoteTemplate.Companion.restoreEditData
import com.zendarel.timenote.ui.note.template.NoteTemplate.Companion.popAndRestore
import androidx.constraintlayout.widget.ConstraintLayout
import android.graphics.drawable.Drawable
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.allViews
import com.zendarel.base.ext.copyToStack
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.setGone
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateTravelWishBinding
import com.zendarel.timenote.databinding.ViewTemplateTravelWishItemBinding
import com.zendarel.timenote.databinding.ViewTemplateTravleWishTodoBinding
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.ui.note.component.utils.HyperLibUtils
import java.util.Stack

class TravelWIshTemplate1(
    private val viewBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val fragment: NoteEditFragment? = null,
    private val recorder: MultiEditChangeRecorder? = null
) : NoteTemplate, EditViewListProvider {
    override fun getTemplateTitle(): String =
            mTemplateBinding.templateTitle.text.toString()
    override fun getNoteIntroduction(): String =
            ""

    private lateinit var mTemplateBinding: ViewTemplateTravelWishBinding

    /**
     * Default content, one inner list per group: the first entry is the group heading and the rest
     * become unchecked rows.
     */
    private val templateCategories = listOf(
        // 证件类
        listOf(
            "证件类", "身份证", "机票/火车票/船票", "护照/通行证",
            "银行卡/信用卡", "驾照/行驶证", "学生证"
        ),
        // 电子类
        listOf(
            "电子类", "手机及充电器", "电脑及充电器", "充电宝",
            "iPad", "耳机", "相机", "U盘/移动硬盘"
        ),
        // 生活用品类
        listOf(
            "生活用品类", "洗面奶", "沐浴露", "洗发水、护发素", "防晒霜",
            "牙刷牙膏", "化妆品", "剃须刀", "纸巾", "水壶/水杯"
        ),
        // 衣物类
        listOf(
            "衣物类", "外套", "T恤", "长裤/短裤", "袜子",
            "内衣", "睡衣", "帽子", "配饰"
        ),
        // 其他类
        listOf(
            "其他类", "钱包", "行李箱", "背包", "常用药品", "阅读书籍"
        )
    )

    /**
     * One listener instance is shared by every row checkbox. It is attached only after
     * popCheckState has set the saved state, so restoring a note records no VIEW_CHECK change.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        onItemCheckedChanged(buttonView, isChecked)
    }

    /**
     * Clears the editor's normal note areas, then builds the template from the defaults because
     * the data stack is null.
     */
    override fun appendTemplate(keepContent: Boolean) {
        resetNote()
        populateTemplate(null)
    }

    /**
     * Hides the ordinary title and rich-text views so only the template shows in attachmentLayout,
     * and paints the content background.
     */
    override fun resetNote() {
        with(viewBinding) {
            noteTitleEditView.setGone()
            titleBoottomLine.setGone()
            titleBoottomLine2.setGone()
            richContent.setGone()
            attachmentLayout.layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            noteListener.getContentView().setBackgroundColor(
                root.context.getColorCompat(R.color.FFFBF8)
            )
        }
    }

    /**
     * Produces one EditView per direct child of the template root that is a ViewGroup or TextView.
     * A plain TextView child yields at most one EditData. A group yields the EditData of every
     * descendant TextView except the group itself, and CheckBox counts here because it is a
     * TextView. Per group this gives heading, then check and text for each row, which is the
     * layout appendItem consumes.
     */
    override fun createEditViews(tempDrawableMap: Map<EditSpan, Drawable>): List<EditView> {
        val resultList = arrayListOf<EditView>()
        mTemplateBinding.root.apply {
            for (i in 0 until childCount) {
                val view = getChildAt(i)
                if (view is ViewGroup || view is TextView) {
                    val editView = EditView()
                    if (view !is ViewGroup) {
                        viewToEditData(view, tempDrawableMap)?.let {
                            editView.editDatas = arrayListOf(it)
                        }
                    } else {
                        val viewList = view.allViews
                        val editList = arrayListOf<EditData>()
                        for (container in viewList) {
                            if (view != container && container is TextView) {
                                val editData = viewToEditData(container, tempDrawableMap) ?: continue
                                editList.add(editData)
                            }
                        }
                        editView.editDatas = editList
                    }
                    resultList += editView
                }
            }
        }

        return resultList
    }

    /**
     * Restoring goes through the same path as a new template, only with the saved views as a
     * stack.
     */
    override fun saveEditViews(viewDatas: List<EditView>) {
        populateTemplate(viewDatas.copyToStack())
    }

    /**
     * Returns the ready flag, which stays false until something assigns it.
     */
    override fun hasContent() = ready

    var ready: Boolean = false

    /**
     * Each call inflates a fresh root binding, replaces mTemplateBinding and adds the new root to
     * attachmentLayout.
     */
    private fun populateTemplate(viewDatas: Stack<EditView>?) {
        // 创建模板根视图
        mTemplateBinding = ViewTemplateTravelWishBinding.inflate(
            LayoutInflater.from(viewBinding.root.context)
        )
        viewBinding.attachmentLayout.addView(
            mTemplateBinding.root,
            ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        )

        mTemplateBinding.apply {
            templateTitle.apply {
                setWriteEnable(false)
            }

            // 添加空白数据项
            if (viewDatas.isNullOrEmpty()) {
                // 遍历列表数据
                // 从外至内
                // 列表 - 项目分组 - 项目
                // 数据类型 list of list of data
                templateCategories.forEach {
                    // 遍历项目组下的数据
                    val dataList = arrayListOf<EditData>()
                    // Index 0 is the heading, so it gets only a text entry. Every later item is
                    // preceded by an unchecked state, giving the check/text pairs that appendItem
                    // reads.
                    it.forEachIndexed { index, s ->
                        if (index != 0) dataList.add(EditData(isCheck = false))
                        dataList.add(EditData(s))
                    }

                    appendItem(dataList.copyToStack())
                }
            } else {
                // 载入模板标题
                restoreEditData(templateTitle, 
                    viewDatas.pop().editDatas?.firstOrNull(),
                    noteListener.getRecover()
                )

                // 载入项目分组
                for (i in 0 until viewDatas.size) {
                    // 项目分组内的数据列表
                    val dataList = viewDatas.pop().editDatas?.copyToStack() ?: break
                    // The range is fixed from the stack size before the loop starts, so each pass
                    // pops one group. A group whose editDatas is null stops loading at that point.
                    appendItem(dataList)
                }
            }

            // Posted so the tool container is attached only after the template views have been
            // laid out.
            root.post { setupEditTexts(this) }
        }
    }

    /**
     * Links every NoteEditText in the template to the tool container. Nothing is linked when the
     * listener has none.
     */
    private fun setupEditTexts(template: ViewTemplateTravelWishBinding) {
        template.root.allViews.forEach { view ->
            if (view is NoteEditText && noteListener.getToolContainer() != null) {
                view.setupWithToolContainer(noteListener.getToolContainer()!!)
            }
        }
    }

    /**
     * Builds one group view from its data: the heading is popped first, then the rest is read as
     * check/text pairs.
     */
    private fun appendItem(dataList: Stack<EditData>) {
        // 创建模板项目视图
        val templateItem = ViewTemplateTravelWishItemBinding.inflate(
            LayoutInflater.from(viewBinding.root.context)
        )

        // 项目分组标题
        templateItem.itemTitle.apply {
            // Group headings allow no media or rich formatting.
            isMultimediaEnable = false
            setRichEnable(false)
        }

        // 载入数据并初始化视图
        if (dataList.isNotEmpty()) {
            popAndRestore(templateItem.itemTitle, dataList, noteListener.getRecover())
        }
        // 适配代办项
        repeat(dataList.size / 2) {
            // repeat evaluates size once. For the default document group, 13 entries minus the
            // heading leaves 12, giving 6 rows. An odd leftover entry is not read.
            val listBinding =
                ViewTemplateTravleWishTodoBinding.inflate(
                    LayoutInflater.from(viewBinding.root.context)
                )

            // Check state must be popped before the text to match the check-then-text order
            // written by createEditViews.
            popCheckState(listBinding.itemCheckBox, dataList)
            popAndRestore(listBinding.itemEdit, dataList, noteListener.getRecover())
            listBinding.itemEdit.isMultimediaEnable = false

            // 监听checkbox状态
            listBinding.itemCheckBox.setOnCheckedChangeListener(checkedChangeListener)

            // 设置编辑控件监听事件
            listBinding.itemEdit.setupEditText(::addNewLineView)
            // Rows are appended in stack order, so their child index in itemWishContainer is their
            // position in the list.
            templateItem.itemWishContainer.addView(listBinding.root)
        }
        // The layout request is posted so it runs after the rows added above have been attached.
        templateItem.itemWishContainer.post {
            requestItemLayout(templateItem)
        }
        // 添加该项目组到列表中
        val lp = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
        // Groups are spaced 15dp apart.
        lp.bottomMargin = dpToPx(15f)
        mTemplateBinding.root.addView(
            templateItem.root,
            lp
        )
    }

    /**
     * Uses a single-line text input class with wrapping, so long text still shows on several lines
     * while the IME offers an action key instead of inserting newlines.
     */
    fun NoteEditText.setupEditText(addAction: (index: Int, container: ViewGroup, content: CharSequence?) -> Unit) {
        setBackSpaceListener { onBackSpace(this) }

        inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        setHorizontallyScrolling(false)
        maxLines = Integer.MAX_VALUE
        setOnEditorActionListener { v, actionId, event ->
            onEditorAction(this, addAction, v, actionId, event)
        }
    }


    /**
     * Inserts a new row at index in container, optionally seeded with text split off the previous
     * row. The row is wired exactly like loaded rows, so Enter and backspace keep working on it.
     */
    fun addNewLineView(
        index: Int,
        container: ViewGroup,
        content: CharSequence? = null
    ) {
        // 创建代办项视图
        val listBinding =
            ViewTemplateTravleWishTodoBinding.inflate(LayoutInflater.from(container.context))

        listBinding.itemCheckBox.setOnCheckedChangeListener(checkedChangeListener)
        listBinding.itemEdit.apply {
            // 将拆分出的文本放入新行
            content?.let { setText(it) }
            // The same function is passed on, so Enter in the new row can create further rows.
            setupEditText(::addNewLineView)
            noteListener.getToolContainer()?.let {
                setupWithToolContainer(it)
                isMultimediaEnable = false
            }

            // 获取焦点
            post {
                // Posted so focus is requested once the row is attached to the container below.
                focusItemEdit(listBinding)
            }
        }

        // 添加该索引下
        container.addView(
            listBinding.root,
            index,
            ViewGroup.LayoutParams(
                MATCH_PARENT,
                WRAP_CONTENT
            )
        )

        // 记录添加视图操作
        val changeData = EditChangeData(
            ViewChange(listBinding.root, container, index),
            EditChangeData.ActionType.ADD_VIEW
        )
        // The view, its parent and its index are recorded so an undo can remove the view again.
        recorder?.recordChange(EditChange(listBinding.itemEdit, changeData))
    }

    private fun requestItemLayout(wishBinding: ViewTemplateTravelWishItemBinding) {
        with(wishBinding) {
            itemWishContainer.requestLayout()
        }
    }

    private fun focusItemEdit(newItemBinding: ViewTemplateTravleWishTodoBinding) {
        with(newItemBinding) {
            itemEdit.requestFocus()
        }
    }

    /**
     * GONE views are saved as CommonChar.DELETE markers. NoteEditText yields text plus its
     * extracted spans, and CheckBox yields its check state. Any other TextView returns null and is
     * skipped by createEditViews.
     */
    private fun viewToEditData(
        view: View,
        map: Map<EditSpan, Drawable>
    ): EditData? {
        if (view.visibility == View.GONE) {
            return EditData(CommonChar.DELETE)
        }
        var data: EditData? = null
        if (view is NoteEditText) {
            val editSpan =
                NoteEditViewModel.extractEditSpans(view, null, null, map)
            data = EditData(view.text.toString(), editSpan)
        }
        if (view is CheckBox) {
            data = EditData(isCheck = view.isChecked)
        }
        return data
    }


    private fun onItemCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // Only the button and its new state are recorded. No index is kept, since the view itself
        // identifies the target.
        recorder?.recordChange(
            EditChange(
                data = EditChangeData(
                    ViewChange(
                        view = buttonView,
                        isCheck = isChecked
                    ), EditChangeData.ActionType.VIEW_CHECK
                )
            ))
    }

    // 内容为空时退格,删除当前行并将焦点移至上一行
    private fun onBackSpace(editText: NoteEditText): Boolean {
        debugTagged("DeleteInputConnection", "width:" + editText.width)
        debugTagged("DeleteInputConnection", "onbackSpace:" + editText.text?.isEmpty())

        // The row layout is the edit text's parent, and the list container is the row's parent.
        val content = editText.parent as? ViewGroup ?: return false

        val isEmpty = editText.text?.isEmpty() == true
        // Acts only when the row is empty. Otherwise the backspace
        // is left to normal editing.
        if (!isEmpty) {
            return false
        }

        if (content.parent == null) return false

        val container = editText.parent?.parent as? ViewGroup ?: return false

        // The last remaining row of a group is never removed.
        if (container.childCount == 1) return false

        val index = container.indexOfChild(content)
        val previousIndex = index - 1

        var formatEditText: NoteEditText? = null

        // Rows keep their NoteEditText at child index 1, after the checkbox. Removing row 2
        // therefore focuses row 1's text.
        previousIndex.takeIf { it >= 0 }?.let {
            val previousContent = container.getChildAt(it) as? ViewGroup
            formatEditText = previousContent?.getChildAt(1) as? NoteEditText
        }

        // The removed row, its container and its former index are recorded so an undo can reinsert
        // it in the same place.
        if (index != -1) {
            container.removeView(content)

            val checkInfo = ViewChange(
                view = content,
                parent = container,
                index = index
            )
            val changeData =
                EditChangeData(checkInfo, EditChangeData.ActionType.REMOVE_VIEW)
            recorder?.recordChange(
                EditChange(
                    editText,
                    changeData
                )
            )
        }

        // Focus moves to the end of the previous row. When the first row was removed, it moves
        // instead to the new first row, or the soft keyboard is hidden when no row is left.
        if (formatEditText != null) {
            formatEditText?.run {
                requestFocus()
                setSelection(length())
            }
        } else {
            if (container.childCount == 0) {
                fragment?.activity?.let { HyperLibUtils.hideSoftInput(it) }
            } else {
                ((container.getChildAt(0) as? ViewGroup)?.getChildAt(1) as? EditText)?.run {
                    requestFocus()
                    setSelection(length())
                }
            }
        }
        // Returns false in every path, so the key event is never reported as consumed.
        return false
    }

    private fun onEditorAction(
        editText: NoteEditText,
        addAction: (index: Int, container: ViewGroup, content: CharSequence?) -> Unit,
        v: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Only the GO action is handled, and every other IME action returns false.
        val handled = actionId == EditorInfo.IME_ACTION_GO
        if (!handled) return false

        val currentContentLayout = editText.parent as? ViewGroup ?: return false
        val container = editText.parent?.parent as? ViewGroup ?: return false

        if (actionId == EditorInfo.IME_ACTION_GO) {
            val index = container.indexOfChild(currentContentLayout)
            // 若为最后一项,则创建一个新的内容布局
            if (index + 1 == container.childCount) {
                // 光标后有内容时将其分割并转移至新内容布局中
                if (v.selectionStart != v.length()) {
                    val content = v.text.subSequence(v.selectionStart, v.length())
                    v.editableText.delete(v.selectionStart, v.length())
                    addAction(index + 1, container, content)
                } else {
                    addAction(index + 1, container, null)
                }
            } else {
                // On a middle row no row is added. Focus moves to the next row's NoteEditText,
                // with the cursor at the end.
                val currentIndex = container.indexOfChild(currentContentLayout)
                if (currentIndex == -1 || currentIndex >= container.childCount - 1) {
                    return false
                }
                val nextContent = container.getChildAt(currentIndex + 1) as ViewGroup
                nextContent.requestFocus()
                (nextContent.getChildAt(1) as? NoteEditText)?.run {
                    requestFocus()
                    setSelection(length())
                }
            }
        }
        return handled
    }
}
