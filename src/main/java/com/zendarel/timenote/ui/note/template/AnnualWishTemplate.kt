/*
 * Builds, serializes and restores an annual wish-list block inside the rich note editor. An
 * inflated view holding a subtitle and checkbox/text rows is attached to the attachment layout,
 * and a ViewSpan over a placeholder range in the rich text reserves its space. Saving flattens the
 * view tree into a list of EditData. Restoring pops the same list from a stack: subtitle first,
 * then a check state and a text for each row. The companion functions convert that flat list to
 * and from a map form with "titleatt" and "wishlist" keys, and row edits are reported to the
 * optional recorder as EditChange entries.
 */
package com.zendarel.timenote.ui.note.template

import com.zendarel.timenote.ui.note.template.NoteTemplate.Companion.popAndRestore
import com.zendarel.timenote.ui.note.template.NoteTemplate.Companion.popCheckState
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.view.allViews
import com.google.gson.reflect.TypeToken
import com.zendarel.base.ext.copyToStack
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.getDrawableCompat
import com.zendarel.base.ext.setGone
import com.zendarel.base.utils.GsonUtil
import com.zendarel.base.utils.TimeUtils
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.data.NoteWidget
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateAnnualWishBinding
import com.zendarel.timenote.databinding.ViewTemplateAnnualWishItemBinding
import com.zendarel.timenote.repository.NoteDetailMapper
import com.zendarel.timenote.repository.NoteDetailInverseMapper
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.ui.note.component.span.ViewSpan
import com.zendarel.timenote.ui.note.component.utils.HyperLibUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Stack

/**
 * The lint suppression covers the SimpleDateFormat built without a locale for the default
 * subtitle.
 */
