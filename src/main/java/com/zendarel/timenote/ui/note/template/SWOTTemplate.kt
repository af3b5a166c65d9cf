/*
 * Builds and persists a SWOT-style note page: a big title, a subtitle, four quadrants of numbered
 * one-line rows, and a summary title with its body, inflated into the shared note layout's
 * attachment area. bindTemplate inflates the page from a list of EditView records, and
 * createEditViews writes the same structure back in the same order: index 0 is the title, index 1
 * a group of subtitle plus four quadrants, index 2 the summary. Each row's edit text uses the Next
 * action to move on or add a row, and backspace on an empty row to remove it. Row additions and
 * removals go to the optional change recorder.
 */
package com.zendarel.timenote.ui.note.template

import com.zendarel.timenote.ui.note.template.NoteTemplate.Companion.popAndRestore
import com.zendarel.timenote.ui.note.template.NoteTemplate.Companion.restoreEditData
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.allViews
import com.zendarel.base.ext.copyToStack
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.isVisible
import com.zendarel.base.ext.setGone
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateQuadrantItemBinding
import com.zendarel.timenote.databinding.ViewTemplateSwotBinding
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.ui.note.component.utils.HyperLibUtils
import java.util.Stack

/**
 * fragment and changeRecorder may be null; hiding the keyboard after a deletion and recording row
 * changes are then skipped.
 */
