package com.zendarel.timenote.ui.note.component

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import com.zendarel.base.ext.DebugLog
import com.zendarel.timenote.ui.note.component.toolitem.ToolItem
import input.BackSpaceInputConnection

class RichEditText constructor(context: Context?, attrs: AttributeSet? = null) : AppCompatEditText(context!!, attrs) {

    private var backSpaceConnection: BackSpaceInputConnection? = null
    private var tools: List<ToolItem?>? = ArrayList()
    private var editable = true
    private var editListener: EditTextListener? = null

    init {
        initInputConnection()
        setupView()
    }

    private fun initInputConnection() {
        // Starts with no target. The real target is set in onCreateInputConnection.
        backSpaceConnection = BackSpaceInputConnection(null, true)
    }

    private fun setupView() {
        // Color 0 is fully transparent.
        setBackgroundColor(0)
        //设置输入模式：多行文本，不允许建议功能
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        addTextChangedListener(object : TextWatcher {
            var start: Int = 0
            var end: Int = 0
            // Records the inserted range [start, start + count). Typing "ab" at offset 5 gives
            // start 5 and end 7.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                this.start = start
                this.end = start + count
                DebugLog.log("editTextChange", "onTextChanged char:${s}, start:${start},count:${count},before:${before}")
            }

            // Runs while s still holds the old text, so the removed characters can be passed on.
            // This fires even when editing is disabled.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                editListener?.let {
                    if (count > 0) {
                        it.onTextRemoved(start, count, s.toString())
                    }
                }
                DebugLog.log("editTextChange", "beforeTextChanged char:${s}, start:${start},count:${count},after:${after}")
            }

            override fun afterTextChanged(s: Editable) {
                DebugLog.log("editTextChange", "onTextChanged char:${s}")
                if (!editable) return
                // Tools hear only about insertions. A pure deletion leaves end equal to start.
                if (end > start) {
                    tools!!.forEach {
                        it!!.onTextRangeChanged(start, end)
                    }
                }
            }
        })
    }

    /**
     * The connection object is made once and re-pointed at each new editor connection, so a
     * backspace listener set earlier stays attached after the keyboard reconnects.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        backSpaceConnection!!.setTarget(super.onCreateInputConnection(outAttrs))
        return backSpaceConnection
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // 游标选定的起点与终点
        val start = selStart
        val end = selEnd
        if (!editable) {
            return
        }
        tools?.let { list ->
            if (list.isEmpty()) {
                return@let
            }
            list.forEach {
                it?.onSelectionChanged(start, end)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }

    fun setupWithToolContainer(toolContainer: RichToolContainer) {
    }

    fun setBackSpaceListener(listener: BackSpaceInputConnection.BackSpaceListener?) {
        this.backSpaceConnection!!.setBackSpaceListener(listener)
    }

    fun setEditListener(listener: EditTextListener?) {
        this.editListener = listener
    }

    /**
     * The flag also stops tools from getting text and selection callbacks.
     */
    fun setEditable(enable: Boolean) {
        this.editable = enable
        isEnabled = enable
        isFocusable = enable
    }

    companion object {
        private const val TAG = "RichEditText"
    }

}
