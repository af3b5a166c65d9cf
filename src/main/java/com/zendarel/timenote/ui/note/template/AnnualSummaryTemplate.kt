/*
 * Builds and maintains an annual summary note inside richContent, where each card is a separate
 * view placed in attachmentLayout and tied to a placeholder carrying a ViewSpan. buildTemplate
 * lays out a title card, an event review card and three section cards in that order. Each card is
 * made by a create method that sets the span on a detached builder before that builder is appended
 * to richContent. Each card's layout listener writes its measured height back into its span, so
 * the text reserves matching room. createEditView flattens cards into EditView data in a fixed
 * field order, and removeSpan reads that same order back to rebuild a card; the text-change hooks
 * in init keep attachmentLayout in step with the spans present.
 */
package com.zendarel.timenote.ui.note.template

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.allViews
import androidx.core.view.forEach
import androidx.core.widget.doAfterTextChanged
import androidx.core.widget.doBeforeTextChanged
import com.zendarel.base.ext.copyToStack
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.dpToPxFloat
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.getDrawableCompat
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateAnnualSummarySubTitleBinding
import com.zendarel.timenote.databinding.ViewTemplateEventreviewBinding
import com.zendarel.timenote.databinding.ViewTemplateEventreviewBottombarBinding
import com.zendarel.timenote.databinding.ViewTemplateEventreviewTitleBinding
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.ui.note.component.RichToolContainer
import com.zendarel.timenote.ui.note.component.span.ListNumberSpan
import com.zendarel.timenote.ui.note.component.span.ViewSpan
import java.util.Stack

/**
 * Lays out the annual summary note as a title, an event review block and three summary sections,
 * each shown as a view attached to a placeholder span in richContent. It also turns those views
 * into EditView data and rebuilds them from that data.
 */
