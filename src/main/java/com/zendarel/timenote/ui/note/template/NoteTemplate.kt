/*
 * Defines the contract every note template implements and, in its companion, the editing helpers
 * those templates share. create maps a template name to a TemplateType and builds the matching
 * implementation, with a separate set of classes for seven types when spanCards is set. The
 * setupEditor functions attach listeners that send backspace, the delete key and the enter/GO
 * action to handleBackspace, deleteEmptyLine, onEditorActionNext and onEditorActionAdd. Those
 * handlers hide or remove empty rows, split text into new rows and move focus, recording each view
 * change on the MultiEditChangeRecorder. The restore helpers pop saved EditData off stacks to
 * refill views, and getTextWithSpans and cleanContent turn editor text into plain text with list
 * numbers.
 */
package com.zendarel.timenote.ui.note.template

import android.annotation.SuppressLint
import android.app.Activity
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.allViews

import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.isKeyboardVisible
import com.zendarel.base.ext.isVisible
import com.zendarel.base.ext.setGone
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.data.TemplateType
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditRecover
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.ui.note.component.span.ListNumberSpan
import com.zendarel.timenote.ui.note.component.utils.HyperLibUtils
import com.zendarel.timenote.ui.share.ShareUtils

import java.util.Stack

/**
 * Every class that create returns implements this interface; the companion holds only constants
 * and functions, which take the views, recorder and activity they work on as arguments.
 */
interface NoteTemplate {

    fun getTemplateTitle(): String
    fun getNoteIntroduction(): String

    fun appendTemplate(autoFocus: Boolean = true)
    fun resetNote()
    fun hasContent(): Boolean