class SWOTTemplate(
    private val viewBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val fragment: NoteEditFragment? = null,
    private val changeRecorder: MultiEditChangeRecorder? = null
) : NoteTemplate, EditViewListProvider {

    /**
     * Assigned only in bindTemplate, so createEditViews, getTemplateTitle and getNoteIntroduction
     * throw UninitializedPropertyAccessException if called before a bind. Each bind replaces it
     * with a freshly inflated page.
     */
    private lateinit var templateBinding: ViewTemplateSwotBinding

    /**
     * Returns false whatever the fields hold.
     */
    override fun hasContent() = false

    /**
     * withTemplate is ignored; binding an empty list gives a null title, subtitle and summary and
     * three empty rows per quadrant.
     */
    override fun appendTemplate(withTemplate: Boolean) {
        resetNote()
        bindTemplate(mutableListOf())
    }

    /**
     * Hides the standard title and rich-text body so only the template page shows, and gives the
     * content view a fixed background color.
     */
    override fun resetNote() {
        viewBinding.noteTitleEditView.setGone()
        viewBinding.titleBoottomLine.setGone()
        viewBinding.titleBoottomLine2.setGone()
        viewBinding.richContent.setGone()
        noteListener.getContentView().setBackgroundColor(Color.parseColor("#EFF6FF"))
        // New params replace any earlier constraints: full width, height 0 (match-constraint in
        // ConstraintLayout) and top anchored below noteInfoBar.
        viewBinding.attachmentLayout.layoutParams =
            ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0)
        (viewBinding.attachmentLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            topToBottom = viewBinding.noteInfoBar.id
        }
    }

    /**
     * Output order must match the indices bindTemplate reads: title at 0, the multView group at 1,
     * the summary at 2.
     */
    override fun createEditViews(tempDrawableMap: Map<EditSpan, Drawable>): List<EditView> {
        val result = mutableListOf<EditView>()
        templateBinding.run {
            /**
             * 大标题
             */
            result.add(EditView(editDatas = arrayListOf(
                EditData(
                    mTemplateTitle.text.toString(),
                    NoteEditViewModel.extractEditSpans(mTemplateTitle, null, null, tempDrawableMap)
                )
            )))
            /**
             * 下方标题+内容（四个象限）
             */
            EditView(multView = true, dataViews = arrayListOf()).run {
                // The subtitle goes first, so quadrant N lands at dataViews index N, which is what
                // bindTemplate's getOrNull(1..4) expects.
                dataViews?.add(EditView(editDatas = arrayListOf(EditData(
                    subTitleSwot.text.toString(),
                    NoteEditViewModel.extractEditSpans(subTitleSwot, null, null, tempDrawableMap)
                ))))
                collectQuadrantData(this, tempDrawableMap, quadrant1)
                collectQuadrantData(this, tempDrawableMap, quadrant2)
                collectQuadrantData(this, tempDrawableMap, quadrant3)
                collectQuadrantData(this, tempDrawableMap, quadrant4)
                result.add(this)
            }

            /**
             * 笔记简介
             */
            EditView(editDatas = arrayListOf<EditData>().apply {
                add(EditData(
                    swotSummaryTitle.text.toString(),
                    NoteEditViewModel.extractEditSpans(swotSummaryTitle, null, null, tempDrawableMap)
                ))
                add(EditData(
                    summaryEditText.text.toString(),
                    NoteEditViewModel.extractEditSpans(summaryEditText, null, null, tempDrawableMap)
                ))
            }).run {
                result.add(this)
            }
        }
        return result
    }

    /**
     * Adds one EditView per quadrant to groupView, holding one EditData per row, in the order
     * allViews walks the quadrant's descendants. A quadrant with no rows still adds an entry with
     * an empty list.
     */
    private fun collectQuadrantData(
        groupView: EditView,
        tempDrawableMap: Map<EditSpan, Drawable>,
        quadrantView: LinearLayout
    ) {
        EditView(editDatas = arrayListOf()).run {
            // allViews includes the quadrant itself; the filter keeps only the row edit texts.
            quadrantView.allViews.filter { it is NoteEditText }.forEach {
                val editText = it as NoteEditText
                editDatas?.add(EditData(
                    editText.text.toString(),
                    NoteEditViewModel.extractEditSpans(editText, null, null, tempDrawableMap)
                ))
            }
            groupView.dataViews?.add(this)
        }
    }

    /**
     * Rebinds the page from the given records, inflating a new page into the attachment layout.
     */
    override fun saveEditViews(viewDatas: MutableList<EditView>) {
        bindTemplate(viewDatas)
    }

    override fun getTemplateTitle() = templateBinding.mTemplateTitle.text.toString()

    /**
     * Each quadrant's rows are joined with a space, but the four quadrant strings are appended
     * with no separator. For example, rows "a","b" in quadrant1 and "c" in quadrant2 give "a bc".
     * Title, subtitle and summary are not included.
     */
    override fun getNoteIntroduction(): String {
        val pros = templateBinding.quadrant1.allViews.filter { it is NoteEditText }
            .joinToString(CommonChar.SPACE) { (it as NoteEditText).text.toString() }
        val cons = templateBinding.quadrant2.allViews.filter { it is NoteEditText }
            .joinToString(CommonChar.SPACE) { (it as NoteEditText).text.toString() }
        val suggests = templateBinding.quadrant3.allViews.filter { it is NoteEditText }
            .joinToString(CommonChar.SPACE) { (it as NoteEditText).text.toString() }
        val future = templateBinding.quadrant4.allViews.filter { it is NoteEditText }
            .joinToString(CommonChar.SPACE) { (it as NoteEditText).text.toString() }
        return StringBuilder().apply {
            append(pros)
            append(cons)
            append(suggests)
            append(future)
        }.toString()
    }

    /**
     * A null or short list is allowed: every lookup uses getOrNull, so any missing part restores
     * as null.
     */
    private fun bindTemplate(dataViewList: List<EditView>) {
        val context = viewBinding.root.context ?: return
        // attachToParent is true, so the page is added to attachmentLayout. Binding again adds
        // another page without removing the earlier one.
        templateBinding = ViewTemplateSwotBinding.inflate(LayoutInflater.from(context), viewBinding.attachmentLayout, true)
        templateBinding.run {
            /**
             * 大标题
             */
            val bigTitleData = dataViewList.getOrNull(0)
                ?.editDatas
                ?.firstOrNull()
            restoreEditData(mTemplateTitle, bigTitleData, noteListener.getRecover())
            /**
             * 小标题+内容（四个象限）
             */
            val dataViews = dataViewList.getOrNull(1)?.dataViews
            // dataViews index 0 is the subtitle, and indices 1 to 4 are the quadrants, matching
            // createEditViews.
            restoreEditData(subTitleSwot, dataViews?.getOrNull(0)?.editDatas?.firstOrNull(), noteListener.getRecover())
            // Each quadrant gets its own stack copy, because fillQuadrant consumes entries with
            // popAndRestore.
            fillQuadrant(quadrant1, dataViews?.getOrNull(1)?.editDatas?.copyToStack())
            fillQuadrant(quadrant2, dataViews?.getOrNull(2)?.editDatas?.copyToStack())
            fillQuadrant(quadrant3, dataViews?.getOrNull(3)?.editDatas?.copyToStack())
            fillQuadrant(quadrant4, dataViews?.getOrNull(4)?.editDatas?.copyToStack())
            /**
             * 笔记简介+内容
             */
            val summaryDataViews = dataViewList.getOrNull(2)?.editDatas
            restoreEditData(swotSummaryTitle, summaryDataViews?.getOrNull(0), noteListener.getRecover())
            restoreEditData(summaryEditText, summaryDataViews?.getOrNull(1), noteListener.getRecover())
            // post runs after this inflation and all row inflations have finished, so every
            // NoteEditText in the page, rows included, gets wired to the tool container. If the
            // container is null at that time, nothing is wired.
            root.post {
                root.allViews.forEach {
                    if (it is NoteEditText && noteListener.getToolContainer() != null) {
                        it.setupWithToolContainer(noteListener.getToolContainer()!!)
                    }
                }
            }
        }
    }

    /**
     * Row count is the stack size, or 3 when there is no stack. An empty stack gives 0, so 1..0
     * creates no rows.
     */
    private fun fillQuadrant(quadrantLayout: ViewGroup, dataStack: Stack<EditData>? = null) {
        val context = quadrantLayout.context
        (dataStack?.size ?: 3).let { quadrantNum ->
            for (i in 1..quadrantNum) {
                // Rows are appended to the quadrant in order and given labels "1:", "2:" and "3:"
                // when the default of three is used.
                ViewTemplateQuadrantItemBinding.inflate(LayoutInflater.from(context), quadrantLayout, true).apply {
                    itemListNum.text = "$i:"
                    // Fills the row from the stack; with a null stack the row starts empty.
                    popAndRestore(itemEdit, dataStack, noteListener.getRecover())
                    configureEditText(itemEdit, ::addNewLineView)
                }
            }
        }
        // Renumbers all rows after each layout, so labels stay at child index + 1 after rows are
        // added or removed. For example, after removing the second of three rows, the old third
        // row becomes "2:". Only children whose first child is a TextView are touched.
        quadrantLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            for (i in 0 until quadrantLayout.childCount) {
                val item = quadrantLayout.getChildAt(i)
                (item as? ViewGroup)?.let {
                    if (item.childCount > 0 && item.getChildAt(0) is TextView) {
                        val num = "${i + 1}:"
                        (item.getChildAt(0) as? TextView)?.run {
                            // Writes only when the label differs, which avoids redundant text
                            // updates on every layout pass.
                            if (text.toString() != num) {
                                text = num
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflates a new row, appended at the end of parent, which is always the last position because
     * it is only called when the current row is the last child.
     */
    private fun addNewLineView(position: Int, parent: ViewGroup, remainStr: CharSequence? = null) {
        val viewBinding = ViewTemplateQuadrantItemBinding.inflate(LayoutInflater.from(parent.context), parent, true)
        // The label starts as position, which is the row count before the append. For example,
        // after three rows it is "3:", and the layout listener in fillQuadrant then corrects it to
        // "4:".
        viewBinding.itemListNum.text = "$position:"
        configureEditText(viewBinding.itemEdit, ::addNewLineView)
        // Rows added here are wired directly, because bindTemplate's posted setup has already run.
        noteListener.getToolContainer()?.let {
            viewBinding.itemEdit.setupWithToolContainer(it)
            viewBinding.itemEdit.isMultimediaEnable = false
        }
        // 把光标后截下的文字放进新的 item
        remainStr?.let { viewBinding.itemEdit.setText(it) }
        // Focus is requested on a later UI pass, after the inflated row is attached.
        viewBinding.itemEdit.post {
            viewBinding.itemEdit.requestFocus()
        }
        // Records the added row with its parent and position for the change recorder.
        changeRecorder?.recordChange(
            EditChange(
                viewBinding.itemEdit,
                EditChangeData(
                    ViewChange(
                        viewBinding.root,
                        parent,
                        position
                    ),
                    EditChangeData.ActionType.ADD_VIEW
                )
            )
        )
    }

    /**
     * Applied to every row; callback is the routine that adds a new row.
     */
    private fun configureEditText(editText: NoteEditText, callback: (Int, ViewGroup, CharSequence?) -> Unit) {
        editText.run {
            // A single-line text class with no multiline flag, so Enter arrives as an editor
            // action instead of a newline. No horizontal scrolling and unlimited maxLines let long
            // text wrap.
            setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
            setHorizontallyScrolling(false)
            maxLines = Int.MAX_VALUE
            setImageEnable(true)
            // This listener handles only IME_ACTION_NEXT and returns false for other actions.
            setOnEditorActionListener(TextView.OnEditorActionListener setListener@{ v, actionId, event ->
                val quadrantLayout = this.parent as? ViewGroup ?: return@setListener false
                // In this listener, quadrantLayout is the edit text's direct parent and
                // swotTemplateLayout is its grandparent, the container that rows are added to and
                // removed from.
                val swotTemplateLayout = this.parent?.parent as? ViewGroup ?: return@setListener false
                // Next on the last child splits the text at the cursor into a new row. Next on any
                // other child only moves focus to the following child.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    val currentIndex = swotTemplateLayout.indexOfChild(quadrantLayout)
                    val nextQuadrantIndex = currentIndex + 1
                    //the last item
                    if (nextQuadrantIndex == swotTemplateLayout.childCount) {
                        // Text after the cursor is cut from this row and passed on as the new
                        // row's initial text. For example, "abc|de" leaves "abc" here and "de" in
                        // the new row.
                        if (v.selectionStart != v.length()) {
                            val remainStr = v.text.subSequence(v.selectionStart, v.length())
                            v.editableText.delete(v.selectionStart, v.length())
                            callback.invoke(nextQuadrantIndex, swotTemplateLayout, remainStr)
                        } else {
                            callback.invoke(nextQuadrantIndex, swotTemplateLayout, null)
                        }
                        return@setListener true
                    }
                    //not the last item
                    swotTemplateLayout.getChildAt(nextQuadrantIndex).let { nextQuadrantLayout ->
                        nextQuadrantLayout.allViews.forEach {
                            if (it is NoteEditText) {
                                it.requestFocus()
                                it.setSelection(it.length())
                                return@setListener true
                            }
                        }
                    }
                    // Consumes the action even when the next child holds no edit text.
                    return@setListener true
                }
                false
            })
            // Every path returns false, so the backspace event itself is never consumed.
            setBackSpaceListener {
                debugTagged("DeleteInputConnection", "onbackSpace:${text?.let { it.length == 0 }}")
                // 键盘监听删除事件
                val quadrantLayout = this.parent as? ViewGroup ?: return@setBackSpaceListener false
                // Fires only when the row is empty. The row is then removed.
                if (text?.length == 0) {
                    //删除当前 item
                    if (quadrantLayout.parent != null ) {
                        // Refuses to delete when the container holds a single row, so each
                        // container keeps at least one row.
                        val swotTemplateLayout = this.parent?.parent as? ViewGroup ?: return@setBackSpaceListener false
                        //每个象限至少保留一项
                        if (swotTemplateLayout.childCount == 1)  return@setBackSpaceListener false
                        // The previous row must be found before removal; its edit text is read as
                        // that row's child at index 1, after the label.
                        val index = swotTemplateLayout.indexOfChild(quadrantLayout)
                        //优先识别上一个 item
                        val searchEditText = if (index - 1 >= 0) {
                            (swotTemplateLayout.getChildAt(index - 1) as? ViewGroup)?.getChildAt(1) as? NoteEditText
                        } else null
                        if (index != -1) {
                            // Records the removed row together with its former index in its
                            // parent.
                            swotTemplateLayout.removeView(quadrantLayout)
                            changeRecorder?.recordChange(
                                EditChange(
                                    this,
                                    EditChangeData(
                                        ViewChange(quadrantLayout, swotTemplateLayout, index),
                                        EditChangeData.ActionType.REMOVE_VIEW
                                    )
                                )
                            )
                        }
                        // After removal, focus goes to the end of the previous row's text. The
                        // first row has no previous row, so focus falls through to the other
                        // branch.
                        if (searchEditText != null) {
                            searchEditText.requestFocus()
                            searchEditText.setSelection(searchEditText.length())
                        } else {
                            // Hides the soft keyboard when the container has no rows left. This
                            // needs fragment and its activity to be non-null.
                            if (swotTemplateLayout.childCount == 0) {
                                fragment?.activity?.let { HyperLibUtils.hideSoftInput(it) }
                            } else {
                                // If the container's first child is itself an EditText, it takes
                                // focus. Otherwise the first visible NoteEditText in the container
                                // is focused.
                                val firstChild: View? = swotTemplateLayout.getChildAt(0)
                                if (firstChild is EditText) {
                                    firstChild.requestFocus()
                                    firstChild.setSelection(firstChild.length())
                                    return@setBackSpaceListener false
                                }
                                swotTemplateLayout.allViews.forEach {
                                    if (it is NoteEditText && it.isVisible()) {
                                        it.requestFocus()
                                        it.setSelection(it.length())
                                        return@setBackSpaceListener false
                                    }
                                }
                            }
                        }
                    }
                    // Reached when the parent is detached or when focus has already been handled.
                    return@setBackSpaceListener false
                }
                return@setBackSpaceListener false
            }
        }
    }
}