class AnnualSummaryTemplate(
    private val binding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val fragment: NoteEditFragment? = null,
    private val recorder: MultiEditChangeRecorder? = null
) : NoteTemplate, EditSpanHandler {

    private var modified = false

    /**
     * Holds the most recently created title card and stays set after that card is detached, which
     * is why getTemplateTitle also checks isAttachedToWindow.
     */
    private var titleEdit: NoteEditText? = null

    /**
     * Looked up from noteListener on every access, so each card is wired to whichever tool
     * container is current when it is built; when it is null, the setup calls are skipped.
     */
    private val toolContainer: RichToolContainer?
        get() = noteListener.getToolContainer()

    /** Cards line up with the body, which keeps this margin from the page's edges. */
    private val bodyMargin: Int
        get() = (binding.richContent.layoutParams as ViewGroup.MarginLayoutParams).marginStart

    init {
        with(binding) {
            noteListener.getRecover().placeCardsWhenLaidOut()
            // When a span goes away with its placeholder, its attached view goes as well; when it
            // comes back (an undo), so does its view.
            var spans = emptyArray<ViewSpan>()
            // Captured before each edit, so that afterwards the spans that disappeared can be told
            // apart from those still present.
            richContent.doBeforeTextChanged { text, _, _, _ ->
                spans = (text as? Spanned)?.run { getSpans(0, length, ViewSpan::class.java) } ?: emptyArray()
            }
            // getSpanStart returns -1 for a span that is no longer attached to the text, which
            // marks a deleted placeholder; a view with no parent belongs to a span that was put
            // back into the text, so it is added again.
            richContent.doAfterTextChanged { text ->
                spans.filter { text?.getSpanStart(it) == -1 }.forEach { attachmentLayout.removeView(it.view) }
                text?.getSpans(0, text.length, ViewSpan::class.java)?.filter { it.view?.parent == null }?.forEach { attachmentLayout.addView(it.view) }
            }
        }
    }

    /**
     * Reads the title card only while it is attached; a detached card or an empty one falls back
     * to the fixed default string, so the result is never empty.
     */
    override fun getTemplateTitle(): String {
            var title: String = CommonChar.EMPTY
            if (titleEdit?.isAttachedToWindow == true) {
                title = titleEdit!!.text.toString()
            }
            if (title.isEmpty()) {
                title = "笔记"
            }
            return title
        }

    /**
     * Builds a plain-text preview by copying the text and putting the words typed into each card
     * in place of that card's placeholder. Spans are walked in start order, and difference tracks
     * how far the copy has drifted: if a one-character placeholder at offset 5 becomes 12
     * characters, difference becomes 11, and the next placeholder at offset 20 is replaced at 31.
     */
    override fun getNoteIntroduction(): String {
            val text = binding.richContent.text ?: return ""

            val strContent = StringBuilder(text)
            var difference = 0
            val spans = text.getSpans(0, text.length, ViewSpan::class.java)
            for (span in spans.sortedBy { text.getSpanStart(it) }) {
                if (span.view is AnnualSummaryEventView) {
                    val stringBuilder = StringBuilder()
                    span.view?.allViews?.forEach {
                        // Only views tagged with the string "true" count as rows; the text of
                        // every EditText in such a row is trimmed and joined with a space, giving
                        // one line per row.
                        if (it.tag == "true") {
                            val itemContent = it.allViews.filter { v -> v is EditText }
                                .joinToString(CommonChar.SPACE) { v -> (v as EditText).text.trim() }
                            if (itemContent != CommonChar.SPACE) {
                                stringBuilder.append(itemContent + CommonChar.NEWLINE)
                            }
                        }
                    }
                    // An event card whose rows give no text keeps its placeholder in the copy.
                    if (stringBuilder.isNotEmpty()) {
                        val spanStart = text.getSpanStart(span)
                        val spanEnd = text.getSpanEnd(span)
                        val oldText = strContent.substring(spanStart + difference, spanEnd + difference)
                        strContent.replace(spanStart + difference, spanEnd + difference, stringBuilder.toString())
                        difference += stringBuilder.length - oldText.length
                    }
                } else if (span.view?.getTag(R.id.edit_type) == TYPE_ITEM) {
                    // The item card's body is taken as its child at index 1, cast to EditText; its
                    // section title is not included in the preview.
                    val etContent = (span.view as ViewGroup).getChildAt(1) as EditText
                    val itemContent = etContent.text
                    val spanStart = text.getSpanStart(span)
                    val spanEnd = text.getSpanEnd(span)
                    val oldText = strContent.substring(spanStart, spanEnd)
                    strContent.replace(spanStart + difference, spanEnd + difference, itemContent.toString())
                    difference += itemContent.length - oldText.length
                }
            }
            // cleanContent runs after every replacement is done; a blank result becomes a single
            // space rather than an empty string.
            return NoteTemplate.cleanContent(strContent.toString()).trim().ifEmpty { CommonChar.SPACE }
        }

    override fun hasContent(): Boolean = modified

    /**
     * Turns one card view into stored data. The EditData order here is the order that removeSpan
     * and appendEventReview consume, so the two must change together. Views of any other kind
     * yield null.
     */
    override fun createEditView(v: View?, tempDrawableMap: Map<EditSpan, Drawable>): EditView? {
        return if (v is NoteEditText) {
            val text = v.text.toString()
            val result = NoteEditViewModel.extractEditSpans(v, null, null, tempDrawableMap)
            // Untagged edit views are stored as EDIT, while the title card is stored under
            // TYPE_TITLE taken from its tag.
            val type = v.getTag(R.id.edit_type) as String? ?: "EDIT"
            EditView(type, arrayListOf(EditData(text, result)))
        } else if (v is AnnualSummaryEventView) {
            val editDataList = arrayListOf<EditData>()
            // Only NoteEditText that are direct children of the card's direct child groups are
            // collected, in child order, so the header's fields come before each row's edit1 and
            // edit2.
            v.forEach { view ->
                if (view is ViewGroup) {
                    view.forEach editText@{ memo ->
                        if (memo !is NoteEditText) {
                            return@editText
                        } else {
                            val result = NoteEditViewModel.extractEditSpans(memo, null, null, tempDrawableMap)
                            val content = memo.text.toString()
                            editDataList.add(EditData(content, result))
                        }
                    }
                }
            }
            EditView("EVENT_REVIEW", editDataList)
        } else if (v is LinearLayout && v.getTag(R.id.edit_type) == TYPE_ITEM) {
            val editDataList = arrayListOf<EditData>()
            v.forEach memo@{
                if (it !is NoteEditText) {
                    return@memo
                } else {
                    val result = NoteEditViewModel.extractEditSpans(it, null, null, tempDrawableMap)
                    val content = it.text.toString()
                    editDataList.add(EditData(content, result))
                }
            }
            EditView(TYPE_ITEM, editDataList)
        } else {
            null
        }
    }

    /**
     * Rebuilds the card described by span.view at span.start..span.end in richContent, choosing
     * the card by viewType. A span without a view, or one of an unknown type, does nothing.
     */
    override fun removeSpan(span: EditSpan) {
        val view = span.view ?: return
        val content = binding.richContent.editableText
        when (view.viewType) {
            TYPE_TITLE -> {
                val edit = createTitleEditText(binding, content, span.start, span.end)
                // The title card is created before the data check, so a title span with no stored
                // data still gets an empty card.
                val editData = view.editDatas?.getOrNull(0) ?: return
                NoteTemplate.restoreEditData(edit, editData, noteListener.getRecover())
            }
            "EVENT_REVIEW" -> {
                val stackData = Stack<EditData>()
                // Reversing before pushing puts the first stored EditData on top: data [a, b, c]
                // is pushed as c, b, a, so pop returns a first, matching the order in which
                // createEditView wrote it.
                val stack = view.editDatas?.toList()?.reversed() ?: return
                stackData.addAll(stack)
                appendEventReview(binding, content, span.start, span.end, stackData)
            }
            TYPE_ITEM -> {
                val holder = createSummaryItem(binding, content, span.start, span.end)
                // The title is popped before the body, mirroring the order in which the card's
                // fields were collected.
                val dataStack = view.editDatas?.copyToStack() ?: return
                NoteTemplate.popAndRestore(holder.itemTitleText, dataStack, noteListener.getRecover())
                NoteTemplate.popAndRestore(holder.itemEditText, dataStack, noteListener.getRecover())
            }
        }
    }

    /**
     * initialized only decides whether resetNote runs first; buildTemplate resets again and then
     * appends the whole template to richContent.
     */
    override fun appendTemplate(initialized: Boolean) {
        if (initialized) {
            resetNote()
        }
        buildTemplate(binding)
    }

    override fun resetNote() {
        with(binding) {
            // Hides the separate note title field and its underline, since the title lives in the
            // title card.
            noteListener.getContentView().background = root.context.getDrawableCompat(R.color.white)
            titleBoottomLine.setGone()
            noteTitleEditView.setGone()
        }
    }

    /**
     * The four spans cover the whole builder with exclusive bounds, so they travel with it when it
     * is appended to the title card but do not grow over characters typed at either end.
     */
    private fun applyTitleStyle(binding: LayoutNoteEditBinding, editable: Editable) {
        with(binding) {
            editable.setSpan(
                ForegroundColorSpan(root.context.getColorCompat(R.color.textColor)),
                0, editable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            editable.setSpan(AbsoluteSizeSpan(18, true), 0, editable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            editable.setSpan(StyleSpan(Typeface.BOLD), 0, editable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val alignmentSpan = AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER)
            editable.setSpan(alignmentSpan, 0, editable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // This newline goes into richContent, not `editable`, so the title placeholder must
            // already be appended there.
            richContent.append("\n")
        }
    }

    /**
     * Needs richContent to be laid out already, since its layout width sets the span width, the
     * card width and maxWidth. The span starts at 50dp tall until the first layout pass reports
     * the real height.
     */
    private fun createTitleEditText(binding: LayoutNoteEditBinding, editable: Editable, start: Int, end: Int): NoteEditText {
        with(binding) {
            val context = root.context
            val memoImage = NoteEditText(context, null)
            memoImage.isMultimediaEnable = false
            val span = ViewSpan(richContent.layout.width, 50f.dpToPx(), memoImage, TranslationYSyncListener(memoImage))
            editable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            toolContainer?.let { memoImage.setupWithToolContainer(it) }
            val params = FrameLayout.LayoutParams(richContent.layout.width, WRAP_CONTENT).apply { marginStart = bodyMargin }
            memoImage.apply {
                // After each layout, the span is removed and set again on the same range with the
                // card's measured height, and then richContent is measured, so the placeholder
                // takes as much room as the card. A card that has no parent, or a span no longer
                // in the text (start or end is -1), is left alone.
                addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
                    if (parent == null) return@addOnLayoutChangeListener
                    richContent.text?.run {
                        val spanStart = getSpanStart(span)
                        val spanEnd = getSpanEnd(span)
                        if (spanStart != -1 && spanEnd != -1) {
                            richContent.text?.removeSpan(span)
                            span.height = bottom - top
                            richContent.text?.setSpan(span, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            richContent.measure(0, 0)
                        }
                    }
                }
                maxWidth = richContent.layout.width
                gravity = Gravity.CENTER
                textSize = 18f
                typeface = Typeface.DEFAULT_BOLD
                setPadding(0, 12f.dpToPx(), 0, 12f.dpToPx())
                background = context.getDrawableCompat(R.color.F5F5F5)
                layoutParams = params
                setTag(R.id.edit_type, TYPE_TITLE)
                setWriteEnable(false)
                imeOptions = EditorInfo.IME_ACTION_GO
            }
            attachmentLayout.addView(memoImage)
            titleEdit = memoImage

            return memoImage
        }
    }

    /**
     * Builds the event review card as a header, a number of two-field rows and a bottom bar,
     * stacked vertically in that child order. With no stack, a fresh card gets five empty rows;
     * with a stack, the header takes two entries and each row takes two more.
     */
    private fun appendEventReview(binding: LayoutNoteEditBinding, editable: Editable, start: Int, end: Int, stack: Stack<EditData>? = null) {
        with(binding) {
            val context = root.context
            val group = AnnualSummaryEventView(context).apply {
                isClickable = true
                orientation = LinearLayout.VERTICAL
            }
            val header = ViewTemplateEventreviewTitleBinding.inflate(LayoutInflater.from(context)).apply {
                toolContainer?.let {
                    headerMonth.setupWithToolContainer(it)
                    headerName.setupWithToolContainer(it)
                }
                headerMonth.isMultimediaEnable = false
                headerName.isMultimediaEnable = false
                // Header fields are restored only when stored data exists.
                if (!stack.isNullOrEmpty()) {
                    headerMonth.let { NoteTemplate.restoreEditData(it, stack.pop(), noteListener.getRecover()) }
                    headerName.let { NoteTemplate.restoreEditData(it, stack.pop(), noteListener.getRecover()) }
                }
            }
            group.addView(header.root, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))

            // The row count is half of what remains after the header's pops: 12 stored entries
            // leave 10, giving 5 rows; with no stack, 10 / 2 gives the default of 5.
            repeat((stack?.size ?: 10) / 2) {
                val child = ViewTemplateEventreviewBinding.inflate(LayoutInflater.from(context)).apply {
                    toolContainer?.let { container ->
                        edit1.setupWithToolContainer(container)
                        edit2.setupWithToolContainer(container)
                    }
                    edit1.let { NoteTemplate.popAndRestore(it, stack, noteListener.getRecover()) }
                    edit2.let { NoteTemplate.popAndRestore(it, stack, noteListener.getRecover()) }
                }
                group.addView(child.root, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            }
            val bottom = ViewTemplateEventreviewBottombarBinding.inflate(LayoutInflater.from(context)).apply {
                // Adds an empty row just above the bottom bar
                addLine.setClickListener {
                    val child = ViewTemplateEventreviewBinding.inflate(LayoutInflater.from(context))
                    toolContainer?.let { container ->
                        child.edit1.setupWithToolContainer(container)
                        child.edit2.setupWithToolContainer(container)
                    }
                    // Index childCount - 1 is the bottom bar's slot, so the new row goes just
                    // before it: with a header, 5 rows and the bar (7 children), the row is
                    // inserted at index 6.
                    group.addView(child.root, group.childCount - 1, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                }
                // Removes the last row, keeping the header and the bottom bar
                removeLine.setClickListener {
                    // More than two children means at least one row exists, and index childCount -
                    // 2 is the last row, just above the bar.
                    if (group.childCount > 2) {
                        group.removeViewAt(group.childCount - 2)
                    }
                }
            }
            group.addView(bottom.root, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            // The 100dp height is only a start value; the layout listener below replaces it with
            // the card's measured height.
            val span = ViewSpan(richContent.layout.width, 100f.dpToPx(), group, LayoutTranslationSyncListener(group))
            editable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            val params = FrameLayout.LayoutParams(richContent.layout.width, WRAP_CONTENT).apply { marginStart = bodyMargin }
            group.background = context.getDrawableCompat(R.drawable.bg_template_summary_item)
            // Same height sync as the title card, measured on the whole group.
            group.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
                debugTagged("addOnLayoutChangeListener", "bottom:${bottom}")
                if (group.parent == null) return@addOnLayoutChangeListener
                richContent.text?.run {
                    val spanStart = getSpanStart(span)
                    val spanEnd = getSpanEnd(span)
                    if (spanStart != -1 && spanEnd != -1) {
                        richContent.text?.removeSpan(span)
                        span.height = bottom - top
                        richContent.text?.setSpan(span, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        richContent.measure(0, 0)
                    }
                }
            }
            group.layoutParams = params
            attachmentLayout.addView(group)
        }
    }

    private fun createSummaryItem(binding: LayoutNoteEditBinding, editable: Editable, start: Int, end: Int): ViewTemplateAnnualSummarySubTitleBinding {
        with(binding) {
            val context = root.context
            // Inflating with attachToRoot already places the item in attachmentLayout.
            val sub = ViewTemplateAnnualSummarySubTitleBinding.inflate(LayoutInflater.from(context), attachmentLayout, true)
            sub.root.setTag(R.id.edit_type, TYPE_ITEM)
            (sub.root.layoutParams as ViewGroup.MarginLayoutParams).apply { marginStart = bodyMargin; marginEnd = bodyMargin }
            toolContainer?.let {
                sub.itemTitleText.setupWithToolContainer(it)
                sub.itemEditText.setupWithToolContainer(it)
            }
            val edit = sub.itemEditText
            // The span is tied to the item root, but its height is taken from the body edit's
            // layout below, not from the whole root.
            val span = ViewSpan(richContent.layout.width, 100f.dpToPx(), sub.root, LayoutTranslationSyncListener(sub.root))
            editable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            edit.apply {
                toolContainer?.let { setupWithToolContainer(it) }
                setBackgroundColor(context.getColorCompat(R.color.white))
                // Resizes the placeholder span whenever the body edit is laid out; this is skipped
                // once the edit is detached or the span has left the text.
                addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
                    debugTagged("addOnLayoutChangeListener", "bottom:${bottom}")
                    if (parent == null) return@addOnLayoutChangeListener
                    richContent.text?.run {
                        val spanStart = getSpanStart(span)
                        val spanEnd = getSpanEnd(span)
                        if (spanStart != -1 && spanEnd != -1) {
                            richContent.text?.removeSpan(span)
                            span.height = bottom - top
                            richContent.text?.setSpan(span, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            richContent.measure(0, 0)
                        }
                    }
                }
                setTextSize(16f)
                setLineSpacing(2f.dpToPxFloat(), 1f)
            }
            return sub
        }
    }

    /**
     * Appends one labelled entry to a section body. The label is in size 16 and textColor3 and is
     * bold through its newline. Two zero-width-space lines carrying a ListNumberSpan follow, then
     * a closing newline.
     */
    private fun appendLabeledLine(binding: LayoutNoteEditBinding, s: String, text: EditText) {
        with(binding) {
            val builder = SpannableStringBuilder(s + "\n")
            builder.setSpan(
                ForegroundColorSpan(root.context.getColorCompat(R.color.textColor3)),
                0, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(AbsoluteSizeSpan(16, true), 0, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(StyleSpan(Typeface.BOLD), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.append(builder)

            // The two zero-width spaces give each of the two lines a character for the spans to
            // cover.
            val builderBlock = SpannableStringBuilder("\u200B\n\u200B")
            builderBlock.setSpan(ListNumberSpan(), 0, builderBlock.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builderBlock.setSpan(AbsoluteSizeSpan(16, true), 0, builderBlock.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.append(builderBlock)

            text.append("\n")
        }
    }

    /**
     * Appends the full template to richContent in this order: the title placeholder, a newline,
     * and the event review placeholder. Each section then adds three newlines, its placeholder and
     * three more newlines, and six newlines end the template.
     */
    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun buildTemplate(binding: LayoutNoteEditBinding) {
        with(binding) {
            val ctx = root.context
            resetNote()
            // Each block is a one-placeholder builder carrying its ViewSpan. Appending it to
            // richContent carries the same span object over, so the layout listeners find it with
            // getSpanStart on richContent.text.
            val titleBuilder = SpannableStringBuilder(CommonChar.PH_Zero)
            // The span is set on the detached builder; the append that follows copies the span
            // into richContent at the end.
            val holder = createTitleEditText(binding, titleBuilder, 0, titleBuilder.length)
            richContent.append(titleBuilder)
            val titleContentBuilder = SpannableStringBuilder("XXX个人年度总结")
            // Must come after the append above, because applyTitleStyle appends a newline to
            // richContent right after the title placeholder.
            applyTitleStyle(binding, titleContentBuilder)
            holder.append(titleContentBuilder)

            val summaryTitleBuilder = SpannableStringBuilder(CommonChar.PH_Zero)
            appendEventReview(binding, summaryTitleBuilder, 0, summaryTitleBuilder.length)
            // A newline goes into richContent first, so this placeholder lands after it.
            richContent.append("\n")
            richContent.append(summaryTitleBuilder)

            // Each pair is a section title and its four labels, and each pair becomes one item
            // card.
            val data = arrayOf(
                "生活总结" to arrayOf("理财：", "兴趣爱好：", "健身运动：", "情感："),
                "学习总结" to arrayOf("年内学习内容：", "学习心得：", "还需努力：", "进步提升："),
                "工作总结" to arrayOf("年内工作内容：", "工作心得：", "还需努力：", "进步提升：")
            )
            data.forEach { (title, detail) ->
                val itemBuilder = SpannableStringBuilder(CommonChar.PH_Zero)
                val holder = createSummaryItem(binding, itemBuilder, 0, itemBuilder.length)
                holder.itemTitleText.setText(title)
                detail.forEach {
                    appendLabeledLine(binding, it, holder.itemEditText)
                    // Adds one more blank line after each labelled entry inside the body.
                    holder.itemEditText.append("\n")
                }
                richContent.append("\n\n\n")
                richContent.append(itemBuilder)
                richContent.append("\n\n\n")
            }
            richContent.append("\n\n\n\n\n\n")
        }
    }

    companion object {
        /**
         * Used as tag values under R.id.edit_type and also as EditView types; the event review
         * card uses the literal EVENT_REVIEW instead.
         */
        const val TYPE_TITLE = "title"
        const val TYPE_ITEM = "item"
    }
}