@SuppressLint("SimpleDateFormat")
class AnnualWishTemplate(
    private val viewBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val fragment: NoteEditFragment? = null,
    private val recorder: MultiEditChangeRecorder? = null
) : NoteTemplate, EditSpanHandler {
    /**
     * Points at the subtitle of the most recently generated block, so getTemplateTitle needs
     * generateWishListView to have run first.
     */
    private var titleEditText: NoteEditText? = null
    private var dirty = false
    /**
     * One shared instance serves every row checkbox and records a VIEW_CHECK change with the
     * toggled button and its new state.
     */
    private val checkChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        val cdata = ViewChange(buttonView, isCheck = isChecked)
        val editChangeData = EditChangeData(cdata, EditChangeData.ActionType.VIEW_CHECK)
        recorder?.recordChange(EditChange(data = editChangeData))
    }

    /**
     * Children are visited before the view itself is tested, so entries follow child order. A
     * NoteEditText adds its text plus extracted spans, a CheckBox adds only its check state, and
     * any other view adds nothing.
     */
    private fun collectEditData(
        dest: ArrayList<EditData>,
        view: View?,
        tempDrawableMap: Map<EditSpan, Drawable>
    ) {
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                collectEditData(dest, view.getChildAt(i), tempDrawableMap)
            }
        }
        if (view is NoteEditText) {
            val data = NoteEditViewModel.extractEditSpans(view, null, null, tempDrawableMap)
            dest.add(EditData(view.text.toString(), data))
        }

        if (view is CheckBox) {
            dest.add(EditData(isCheck = view.isChecked))
        }
    }

    override fun createEditView(
        view: View?,
        tempDrawableMap: Map<EditSpan, Drawable>
    ): EditView? {
        // Only views carrying an R.id.edit_type tag, which generateWishListView sets to WISH_TYPE,
        // are serialized; an untagged or null view gives null.
        val type = view?.getTag(R.id.edit_type) ?: return null
        val datas = ArrayList<EditData>()
        collectEditData(datas, view, tempDrawableMap)

        return EditView(type as String, datas)
    }

    /**
     * For a wish view the block is rebuilt from its stored EditData at the span's range in the
     * existing rich content. Other view types only reach the disable step below.
     */
    override fun removeSpan(editSpan: EditSpan) {
        val temView = editSpan.view ?: return
        if (temView.viewType == WISH_TYPE) {
            // If editDatas is null the method returns here, before the rich content is disabled.
            val popData = Stack<EditData>()
            // 反转后出栈顺序与保存顺序一致
            temView.editDatas?.toMutableList()?.reversed()?.let { popData.addAll(it) } ?: return
            generateWishListView(
                viewBinding, viewBinding.richContent.editableText,
                editSpan.start, editSpan.end, popData
            )
        }
        viewBinding.richContent.isEnabled = false
    }

    /**
     * The placeholder is a single space, so the ViewSpan covers range 0 to 1 of the new editable
     * before it is appended.
     */
    override fun appendTemplate(needClear: Boolean) {
        if (needClear) {
            this.resetNote()
        }
        val editable = SpannableStringBuilder(SPACE)
        // generateWishListView appends a newline to the rich content itself, so that newline lands
        // before this editable.
        generateWishListView(
            viewBinding, editable, 0, editable.length
        )
        viewBinding.richContent.append(editable)
        viewBinding.richContent.append("\n\n\n")
        viewBinding.richContent.isEnabled = false
    }

    /**
     * Hides the note title and its two divider lines, then sets the wish background on the content
     * view.
     */
    override fun resetNote() {
        viewBinding.noteTitleEditView.setGone()
        viewBinding.titleBoottomLine.setGone()
        viewBinding.titleBoottomLine2.setGone()
        noteListener.getContentView().background = viewBinding.root.context.getDrawableCompat(R.drawable.note_bg_wish)
    }

    override fun hasContent() = dirty

    /**
     * Each wish span's range is replaced with the text of its EditTexts, joined by newlines. Spans
     * are handled in start order, and spareLen carries the total length change into later offsets.
     * Example: a one-character span at 5 to 6 that becomes "ab\ncd" adds 4, so a later span at 10
     * to 11 is replaced at 14 to 15 in the builder.
     */
    override fun getNoteIntroduction(): String {
        val origin = viewBinding.richContent.text ?: return ""
        val builder = StringBuilder(origin)
        val length = origin.length
        var spareLen = 0
        origin.getSpans(0, length, ViewSpan::class.java).sortedBy {
            origin.getSpanStart(it)
        }.forEach {
            val view = it.view ?: return@forEach

            when (view.getTag(R.id.edit_type)) {
                WISH_TYPE -> {
                    // allViews includes the subtitle as well as every row field, in traversal
                    // order.
                    val wishText = view.allViews.filter { child -> child is EditText }
                        .joinToString(CommonChar.NEWLINE) { child -> (child as EditText).text }
                    val start = origin.getSpanStart(it)
                    val end = origin.getSpanEnd(it)
                    val old = builder.substring(start, end)
                    builder.replace(start + spareLen, end + spareLen, wishText)
                    spareLen += wishText.length - old.length
                }
                else -> {}
            }
        }
        // The result is trimmed, and an empty result becomes a single space, so this never returns
        // an empty string.
        return NoteTemplate.cleanContent(builder.toString()).trim().let {
            it.ifEmpty { CommonChar.SPACE }
        }
    }

    /**
     * An empty subtitle falls back to the fixed title constant.
     */
    override fun getTemplateTitle(): String {
        val TITLE = "笔记"
        val title = titleEditText?.text?.toString()!!
        return title.takeIf { it.isNotEmpty() } ?: TITLE
    }

    /**
     * With a null or empty stack a fresh block is built. Otherwise the stack is consumed in save
     * order: subtitle, then a check state and a text per row.
     */
    private fun generateWishListView(
        binding: LayoutNoteEditBinding,
        editable: Editable, start: Int, end: Int,
        popData: Stack<EditData>? = null
    ) {
        val context = binding.root.context
        binding.richContent.append(NEWLINE)
        val viewBinding = ViewTemplateAnnualWishBinding.inflate(LayoutInflater.from(context))
        val container = viewBinding.root

        // A fresh block's subtitle is today's date formatted with a year pattern; a restored one
        // pops its first entry.
        if (popData.isNullOrEmpty()) {
            // 生成当前日期
            viewBinding.subTitleText.setText(
                TimeUtils.formatDate(Date(), SimpleDateFormat("yyyy年的心愿清单"))
            )
        } else {
            viewBinding.subTitleText.setText(popData.pop().content)
        }
        noteListener.getToolContainer()?.let { container ->
            viewBinding.subTitleText.setupWithToolContainer(container)
        }
        viewBinding.subTitleText.isMultimediaEnable = false
        // The subtitle is made read-only and multimedia is off, but it is still kept as
        // titleEditText.
        viewBinding.subTitleText.setWriteEnable(false)
        viewBinding.subTitleText.imeOptions = EditorInfo.IME_ACTION_GO
        titleEditText = viewBinding.subTitleText

        val viewSpan: ViewSpan
        // A fresh block gets 20 / 2 = 10 rows. A restored stack, with the subtitle already popped,
        // holds two entries per row: title plus 3 rows is 7 entries, 6 after the pop, so 3 rows.
        // An empty but non-null stack gives 0 rows.
        val size = popData?.size ?: 20
        for (i in 0 until size / 2) {
            val itemViewBinding =
                ViewTemplateAnnualWishItemBinding.inflate(LayoutInflater.from(context))

            // Each row is read check state first and text second, the same pair order that
            // fillSpanData reads.
            popCheckState(itemViewBinding.itemCheckBox, popData)
            // The listener is attached only after popCheckState, so a restored check state is not
            // recorded as a change.
            itemViewBinding.itemCheckBox.setOnCheckedChangeListener(checkChangeListener)

            val itemEditText = itemViewBinding.itemEditText
            noteListener.getToolContainer()?.let { container ->
                itemEditText.setupWithToolContainer(container)
            }
            itemEditText.isMultimediaEnable = false
            popAndRestore(itemEditText, popData, noteListener.getRecover())
            val itemRoot = itemViewBinding.root

            bindItemListeners(itemEditText, itemRoot, viewBinding.annualWishList)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            val lp = ViewGroup.LayoutParams(-1, -2)
            viewBinding.annualWishList.addView(itemViewBinding.root, lp)
        }
        // The span is as wide as the editor's content area, and its 100dp height is a starting
        // value that the layout listener below replaces.
        val paddingH =
            binding.richContent.width - binding.richContent.paddingStart - binding.richContent.paddingEnd
        viewSpan = ViewSpan(
            paddingH,
            dpToPx(100f),
            container,
            TravelWishOffsetListener(container, 0)
        )
        editable.setSpan(
            viewSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val layoutParams = FrameLayout.LayoutParams(-1, -2)
        // Each relayout of the container removes the span and sets it again at the same range,
        // with the container's real height. For example, a block that grows to 340 px gets a span
        // height of 340. The listener does nothing while the container is detached or once the
        // span is gone from the text (start or end -1).
        container.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            debugTagged("addOnLayoutChangeListener", "bottom:" + bottom)
            if (container.parent == null) return@addOnLayoutChangeListener
            // 重新测量
            binding.richContent.text?.run {
                val start1 = getSpanStart(viewSpan)
                val end1 = getSpanEnd(viewSpan)
                if (start1 == -1 || end1 == -1) {
                    return@addOnLayoutChangeListener
                }
                binding.richContent.text?.removeSpan(viewSpan)
                viewSpan.height = bottom - top
                binding.richContent.text?.setSpan(
                    viewSpan, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Re-measures the editor with unspecified specs after the span height changes.
                binding.richContent.measure(0, 0)
            }
        }
        layoutParams.marginStart = dpToPx(15f)
        layoutParams.marginEnd = dpToPx(15f)
        container.layoutParams = layoutParams
        // This tag lets createEditView and getNoteIntroduction recognize the block.
        container.setTag(R.id.edit_type, WISH_TYPE)
        binding.attachmentLayout.addView(container)
    }

    /**
     * Only an empty row is removed, and the removal is recorded as REMOVE_VIEW with its former
     * index. Focus then moves to the end of the previous row, or to the first remaining row, or
     * the soft keyboard is hidden when no rows remain. Example: removing index 0 of 3 rows focuses
     * the row that was at index 1.
     */
    private fun onBackspace(text: NoteEditText, itemView: ViewGroup, itemContainer: ViewGroup) {
        debugTagged("DeleteInputConnection", "onbackSpace:" + text.text?.isEmpty())
        // 判断 item content的状态 是否是空
        // 是 将当前item 设为最后一个列表的焦点 然后删除
        if (text.text?.length == 0) {
            // A row with no parent has already been removed, so a repeated key event does nothing.
            if (itemView.parent == null) return
            val index = itemContainer.indexOfChild(itemView)
            // The previous row is looked up before removal, while the index still matches the
            // container.
            val newFocusItem =
                if (index - 1 >= 0) itemContainer.getChildAt(index - 1)
                    .findViewById<NoteEditText>(R.id.item_edit) else null
            if (index != -1) {
                itemContainer.removeView(itemView)
                val changeData = ViewChange(itemView, itemContainer, index)
                val editChangeData =
                    EditChangeData(changeData, EditChangeData.ActionType.REMOVE_VIEW)
                recorder?.recordChange(EditChange(text, editChangeData))
            }
            if (newFocusItem != null) {
                newFocusItem.requestFocus()
                newFocusItem.setSelection(newFocusItem.length())
            } else {
                if (itemContainer.childCount == 0) {
                    (fragment?.activity)?.let { HyperLibUtils.hideSoftInput(it) }
                } else {
                    val nf = itemContainer.getChildAt(0)
                        .findViewById<View>(R.id.item_edit) as EditText
                    nf.requestFocus()
                    nf.setSelection(nf.length())
                }
            }
        }
    }

    private fun bindItemListeners(
        text: NoteEditText,
        itemView: ViewGroup,
        itemContainer: ViewGroup
    ) {
        // Acts on key-up of DEL and returns false, so the key event also goes on to default
        // handling.
        text.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
                onBackspace(text, itemView, itemContainer)
            }

            debugTagged("AnnualWish", "setOnKeyListener:keyCode:" + keyCode)

            false
        }

        // The class is single-line text, but with horizontal scrolling off and unbounded maxLines
        // the text wraps over several lines.
        text.setInputType(
            InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        )
        text.setHorizontallyScrolling(false)
        text.maxLines = Int.MAX_VALUE
        // 在最后一项按回车时新增一项，光标后的文字移到新的一项
        text.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_GO ||
                event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                // GO or Enter is consumed only on the last row. On any other row the listener
                // returns false and default handling applies.
                val index = itemContainer.indexOfChild(itemView)
                val add1 = index + 1
                if (add1 == itemContainer.childCount) {
                    // With the cursor before the end, the text from the cursor to the end is cut
                    // from this row before the new row is added.
                    if (v.selectionStart != v.length()) {
                        val insert = v.text.subSequence(v.selectionStart, v.length())
                        v.editableText.delete(v.selectionStart, v.length())
                        addItemView(add1, itemContainer, insert)
                    } else {
                        addItemView(add1, itemContainer)
                    }
                    return@setOnEditorActionListener true
                }
            }
            false
        }
    }

    /**
     * Inflates a row, wires the shared check listener and key handlers, inserts it at index, and
     * records ADD_VIEW. The tool container setup and the multimedia flag are applied only when a
     * tool container exists.
     */
    private fun addItemView(index: Int, itemContainer: ViewGroup, insert: CharSequence? = null) {
        val itemViewBinding =
            ViewTemplateAnnualWishItemBinding.inflate(LayoutInflater.from(itemContainer.context))
        itemViewBinding.itemCheckBox.setOnCheckedChangeListener(checkChangeListener)
        val newEditText = itemViewBinding.itemEditText
        bindItemListeners(newEditText, itemViewBinding.root, itemContainer)
        noteListener.getToolContainer()?.let { container ->
            newEditText.setupWithToolContainer(container)
            newEditText.isMultimediaEnable = false
        }
        // The 200 ms delayed focus runs after the synchronous addView below, so the new field is
        // attached when it takes focus.
        itemViewBinding.itemEditText.postDelayed({
            newEditText.requestFocus()
            newEditText.setSelection(0)
        }, 200)
        itemContainer.addView(
            itemViewBinding.root,
            index,
            ViewGroup.LayoutParams(-1, -2)
        )
        val addData = ViewChange(itemViewBinding.root, itemContainer, index)
        val editChangeData = EditChangeData(addData, EditChangeData.ActionType.ADD_VIEW)
        recorder?.recordChange(EditChange(itemViewBinding.itemEditText, editChangeData))
    }

    companion object {
        const val SPACE = " "
        const val NEWLINE = "\n"
        const val WISH_TYPE = "wish"
        const val WISHLIST_TYPE = "wishlist"

        /**
         * Writes location and length for any span with a non-empty view type, for example 12 and 1
         * for a span from 12 to 13. Only wish views also get "value" and widgetType; a null or
         * empty type writes nothing.
         */
        fun fillSpanData(
            editSpan: EditSpan, childWidget: MutableMap<String, Any?>,
            mapper: NoteDetailMapper
        ) {
            val viewType = editSpan.view?.viewType ?: return
            if (viewType.isEmpty()) return
            childWidget["location"] = editSpan.start
            childWidget["length"] = editSpan.end - editSpan.start
            when (editSpan.view?.viewType) {
                WISH_TYPE -> {
                    val stack = editSpan.view?.editDatas?.copyToStack()
                    val cloudData = LinkedHashMap<String, Any>()
                    cloudData["titleatt"] = mapper.popDataWidget(stack)
                    val list = arrayListOf<Any>()
                    // The title has already been popped, so what remains is pairs of check state
                    // and content. A missing check state defaults to false, and content is mapped
                    // to a widget in the same way as the title.
                    for (i in 1..((stack?.size ?: 0) / 2)) {
                        val data = LinkedHashMap<String, Any>()
                        data["isSel"] = stack?.pop()?.isCheck ?: false
                        data["content"] = mapper.popDataWidget(stack)
                        list.add(data)
                    }
                    cloudData["wishlist"] = list
                    childWidget["value"] = cloudData
                    childWidget["widgetType"] = "wishlistwidget"
                }
                else -> {}
            }
        }

        /**
         * Rebuilds a REPLACEMENT EditSpan from the map form. Its editDatas list is subtitle, then
         * check and content per row, the order that removeSpan reverses onto a stack. The span is
         * added to spanList even when the widget type is not wishlistwidget, and in that case it
         * keeps a null view.
         */
        fun addTemplateViews(
            cloudData: Map<String, Any?>,
            spanList: MutableList<EditSpan>,
            inversrMapper: NoteDetailInverseMapper
        ) {
            val span = EditSpan()
            span.start = NoteTemplate.toIntValue(cloudData["location"])
            span.end = span.start + NoteTemplate.toIntValue(cloudData["length"])
            span.spanType = "REPLACEMENT"
            spanList.add(span)
            val dataStr = cloudData["value"]
            // The round trip through JSON turns whatever object "value" holds into a generic
            // string-keyed map.
            val value = GsonUtil.gson.fromJson<Map<String, Any?>>(
                GsonUtil.gson.toJson(dataStr),
                object : TypeToken<Map<String, Any?>>() {}.type
            )
            if (cloudData["widgetType"] == "wishlistwidget") {
                span.view = EditView(editDatas = ArrayList())
                span.view?.viewType = WISH_TYPE
                val titlewidget = inversrMapper.toEditData(value["titleatt"])
                span.view?.editDatas?.add(titlewidget)
                // A missing or non-list "wishlist" leaves only the subtitle entry.
                if (value["wishlist"] is List<*>) {
                    val wishList = value["wishlist"] as List<*>
                    wishList.forEach {
                        // A row whose "isSel" is missing or not a Boolean is restored as
                        // unchecked.
                        span.view?.editDatas?.add(
                            EditData(isCheck = (it as? MutableMap<String, Any>?)?.get("isSel") as? Boolean ?: false)
                        )
                        span.view?.editDatas?.add(inversrMapper.toEditData((it as? MutableMap<String, Any>?)?.get("content")))
                    }
                }
            }
        }
    }
}