    companion object {
        const val ZERO_WIDTH_SPACE = "\u200B"
        const val NOTE_TITLE = "笔记"

        const val IMAGE_VIEW_TAG = "IMAGE_VIEW"

        /**
         * Does the same steps as focusLastEdit: the editor takes focus first, then the cursor goes
         * after the last character; onEditorActionAdd posts this with a delay when the keyboard is
         * up.
         */
        fun focusAndMoveCursorToEnd(editText: NoteEditText) {
            editText.requestFocus()
            editText.setSelection(editText.length())
        }

        /**
         * Key listener installed by setupEditorWithAdd. Only the key-up of KEYCODE_DEL acts, so
         * one press runs deleteEmptyLine once rather than on both down and up; it always returns
         * false, leaving the key event unconsumed for the editor's own handling.
         */
        fun handleKeyDelete(editText: NoteEditText,
                            multiEditChangeRecorder: MultiEditChangeRecorder?,
                            activity: Activity?,
                            view: View?,
                            i: Int,
                            keyEvent: KeyEvent?): Boolean {
            if(keyEvent?.action == KeyEvent.ACTION_UP){
                if (i == KeyEvent.KEYCODE_DEL){
                    deleteEmptyLine(editText,multiEditChangeRecorder,activity)
                }

            }
            return false
        }

        /**
         * Casts view to EditText without a check, so it must only be registered on EditText views;
         * on losing focus the cursor is reset to index 0 and focus is cleared.
         */
        fun onFocusLost(view: View?, hasFocus: Boolean) {
            if(!hasFocus){
                (view as EditText).setSelection(0)
                view.clearFocus()
            }
        }

        // 失去焦点时将光标移到开头并清除焦点
        fun setupFocusListener(noteEdit: NoteEditText) {
            noteEdit.setFocusChangeListener { view, hasFocus ->
                onFocusLost(view, hasFocus)
            }
        }

        fun restoreImageSpan(noteFragment: NoteEditRecover, editText: NoteEditText, span: EditSpan) {
            noteFragment.applyImageSpan(editText, span.source, span.start, span.end)
        }

        /**
         * Same as restoreImageSpan except for the trailing true passed to applyImageSpan, which is
         * what sets WRITE spans apart from IMAGE spans.
         */
        fun restoreWriteSpan(noteFragment: NoteEditRecover, editText: NoteEditText, span: EditSpan) {
            noteFragment.applyImageSpan(editText, span.source, span.start, span.end, true)
        }

        fun focusLastEdit(lastEdit: NoteEditText) {
            lastEdit.requestFocus()
            lastEdit.setSelection(lastEdit.length())
        }

        /**
         * Runs when backspace reaches an empty editor.
         * Returns true only when the editor is hidden. Removing its whole container still returns
         * false.
         */
        fun handleBackspace(editText: NoteEditText,
                            multiEditChangeRecorder: MultiEditChangeRecorder?,
                            activity: Activity?): Boolean {
            debugTagged("DeleteInputConnection", "onbackSpace:${editText.text?.isEmpty()}")

            // A detached editor has no container to change, so nothing happens and false is
            // returned.
            val parentContainer = editText.parent as? ViewGroup ?: return false

            // A null text gives false here, so only an editor with existing, empty text is hidden
            // or removed.
            val shouldDelete = editText.text?.isEmpty() == true

            // The grandparent is needed both for removing the row and for finding the previous
            // row; without one the editor is left as is.
            if (shouldDelete && parentContainer.parent != null) {
                val grandParentContainer = editText.parent?.parent as? ViewGroup ?: return false

                // Cannot be -1, because parentContainer is the editor's own parent.
                val indexInParent = parentContainer.indexOfChild(editText)

                // 情况1: 不是容器中的第一个子视图
                if (indexInParent > 0) {
                    // Case 1, e.g. the editor at index 2 of its container: it is hidden rather
                    // than removed so the container keeps its other children, and index 2 is
                    // recorded as VIEW_GONE.
                    editText.setGone()

                    // 获取容器中第一个 EditText 并获取焦点
                    val prevEditText = parentContainer.getChildAt(0) as? NoteEditText
                    // Focus goes to the container's first child, not the sibling just before the
                    // editor; if that child is not a NoteEditText, focus does not move.
                    prevEditText?.apply {
                        requestFocus()
                        setSelection(text?.length ?: 0)
                    }

                    // 记录操作
                    val checkInfo = ViewChange(
                        editText,
                        parentContainer,
                        indexInParent
                    )
                    // The change is keyed by the hidden editor and carries the container and index
                    // it occupied.
                    val changeData = EditChangeData(checkInfo, actionType = EditChangeData.ActionType.VIEW_GONE)

                    multiEditChangeRecorder?.recordChange(EditChange(editText, changeData))
                    return true
                }

                // 情况2: 是容器中的第一个子视图
                else {
                    // 如果是垂直方向的 LinearLayout，直接隐藏并返回
                    if (parentContainer is LinearLayout && parentContainer.orientation == LinearLayout.VERTICAL) {
                        // An editor leading a vertical LinearLayout is also only hidden, even
                        // though it is the first child.
                        editText.setGone()

                        // 记录操作
                        val checkInfo = ViewChange(
                            editText,
                            parentContainer,
                            indexInParent
                        )
                        val changeData = EditChangeData(checkInfo, actionType = EditChangeData.ActionType.VIEW_GONE)

                        multiEditChangeRecorder?.recordChange(EditChange(editText, changeData))
                        return true
                    }

                    // 查找前一个容器中的 EditText
                    val parentIndex = grandParentContainer.indexOfChild(parentContainer)
                    // Rows are siblings in the grandparent: for a container at index 3 the row at
                    // index 2 is used, and its child at index 1 is taken as its editor, so rows
                    // are expected to hold the editor second.
                    val prevParentIndex = parentIndex - 1

                    // A container at index 0 has no previous row, so the focus fallback further
                    // down is used.
                    val lastEditText = if (prevParentIndex >= 0) {
                        val prevContainer = grandParentContainer.getChildAt(prevParentIndex) as? ViewGroup
                        prevContainer?.getChildAt(1) as? NoteEditText
                    } else null

                    // 移除当前容器
                    if (parentIndex != -1) {
                        // The whole row leaves the hierarchy, yet the function still returns false
                        // at the end; the change is recorded as REMOVE_VIEW with the row's former
                        // index in the grandparent.
                        grandParentContainer.removeView(parentContainer)
                        // 记录操作
                        val checkInfo = ViewChange(
                            parentContainer,
                            grandParentContainer,
                            parentIndex
                        )
                        val changeData = EditChangeData(checkInfo, actionType = EditChangeData.ActionType.REMOVE_VIEW)
                        multiEditChangeRecorder?.recordChange(EditChange(editText, changeData))
                    }

                    // 聚焦到前一个 EditText
                    lastEditText?.apply {
                        requestFocus()
                        setSelection(text?.length ?: 0)
                    } ?: run {
                        // 如果没有找到前一个 EditText，尝试聚焦到第一个可见的 EditText
                        if (grandParentContainer.childCount == 0) {
                            // With no rows left there is nothing to focus, so the soft keyboard is
                            // hidden instead.
                            activity?.let {
                                HyperLibUtils.hideSoftInput(it)
                            }
                        } else {
                            // If the first row is itself an EditText it is focused directly;
                            // otherwise the grandparent's whole subtree is searched for the first
                            // visible NoteEditText, which skips editors hidden by case 1.
                            val firstChild = grandParentContainer.getChildAt(0) as? EditText
                            if (firstChild == null) {
                                val lastEdit = grandParentContainer.allViews.find {it is NoteEditText && it.isVisible()}
                                if (lastEdit != null) {
                                    lastEdit.requestFocus()
                                    (lastEdit as NoteEditText).setSelection(lastEdit.length())
                                } else {
                                    activity?.let {
                                        HyperLibUtils.hideSoftInput(it)
                                    }
                                }
                            } else {
                                firstChild.requestFocus()
                                firstChild.setSelection(firstChild.text?.length ?: 0)
                            }
                        }
                    }
                }
            }

            return false
        }

        /**
         * Only IME_ACTION_GO is handled: focusSearch(FOCUS_DOWN) asks the framework which view
         * would get focus below this one, and if that is a NoteEditText its cursor is preset to
         * the end. Focus itself is not moved here, and false leaves the action unconsumed.
         */
        fun onEditorActionNext(editText: NoteEditText,
                               textView: TextView?,
                               actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                // 检查下一个聚焦的视图
                val nextView = editText.focusSearch(View.FOCUS_DOWN)
                if (nextView is NoteEditText) {
                    nextView.setSelection(nextView.length())
                }
            }
            return false
        }

