/*
 * Builds a reading-note layout inside a rich text editor and reads it back. Each section (title,
 * book name, introduction and numbered items) is an inflated view placed in attachmentLayout and
 * shown in richContent through a ViewSpan laid over a placeholder. populateContent lays out the
 * whole note from an optional stack of EditViews, taking title, name, introduction and then one
 * entry per item. removeSpan rebuilds a single section from a stored EditSpan, and createEditView
 * turns a tagged section view back into EditData. The companion converts EditSpans to and from
 * cloud widget maps, and setEditEvent adds or removes rows on Enter and Delete, sending each
 * change to the recorder when one is given.
 */
package com.zendarel.timenote.ui.note.template

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.allViews
import androidx.core.view.children
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import com.google.gson.reflect.TypeToken
import com.zendarel.base.ext.copyToStack
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.getDrawableCompat
import com.zendarel.base.ext.isVisible
import com.zendarel.base.ext.screenWidth
import com.zendarel.base.ext.setGone
import com.zendarel.base.utils.GsonUtil
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.data.NoteWidget
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateReadindBooknameBinding
import com.zendarel.timenote.databinding.ViewTemplateReadindNoteItemLeftBinding
import com.zendarel.timenote.databinding.ViewTemplateReadindNoteItemRightBinding
import com.zendarel.timenote.databinding.ViewTemplateReadindNoteTitleBinding
import com.zendarel.timenote.databinding.ViewTemplateReadingAbstractBinding
import com.zendarel.timenote.databinding.ViewTemplateReadingItemBinding
import com.zendarel.timenote.repository.NoteDetailInverseMapper
import com.zendarel.timenote.repository.NoteDetailMapper
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.ui.note.component.span.ViewSpan
import com.zendarel.timenote.ui.note.component.utils.HyperLibUtils
import java.util.Stack

/**
 * 阅读笔记模板实现。
 * 负责阅读笔记内容的渲染和相关事件处理。
 */
