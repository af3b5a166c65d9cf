/*
 * Builds a four-quadrant note template inside the rich text editor: a header widget with a title
 * and a date, and a content widget with four quadrants, each holding a subtitle and numbered rows.
 * Each widget is inflated into attachmentLayout and tied to richContent by a ViewSpan over one
 * placeholder character. On save, createEditView turns a widget into an EditView tree, and
 * fillSpanData turns that tree into a map through the mapper. On load, restoreSpan turns the map
 * back into an EditView, and removeSpan rebuilds the widget and pops the stored EditData in the
 * same order it was written. Row edits use Enter to add or move between rows and Backspace to
 * delete an empty row, and both are reported to the optional recorder.
 */
package com.zendarel.timenote.ui.note.template

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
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
import com.zendarel.base.ext.copyToStack
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.isTablet
import com.zendarel.base.ext.isVisible
import com.zendarel.base.ext.screenWidth
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.base.utils.TimeUtils
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateQuadrantHeaderBinding
import com.zendarel.timenote.databinding.ViewTemplateQuadrantItemBinding
import com.zendarel.timenote.databinding.ViewTemplateQuadrantsBinding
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
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Stack

/**
 * Keeps a reference to the most recently built title edit so that getTemplateTitle can read it.
 * Serves as both the NoteTemplate and the EditSpanHandler for this template.
 */