        /**
         * Enter/GO handler for templates whose rows are containers inside one grandparent. On the
         * last row it splits the text at the cursor and asks onAdd for a new row at the end; on
         * any other row it moves focus to the next row's editor.
         */
        fun onEditorActionAdd(editText: NoteEditText,
                              onAdd: (Int, ViewGroup, CharSequence?) -> Unit,
                              activity: Activity?,
                              textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
            // 获取当前容器和父容器
            val parentContainer = editText.parent as? ViewGroup ?: return false
            val grandParentContainer = editText.parent?.parent as? ViewGroup ?: return false

            val isGoAction = actionId == EditorInfo.IME_ACTION_GO
            // An enter press can arrive as a key event rather than an action id; only its
            // ACTION_DOWN counts, so one press acts once.
            val isEnterKey = event?.action == KeyEvent.ACTION_DOWN &&
                    event.keyCode == KeyEvent.KEYCODE_ENTER

            if (isGoAction || isEnterKey) {
                // Insertion index just after the current row, e.g. the second of three rows (index
                // 1) gives 2, and the last row (index 2) gives 3.
                val nextIndex = grandParentContainer.indexOfChild(parentContainer) + 1

                // 如果是最后一项，创建新项
                if (nextIndex == grandParentContainer.childCount) {
                    // 传递光标之后的剩余文本
                    val remainingText = if (textView.selectionStart != textView.length()) {
                        // Example: text "abcdef" with the cursor at 3 sends "def" to onAdd and
                        // leaves "abc" in this editor; with the cursor at the end, null is sent.
                        // Any selected text from selectionStart onward moves as well.
                        textView.text.subSequence(textView.selectionStart, textView.length()).also {
                            // 将剩余文本从当前控件中删除
                            textView.editableText.delete(textView.selectionStart, textView.length())
                        }
                    } else {
                        null
                    }

                    // nextIndex equals childCount here, so onAdd is asked to append after the last
                    // row.
                    onAdd(nextIndex, grandParentContainer, remainingText)
                } else {
                    // 获取当前项的索引（如果不是最后一项，才执行）
                    val currentIndex = grandParentContainer.indexOfChild(parentContainer)
                    // -1 means the row is not a child of the grandparent; nextIndex was then 0,
                    // which is why such a row lands in this branch.
                    if (currentIndex == -1 || currentIndex >= grandParentContainer.childCount - 1) {
                        return false // 未找到当前项或已是最后一个
                    }

                    // 获取下一个项
                    val nextContainer =
                        grandParentContainer.getChildAt(currentIndex + 1) as ViewGroup
                    // The next container takes focus first; its child at index 1 is taken as the
                    // editor, the same rule handleBackspace uses.
                    nextContainer.requestFocus()
                    // 尝试获取下一个项中第二个子视图的 EditText
                    val nextEditText = nextContainer.getChildAt(1) as? NoteEditText


                    nextEditText?.apply {
                        // 如果键盘可见，延迟设置焦点
                        if (activity != null && isKeyboardVisible(activity)) {
                            // With the keyboard shown, focusing waits 200 ms before moving the
                            // cursor to the end; otherwise it happens at once.
                            postDelayed({
                                focusAndMoveCursorToEnd(this)
                            }, 200)
                        } else {
                            requestFocus()
                            setSelection(length())
                        }
                    }

                }

                // true marks the event as handled by this listener, including when the next row
                // had no NoteEditText.
                return true
            }

            return false
        }