open class ReadingNoteTemplate(
    val viewBinding: LayoutNoteEditBinding,
    val noteListener: NoteListener,
    val fragment: NoteEditFragment? = null,
    val recorder: MultiEditChangeRecorder? = null
) : NoteTemplate, EditSpanHandler {

    companion object {

        /**
         * These values are stored under R.id.edit_type on each section root and in
         * EditView.viewType. createEditView, removeSpan, getNoteIntroduction and the cloud mapping
         * all branch on them, so a stored EditView with any other value matches no branch.
         */
        const val VIEW_TYPE_TITLE = "view_type_title"
        const val VIEW_TYPE_NAME = "view_type_name"
        const val VIEW_TYPE_INTRODUCTION = "view_type_introduction"
        const val VIEW_TYPE_ITEM = "view_type_item"
        /**
         * One counter is shared by every instance and every call. fillSpanData reads it to pick
         * iconisleft and advances it after each introduction or item widget. It is never reset
         * here, so a new serialization pass starts from the leftover value unless
         * setCurrentItemIndex is called first.
         */
        private var itemIndex = 0

        /**
         * Fills one cloud widget map from a section span. location is the span start and length is
         * end minus start; for example, start 12 and end 13 give location 12 and length 1. Each
         * branch copies the stored EditDatas into a stack and pops the first entry as title text,
         * and introduction and item also turn the rest into the detail list.
         */
        fun fillSpanData(
            editSpan: EditSpan,
            childWidget: MutableMap<String, Any?>,
            mapper: NoteDetailMapper
        ) {
            // A span without a view type leaves childWidget untouched, so not even location or
            // length is written.
            if (editSpan.view?.viewType.isNullOrEmpty()) return
            childWidget["location"] = editSpan.start
            childWidget["length"] = editSpan.end - editSpan.start
            when (editSpan.view?.viewType) {
                VIEW_TYPE_INTRODUCTION -> {
                    val value = mutableMapOf<String, Any?>()
                    // popDataWidget and stackToWidgets consume the same stack, so the title must
                    // be popped before the remaining entries become detail.
                    val stack = editSpan.view?.editDatas?.copyToStack()
                    value["toptitle"] = mapper.popDataWidget(stack)
                    value["detail"] = mapper.stackToWidgets(stack)
                    // Introduction widgets always carry these three fixed left labels, whatever
                    // the number of detail entries.
                    value["leftitems"] = listOf(NoteWidget("作者:"),
                        NoteWidget("出版社："),
                        NoteWidget("阅读进度"))
                    // Odd counter values put the icon on the left. Counter 0 gives false, then 1
                    // gives true, and introduction and item widgets alternate together.
                    value["iconisleft"] = currentItemIndex() % 2 != 0
                    childWidget["value"] = value
                    childWidget["widgetType"] = "readbookinfowidget"
                    setCurrentItemIndex(currentItemIndex() + 1)
                }
                VIEW_TYPE_TITLE -> {
                    val value = mutableMapOf<String, Any?>()
                    value["titleatt"] =
                        mapper.popDataWidget(editSpan.view?.editDatas?.copyToStack())
                    childWidget["value"] = value
                    childWidget["widgetType"] = "readbooktitlewidget"
                }
                VIEW_TYPE_ITEM -> {
                    val value = mutableMapOf<String, Any?>()
                    val stack = editSpan.view?.editDatas?.copyToStack()
                    value["toptitle"] = mapper.popDataWidget(stack)
                    val details = mapper.stackToWidgets(stack)
                    value["detail"] = details
                    // Left labels here are zero-based: three detail widgets give labels for 0, 1
                    // and 2. On screen, updateItemLabels numbers rows from 1.
                    value["leftitems"] = details.mapIndexed { index, _ ->
                        NoteWidget("$index：")
                    }
                    value["iconisleft"] = currentItemIndex() % 2 != 0
                    childWidget["value"] = value
                    childWidget["widgetType"] = "readbookdetailwidget"
                    setCurrentItemIndex(currentItemIndex() + 1)
                }
                VIEW_TYPE_NAME -> {
                    val value = mutableMapOf<String, Any?>()
                    value["titleatt"] =
                        mapper.popDataWidget(editSpan.view?.editDatas?.copyToStack())
                    childWidget["value"] = value
                    childWidget["widgetType"] = "readbooknamewidget"
                }
            }
        }

        fun currentItemIndex() = itemIndex

        fun setCurrentItemIndex(index: Int) {
            itemIndex = index
        }

        /**
         * Does the reverse of fillSpanData: it turns one cloud widget map into a REPLACEMENT
         * EditSpan and appends it to spanList. The span is added before widgetType is checked, so
         * an unknown type still yields a span with its range but no view.
         */
        fun addTemplateViews(
            cloudData: Map<String, Any?>,
            spanList: MutableList<EditSpan>,
            inversrMapper: NoteDetailInverseMapper
        ) {
            val editSpan = EditSpan()
            // For example, location 12 with length 1 gives start 12 and end 13.
            editSpan.start = NoteTemplate.toIntValue(cloudData["location"])
            editSpan.end = editSpan.start + NoteTemplate.toIntValue(cloudData["length"])
            editSpan.spanType = "REPLACEMENT"
            spanList.add(editSpan)
            val value = cloudData["value"]
            val widgetType = cloudData["widgetType"]
            if (widgetType == "readbooktitlewidget") {
                // value is round-tripped through JSON so that whatever Gson produced for it
                // becomes a string-keyed map the inverse mapper can read.
                val map =
                    GsonUtil.gson.fromJson<MutableMap<String, Any>>(
                        GsonUtil.gson.toJson(value),
                        object : TypeToken<MutableMap<String, Any>>() {}.type
                    )
                editSpan.view = EditView(editDatas = ArrayList())
                editSpan.view?.viewType = VIEW_TYPE_TITLE
                // Title and name keep their whole value map as one EditData, while the info and
                // detail widgets below split it into toptitle and detail.
                val editData = inversrMapper.toEditData(map)
                editSpan.view?.editDatas?.add(editData)
            } else if (widgetType == "readbooknamewidget") {
                val map =
                    GsonUtil.gson.fromJson<MutableMap<String, Any>>(
                        GsonUtil.gson.toJson(value),
                        object : TypeToken<MutableMap<String, Any>>() {}.type
                    )
                editSpan.view = EditView(editDatas = ArrayList())
                editSpan.view?.viewType = VIEW_TYPE_NAME
                val editData = inversrMapper.toEditData(map)
                editSpan.view?.editDatas?.add(editData)
            } else if (widgetType == "readbookinfowidget") {
                val map =
                    GsonUtil.gson.fromJson<MutableMap<String, Any>>(
                        GsonUtil.gson.toJson(value),
                        object : TypeToken<MutableMap<String, Any>>() {}.type
                    )
                editSpan.view = EditView(editDatas = ArrayList())
                editSpan.view?.viewType = VIEW_TYPE_INTRODUCTION
                // toptitle is added first so that popping the restored stack yields the subtitle
                // before the rows. createIntroductionView and createTemplateItem read it in that
                // order.
                editSpan.view?.editDatas?.add(inversrMapper.toEditData(map["toptitle"]))
                editSpan.view?.editDatas?.addAll(inversrMapper.parseWidgetListEditDatas(map["detail"]))
            } else if (widgetType == "readbookdetailwidget") {
                val map =
                    GsonUtil.gson.fromJson<MutableMap<String, Any>>(
                        GsonUtil.gson.toJson(value),
                        object : TypeToken<MutableMap<String, Any>>() {}.type
                    )
                editSpan.view = EditView(editDatas = ArrayList())
                editSpan.view?.viewType = VIEW_TYPE_ITEM
                editSpan.view?.editDatas?.add(inversrMapper.toEditData(map["toptitle"]))
                editSpan.view?.editDatas?.addAll(inversrMapper.parseWidgetListEditDatas(map["detail"]))
            }
        }
    }

    /**
     * hasContent returns this flag as it is, and nothing in this class sets it.
     */
    var editable: Boolean = false
    /**
     * Holds the title input from the most recent createTitleView call; getTemplateTitle reads it.
     */
    var titleEdit: EditText? = null

    /**
     * createIntroductionView inflates one abstract row for each of these three values and sets the
     * value as that row's head.
     */
    private val mReadIntroduction by lazy {
        listOf(
            "", "", ""
        )
    }

    /**
     * Default subtitles for item sections, read with getOrNull(i - 1) when no stored data exists.
     * Items past the eighth get a null subtitle.
     */
    val mReadItems by lazy {
        listOf(
            "", "", "", "", "", "", "", ""
        )
    }

    /**
     * Wires Delete and Enter behaviour and input settings onto one row's edit text. The row is the
     * edit text's parent and the list is the row's parent. onAdd receives the insert position, the
     * list and any text carried over, and the callers shown pass addNewLineView.
     */
    private fun setEditEvent(
        editText: NoteEditText,
        onAdd: (Int, ViewGroup, CharSequence?) -> Unit
    ) {
        // The listener acts on key release only and always returns false, so the key still reaches
        // the edit text after any row removal.
        editText.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
                debugTagged("DeleteInputConnection", "onbackSpace:${editText.text?.isEmpty()}")
                val itemView = editText.parent as? ViewGroup ?: return@setOnKeyListener false
                // A row is removed when its input is empty.
                // itemView.parent must be non-null, so detached rows are ignored.
                if ((editText.text?.isEmpty() == true)
                    && itemView.parent != null
                ) {
                    val group = editText.parent?.parent as? ViewGroup
                        ?: return@setOnKeyListener false
                    // The last remaining row is never removed, so a list keeps at least one row.
                    if (group.childCount == 1) return@setOnKeyListener false
                    val currentIndex = group.indexOfChild(itemView)
                    val preIndex = currentIndex - 1
                    // This reads the previous row's input as child 1 of that row, assuming child 0
                    // is the number label that updateItemLabels also expects.
                    val focus: NoteEditText? = if (preIndex >= 0) {
                        (group.getChildAt(preIndex) as? ViewGroup)?.getChildAt(1) as? NoteEditText
                    } else {
                        null
                    }
                    // The recorded ViewChange keeps the removed row, its list and its old index.
                    if (currentIndex != -1) {
                        group.removeView(itemView)
                        val data = EditChangeData(
                            ViewChange(itemView, group, currentIndex),
                            EditChangeData.ActionType.REMOVE_VIEW
                        )
                        recorder?.recordChange(EditChange(editText, data))
                    }
                    // Focus moves to the end of the previous row. With no previous row it goes to
                    // the first input, or the keyboard is hidden if the list is now empty.
                    if (focus != null) {
                        focus.requestFocus()
                        focus.setSelection(focus.length())
                    } else if (group.childCount == 0) {
                        fragment?.activity?.let { HyperLibUtils.hideSoftInput(it) }
                    } else {
                        val first = group.getChildAt(0) as? EditText
                        if (first != null) {
                            first.requestFocus()
                            first.setSelection(first.length())
                        } else {
                            // 第一个子视图不是输入框时，聚焦到第一个可见的输入框
                            (group.allViews.firstOrNull { it is NoteEditText && it.isVisible() } as? NoteEditText)
                                ?.let {
                                    it.requestFocus()
                                    it.setSelection(it.length())
                                }
                        }
                    }
                }
            }
            false
        }
        editText.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        editText.setHorizontallyScrolling(false)
        editText.maxLines = Int.MAX_VALUE
        // Enter on key down or the IME Go action is consumed and returns true; any other action
        // returns false.
        editText.setOnEditorActionListener { v, actionId, event ->
            val group = editText.parent as? ViewGroup ?: return@setOnEditorActionListener false
            val view = editText.parent?.parent as? ViewGroup
                ?: return@setOnEditorActionListener false
            if (actionId == EditorInfo.IME_ACTION_GO
                || (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                val index = view.indexOfChild(group) + 1
                // On the last row, Enter adds a row after it. For example, with 3 rows and the
                // cursor in row 2 (zero-based), index is 3, which equals childCount, so onAdd(3,
                // list, …) appends.
                if (index == view.childCount) {
                    // 尾部回车：光标后的文字移到新行
                    if (v.selectionStart != v.length()) {
                        // For text "abcdef" with the cursor at 2, "cdef" is cut from this row and
                        // passed on to the new row.
                        val text = v.text.subSequence(v.selectionStart, v.length())
                        v.editableText.delete(v.selectionStart, v.length())
                        onAdd(index, view, text)
                    } else {
                        onAdd(index, view, null)
                    }
                } else {
                    // 聚焦到下一个输入框
                    val allEditView = view.allViews.filter { it is NoteEditText }
                    val indexOf = allEditView.indexOf(editText)
                    if (indexOf >= 0 && indexOf < allEditView.count() - 1) {
                        allEditView.elementAtOrNull(indexOf + 1)?.let { focusView ->
                            if (fragment?.activity?.let { HyperLibUtils.isSoftInputVisible(it) } == true) {
                                focusView.postDelayed({
                                    focusView.requestFocus()
                                }, 200L)
                            } else {
                                focusView.requestFocus()
                            }
                        }
                    }
                }
                true
            } else false
        }
    }

    /**
     * Posted so it runs after the just-inflated views are attached. It binds every NoteEditText
     * under view to the tool container and does nothing if there is no container.
     */
    private fun setupEditTexts(view: View) {
        view.post {
            view.allViews.forEach {
                if (it is NoteEditText && noteListener.getToolContainer() != null) {
                    it.setupWithToolContainer(noteListener.getToolContainer()!!)
                }
            }
        }
    }

    /**
     * Inflates one list row at index in listContainer, optionally starting with text moved from
     * the row above. The new row gets the same Enter and Delete wiring, so Enter on it can add
     * further rows. The label written here is the raw index (for example, 3), but updateItemLabels
     * rewrites it to the one-based position (4) on the next layout. Adding, focusing and recording
     * ADD_VIEW happen only when the fragment has an activity.
     */
    @SuppressLint("SetTextI18n")
    private fun addNewLineView(index: Int, listContainer: ViewGroup, text: CharSequence? = null) {
        val listItemBinding = ViewTemplateReadingItemBinding.inflate(LayoutInflater.from(listContainer.context))
        listItemBinding.itemListNum.setText("$index：")
        setEditEvent(listItemBinding.itemEdit) { newIndex, group, newText ->
            addNewLineView(newIndex, group, newText)
        }
        if (text != null) {
            listItemBinding.itemEdit.setText(text)
        }
        noteListener.getToolContainer()?.let {
            listItemBinding.itemEdit.setupWithToolContainer(it)
            listItemBinding.itemEdit.isMultimediaEnable = false
        }
        fragment?.activity?.let { activity ->
            if (HyperLibUtils.isSoftInputVisible(activity)) {
                listItemBinding.itemEdit.postDelayed({
                    listItemBinding.itemEdit.requestFocus()
                }, 200L)
            } else {
                listItemBinding.itemEdit.post {
                    listItemBinding.itemEdit.requestFocus()
                }
            }
            listContainer.addView(
                listItemBinding.root,
                index,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            val data = EditChangeData(
                ViewChange(listItemBinding.root, listContainer, index),
                EditChangeData.ActionType.ADD_VIEW
            )
            recorder?.recordChange(EditChange(listItemBinding.itemEdit, data))
        }
    }

    /**
     * Captures one input's text and spans as EditData; any other view yields an empty EditData.
     */
    private fun buildNoteEditData(
        view: View,
        tempDrawableMap: Map<EditSpan, Drawable>
    ): EditData {
        if (view is NoteEditText) {
            val spanDatas = NoteEditViewModel.extractEditSpans(view, null, null, tempDrawableMap)
            return EditData(view.text.toString(), spanDatas)
        }
        return EditData()
    }

    /**
     * Wraps a template view in a ViewSpan as wide as richContent's area (screen width minus its
     * start and end margins), starting 50dp tall.
     */
    private fun createRichSpan(view: View): ViewSpan {
        // The width is fixed when the span is created; only the height changes later, in the
        // listener below.
        val span =
            ViewSpan(
                view.context.screenWidth() - viewBinding.richContent.marginStart - viewBinding.richContent.marginEnd,
                50f.dpToPx(),
                view
            ) { _, _, _, _, _, _ -> view }

        // Each layout resizes the span to the view's laid-out height; for example, top 0 and
        // bottom 320 give 320 px. The span is removed and set again over the same range so the
        // host text picks up the new size. Layouts while the view is detached, or after the span
        // has left the text, are ignored.
        view.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            if (view.parent == null) return@addOnLayoutChangeListener
            // 安全获取span位置
            val text: Spanned = viewBinding.richContent.text
                ?: return@addOnLayoutChangeListener
            val spanStart = text.getSpanStart(span).takeIf { it != -1 }
                ?: return@addOnLayoutChangeListener

            val spanEnd = text.getSpanEnd(span).takeIf { it != -1 }
                ?: return@addOnLayoutChangeListener

            viewBinding.richContent.text?.removeSpan(span)

            // 动态调整高度
            span.height = bottom - top

            viewBinding.richContent.text?.setSpan(
                span,
                spanStart,
                spanEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // 代码表示主动请求进行重新测量（measure）和布局（layout）。
            viewBinding.richContent.measure(0, 0)
        }
        return span
    }

    /**
     * Inflates the book-name section directly into attachmentLayout and attaches its ViewSpan over
     * start..end of spannable. createEditView and getNoteIntroduction recognize the section by its
     * edit_type tag.
     */
    fun createBookNameView(spannable: Spannable, start: Int, end: Int): ViewTemplateReadindBooknameBinding {
        val binding =
            ViewTemplateReadindBooknameBinding.inflate(
                LayoutInflater.from(
                    viewBinding.root.context
                ), viewBinding.attachmentLayout, true
            )
        binding.root.setTag(R.id.edit_type, VIEW_TYPE_NAME)
        binding.bookName.isMultimediaEnable = false
        binding.bookName.setImageEnable(false)
        spannable.setSpan(createRichSpan(binding.root), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return binding
    }

    /**
     * Builds the introduction section from stack, reading entries from the top: first the
     * subtitle, then one entry per abstract row. A null or empty stack gives the default subtitle.
     * A null stack also leaves the rows unrestored, while an empty non-null stack still calls
     * popAndRestore for each row.
     */
    fun createIntroductionView(stack: Stack<EditData>?, spannable: Spannable, start: Int, end: Int): ViewTemplateReadindNoteItemRightBinding {
        val context = viewBinding.root.context
        val binding =
            ViewTemplateReadindNoteItemRightBinding.inflate(
                LayoutInflater.from(
                    context
                ), viewBinding.attachmentLayout, true
            )

        binding.root.setTag(R.id.edit_type, VIEW_TYPE_INTRODUCTION)
        spannable.setSpan(createRichSpan(binding.root), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (stack.isNullOrEmpty()) {
            binding.subTitleText.setText("简介")
        } else {
            NoteTemplate.popAndRestore(
                binding.subTitleText,
                stack, noteListener.getRecover()
            )
        }
        NoteTemplate.setupEditor(
            binding.subTitleText,
            recorder,
            fragment?.activity
        )
        if (stack == null) {
            mReadIntroduction.forEach {
                val templateBinding = ViewTemplateReadingAbstractBinding.inflate(LayoutInflater.from(context))
                templateBinding.itemHead.setText(it)
                binding.itemContainerLayout.addView(templateBinding.root)
            }
        } else {
            mReadIntroduction.forEach {
                val templateBinding = ViewTemplateReadingAbstractBinding.inflate(LayoutInflater.from(context))
                templateBinding.itemHead.setText(it)
                NoteTemplate.popAndRestore(
                    templateBinding.itemEdit,
                    stack, noteListener.getRecover()
                )
                binding.itemContainerLayout.addView(templateBinding.root)
            }
        }
        return binding
    }

    /**
     * Builds item section i, which populateContent and removeSpan number from 1. Even i uses the
     * right-hand layout and odd i the left. With stored data the subtitle is popped first and the
     * number of rows equals the entries left: 4 entries give a subtitle and 3 rows, and an empty
     * stack gives no rows. With no stack there are 3 rows and the subtitle comes from mReadItems.
     */
    @SuppressLint("SetTextI18n")
    fun createTemplateItem(i: Int, stack: Stack<EditData>?, spannable: Spannable, start: Int, end: Int): View {
        val context = viewBinding.root.context
        val inflater = LayoutInflater.from(context)
        val root: View
        val subTitleText: NoteEditText
        val itemContainer: LinearLayout
        // 左右交替排列
        if (i % 2 == 0) {
            val binding = ViewTemplateReadindNoteItemRightBinding.inflate(
                inflater, viewBinding.attachmentLayout, true
            )
            root = binding.root
            subTitleText = binding.subTitleText
            itemContainer = binding.itemContainerLayout
        } else {
            val binding = ViewTemplateReadindNoteItemLeftBinding.inflate(
                inflater, viewBinding.attachmentLayout, true
            )
            root = binding.root
            subTitleText = binding.subTitleText
            itemContainer = binding.itemContainerLayout
        }
        root.setTag(R.id.edit_type, VIEW_TYPE_ITEM)
        // This sets the view's plain tag, which is separate from the R.id.edit_type keyed tag, so
        // the type lookup is unaffected.
        root.tag = true
        spannable.setSpan(createRichSpan(root), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (!stack.isNullOrEmpty()) {
            NoteTemplate.popAndRestore(
                subTitleText,
                stack, noteListener.getRecover()
            )
        } else {
            subTitleText.setText(mReadItems.getOrNull(i - 1))
        }
        (stack?.size ?: 3).let {
            (1 until it + 1).forEach { innerIndex ->
                val templateBinding = ViewTemplateReadingItemBinding.inflate(LayoutInflater.from(context))
                // This is only the first label; the layout listener below rewrites every label to
                // its one-based position.
                templateBinding.itemListNum.setText("$innerIndex：")
                NoteTemplate.popAndRestore(
                    templateBinding.itemEdit,
                    stack, noteListener.getRecover()
                )
                setEditEvent(templateBinding.itemEdit) { index, group, text ->
                    addNewLineView(index, group, text)
                }
                itemContainer.addView(templateBinding.root)
            }
        }
        // Rows are renumbered after every layout, so rows inserted or removed through Enter and
        // Delete still show consecutive numbers.
        itemContainer.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateItemLabels(itemContainer)
        }
        return root
    }

    /**
     * Writes position + 1 into each row's leading TextView. The check against the current text
     * means an unchanged label is not set again on every layout pass, since this runs inside a
     * layout listener.
     */
    private fun updateItemLabels(itemContainer: ViewGroup) {
        (0 until itemContainer.childCount).forEach { index ->
            val view = itemContainer.getChildAt(index)
            if (view is ViewGroup && view.childCount > 0 && view.getChildAt(0) is TextView) {
                val label = "${index + 1}："
                val textView = view.getChildAt(0)
                if (textView is TextView && textView.text.toString() != label) {
                    textView.text = label
                }
            }
        }
    }

    /**
     * Inflates the title section, stores its input in titleEdit and attaches its ViewSpan; a later
     * call replaces titleEdit with the newer input.
     */
    fun createTitleView(spannable: Spannable, start: Int, end: Int): ViewTemplateReadindNoteTitleBinding {
        val binding = ViewTemplateReadindNoteTitleBinding.inflate(
            LayoutInflater.from(
                viewBinding.root.context
            ), viewBinding.attachmentLayout, true
        )
        binding.root.setTag(R.id.edit_type, VIEW_TYPE_TITLE)
        binding.titleText.apply {
            titleEdit = this
            setImageEnable(false)
        }
        binding.titleText.setWriteEnable(false)
        spannable.setSpan(createRichSpan(binding.root), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return binding
    }

    /**
     * Reads a section root back into an EditView using its edit_type tag, and a null or untagged
     * view gives an empty EditView. For the title, the tagged view itself is cast to NoteEditText.
     * Introduction and item collect every NoteEditText in allViews traversal order, which is the
     * order the rebuild code pops them back into the inputs.
     */
    override fun createEditView(view: View?, tempDrawableMap: Map<EditSpan, Drawable>): EditView? {
        val editView = EditView()
        val editType = view?.getTag(R.id.edit_type)
        editType ?: return editView
        when (editType) {
            VIEW_TYPE_TITLE -> {
                editView.viewType = VIEW_TYPE_TITLE
                editView.editDatas = ArrayList()
                editView.editDatas?.add(
                    buildNoteEditData(view as NoteEditText, tempDrawableMap)
                )
            }
            VIEW_TYPE_NAME -> {
                editView.viewType = VIEW_TYPE_NAME
                editView.editDatas = ArrayList()

                // A name section with no NoteEditText keeps an empty editDatas list.
                val editText = view.allViews.find { it is NoteEditText } ?: return editView
                editView.editDatas?.add(buildNoteEditData(editText as NoteEditText, tempDrawableMap))
                return editView
            }
            VIEW_TYPE_INTRODUCTION -> {
                editView.viewType = VIEW_TYPE_INTRODUCTION
                editView.editDatas = ArrayList(view.allViews.filter {
                    it is NoteEditText
                }.map {
                    buildNoteEditData(it as NoteEditText, tempDrawableMap)
                }.toList())
            }
            VIEW_TYPE_ITEM -> {
                editView.viewType = VIEW_TYPE_ITEM
                editView.editDatas = ArrayList(view.allViews.filter {
                    it is NoteEditText
                }.map {
                    buildNoteEditData(it as NoteEditText, tempDrawableMap)
                }.toList())
            }
        }
        return editView
    }

    // 反序列化方法 - 仅用于生成视图
    override fun removeSpan(editSpan: EditSpan) {
        // Despite its name, this rebuilds the section for one stored span over its start..end
        // range in richContent's own text. A span with no view does nothing.
        val editView = editSpan.view ?: return
        when (editView.viewType) {
            VIEW_TYPE_INTRODUCTION -> {
                createIntroductionView(
                    editView.editDatas?.copyToStack(),
                    viewBinding.richContent.editableText,
                    editSpan.start,
                    editSpan.end
                ).let {
                    setupEditTexts(it.root)
                }
            }
            VIEW_TYPE_TITLE -> {
                val binding = createTitleView(viewBinding.richContent.editableText, editSpan.start, editSpan.end)
                NoteTemplate.restoreEditData(
                    binding.titleText,
                    editView.editDatas?.firstOrNull(), noteListener.getRecover()
                )
                setupEditTexts(binding.root)
            }
            VIEW_TYPE_ITEM -> {
                val stack = editView.editDatas?.copyToStack()
                // The item number continues from the item sections already in attachmentLayout;
                // with two already present it is 3, which keeps the left/right alternation in
                // stored order.
                val index = viewBinding.attachmentLayout.allViews.filter {
                    it.getTag(R.id.edit_type) == VIEW_TYPE_ITEM
                }.count() + 1

                setupEditTexts(
                    createTemplateItem(
                        index,
                        stack,
                        viewBinding.richContent.editableText,
                        editSpan.start,
                        editSpan.end
                    )
                )
            }
            VIEW_TYPE_NAME -> {
                val binding = createBookNameView(viewBinding.richContent.editableText, editSpan.start, editSpan.end)
                NoteTemplate.restoreEditData(
                    binding.bookName,
                    editView.editDatas?.firstOrNull(), noteListener.getRecover()
                )
                setupEditTexts(binding.root)
            }
        }
        // The host text is disabled after each rebuild, as populateContent also does, so typing
        // goes only into the embedded inputs.
        viewBinding.richContent.isEnabled = false
    }

    /**
     * When sel is true the note chrome is reset first; in both cases a fresh template with default
     * content is appended.
     */
    override fun appendTemplate(sel: Boolean) {
        if (sel) {
            resetNote()
        }
        populateContent(null)
    }

    /**
     * Hides the standard title input and both of its lines, and gives the content view the
     * reading-book background.
     */
    override fun resetNote() {
        viewBinding.run {
            this.noteTitleEditView.setGone()
            noteListener.getContentView().background = root.context.getDrawableCompat(R.drawable.bg_readbook)
            this.titleBoottomLine.setGone()
            this.titleBoottomLine2.setGone()
        }
    }

    override fun hasContent(): Boolean {
        return editable
    }

    /**
     * Builds a one-line plain-text summary. In start order, each section span's placeholder text
     * is replaced by the texts of its inputs joined with spaces, and spans of any other type keep
     * their placeholder.
     */
    override fun getNoteIntroduction(): String {
        val text: Editable = viewBinding.richContent.text ?: return ""

        val content = StringBuilder(text)

        val typeSpans = text.getSpans(0, text.length, ViewSpan::class.java)

        // offset tracks how much earlier replacements changed the length. For example, a 1-char
        // placeholder at 5 replaced by "abc def" shifts later spans by 6.
        var offset = 0
        typeSpans.sortedWith(compareBy<ViewSpan> { text.getSpanStart(it) }).forEach {
            // 用模板内输入框的文字替换占位符
            val newText = if (it.view?.getTag(R.id.edit_type) == VIEW_TYPE_NAME) {
                (it.view as ViewGroup).allViews
                    .filter { innerView -> innerView is NoteEditText }
                    .joinToString(CommonChar.SPACE) { innerView -> (innerView as NoteEditText).text.toString() }
            } else if (it.view?.getTag(R.id.edit_type) == VIEW_TYPE_INTRODUCTION
                || it.view?.getTag(R.id.edit_type) == VIEW_TYPE_ITEM
            ) {
                // Only inputs inside the first LinearLayout child count, and a section without one
                // keeps its placeholder text.
                val leftView = (it.view as ViewGroup).children.firstOrNull { view -> view is LinearLayout }
                    ?: return@forEach
                leftView.allViews
                    .filter { innerView -> innerView is NoteEditText }
                    .joinToString(CommonChar.SPACE) { innerView -> (innerView as NoteEditText).text.toString() }
            } else {
                return@forEach
            }

            val start = text.getSpanStart(it)
            val end = text.getSpanEnd(it)

            val r = content.substring(start, end)

            content.replace(start + offset, end + offset, newText)

            offset += newText.length - r.length
        }

        // Newlines become spaces, and an empty result becomes a single space.
        return NoteTemplate.cleanContent(content.toString())
            .trim().toString().replace(CommonChar.NEWLINE, CommonChar.SPACE)
            .ifEmpty { CommonChar.SPACE }
    }

    override fun getTemplateTitle(): String {
        return titleEdit?.text?.toString().orEmpty()
    }

    /**
     * Appends the whole template to richContent: title, book name, introduction and item sections,
     * each a placeholder with its ViewSpan, separated by blank lines. A given stack supplies
     * stored sections popped in that order, and it must hold at least three entries because those
     * first three pops are unchecked. After them, the item count is the number of entries left (6
     * entries give 3 items), and a null stack gives 3 default items.
     */
    fun populateContent(stack: Stack<EditView>?) {
        viewBinding.richContent.append(CommonChar.NEWLINE)

        //title
        SpannableStringBuilder(CommonChar.PH_Zero).let { spannable ->
            val binding = createTitleView(spannable, 0, spannable.length)
            NoteTemplate.restoreEditData(
                binding.titleText,
                stack?.pop()?.editDatas?.firstOrNull(), noteListener.getRecover()
            )
            viewBinding.richContent.append(spannable)
        }
        viewBinding.richContent.append(CommonChar.NEWLINE)
        viewBinding.richContent.append(CommonChar.NEWLINE)

        //name
        SpannableStringBuilder(CommonChar.PH_Zero).let {
            val binding = createBookNameView(it, 0, it.length)
            NoteTemplate.restoreEditData(
                binding.bookName,
                stack?.pop()?.editDatas?.firstOrNull(), noteListener.getRecover()
            )
            viewBinding.richContent.append(it)
        }
        viewBinding.richContent.append(CommonChar.NEWLINE)
        viewBinding.richContent.append(CommonChar.NEWLINE)

        //introduction
        SpannableStringBuilder(CommonChar.PH_Zero).let {
            createIntroductionView(
                stack?.pop()?.editDatas?.copyToStack(),
                it, 0, it.length
            )
            viewBinding.richContent.append(it)
        }
        viewBinding.richContent.append(CommonChar.NEWLINE)
        viewBinding.richContent.append(CommonChar.NEWLINE)

        //item
        (stack?.size ?: 3).let {
            (1 until it + 1).forEach { index ->
                SpannableStringBuilder(CommonChar.PH_Zero).let { spannable ->
                    createTemplateItem(
                        index,
                        if (stack.isNullOrEmpty()) null else stack.pop().editDatas?.copyToStack(),
                        spannable, 0, spannable.length
                    )
                    viewBinding.richContent.append(spannable)
                }
                viewBinding.richContent.append(CommonChar.NEWLINE)
                viewBinding.richContent.append(CommonChar.NEWLINE)
            }
        }

        // Tool-container binding runs once for all sections, after every view has been inflated.
        setupEditTexts(viewBinding.attachmentLayout)
        viewBinding.richContent.isEnabled = false
    }

    /**
     * Variant fed from a ready list of EditViews. createEditViews reports none, and saveEditViews
     * rebuilds the whole template from the given list.
     */
    @SuppressLint("SetTextI18n")
    class Transform(
        viewBinding: LayoutNoteEditBinding,
        noteListener: NoteListener,
        fragment: NoteEditFragment? = null,
        recorder: MultiEditChangeRecorder? = null
    ) : ReadingNoteTemplate(viewBinding, noteListener, fragment, recorder), EditViewListProvider {

        override fun createEditViews(tempDrawableMap: Map<EditSpan, Drawable>): List<EditView> = emptyList()

        override fun saveEditViews(viewDatas: List<EditView>) {
            // From index 2 on (the introduction and items), only EditData entries with non-null
            // spans are kept, and title and name pass through unchanged. The list is then copied
            // to a stack for populateContent.
            viewDatas.forEachIndexed { index, it ->
                if (index > 1) it.editDatas = ArrayList(it.editDatas?.filter { it.spans != null }!!.toMutableList())
            }
            populateContent(viewDatas.copyToStack())
        }
    }
}