@SuppressLint("SetTextI18n")
open class FourQuadrantTemplate(
    private val viewBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val fragment: NoteEditFragment? = null,
    private val recorder: MultiEditChangeRecorder? = null
) :
    NoteTemplate, EditSpanHandler {

    /**
     * Created only on the first date click; stays null if the root view has no context, and the
     * date click then does nothing.
     */
    private val mDateSelector by lazy {
        viewBinding.root.context?.let { MothDayPickerView(it) }
    }
    /**
     * Replaced by each addTitleWidget call, so the newest header wins; null until a header exists.
     */
    private var titleEdit: EditText? = null

    /**
     * The same pattern both formats the date text and parses it back when the picker opens, so the
     * shown text must stay in this form.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy年MM月dd日")

    /**
     * Dispatches on the R.id.edit_type tag set by addTitleWidget and addContentWidget. A null or
     * untagged view yields an empty EditView with no type. For the header, one EditData is taken
     * per direct TextView child in child order, and removeSpan reads entry 0 as the title and
     * entry 1 as the date. For the content widget, the result is one child EditView per quadrant,
     * with the subtitle first and the rows after it.
     */
    override fun createEditView(view: View?, tempDrawableMap: Map<EditSpan, Drawable>): EditView? {
        val viewData = EditView()
        val tag = view?.getTag(R.id.edit_type) ?: return viewData
        if (tag == TITLE_WIDGET_TYPE) {
            viewData.viewType = TITLE_WIDGET_TYPE
            viewData.editDatas = arrayListOf()
            (view as? ViewGroup)?.let { group ->
                for (index in 0 until group.childCount) {
                    val child = group.getChildAt(index)
                    if (child is TextView) {
                        viewData.editDatas?.let { editDatas ->
                            createEditData(child, tempDrawableMap)?.let { editDatas.add(it) }
                        }
                    }
                }
            }
        } else if (tag == CONTENT_WIDGET_TYPE) {
            viewData.viewType = CONTENT_WIDGET_TYPE
            viewData.dataViews = arrayListOf()
            viewData.multView = true
            val contentView = view as ViewGroup
            // Subtitle edits and quadrant item layouts are matched by their position
            val subTitles = contentView.children.filter { it is NoteEditText }
            // The n-th LinearLayout is paired with the n-th direct NoteEditText, so the content
            // layout needs one subtitle edit for each quadrant layout.
            contentView.children.filter { it is LinearLayout }.forEachIndexed { index, quadrant ->
                val quadrantData = createEditView(quadrant as ViewGroup, tempDrawableMap)
                // Example: a quadrant with two rows becomes [subtitle, row1, row2]. Putting the
                // subtitle at index 0 is what lets removeSpan and fillSpanData pop it first.
                quadrantData.editDatas?.add(0, createEditData(subTitles.elementAtOrNull(index)!!, tempDrawableMap)!!)
                viewData.dataViews?.add(quadrantData)
            }
        }
        return viewData
    }

    /**
     * Rebuilds the widget described by the stored EditView over editSpan.start..editSpan.end in
     * richContent. It inflates a new widget and sets a new ViewSpan, then restores the saved text.
     * A span with no view, or with a type this template does not know, is left alone apart from
     * disabling the editor.
     */
    override fun removeSpan(editSpan: EditSpan) {
        val view = editSpan.view ?: return
        when (view.viewType) {
            TITLE_WIDGET_TYPE -> {
                addTitleWidget(viewBinding.richContent.editableText, editSpan.start, editSpan.end).apply {
                    NoteTemplate.restoreEditData(templateTitle, view.editDatas?.getOrNull(0), noteListener.getRecover())
                    // A missing date entry falls back to today's date in setDate.
                    setDate(date, view.editDatas?.getOrNull(1))
                    postSetupToolContainers(root)
                }
            }
            CONTENT_WIDGET_TYPE -> {
                addContentWidget(viewBinding.richContent.editableText, editSpan.start, editSpan.end).apply {
                    // Each quadrant's stack gives up its subtitle first. Whatever is left becomes
                    // that quadrant's rows, so a stack of [sub, r1, r2] restores two rows.
                    view.dataViews?.copyToStack()?.let { viewStack ->
                        val quadrant1Stack = viewStack.pop()?.editDatas?.copyToStack()
                        NoteTemplate.popAndRestore(quadrant1Subtitle, quadrant1Stack, noteListener.getRecover())
                        appendTemplateItemData(quadrant1, quadrant1Stack)
                        val quadrant2Stack = viewStack.pop()?.editDatas?.copyToStack()
                        NoteTemplate.popAndRestore(quadrant2Subtitle, quadrant2Stack, noteListener.getRecover())
                        appendTemplateItemData(quadrant2, quadrant2Stack)
                        val quadrant3Stack = viewStack.pop()?.editDatas?.copyToStack()
                        NoteTemplate.popAndRestore(quadrant3Subtitle, quadrant3Stack, noteListener.getRecover())
                        appendTemplateItemData(quadrant3, quadrant3Stack)
                        val quadrant4Stack = viewStack.pop()?.editDatas?.copyToStack()
                        NoteTemplate.popAndRestore(quadrant4Subtitle, quadrant4Stack, noteListener.getRecover())
                        appendTemplateItemData(quadrant4, quadrant4Stack)
                        postSetupToolContainers(root)
                    }
                }
            }
        }
        // Keeps the host rich text field disabled, as appendTemplateData does after building the
        // widgets.
        viewBinding.richContent.isEnabled = false
    }

    /**
     * With reset, the normal title area is hidden first. The template is then appended with
     * default content, since no saved list is passed.
     */
    override fun appendTemplate(reset: Boolean) {
        if (reset) {
            resetNote()
        }
        appendTemplateData()
    }

    /**
     * Hides the plain note title and both of its divider lines, and paints the content area with
     * the template background colour.
     */
    override fun resetNote() {
        viewBinding.noteTitleEditView.setGone()
        viewBinding.titleBoottomLine.setGone()
        viewBinding.titleBoottomLine2.setGone()
        noteListener.getContentView().setBackgroundColor(viewBinding.root.context.getColorCompat(R.color.F6F3EE))
    }

    override fun hasContent() = false

    /**
     * Builds a plain-text summary from a copy of the editor text. Each content widget's
     * placeholder is replaced by the text of its quadrant rows, and header placeholders are left
     * for cleanContent. Row edits inside a quadrant are joined by newlines, and quadrants are
     * joined the same way; subtitles are direct children of the widget, not of a quadrant, so they
     * are not included. Example: two rows "a" and "b" in quadrant 1 give "a\nb" for that quadrant.
     * A result that is empty after trimming becomes CommonChar.SPACE.
     */
    override fun getNoteIntroduction(): String {
        val editable = viewBinding.richContent.text ?: return ""
        val viewSpans = editable.getSpans(0, editable.length, ViewSpan::class.java)
        val introductionBuilder = StringBuilder(editable)
        val currentOffset = 0
        // Spans are handled in ascending order of their start position in the editable.
        viewSpans.sortedWith { vs1, vs2 ->
            editable.getSpanStart(vs1) - editable.getSpanStart(vs2)
        }.forEach { viewSpan ->
            when (viewSpan.view?.getTag(R.id.edit_type)) {
                CONTENT_WIDGET_TYPE -> {
                    val contentView = viewSpan.view as ViewGroup
                    val content =
                        contentView.children.filter { it is LinearLayout }
                            .joinToString(CommonChar.NEWLINE) { quadrant ->
                                (quadrant as ViewGroup).allViews.filterIsInstance<NoteEditText>()
                                    .joinToString(CommonChar.NEWLINE) { it.text.toString() }
                            }
                    introductionBuilder.replace(
                        editable.getSpanStart(viewSpan) + currentOffset,
                        editable.getSpanEnd(viewSpan) + currentOffset,
                        content
                    )
                }
            }
        }
        return NoteTemplate.cleanContent(introductionBuilder.toString())
            .trim()
            .ifEmpty { CommonChar.SPACE }
    }

    /**
     * Returns an empty string until a header widget has been built.
     */
    override fun getTemplateTitle(): String = titleEdit?.text?.toString().orEmpty()

    /**
     * A NoteEditText keeps its text and its extracted spans. Any other TextView keeps only its
     * text, and any other view gives null. The second check excludes NoteEditText so that its span
     * data is not overwritten.
     */
    private fun createEditData(view: View?, tempDrawableMap: Map<EditSpan, Drawable>): EditData? {
        var editData: EditData? = null
        if (view is NoteEditText) {
            val spanDatas =
                NoteEditViewModel.extractEditSpans(view, null, null, tempDrawableMap)
            editData = EditData(view.text.toString(), spanDatas)
        }
        if (view is TextView && view !is NoteEditText) {
            editData = EditData(view.text.toString())
        }
        return editData
    }

    /**
     * Collects every NoteEditText under the layout in allViews traversal order, so rows keep their
     * display order. The number labels are plain TextViews and are skipped, because they are
     * regenerated when the rows are restored.
     */
    private fun createEditView(layout: ViewGroup, tempDrawableMap: Map<EditSpan, Drawable>): EditView {
        val editDatas = ArrayList<EditData>()
        layout.allViews.forEach { view ->
            if (layout != view && view is NoteEditText) {
                val editData = createEditData(view, tempDrawableMap) ?: return@forEach
                editDatas.add(editData)
            }
        }
        return EditView(editDatas = editDatas)
    }

    /**
     * The span starts as wide as the screen minus richContent's start and end margins, for example
     * 1080 - 48 - 48 = 984 px, and 50 dp tall. Its height then follows the widget's real height.
     */
    private fun createSpan(widgetView: View) = ViewSpan(
        widgetView.context.screenWidth() -
            viewBinding.richContent.let { (it.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0 } -
            viewBinding.richContent.let { (it.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0 },
        dpToPx(50f), widgetView, TravelWishOffsetListener(widgetView, 0)
    ).apply {
        // On every layout pass of the widget, the span is removed and set again at the same range
        // with the view's new height, and richContent is measured again so the placeholder line
        // matches the widget.
        widgetView.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            if (widgetView.parent == null) return@addOnLayoutChangeListener
            viewBinding.richContent.text?.let { editable ->
                val start = editable.getSpanStart(this@apply)
                val end = editable.getSpanEnd(this@apply)
                // A start or end of -1 means the span is no longer in the text, so nothing is
                // re-set.
                if (start != -1 && end != -1) {
                    viewBinding.richContent.text?.removeSpan(this@apply)
                    height = bottom - top
                    viewBinding.richContent.text?.setSpan(this@apply, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    viewBinding.richContent.measure(0, 0)
                }
            }
        }
    }

    /**
     * Shows the stored date text, or today's date when there is none. Clicking the date opens the
     * picker at the parsed current value and writes the chosen date back in the same format. A
     * click is ignored while the picker is already showing.
     */
    private fun setDate(view: TextView, editData: EditData? = null) {
        view.text = editData?.content ?: TimeUtils.formatDate(Date(), dateFormat)
        view.setClickListener {
            if (mDateSelector?.isShowing() == true) return@setClickListener
            mDateSelector?.showAt(
                TimeUtils.parseMillis(view.text.toString(), dateFormat),
                { millis -> view.text = TimeUtils.formatMillis(millis, dateFormat) }
            )
        }
        // Stores a TagTextSwapListener on the date view under R.id.view_change.
        view.setTag(R.id.view_change, TagTextSwapListener(view))
    }

    /**
     * The row is always appended at the end of parent because inflate attaches it. The index is
     * used only for the initial label, which the quadrant's layout listener renumbers later, and
     * for the recorded ADD_VIEW change. Focus is requested after 200 ms on tablets and on the next
     * frame otherwise.
     */
    private fun addNewLineView(index: Int, parent: ViewGroup, message: CharSequence? = null) {
        val ce = ViewTemplateQuadrantItemBinding.inflate(LayoutInflater.from(parent.context), parent, true)
        ce.itemListNum.text = "${index}."
        // Text moved down from the line where enter was pressed
        if (message != null) {
            ce.itemEdit.setText(message)
        }
        setupEditText(ce.itemEdit, ::addNewLineView)
        noteListener.getToolContainer()?.let {
            ce.itemEdit.setupWithToolContainer(it)
            ce.itemEdit.isMultimediaEnable = false
        }
        if (TimeNoteApp.appContext.isTablet()) {
            ce.itemEdit.postDelayed({
                ce.itemEdit.requestFocus()
            }, 200L)
        } else {
            ce.itemEdit.post { ce.itemEdit.requestFocus() }
        }
        recorder?.apply {
            val item =
                EditChangeData(ViewChange(ce.root, parent, index), EditChangeData.ActionType.ADD_VIEW)
            recordChange(EditChange(ce.itemEdit, item))
        }
    }

    /**
     * Expects the edit to sit inside a row layout, which in turn sits inside a quadrant layout.
     * Returns without any setup if the edit is not attached yet.
     */
    private fun setupEditText(editText: NoteEditText, onAdd: (Int, ViewGroup, CharSequence?) -> Unit) {
        val parentLayout = editText.parent as? ViewGroup ?: return
        editText.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
                debugTagged("DeleteInputConnection", "onbackSpace:${editText.text?.isEmpty()}")
                // Backspace on an empty row removes the whole
                // row. The last remaining row in a quadrant is never removed.
                if (editText.text?.length == 0 && parentLayout.parent != null) {
                    val mainParent = editText.parent?.parent as? ViewGroup ?: return@setOnKeyListener false
                    // The quadrant's only row is kept, even when it is empty.
                    if (mainParent.childCount == 1) return@setOnKeyListener false
                    val index = mainParent.indexOfChild(parentLayout)
                    // In a row, child 0 is the number label and child 1 is the edit, so this picks
                    // the row above's edit.
                    val previousView = if (index - 1 >= 0) {
                        (mainParent.getChildAt(index - 1) as? ViewGroup)?.getChildAt(1) as? NoteEditText
                    } else {
                        null
                    }
                    // The removal is recorded together with its original index, so the change
                    // carries the row, its quadrant and the position it held.
                    if (index != -1) {
                        mainParent.removeView(parentLayout)
                        val item = EditChangeData(ViewChange(parentLayout, mainParent, index), EditChangeData.ActionType.REMOVE_VIEW)
                        recorder?.recordChange(EditChange(editText, item))
                    }
                    if (previousView != null) {
                        previousView.requestFocus()
                        previousView.setSelection(previousView.length())
                    } else if (mainParent.childCount == 0) {
                        fragment?.activity?.run {
                            HyperLibUtils.hideSoftInput(this)
                        }
                    } else {
                        val firstEdit = mainParent.getChildAt(0) as? EditText
                        if (firstEdit != null) {
                            firstEdit.requestFocus()
                            firstEdit.setSelection(firstEdit.length())
                        } else {
                            val visibleEdit = mainParent.allViews
                                .firstOrNull { it is NoteEditText && it.isVisible() } as? NoteEditText
                                ?: return@setOnKeyListener false
                            visibleEdit.requestFocus()
                            visibleEdit.setSelection(visibleEdit.length())
                        }
                    }
                }
            }
            return@setOnKeyListener false
        }
        // Single-line input with no line wrapping limit lets long text wrap on screen while Enter
        // arrives as an editor action instead of inserting a newline.
        editText.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        editText.setHorizontallyScrolling(false)
        editText.maxLines = Integer.MAX_VALUE
        editText.setImageEnable(true)
        // Handles both IME_ACTION_GO and a hardware Enter key-down, and consumes both. If the row
        // is not the last, focus moves to the end of the next row's edit; on tablets this happens
        // after a 200 ms delay. On the last row, the text after the cursor moves into a new row.
        // Example: "buy milkeggs" with the cursor at 8 leaves "buy milk" in the current row and
        // starts the new row with "eggs".
        editText.setOnEditorActionListener { v, actionId, event ->
            val parent = editText.parent as? ViewGroup ?: return@setOnEditorActionListener false
            val mainParent = editText.parent?.parent as? ViewGroup ?: return@setOnEditorActionListener false
            if (actionId == EditorInfo.IME_ACTION_GO ||
                (event != null && event.action == KeyEvent.ACTION_DOWN  && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                val currentIndex = mainParent.indexOfChild(parent)
                val nextIndex = currentIndex + 1
                if (nextIndex != mainParent.childCount) {
                    val nextItemLayout = mainParent.getChildAt(nextIndex)
                    val edittext = nextItemLayout.allViews.filterIsInstance<NoteEditText>().firstOrNull()
                    edittext?.run {
                        if (TimeNoteApp.appContext.isTablet()) {
                            postDelayed({
                                requestFocus()
                                setSelection(length())
                            }, 200L)
                        } else {
                            requestFocus()
                            setSelection(length())
                        }
                    }
                } else {
                    // 在最后添加新行
                    val appendSequence =
                            if (v.selectionStart != v.length()) {
                                val sequence = v.text.subSequence(v.selectionStart, v.length())
                                v.editableText.delete(v.selectionStart, v.length())
                                sequence
                            } else {
                                null
                            }
                    onAdd.invoke(nextIndex, mainParent, appendSequence)
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * Posted so that it runs after the widget's views are attached. It links every NoteEditText
     * under the widget to the tool container, and does nothing if there is no tool container.
     */
    private fun postSetupToolContainers(widgetView: View) {
        widgetView.post {
            widgetView.allViews.forEach { view ->
                if (view is NoteEditText) {
                    noteListener.getToolContainer()?.run { view.setupWithToolContainer(this) }
                }
            }
        }
    }

    /**
     * Creates one row per stacked EditData, or 5 empty rows when there is no stack. An empty stack
     * creates no rows, because 1..0 is an empty range. The layout listener renumbers labels to
     * "1.", "2." and so on after rows are added or removed, and it changes a label only when its
     * text differs.
     */
    fun appendTemplateItemData(layout: ViewGroup, viewStack: Stack<EditData>? = null) {
        val context = layout.context
        val editCount = viewStack?.size ?: 5
        (1..editCount).forEach { index ->
            val ce = ViewTemplateQuadrantItemBinding
                .inflate(LayoutInflater.from(context), layout, true)
            ce.itemListNum.text = "${index}."
            NoteTemplate.popAndRestore(ce.itemEdit, viewStack, noteListener.getRecover())
            setupEditText(ce.itemEdit, ::addNewLineView)
        }
        layout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            (0 until layout.childCount).forEach { index ->
                (layout.getChildAt(index) as? ViewGroup)?.run {
                    if (childCount > 0 && getChildAt(0) is TextView) {
                        val text = "${index + 1}."
                        if ((getChildAt(0) as? TextView)?.text.toString() != text) {
                            (getChildAt(0) as? TextView)?.text = text
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflates the header into attachmentLayout and tags it so that createEditView and
     * getNoteIntroduction can recognise it. It then sets the ViewSpan over start..end of the given
     * spannable; the caller fills in the title and the date.
     */
    fun addTitleWidget(
        spannable: Spannable,
        start: Int,
        end: Int
    ): ViewTemplateQuadrantHeaderBinding {
        val headerBinding = ViewTemplateQuadrantHeaderBinding
            .inflate(
                LayoutInflater.from(viewBinding.root.context),
                viewBinding.attachmentLayout,
                true
            )
        headerBinding.root.setTag(R.id.edit_type, TITLE_WIDGET_TYPE)
        titleEdit = headerBinding.templateTitle
        spannable.setSpan(createSpan(headerBinding.root), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return headerBinding
    }

    /**
     * Same flow as addTitleWidget for the quadrant container. The caller fills in each quadrant's
     * rows.
     */
    fun addContentWidget(spannable: Spannable, start: Int, end: Int): ViewTemplateQuadrantsBinding {
        val quadrantsBinding = ViewTemplateQuadrantsBinding
            .inflate(LayoutInflater.from(viewBinding.root.context), viewBinding.attachmentLayout, true)
        quadrantsBinding.root.setTag(R.id.edit_type, CONTENT_WIDGET_TYPE)
        spannable.setSpan(createSpan(quadrantsBinding.root), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return quadrantsBinding
    }

    /**
     * The list is read by position: entry 0 gives the title, entry 1 gives the date, and entries 2
     * to 5 give quadrants 1 to 4. Each of those quadrant entries is used whole as rows. A null
     * list builds a default template with today's date and 5 empty rows per quadrant.
     */
    fun appendTemplateData(list: List<EditView>? = null) {
        // The leading newline keeps the header off the line of any text that is already there.
        viewBinding.richContent.append(CommonChar.NEWLINE)
        // Each widget is carried by one placeholder character with a ViewSpan over it.
        // The newlines around it keep the widgets on their own lines.
        val titleBuilder = SpannableStringBuilder(CommonChar.PH_Zero)
        addTitleWidget(titleBuilder, 0, titleBuilder.length).apply {
            NoteTemplate.restoreEditData(templateTitle, list?.getOrNull(0)?.editDatas?.firstOrNull(), noteListener.getRecover())
            setDate(date, list?.getOrNull(1)?.editDatas?.firstOrNull())
        }
        viewBinding.richContent.append(titleBuilder)
        viewBinding.richContent.append(CommonChar.NEWLINE)
        viewBinding.richContent.append(CommonChar.NEWLINE)
        val contentBuilder = SpannableStringBuilder(CommonChar.PH_Zero)
        addContentWidget(contentBuilder, 0, contentBuilder.length).apply {
            appendTemplateItemData(quadrant1, list?.getOrNull(2)?.editDatas?.copyToStack())
            appendTemplateItemData(quadrant2, list?.getOrNull(3)?.editDatas?.copyToStack())
            appendTemplateItemData(quadrant3, list?.getOrNull(4)?.editDatas?.copyToStack())
            appendTemplateItemData(quadrant4, list?.getOrNull(5)?.editDatas?.copyToStack())
        }
        viewBinding.richContent.append(contentBuilder)
        viewBinding.richContent.append(CommonChar.NEWLINE)
        viewBinding.richContent.append(CommonChar.NEWLINE)
        // Connects the tool container for every edit under attachmentLayout, covering both the
        // header and the quadrant widgets.
        postSetupToolContainers(viewBinding.attachmentLayout)
        viewBinding.richContent.isEnabled = false
    }

    /**
     * The two widget types are the R.id.edit_type tag values and the stored widgetType values. The
     * two keys name the subtitle list and the row list in a content widget's map.
     */
    companion object {
        const val TITLE_WIDGET_TYPE = "fourquadrantstitlewidget"
        const val CONTENT_WIDGET_TYPE = "fourquadrantscontentwidget"
        const val TITLES_KEY = "titles"
        const val THINGS_KEY = "things"

        /**
         * The message lambda of requireNotNull is inline, so its return leaves fillSpanData: a
         * null or empty view type writes nothing instead of throwing. Position and length come
         * from the span, for example start 3 and end 4 give location 3 and length 1. An unknown
         * type gets only location and length.
         */
        fun fillSpanData(editSpan: EditSpan, childWidget: MutableMap<String, Any?>, mapper: NoteDetailMapper) {
            requireNotNull(editSpan.view?.viewType?.takeIf { it.isNotEmpty() }) {
                return
            }
            childWidget["location"] = editSpan.start
            childWidget["length"] = editSpan.end - editSpan.start
            when (editSpan.view?.viewType) {
                TITLE_WIDGET_TYPE -> {
                    childWidget["value"] = mutableMapOf<String, Any?>().also { map ->
                        val titles = editSpan.view?.editDatas?.copyToStack()
                        // Pops in stored order, so editDatas[0] goes under titleatt and [1] goes
                        // under datevalue.
                        map["titleatt"] = mapper.popDataWidget(titles)
                        map["datevalue"] = mapper.popDataWidget(titles)
                    }
                    childWidget["widgetType"] = TITLE_WIDGET_TYPE
                }
                CONTENT_WIDGET_TYPE -> {
                    childWidget["value"] = mutableMapOf<String, Any?>().also { map ->
                        val viewsStack =
                            mutableListOf<Stack<EditData>?>().apply {
                                editSpan.view?.dataViews?.forEach {
                                    add(it.editDatas?.copyToStack())
                                }
                            }
                        // This pass has to run before the THINGS pass because it pops each
                        // quadrant's subtitle off the shared stacks. For example, [sub, r1, r2]
                        // adds sub here and leaves [r1, r2] for the rows.
                        map[TITLES_KEY] = mutableListOf<Any?>().apply {
                            viewsStack.forEach { viewStack ->
                                if (viewStack?.isNotEmpty() == true) add(mapper.popDataWidget(viewStack))
                            }
                        }
                        // A quadrant with a null or empty stack is skipped in both lists, so later
                        // quadrants move up one position.
                        map[THINGS_KEY] = mutableListOf<Any?>().apply {
                            viewsStack.forEach { viewStack ->
                                if (viewStack?.isNotEmpty() == true) add(mapper.stackToWidgets(viewStack))
                            }
                        }
                    }
                    childWidget["widgetType"] = CONTENT_WIDGET_TYPE
                }
            }
        }

        /**
         * Inverse of fillSpanData. A header becomes [title, date], and a content widget becomes
         * one EditView per stored subtitle, made of [subtitle, its rows...]. A subtitle with no
         * matching entry in the row list gets no rows. Any other widgetType leaves editSpan
         * unchanged.
         */
        fun restoreSpan(cloudData: Map<String, Any?>, dataValue: Map<String, Any?>, editSpan: EditSpan, inversrMapper: NoteDetailInverseMapper) {
            when (cloudData["widgetType"]) {
                TITLE_WIDGET_TYPE -> {
                    editSpan.view = EditView(editDatas = arrayListOf()).apply {
                        viewType = TITLE_WIDGET_TYPE
                    }
                    editSpan.view?.editDatas?.add(inversrMapper.toEditData(dataValue["titleatt"]))
                    editSpan.view?.editDatas?.add(inversrMapper.toEditData(dataValue["datevalue"]))
                }
                CONTENT_WIDGET_TYPE -> {
                    editSpan.view = EditView(multView = true, dataViews = arrayListOf()).apply {
                        viewType = CONTENT_WIDGET_TYPE
                    }
                    val subTitles = inversrMapper.parseWidgetListEditDatas(dataValue[TITLES_KEY])
                    val things = inversrMapper.parseFormWidgets(dataValue[THINGS_KEY])
                    subTitles.forEachIndexed { index, editData ->
                        val viewData = EditView(editDatas = arrayListOf()).apply {
                            editDatas?.add(editData)
                            editDatas?.addAll(things.getOrNull(index) ?: arrayListOf())
                        }
                        editSpan.view?.dataViews?.add(viewData)
                    }
                }
            }
        }
    }

    /**
     * Variant used through EditViewListProvider. It always returns an empty list from
     * createEditViews, and it rebuilds the template from a given list by position through
     * appendTemplateData.
     */
    @SuppressLint("SetTextI18n")
    class FourQuadrantTemplateImpl(
        private val viewBinding: LayoutNoteEditBinding,
        private val noteListener: NoteListener,
        private val fragment: NoteEditFragment? = null,
        private val recorder: MultiEditChangeRecorder? = null
    ) : FourQuadrantTemplate(viewBinding, noteListener, fragment, recorder),
        EditViewListProvider {

        override fun createEditViews(tempDrawableMap: Map<EditSpan, Drawable>): List<EditView> {
            return emptyList()
        }

        override fun saveEditViews(viewDatas: List<EditView>) {
            appendTemplateData(viewDatas)
        }
    }
}