        /**
         * 模板笔记的模板: 编辑页按笔记的 template 名字建它。有两个版本的类型, 新笔记和存了视图的笔记用
         * 视图版 ("1", 更全的那个); 正文里存着模板卡片的笔记 ([spanCards], 旧笔记或云端来的) 用卡片版。
         * 普通笔记、未知名字和还没构建的模板返回 null。
         */
        @JvmStatic
        fun create(
            templateName: String?,
            binding: LayoutNoteEditBinding,
            noteListener: NoteListener,
            fragment: NoteEditFragment? = null,
            recorder: MultiEditChangeRecorder? = null,
            spanCards: Boolean = false
        ): NoteTemplate? {
            // Compares with the exact enum constant name, so null, a different letter case or an
            // unknown name all yield null.
            val type = TemplateType.values().firstOrNull { it.name == templateName } ?: return null
            if (spanCards) when (type) {
                TemplateType.READING_NOTES -> return ReadingNoteTemplate(binding, noteListener, fragment, recorder)
                TemplateType.MEETING_MINUTES -> return MeetingMinutesTemplate(binding, noteListener, fragment, recorder)
                TemplateType.TRAVEL_WISH -> return TravelWishTemplate(binding, noteListener, fragment, recorder)
                TemplateType.FOUR_QUADRANT -> return FourQuadrantTemplate(binding, noteListener, fragment, recorder)
                TemplateType.PUNCH_CARD -> return NewYearPunchCardTemplate(binding, noteListener, fragment, recorder)
                TemplateType.CORNELL_NOTE -> return CornellNoteTemplate(binding, noteListener, fragment, recorder)
                TemplateType.WORK_DIARY -> return WorkDiaryTemplate(binding, noteListener, fragment, recorder)
                else -> {}
            }
            return when (type) {
                TemplateType.READING_NOTES -> ReadingNoteTemplate1(binding, noteListener, fragment, recorder)
                TemplateType.MEETING_MINUTES -> MeetingMinutesTemplate1(binding, noteListener, fragment, recorder)
                TemplateType.TRAVEL_WISH -> TravelWIshTemplate1(binding, noteListener, fragment, recorder)
                TemplateType.FOUR_QUADRANT -> FourQuadrantTemplate1(binding, noteListener, fragment, recorder)
                TemplateType.PUNCH_CARD -> NewYearPunchCardTemplate1(binding, noteListener, fragment, recorder)
                TemplateType.CORNELL_NOTE -> CornellNoteTemplate1(binding, noteListener, fragment, recorder)
                TemplateType.TODO -> NoteTemplateEditor(binding, noteListener, fragment, recorder)
                TemplateType.SELF_DISCIPLINE -> SelfDisciplineTemplate(binding, noteListener, fragment, recorder)
                TemplateType.LEARNING_RECORD -> LearningRecordTemplate(binding, noteListener, fragment, recorder)
                TemplateType.SWOT_ANALYSE -> SWOTTemplate(binding, noteListener, fragment, recorder)
                TemplateType.REVIEW_PLAN -> ReviewPlanTemplate(binding, noteListener, fragment, recorder)
                TemplateType.POSTGRADUATE_PLAN -> PostgraduatePlanTemplate(binding, noteListener, fragment, recorder)
                TemplateType.DAILY_FITNESS -> DailyFitnessTemplate(binding, noteListener, fragment, recorder)
                TemplateType.EBBINGHAUS -> EbbinghausTemplate(binding, noteListener, fragment, recorder)
                TemplateType.CLASS_SCHEDULE -> ClassScheduleTemplate(binding, noteListener, fragment, recorder)
                TemplateType.EXERCISES_SCHEDULE -> ExercisesScheduleTemplate(binding, noteListener, fragment, recorder)
                TemplateType.FLAG -> NewYearFlagTemplate(binding, noteListener, fragment, recorder)
                TemplateType.CLASSROOM_LEARNING -> LearningNoteTemplate(binding, noteListener, fragment, recorder)
                TemplateType.DAILY_TODO -> DailyToDoTemplate(binding, noteListener, fragment, recorder)
                TemplateType.ANNUAL_WISH -> AnnualWishTemplate(binding, noteListener, fragment, recorder)
                TemplateType.ANNUAL_SUMMARY -> AnnualSummaryTemplate(binding, noteListener, fragment, recorder)
                TemplateType.CHARGE_ACCOUNT -> ChargeAccountTemplate(binding, noteListener, fragment, recorder)
                TemplateType.READING_PROGRAM -> ReadingProgramTemplate(binding, noteListener, fragment, recorder)
                TemplateType.TELEVISION_PLAY -> TelevisonPlayTemplate(binding, noteListener, fragment, recorder)
                TemplateType.WORK_DIARY -> WorkDiaryTemplate1(binding, noteListener, fragment, recorder)
                TemplateType.WEEK_SUMMARY -> WeekSummaryTemplate(binding, noteListener, fragment, recorder)
                TemplateType.DIARY -> DiaryTemplate(binding, noteListener, fragment, recorder)
                TemplateType.PET -> KeepingPetsTemplate(binding, noteListener, fragment, recorder)
                TemplateType.LOSE_WEIGHT -> LoseWeightTemplate(binding, noteListener, fragment, recorder)
                else -> null
            }
        }

