/*
 * An AppCompatEditText that records text changes into a shared undo recorder, tells registered
 * rich tools about inserted ranges and selection moves, and replays recorded changes for undo and
 * redo. All text changes pass through one TextWatcher. beforeTextChanged captures the removed
 * characters, onTextChanged captures the inserted ones, and afterTextChanged records them and then
 * notifies the tools. The replaying and notifyingTools flags keep replays, and edits that tools
 * make themselves, out of the record. Gaining focus attaches the editor to its RichToolContainer
 * when rich editing is on. Taps on image spans go to their click listener before normal touch
 * handling.
 */
package com.zendarel.timenote.ui.note.component

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.zendarel.base.ext.debugTagged
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.component.span.RichFirstLineIndentSpan
import com.zendarel.timenote.ui.note.component.span.RichImageSpan
import com.zendarel.timenote.ui.note.component.toolitem.RichToolItem
import ui.input.DeletableInputConnection

/**
 * 富文本编辑框。工具栏（RichToolContainer）上的工具在它获得焦点时挂到它身上；
 * 文字的增删记入撤销记录（edieChangeRecord），undoChange / redoChange 按记录还原文字与 span。
 */
open class NoteEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {

    /**
     * Created in init and re-pointed in onCreateInputConnection, so the later non-null assertions
     * hold.
     */
    private var backSpaceConnection: DeletableInputConnection? = null
    private var tools: MutableList<RichToolItem> = ArrayList()
    /**
     * Set by setEditable. It gates tool notifications and selection callbacks, but not change
     * recording.
     */
    private var editable = true
    private var editListener: EditTextListener? = null
    private var toolContainer: RichToolContainer? = null
    /**
     * Called from the View-level listener set in init, after the toolbar has been attached.
     */
    private var focusChangeListener: ((View, Boolean) -> Unit)? = null

    /** 撤销/重做记录，同一篇笔记里的编辑框共用一份 */
    var edieChangeRecord: MultiEditChangeRecorder? = null

    /** 是否可用手写板、行距设置（表格单元格里关闭） */
    private var writeEnable = true

    /** 是否可插入图片 */
    private var imageEnable = true

    /** 是否可插入附件等多媒体（模板里的小编辑框关闭） */
    var isMultimediaEnable = true

    /** 为 false 时（如模板里的标题）获得焦点也不挂工具栏，工具不作用于它 */
    private var richEnable = true

    private var selectionListener: OnSelectionListener? = null

    /** 选区变化：选中的文字、起止位置、是否全选 */
    interface OnSelectionListener {
        fun onSelectionUpdate(selected: CharSequence?, selStart: Int, selEnd: Int, isSelectAll: Boolean)
    }

    /** Markdown 笔记：字符样式由 Markdown 语法表示 */
    var isMarkdownMode = false

    // 正在还原撤销/重做，或正在让工具处理刚输入的文字：这些改动不再记录
    private var replaying = false
    /**
     * Both flags are cleared in finally blocks, so a replay or tool that throws cannot leave
     * recording off.
     */
    private var notifyingTools = false

