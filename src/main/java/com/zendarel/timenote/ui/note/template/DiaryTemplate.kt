/*
 * Builds a diary as cards placed in attachmentLayout, each anchored to a ViewSpan in richContent's
 * text so the body reserves room for it, with the span height following the card's laid-out
 * height. createCard is the one builder: appendTemplate uses it for a new diary and removeSpan
 * uses it to restore a saved EditSpan, feeding it a stack of EditData to pop. createEditView goes
 * the other way, turning a card back into an EditView by its edit_type tag. dateText, set when the
 * head card is built, also serves as the note title.
 */
package com.zendarel.timenote.ui.note.template

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.allViews
import com.zendarel.base.ext.copyToStack
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.base.utils.TimeUtils
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateDiaryHeadBinding
import com.zendarel.timenote.ui.dialog.NoteSelectMoodDialog
import com.zendarel.timenote.ui.dialog.NoteSelectWeatherDialog
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.ui.note.component.span.ViewSpan
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Stack

/**
 * 日记 (正文里的吸附卡片): 头部 ([HEAD_TYPE]: 日期、天气、心情)、段落 ([SUBTITLE_TYPE])、
 * 带提示的输入段 ([SUBINPUT_TYPE]) 和照片位 ([PHOTO_TYPE], 云端来的日记才有)。
 * 天气、心情按 NoteDetailMapper 认的文字 (R.string.weather_* / mood_*) 存。
 */