        fun isPresetTemplate(template: String): Boolean {
            // Exact, case-sensitive match against two names, both of which also appear in create's
            // second branch.
            return arrayOf("LOSE_WEIGHT", "SELF_DISCIPLINE").contains(template)
        }

        /** 云端组件的数值 (Int、数字串或 Double) 转 Int, 同 [toInt] */
        fun toIntValue(value: Any?): Int = value.toInt()

        /**
         * Examples: 42 gives 42, "12" gives 12, "3.7" fails toIntOrNull and becomes 3 through
         * toFloatOrNull, "abc" gives 0, a Double 2.9 gives 2; null and any other type, such as
         * Long, give 0.
         */
        fun Any?.toInt(): Int {
            return when (this) {
                is Int -> this
                is String -> this.toIntOrNull() ?: this.toFloatOrNull()?.toInt() ?: 0
                is Double -> this.toInt()
                is Float -> this.toInt()
                else -> 0
            }
        }

        /**
         * A null editData leaves the box as it is, while an entry whose isCheck is null unchecks
         * it.
         */
        fun bindCheckState(checkBox: CheckBox,editData: EditData?) {
            editData?.let {
                checkBox.isChecked = it.isCheck ?: false
            }
        }

        /**
         * Takes the top of the stack, so consecutive calls read entries in reverse push order; a
         * null or empty stack leaves the box unchanged.
         */
        fun popCheckState(checkBox: CheckBox, stack: Stack<EditData>?) {
            stack?.let {
                if (!it.empty()) {
                    checkBox.isChecked = it.pop().isCheck ?: false
                }
            }
        }