    init {
        initInputConnection()
        setupView()
        super.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus && richEnable) {
                // Only gaining focus attaches the toolbar; losing focus detaches nothing here.
                toolContainer?.attachEditor(this)
            }
            focusChangeListener?.invoke(v, hasFocus)
        }
    }

    private fun initInputConnection() {
        // Starts with no target. The real target is set in onCreateInputConnection.
        backSpaceConnection = DeletableInputConnection(null, true)
    }

    private fun setupView() {
        // Color 0 is fully transparent.
        setBackgroundColor(0)
        //设置输入模式：多行文本，不允许建议功能
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        addTextChangedListener(object : TextWatcher {
            var start: Int = 0
            var end: Int = 0
            var removed: CharSequence = ""
            var inserted: CharSequence = ""
            // Records the inserted range [start, start + count). Typing "ab" at offset 5 gives
            // start 5 and end 7.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                this.start = start
                this.end = start + count
                // SpannableStringBuilder snapshots the inserted range together with its spans.
                inserted = if (count > 0) SpannableStringBuilder(s.subSequence(start, start + count)) else ""
                debugTagged("editTextChange", "onTextChanged char:${s}, start:${start},count:${count},before:${before}")
            }

            // Runs while s still holds the old text, so the removed characters can be passed on.
            // This fires even when editing is disabled.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                removed = if (count > 0) SpannableStringBuilder(s.subSequence(start, start + count)) else ""
                editListener?.let {
                    if (count > 0) {
                        // Listeners get the whole text from before the change, not just the
                        // removed part.
                        it.onTextRemoved(start, count, s.toString())
                    }
                }
                debugTagged("editTextChange", "beforeTextChanged char:${s}, start:${start},count:${count},after:${after}")
            }

            override fun afterTextChanged(s: Editable) {
                debugTagged("editTextChange", "onTextChanged char:${s}")
                // 工具在回调里做的改动由工具自己记录
                if (replaying || notifyingTools) return
                // Recorded before the editable check, so changes made while editing is disabled
                // are still recorded.
                recordTextChange(start, removed, inserted)
                if (!editable) return
                // Tools hear only about insertions. A pure deletion leaves end equal to start.
                if (end > start) {
                    // While this is set, any edit a tool makes in its callback returns early
                    // above. It is neither recorded by this watcher nor sent to the tools again.
                    notifyingTools = true
                    try {
                        // Iterates over a copy, so tools may be registered or cleared during the
                        // callback.
                        tools.toList().forEach {
                            it.onSelectionChanged(start, end, false)
                        }
                    } finally {
                        notifyingTools = false
                    }
                }
            }
        })
    }

    /**
     * Example: typing "x" over "ab" at 5 gives removed "ab" and inserted "x", so a replacement
     * record keeps both texts with the range 5..6. Pure insertions and deletions store only one
     * text. With no recorder, or an empty change, nothing is recorded.
     */
    private fun recordTextChange(start: Int, removed: CharSequence, inserted: CharSequence) {
        val recorder = edieChangeRecord ?: return
        val data = when {
            removed.isEmpty() && inserted.isEmpty() -> return
            removed.isEmpty() -> EditChangeData(true, true, inserted, start, start + inserted.length, null, this)
            inserted.isEmpty() -> EditChangeData(true, false, removed, start, start + removed.length, null, this)
            else -> EditChangeData(EditChangeData.ActionType.REPLACE_TEXT, start, start + inserted.length, removed, inserted)
                .also { it.editText = this }
        }
        recorder.recordChange(EditChange(this, data))
    }

    /**
     * The connection object is made once and re-pointed at each new editor connection, so a
     * backspace listener set earlier stays attached after the keyboard reconnects.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // Each call wraps the new platform connection in the same object.
        backSpaceConnection!!.setTarget(super.onCreateInputConnection(outAttrs))
        return backSpaceConnection
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // 游标选定的起点与终点
        val start = selStart
        val end = selEnd
        selectionListener?.let {
            val text = text
            it.onSelectionUpdate(
                if (text != null && start in 0..end && end <= text.length) text.subSequence(start, end) else null,
                start, end, text != null && text.isNotEmpty() && start == 0 && end == text.length
            )
        }
        // Tools are skipped during replays; applyChange refreshes them once at the end.
        if (!editable || replaying) {
            return
        }
        tools?.let { list ->
            if (list.isEmpty()) {
                return@let
            }
            list.toList().forEach {
                it.updateSelectionState(start, end)
            }
        }
    }

    /** 点到正文里的图片（含附件占位）交给它的点击回调, 像 LinkMovementMethod 按点到的位置找 span, 只算点在图片画出的宽度内; 长按不算点 */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val layout = layout
        // Only a release before the long-press timeout counts as a tap.
        if (event.action == MotionEvent.ACTION_UP && layout != null && event.eventTime - event.downTime < ViewConfiguration.getLongPressTimeout()) {
            // Touch coordinates become layout coordinates by removing the padding and adding the
            // scroll.
            val line = layout.getLineForVertical(event.y.toInt() - totalPaddingTop + scrollY)
            val x = event.x - totalPaddingLeft + scrollX
            val offset = layout.getOffsetForHorizontal(line, x)
            text?.getSpans(offset, offset, RichImageSpan::class.java)?.firstOrNull {
                val start = text!!.getSpanStart(it)
                // 首行缩进处的图片画在 0 处 (RichImageSpan.draw)
                val left = layout.getPrimaryHorizontal(start).let { h -> if (h == RichFirstLineIndentSpan.getIndentWidth().toFloat()) 0f else h }
                // Hits only if x falls within the drawable's width from where the span is drawn. A
                // span drawn at 40 with a drawable 100 wide takes x from 40 to 140.
                it.clickListener != null && x - left in 0f..it.drawable.bounds.width().toFloat()
            }?.let {
                it.onClick(this)
                // Consuming the tap skips super, so the cursor does not move.
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * 接上工具栏：获得焦点时工具作用于本编辑框，撤销记录用工具栏的那份
     */
    fun setupWithToolContainer(toolContainer: RichToolContainer) {
        this.toolContainer = toolContainer
        edieChangeRecord = toolContainer.changeRecorder
        // An editor that already has focus gets no new focus event, so it is attached now.
        if (hasFocus() && richEnable) {
            toolContainer.attachEditor(this)
        }
    }

    /** 只共用撤销记录，不接工具栏 */
    fun setupWithToolContainer(recorder: MultiEditChangeRecorder?) {
        edieChangeRecord = recorder
    }

    /** 让工具作用于本编辑框；已在列表里的不重复加入 */
    fun registerTool(tool: RichToolItem) {
        if (!tools.contains(tool)) {
            tools.add(tool)
        }
        // Re-attaches only a tool that points at another editor, so registering the same tool
        // twice is harmless.
        if (tool.editText !== this) {
            tool.attachEditText(this)
        }
    }

    fun unregisterTools() {
        // Only empties this editor's list; the tools themselves are left as they are.
        tools.clear()
    }

    /**
     * 一个段落工具改了样式后，其余工具按当前选区刷新状态（段落样式互斥）
     */
    fun notifyToolChanged(tool: RichToolItem) {
        tools.toList().forEach {
            if (it !== tool) {
                it.updateSelectionState(selectionStart, selectionEnd)
            }
        }
    }

    fun undoChange(data: EditChangeData) {
        applyChange(data, undo = true)
    }

    fun redoChange(data: EditChangeData) {
        applyChange(data, undo = false)
    }

    /**
     * ADD and DELETE records are undone by doing the opposite edit. A REPLACE record swaps texts:
     * one at 5 with before "ab" and after "x" is undone by replacing 5..6 with "ab" (cursor at 7),
     * and redone by replacing 5..7 with "x" (cursor at 6).
     */
    private fun applyChange(data: EditChangeData, undo: Boolean) {
        val text = editableText ?: return
        // Keeps the replay out of the recorder and out of the tool selection callbacks.
        replaying = true
        try {
            when (data.actionType) {
                EditChangeData.ActionType.ADD_TEXT -> if (undo) deleteText(text, data) else insertText(text, data.start, data.text)
                EditChangeData.ActionType.DELETE_TEXT -> if (undo) insertText(text, data.start, data.text) else deleteText(text, data)
                EditChangeData.ActionType.REPLACE_TEXT -> {
                    val from = if (undo) data.after else data.before
                    val to = if (undo) data.before else data.after
                    // Clamped so that a record longer than the current text cannot index past its
                    // end.
                    val end = (data.start + from.length).coerceAtMost(text.length)
                    if (data.start in 0..end) {
                        text.replace(data.start, end, to)
                        setSelection((data.start + to.length).coerceAtMost(text.length))
                    }
                }
                EditChangeData.ActionType.ADD_RICH -> if (undo) removeSpan(text, data) else setSpan(text, data)
                EditChangeData.ActionType.REMOVE_RICH -> if (undo) setSpan(text, data) else removeSpan(text, data)
                else -> Unit
            }
        } finally {
            replaying = false
        }
        // Tools catch up on the final selection here, since onSelectionChanged skipped them during
        // the replay.
        tools.toList().forEach { it.updateSelectionState(selectionStart, selectionEnd) }
    }

    private fun insertText(text: Editable, start: Int, value: CharSequence?) {
        value ?: return
        // A start outside the text is ignored instead of throwing.
        if (start < 0 || start > text.length) return
        text.insert(start, value)
        setSelection(start + value.length)
    }

    private fun deleteText(text: Editable, data: EditChangeData) {
        // Uses the length of the stored text when there is one, else the recorded range.
        val length = data.text?.length ?: (data.end - data.start)
        val end = (data.start + length).coerceAtMost(text.length)
        if (data.start < 0 || data.start > end) return
        text.delete(data.start, end)
        setSelection(data.start)
    }

    private fun setSpan(text: Editable, data: EditChangeData) {
        val span = data.span ?: return
        if (data.start < 0 || data.end > text.length || data.start > data.end) return
        // Added back as exclusive-exclusive, whatever flags the span had before.
        text.setSpan(span, data.start, data.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun removeSpan(text: Editable, data: EditChangeData) {
        val span = data.span ?: return
        // A start of -1 means the span is no longer in the text.
        if (text.getSpanStart(span) >= 0) {
            text.removeSpan(span)
            return
        }
        // 记录里的 span 对象已被拆分替换：去掉该范围内同类型的 span
        text.getSpans(data.start, data.end, span.javaClass).forEach {
            // Only spans lying wholly inside the recorded range are removed.
            if (text.getSpanStart(it) >= data.start && text.getSpanEnd(it) <= data.end) {
                text.removeSpan(it)
            }
        }
    }

    fun setBackSpaceListener(listener: DeletableInputConnection.DeleteListener?) {
        this.backSpaceConnection!!.setDeleteListener(listener)
    }

    fun setEditListener(listener: EditTextListener?) {
        this.editListener = listener
    }

    fun setFocusChangeListener(listener: ((View, Boolean) -> Unit)?) {
        this.focusChangeListener = listener
    }

    fun setOnSelectionListener(listener: OnSelectionListener?) {
        this.selectionListener = listener
    }

    fun setRichEnable(enable: Boolean) {
        // Takes effect on the next focus gain; a toolbar that is already attached stays attached.
        richEnable = enable
    }

    fun setWriteEnable(enable: Boolean) {
        writeEnable = enable
    }

    fun setImageEnable(enable: Boolean) {
        imageEnable = enable
    }

    fun isImageEnable(): Boolean = imageEnable

    /**
     * The flag also stops tools from getting text and selection callbacks. forceTemporary keeps
     * the focus, for a short lock such as while a note loads.
     */
    fun setEditable(editEnable: Boolean, forceTemporary: Boolean = false) {
        this.editable = editEnable
        isEnabled = editEnable
        isFocusable = editEnable
        isFocusableInTouchMode = editEnable
        // Enabling the editor does not request focus.
        if (!editEnable && !forceTemporary) {
            clearFocus()
        }
    }

    fun hasFocusState(): Boolean = hasFocus()

    /** 软键盘是否弹出 */
    fun isKeyboardOpen(): Boolean {
        val insets = ViewCompat.getRootWindowInsets(this)
        if (insets != null) {
            return insets.isVisible(WindowInsetsCompat.Type.ime())
        }
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        // The fallback when insets are unavailable: the keyboard counts as open when over a
        // quarter of the root view is hidden. For example, a root 2000 tall with its visible
        // bottom at 1200 hides 800, which is more than 500.
        return rootView.height - rect.bottom > rootView.height / 4
    }

    /** 行距、插入附件可用（主编辑框） */
    fun isLineSettingEnabled(): Boolean = writeEnable

    /** 富文本编辑（非 Markdown），可用字符设置 */
    fun isPlainText(): Boolean = !isMarkdownMode

    /** 可用手写板 */
    fun isListMode(): Boolean = writeEnable

    companion object {
        private const val TAG = "NoteEditText"
    }

}