class DiaryTemplate(
    private val viewBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val fragment: NoteEditFragment? = null,
    private val recorder: MultiEditChangeRecorder? = null
) : NoteTemplate, EditSpanHandler {

    /**
     * Stays empty until a HEAD_TYPE card is built, so a diary without a head has an empty title.
     */
    private var dateText: String = ""
    /**
     * EEEE appends the full weekday name, formatted in the default locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy年MM月dd日 EEEE")

    override fun getTemplateTitle(): String = dateText

    override fun getNoteIntroduction(): String {
        // Collects every non-blank NoteEditText in each card, in view-tree order, joined one field
        // per line.
        val text = cards().flatMap { card ->
            card.allViews.filterIsInstance<NoteEditText>().map { it.text.toString() }.filter { it.isNotBlank() }
        }.joinToString(CommonChar.NEWLINE)
        // If nothing is left after cleanContent and trim, it returns CommonChar.SPACE instead.
        return NoteTemplate.cleanContent(text).trim().ifEmpty { CommonChar.SPACE }
    }

    /**
     * Hints alone don't count; at least one card field needs non-blank text.
     */
    override fun hasContent(): Boolean = cards().any { card ->
        card.allViews.any { it is NoteEditText && !it.text.isNullOrBlank() }
    }

    override fun appendTemplate(autoFocus: Boolean) {
        // resetNote only hides the title row and its lines, so with autoFocus false the title row
        // is left as it was.
        if (autoFocus) {
            resetNote()
        }
        // A non-null hint is wrapped as a one-item stack so the restore step in createCard can
        // read it; null-hint cards get no stack.
        listOf(HEAD_TYPE to null, SUBTITLE_TYPE to null, SUBINPUT_TYPE to "今天最开心的事", SUBINPUT_TYPE to "明天想做的事")
            .forEach { (type, hint) ->
                val editable = SpannableStringBuilder(CommonChar.SPACE)
                val stack = hint?.let { Stack<EditData>().apply { push(EditData(hint = it)) } }
                // The span covers the single placeholder space, 0..1 of this builder; appending
                // the builder to richContent copies the span with it.
                createCard(type, stack, editable, 0, editable.length)
                viewBinding.richContent.append(editable)
                // The newline keeps the next card's placeholder on its own line.
                viewBinding.richContent.append(CommonChar.NEWLINE)
            }
        // Direct typing in richContent is turned off; text goes into the cards' own edit fields.
        viewBinding.richContent.isEnabled = false
    }

    override fun resetNote() {
        viewBinding.noteTitleEditView.setGone()
        viewBinding.titleBoottomLine.setGone()
        viewBinding.titleBoottomLine2.setGone()
    }

    override fun createEditView(view: View?, tempDrawableMap: Map<EditSpan, Drawable>): EditView? {
        // A null view or one without a String edit_type tag yields no EditView.
        val type = view?.getTag(R.id.edit_type) as? String ?: return null
        val datas = ArrayList<EditData>()
        if (type == HEAD_TYPE) {
            // Head cards store their binding under view_change in createCard, which is what this
            // cast relies on.
            val head = view.getTag(R.id.view_change) as ViewTemplateDiaryHeadBinding
            // Date, weather and mood entries must stay in the order that the three pops in
            // createCard's HEAD_TYPE branch read them.
            datas.add(EditData(head.curDate.text.toString()))
            // contentDescription holds the weather label that showWeather stored, not the icon.
            datas.add(EditData(head.curWeather.contentDescription?.toString().orEmpty()))
            datas.add(EditData(head.curMood.contentDescription?.toString().orEmpty()))
        } else if (type == PHOTO_TYPE) {
            // One empty entry; the photo card's image is not read here.
            datas.add(EditData())
        } else {
            // Other card types save each edit field in view order with its spans and hint.
            view.allViews.filterIsInstance<NoteEditText>().forEach {
                datas.add(EditData(it.text.toString(), NoteEditViewModel.extractEditSpans(it, null, null, tempDrawableMap),
                    hint = it.hint?.toString().orEmpty()))
            }
        }
        return EditView(type, datas)
    }

    override fun removeSpan(editSpan: EditSpan) {
        // An EditSpan without a view is ignored; otherwise the card is rebuilt over the span's own
        // range in the live text.
        val view = editSpan.view ?: return
        createCard(view.viewType, view.editDatas?.copyToStack(), viewBinding.richContent.editableText, editSpan.start, editSpan.end)
        viewBinding.richContent.isEnabled = false
    }

    /**
     * Only direct children of attachmentLayout count, because allViews also walks nested views and
     * attachmentLayout itself.
     */
    private fun cards(): List<View> =
        viewBinding.attachmentLayout.allViews.filter { it.getTag(R.id.edit_type) is String && it.parent == viewBinding.attachmentLayout }
            .toList()

    /**
     * start..end must be a valid range in editable. The card is added to attachmentLayout even
     * when editable is a builder not yet in richContent.
     */
    private fun createCard(type: String, stack: Stack<EditData>?, editable: Editable, start: Int, end: Int) {
        val context = viewBinding.root.context
        val card = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setTag(R.id.edit_type, type)
        }
        when (type) {
            HEAD_TYPE -> {
                val head = ViewTemplateDiaryHeadBinding.inflate(LayoutInflater.from(context), card, true)
                // Lets createEditView find the head binding later.
                card.setTag(R.id.view_change, head)
                // 按存的顺序取出: 日期、天气、心情
                dateText = stack?.takeIf { it.isNotEmpty() }?.pop()?.content ?: TimeUtils.formatDate(Date(), dateFormat)
                // Each pop is guarded, so a short or missing stack falls back to today's date,
                // then sunny and happy.
                val weather = stack?.takeIf { it.isNotEmpty() }?.pop()?.content
                val mood = stack?.takeIf { it.isNotEmpty() }?.pop()?.content
                head.curDate.text = dateText
                showWeather(head, weather ?: context.getString(R.string.weather_sunny))
                showMood(head, mood ?: context.getString(R.string.mood_happy))
                head.curWeather.setClickListener {
                    // picked.third is used as a drawable-id key into WEATHERS; an unknown value
                    // falls back to sunny.
                    NoteSelectWeatherDialog(context).showWeather(head.curWeather.contentDescription.toString(), head.root.x, head.root.top) { picked ->
                        showWeather(head, context.getString(WEATHERS[picked.third] ?: R.string.weather_sunny))
                    }
                }
                head.curMood.setClickListener {
                    // Same lookup against MOODS, falling back to happy.
                    NoteSelectMoodDialog(context).showMood(head.curMood.contentDescription.toString(), head.root.x, head.root.top) { picked ->
                        showMood(head, context.getString(MOODS[picked.third] ?: R.string.mood_happy))
                    }
                }
            }
            // Photo cards are display-only, with each enable switch turned off.
            PHOTO_TYPE -> card.addView(DiaryPhotoView(context).apply {
                isEnabled = false
                setWriteEnable(false)
                setImageEnable(false)
            })
            else -> {
                // The default hint is set before popAndRestore runs on the stack.
                val edit = NoteEditText(context).apply {
                    hint = "记录今天的故事"
                }
                NoteTemplate.popAndRestore(edit, stack, noteListener.getRecover())
                setupEditText(edit)
                card.addView(edit)
            }
        }
        // The span width is richContent's inner width, e.g. 1080 minus 48 and 48 padding gives
        // 984. The 50dp height is only a start value, replaced by the listener below once the card
        // lays out.
        val width = viewBinding.richContent.width - viewBinding.richContent.paddingStart - viewBinding.richContent.paddingEnd
        val span = ViewSpan(width, dpToPx(50f), card, TravelWishOffsetListener(card, 0))
        // With EXCLUSIVE_EXCLUSIVE, text typed at either edge stays outside the span.
        editable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 卡片高度变化时重设 span, 正文按新高度排版
        card.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            if (card.parent == null) return@addOnLayoutChangeListener
            viewBinding.richContent.text?.run {
                val s = getSpanStart(span)
                val e = getSpanEnd(span)
                // A span already removed from the text reports -1 and is left alone.
                if (s == -1 || e == -1) return@addOnLayoutChangeListener
                // The span is removed and set again with the new height so the text lays out
                // around the new size.
                removeSpan(span)
                span.height = bottom - top
                setSpan(span, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // measure(0, 0) uses UNSPECIFIED specs to measure the editor again with the new
                // span height.
                viewBinding.richContent.measure(0, 0)
            }
        }
        // 卡片与正文同宽, 左右留出正文的边距
        val body = viewBinding.richContent.layoutParams as ViewGroup.MarginLayoutParams
        viewBinding.attachmentLayout.addView(card, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { marginStart = body.marginStart; marginEnd = body.marginEnd })
    }

    /**
     * The label in contentDescription is what createEditView saves. The icon comes from a reverse
     * lookup comparing each label resource's string, and a label saved under another locale falls
     * back to the sunny icon.
     */
    private fun showWeather(head: ViewTemplateDiaryHeadBinding, label: String) {
        val context = head.root.context
        head.curWeather.contentDescription = label
        head.curWeather.setImageResource(WEATHERS.entries.firstOrNull { context.getString(it.value) == label }?.key ?: R.drawable.icon_template_sunny)
    }

    /**
     * Same reverse lookup for moods, defaulting to the happy icon.
     */
    private fun showMood(head: ViewTemplateDiaryHeadBinding, label: String) {
        val context = head.root.context
        head.curMood.contentDescription = label
        head.curMood.setImageResource(MOODS.entries.firstOrNull { context.getString(it.value) == label }?.key ?: R.drawable.icon_template_happy)
    }

    /**
     * Shared setup for every card editor: it attaches the tool container when there is one,
     * disables multimedia, and wires recorder and the activity through NoteTemplate.setupEditor.
     */
    private fun setupEditText(editText: NoteEditText) {
        noteListener.getToolContainer()?.let { editText.setupWithToolContainer(it) }
        editText.isMultimediaEnable = false
        NoteTemplate.setupEditor(editText, recorder, fragment?.activity)
    }

    companion object {
        /**
         * These values are saved as EditView types and edit_type tags, and createCard branches on
         * them when restoring.
         */
        const val HEAD_TYPE = "DIARY_HEAD"
        const val SUBTITLE_TYPE = "subtitle"
        const val SUBINPUT_TYPE = "subinput"
        const val PHOTO_TYPE = "photo"

        /** 选择框给的图标 -> 存的文字 */
        private val WEATHERS = linkedMapOf(
            R.drawable.icon_template_sunny to R.string.weather_sunny,
            R.drawable.icon_template_cloudy to R.string.weather_cloudy,
            R.drawable.icon_template_rain to R.string.weather_rain,
            R.drawable.icon_template_snow to R.string.weather_snow
        )
        /**
         * Keyed by drawable id, the form the mood dialog reports in picked.third.
         */
        private val MOODS = linkedMapOf(
            R.drawable.icon_template_happy to R.string.mood_happy,
            R.drawable.icon_template_calm to R.string.mood_calm,
            R.drawable.icon_template_sad to R.string.mood_sad,
            R.drawable.icon_template_cry to R.string.mood_cry
        )
    }
}