        /**
         * Does nothing for null. A content equal to CommonChar.DELETE hides the editor and returns
         * before text, spans or hint are applied.
         */
        fun restoreEditData(editText: NoteEditText, editData: EditData?, noteFragment: NoteEditRecover) {

            editData?.let {

                if(it.content == CommonChar.DELETE){
                    editText.setGone()
                    return
                }

                // 还原文本
                editText.setText(it.content)

                // 还原样式
                it.spans?.forEach { span ->
                    if(span.spanType == "IMAGE"){
                        // IMAGE and WRITE spans are posted to the editor's message queue, so they
                        // run after this function returns and after ShareUtils.applySpan has
                        // handled every span.
                        editText.post {
                            restoreImageSpan(noteFragment,editText,span)
                        }
                    }
                    if(span.spanType == "WRITE"){
                        editText.post {
                            restoreWriteSpan(noteFragment,editText,span)
                        }
                    }
                    // Runs for every span type, including IMAGE and WRITE, right after setText.
                    ShareUtils.applySpan(
                        editText,
                        span,
                        true
                    )
                }

                // 还原提示文本
                if (it.hint.isNotEmpty()){
                    // An empty saved hint keeps whatever hint the editor already has.
                    editText.hint = it.hint
                }
            }
        }

        /**
         * Pops one entry per call, so views must be filled in the reverse of the order the stack
         * was pushed; a null or empty stack changes nothing.
         */
        fun popAndRestore(editText: NoteEditText, stack: Stack<EditData>?, noteFragment: NoteEditRecover) {
            stack?.let {
                if(!it.empty()){
                    restoreEditData(editText,it.pop(),noteFragment)
                }
            }
        }

        @SuppressLint("SetTextI18n")
        fun popAndSetText(editText: TextView, stack: Stack<EditData>?, suffix: String = "") {
            stack?.let {
                if(!it.empty()){
                    // Only the content is used; spans and hint of the popped entry are dropped,
                    // and suffix is appended as plain text.
                    editText.text = it.pop().content + suffix
                }
            }
        }

        /**
         * Delete-key counterpart of handleBackspace: an empty editor's whole row is removed from
         * the grandparent, never just hidden, and the change is recorded as REMOVE_VIEW.
         */
        fun deleteEmptyLine(it: NoteEditText,
                            multiEditChangeRecorder: MultiEditChangeRecorder?,
                            activity: Activity?) {
            debugTagged("DeleteInputConnection", "width:${it.width}")
            debugTagged("DeleteInputConnection", "onbackSpace:${it.text?.isEmpty()}")

            val parentContainer = it.parent as? ViewGroup ?: return

            val shouldDelete = it.text?.isEmpty() == true

            if (shouldDelete && parentContainer.parent != null) {
                val grandParentContainer = it.parent?.parent as? ViewGroup ?: return
                // The last remaining row is kept, so this path cannot empty the grandparent.
                if(grandParentContainer.childCount == 1){
                    return
                }
                val indexInParent = grandParentContainer.indexOfChild(parentContainer)

                // 查找前一个 EditText
                val prevParentIndex = indexInParent - 1
                // Same rule as handleBackspace: the previous row's child at index 1 is its editor,
                // and the row at index 0 has no previous row.
                val lastEditText = if (prevParentIndex >= 0) {
                    val prevContainer = grandParentContainer.getChildAt(prevParentIndex) as? ViewGroup
                    prevContainer?.getChildAt(1) as? NoteEditText
                } else null

                // 移除当前容器
                if (indexInParent != -1) {
                    grandParentContainer.removeView(parentContainer)
                    // 记录操作
                    val checkInfo = ViewChange(
                        parentContainer,
                        grandParentContainer,
                        indexInParent
                    )

                    val changeData = EditChangeData(checkInfo, actionType = EditChangeData.ActionType.REMOVE_VIEW)
                    multiEditChangeRecorder?.recordChange(EditChange(it, changeData))
                }

                // 聚焦到前一个 EditText
                lastEditText?.apply {
                    // 如果键盘可见，延迟设置焦点
                    if (activity != null && isKeyboardVisible(activity)) {
                        // The 200 ms delay is used only while the keyboard is visible.
                        postDelayed({
                            focusLastEdit(this)
                        }, 200)
                    } else {
                        requestFocus()
                        setSelection(length())
                    }
                } ?: run {
                    // 如果没有找到前一个 EditText，尝试聚焦到第一个 EditText
                    if (grandParentContainer.childCount == 0) {
                        // No rows left, so the keyboard is hidden.
                        activity?.let {
                            HyperLibUtils.hideSoftInput(it)
                        }
                    } else {
                        // Unlike handleBackspace, this search ignores visibility, and when no
                        // NoteEditText is found focus and keyboard are left alone.
                        val lastEdit = grandParentContainer.allViews.find {it is NoteEditText}
                        if (lastEdit != null) {
                            lastEdit.requestFocus()
                            (lastEdit as NoteEditText).setSelection(lastEdit.length())
                        }
                    }
                }
            }
        }

        // 获取带有列表编号的完整文本
        fun getTextWithSpans(editText: EditText): String {
            // Each ListNumberSpan covers one placeholder character, which is replaced by the
            // span's number followed by a dot.
            val viewContent = editText.text
            var content = viewContent.toString()

            // 获取所有 ListNumberSpan
            val spans = viewContent.getSpans(0, viewContent.length, ListNumberSpan::class.java)

            // 按 start 位置排序
            val sortedSpans = spans.sortedBy { viewContent.getSpanStart(it) }

            // 逐一替换占位符
            var offset = 0
            // offset is how far content has grown past the span positions. Example: spans at 0
            // (number 1) and 4 (number 2): the first replaces index 0 with "1." and sets offset to
            // 1, so the second replaces index 5 with "2." and offset becomes 2.
            sortedSpans.forEach { span ->
                val start = viewContent.getSpanStart(span)
                // A span with no start (-1) or one starting at the end has no character to
                // replace, so it is skipped.
                if (start >= 0 && start < viewContent.length) {
                    val index = start + offset
                    val replacement = "${span.number}."
                    content = content.replaceRange(index, index + 1, replacement)
                    offset += replacement.length - 1 // 更新偏移
                }
            }

            return content
        }

        // 去除零宽占位符并合并连续换行
        fun cleanContent(content: String): String {
            // Every PH_Zero occurrence is dropped first, then pairs of NEWLINE are collapsed.
            var cleaned = content.replace(CommonChar.PH_Zero, CommonChar.EMPTY)

            // replace works on non-overlapping pairs, so three NEWLINEs in a row become two on
            // this pass and one on the recursive call below.
            cleaned = cleaned.replace(CommonChar.NEWLINE + CommonChar.NEWLINE, CommonChar.NEWLINE)

            if (cleaned.contains(CommonChar.NEWLINE + CommonChar.NEWLINE)) {
                return cleanContent(cleaned)
            }

            return cleaned
        }

        /**
         * Wires an editor for templates that use NoteEditText's backspace callback and the GO
         * action, in contrast to setupEditorWithAdd, which listens to raw delete keys and adds
         * rows.
         */
        fun setupEditor(editText: NoteEditText,
                        multiEditChangeRecorder: MultiEditChangeRecorder?,
                        activity: Activity?){
            editText.setBackSpaceListener {
                handleBackspace(editText, multiEditChangeRecorder, activity)
            }
            // The input type has no multi-line flag, so the keyboard's enter key reports an editor
            // action instead of inserting a line break; the next two calls let the text wrap and
            // grow to any number of lines.
            editText.inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            editText.setHorizontallyScrolling(false)
            editText.maxLines = Int.MAX_VALUE
            // GO is the action onEditorActionNext checks for.
            editText.imeOptions = EditorInfo.IME_ACTION_GO
            editText.setOnEditorActionListener { textView, actionId, event ->
                onEditorActionNext(editText, textView, actionId, event)
            }
        }

        /**
         * Deletes go through the plain key listener to deleteEmptyLine, and enter/GO goes to
         * onEditorActionAdd, which calls onAdd to create the next row.
         */
        fun setupEditorWithAdd(editText: NoteEditText,
                               multiEditChangeRecorder: MultiEditChangeRecorder?,
                               activity: Activity?,
                               onAdd: (Int, ViewGroup, CharSequence?) -> Unit){
            editText.setOnKeyListener { view, i, keyEvent ->
                handleKeyDelete(editText, multiEditChangeRecorder, activity, view, i, keyEvent)
            }
            editText.inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            editText.setHorizontallyScrolling(false)
            editText.maxLines = Int.MAX_VALUE
            // No imeOptions are set here, so onEditorActionAdd relies on either the GO action id
            // or a raw ENTER key-down.
            editText.setOnEditorActionListener { textView, actionId, event ->
                onEditorActionAdd(editText, onAdd, activity, textView, actionId, event)
            }
        }
    }
}
