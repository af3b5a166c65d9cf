/*
 * Lays out a word-review note inside the note editor's attachment area and converts it to and from
 * a list of EditView records. appendTemplateView inflates the layout and fills it from that list
 * by position. createEditViews reads the same widgets back in the same order: title, start date,
 * one entry per review interval, then the word fields. Picking a start date fills each interval's
 * end time from a fixed table of offsets. The private binding is set only by appendTemplateView,
 * so the reading methods need it to have run first.
 */
package com.zendarel.timenote.ui.note.template

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.allViews
import androidx.core.view.children
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.getDrawableCompat
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.setVisible
import com.zendarel.base.utils.TimeUtils
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateEbbinghausBinding
import com.zendarel.timenote.databinding.ViewTemplateEbbinghausDurationBinding
import com.zendarel.timenote.databinding.ViewTemplateEbbinghausItemBinding
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.component.NoteEditText
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EbbinghausTemplate(
    private val noteEditBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val fragment: NoteEditFragment? = null,
    private val recorder: MultiEditChangeRecorder? = null
) : NoteTemplate, EditViewListProvider {

    /**
     * Output order is the contract with appendTemplateView, which reads index 0 as the title, 1 as
     * the date, 2 as the interval rows and 3 as the word fields; reordering these breaks restoring
     * saved notes.
     */
    override fun createEditViews(tempDrawableMap: Map<EditSpan, Drawable>): List<EditView> {
        return mutableListOf<EditView>().also { list ->
            list.add(
                EditView(
                    editDatas = arrayListOf(
                        EditData(
                            mTemplateBinding.templateTitle.text.toString(),
                            spans = NoteEditViewModel.extractEditSpans(
                                mTemplateBinding.templateTitle,
                                null,
                                null,
                                tempDrawableMap
                            )
                        )
                    )
                )
            )
            // The date is stored as plain text without spans, exactly as displayed.
            list.add(
                EditView(
                    editDatas = arrayListOf(
                        EditData(
                            mTemplateBinding.date.text.toString()
                        )
                    )
                )
            )
            // Each interval row contributes its end time text and spans plus, when recorded, its
            // check state.
            list.add(
                EditView(editDatas = arrayListOf()).also {
                    // Only ViewGroup children yield an entry, and the Space separators added after
                    // each interval row are not ViewGroups, so entry n lines up with
                    // durationOptions[n].
                    mTemplateBinding.durationContainer.children.forEach { view ->
                        if (view is ViewGroup) {
                            val editData = EditData().also { data ->
                                it.editDatas?.add(data)
                            }
                            view.allViews.forEach { child ->
                                if (child is NoteEditText) {
                                    editData.spans =
                                        NoteEditViewModel.extractEditSpans(child, null, null, tempDrawableMap)
                                    editData.content = child.text?.toString() ?: ""
                                }
                                // Only an ImageView whose tag setCheckIcon has set to true writes
                                // isCheck, so a row whose check state was never toggled or
                                // restored keeps EditData's default.
                                if (child is ImageView && child.tag == true) {
                                    editData.isCheck = child.isSelected
                                }
                            }
                        }
                    }
                }
            )
            // Collects every NoteEditText in view order, header word and meaning first, then the
            // two fields of each row, so entries 2n and 2n+1 belong to row n.
            list.add(
                EditView(editDatas = arrayListOf()).also {
                    mTemplateBinding.wordContainer.allViews.filter { view -> view is NoteEditText }
                        .forEach { view ->
                            view as NoteEditText
                            val spans =
                                NoteEditViewModel.extractEditSpans(view, null, null, tempDrawableMap)
                            val editData = EditData(view.text?.toString() ?: "", spans)
                            it.editDatas?.add(editData)
                        }
                }
            )
        }
    }

    /**
     * Reassigned on each appendTemplateView call; createEditViews, getNoteIntroduction and
     * getTemplateTitle throw UninitializedPropertyAccessException if called before it.
     */
    private lateinit var mTemplateBinding: ViewTemplateEbbinghausBinding

    /**
     * Created on the first date click and then kept, so it stays bound to the context of the first
     * inflated layout; it is null when that context is null, and the click then does nothing.
     */
    private val dateSelector by lazy {
        MothDayHourMinuPickerView(
            mTemplateBinding.root.context ?: return@lazy null
        )
    }

    /**
     * An empty list makes appendTemplateView lay out a fresh template: ten word rows, the block
     * button selected and the date text left as inflated.
     */
    override fun appendTemplate(force: Boolean) {
        resetNote()
        appendTemplateView(listOf())
    }

    /**
     * Hides the regular title, its dividers and the rich text body so only the template shows.
     */
    override fun resetNote() {
        noteEditBinding.noteTitleEditView.setGone()
        noteListener.getContentView().background =
            noteEditBinding.root.context.getDrawableCompat(R.drawable.bg_ebbinghaus)
        noteEditBinding.titleBoottomLine.setGone()
        noteEditBinding.titleBoottomLine2.setGone()
        noteEditBinding.richContent.setGone()
        // The new params drop all earlier constraints; only the top is re-anchored below the info
        // bar, letting the attachment area fill the space under it.
        noteEditBinding.attachmentLayout.layoutParams =
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            )
        (noteEditBinding.attachmentLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            topToBottom = noteEditBinding.noteInfoBar.id
        }
    }

    /**
     * Rebuilds the layout from stored data; any exception is printed and swallowed, so a failure
     * partway leaves whatever was inflated up to that point.
     */
    override fun saveEditViews(viewDatas: List<EditView>) {
        try {
            appendTemplateView(viewDatas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * True only after a date was confirmed in this instance; typing in fields or toggling checks
     * leaves it false.
     */
    override fun hasContent(): Boolean {
        return modified
    }

    private var modified = false

    private val timeSimpleFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    }
    private val minuteSimpleFormat by lazy {
        SimpleDateFormat("M-dd HH:mm", Locale.getDefault())
    }
    private val daySimpleFormat by lazy {
        SimpleDateFormat("M-dd", Locale.getDefault())
    }

    /**
     * Joins the text of all word fields, header pair included, separated by CommonChar.SPACE.
     */
    override fun getNoteIntroduction(): String {
        return mTemplateBinding.wordContainer.allViews.filter { it is NoteEditText }
            .joinToString(separator = CommonChar.SPACE, transform = { (it as NoteEditText).text.toString() })
    }

    override fun getTemplateTitle(): String =
            mTemplateBinding.templateTitle.text?.toString() ?: ""

    /**
     * Each call inflates a new copy into attachmentLayout and points mTemplateBinding at it
     * without removing earlier copies.
     */
    fun appendTemplateView(list: List<EditView>) {
        val root = noteEditBinding.root
        val context = root.context ?: return
        val ebbinghausBinding = ViewTemplateEbbinghausBinding.inflate(
            LayoutInflater.from(context),
            noteEditBinding.attachmentLayout,
            true
        ).also {
            mTemplateBinding = it
        }
        NoteTemplate.restoreEditData(
            ebbinghausBinding.templateTitle,
            list.getOrNull(0)?.editDatas?.firstOrNull(),
            noteListener.getRecover()
        )
        // An empty stored date keeps the date text that came with the layout.
        list.getOrNull(1)?.editDatas?.firstOrNull()?.content?.takeIf { it.isNotEmpty() }?.let {
            ebbinghausBinding.date.setText(it)
        }
        ebbinghausBinding.date.setClickListener {
            dateSelector?.apply {
                // The picker always opens at the current time, not at the date already shown.
                // A confirmed pick is the only place that sets modified. It rewrites the date text
                // and recomputes every end time from the picked millis.
                showAt(System.currentTimeMillis()) { select ->
                    modified = true
                    ebbinghausBinding.date.setText(timeSimpleFormat.format(Date(select)))
                    updateDurationTexts(ebbinghausBinding, this@EbbinghausTemplate, select)
                }
            }
        }
        // Acts only once per selected state: the first click clears the header word and meaning
        // and marks the button selected, and later clicks return early.
        ebbinghausBinding.blockButton.setClickListener {
            if (ebbinghausBinding.blockButton.isSelected) {
                return@setClickListener
            }
            ebbinghausBinding.blockButton.isSelected = true
            ebbinghausBinding.headerWord.setText("")
            ebbinghausBinding.headerMeaning.setText("")
        }
        val durationList = list.getOrNull(2)?.editDatas
        // One row plus a 1 dp Space is added per option, so the container ends with eight rows and
        // eight spacers; each label comes from the option and each end time from the saved entry
        // at the same index.
        durationOptions.forEachIndexed { index, (duration, _) ->
            val durationBinding = ViewTemplateEbbinghausDurationBinding.inflate(
                LayoutInflater.from(context),
                ebbinghausBinding.durationContainer,
                true
            )
            durationBinding.run {
                this.duration.setText(duration)
                NoteTemplate.restoreEditData(endTime, durationList?.getOrNull(index), noteListener.getRecover())
                completionStateContainer.setClickListener {
                    completionState.isSelected = !completionState.isSelected
                    setCheckIcon(completionState)
                }
                // Restoring isCheck goes through setCheckIcon so the icon and tag match the saved
                // state, which lets the next save record it again.
                durationList?.getOrNull(index)?.isCheck?.let {
                    completionState.isSelected = it
                    setCheckIcon(completionState)
                }
                endTime.setFocusChangeListener { _, _ ->
                    if (endTime.text?.isNotEmpty() == true) {
                        endTime.tag = true
                    }
                }
                Space(context).also {
                    it.layoutParams = LinearLayout.LayoutParams(dpToPx(1f), LinearLayout.LayoutParams.MATCH_PARENT)
                }.run {
                    ebbinghausBinding.durationContainer.addView(this)
                }
            }
        }
        val wordList = list.getOrNull(3)?.editDatas
        // A missing or empty word list selects the block button and leaves the header empty;
        // otherwise the header is filled from entries 0 and 1 and the button keeps its inflated
        // state.
        if (wordList.isNullOrEmpty()) {
            ebbinghausBinding.blockButton.isSelected = true
        } else {
            NoteTemplate.restoreEditData(
                ebbinghausBinding.headerWord,
                wordList.getOrNull(0),
                noteListener.getRecover()
            )
            NoteTemplate.restoreEditData(
                ebbinghausBinding.headerMeaning,
                wordList.getOrNull(1),
                noteListener.getRecover()
            )
        }
        // Row count is the saved pairs minus the header pair: 6 entries give 6 / 2 = 3, so rows 1
        // and 2 read entries 2–3 and 4–5; with no list, 22 / 2 = 11 gives ten rows; an empty list
        // gives none.
        for (index in 1 until ((wordList?.size ?: 22) / 2)) {
            ViewTemplateEbbinghausItemBinding.inflate(
                LayoutInflater.from(context),
                ebbinghausBinding.wordContainer,
                true
            ).apply {
                item1.setText(index.toString())

                NoteTemplate.restoreEditData(
                    item2,
                    wordList?.getOrNull(index * 2),
                    noteListener.getRecover()
                )
                NoteTemplate.restoreEditData(
                    item3,
                    wordList?.getOrNull(index * 2 + 1),
                    noteListener.getRecover()
                )
                // The meaning toggle is shown only when restoring saved data whose meaning is
                // non-empty; fresh rows and added rows keep the visibility from the layout.
                if (list.isNotEmpty() && wordList?.getOrNull(index * 2 + 1)?.content?.isNotEmpty() == true) {
                    meaningBlock.setVisible()
                }
                meaningBlock.setClickListener {
                    meaningBlock.isSelected = !meaningBlock.isSelected
                    if (meaningBlock.isSelected) {
                        item3.setBackgroundColor(root.context.getColor(R.color.note_ebb_block_white))
                    } else {
                        item3.setBackgroundColor(root.context.getColor(R.color.note_ebb_block_black))
                    }
                }
            }
        }
        // With the header and ten rows there are 22 edit fields, so the next row is numbered 11.
        ebbinghausBinding.addWord.setClickListener {
            // The header pair sits in the word container too, so the pair count is the next item number
            val number = ebbinghausBinding.wordContainer.allViews.count { it is NoteEditText } / 2
            ViewTemplateEbbinghausItemBinding.inflate(
                LayoutInflater.from(context),
                ebbinghausBinding.wordContainer,
                true
            ).apply {
                item1.setText(number.toString())
                meaningBlock.setClickListener {
                    meaningBlock.isSelected = !meaningBlock.isSelected
                    if (meaningBlock.isSelected) {
                        item3.setBackgroundColor(root.context.getColor(R.color.note_ebb_block_white))
                    } else {
                        item3.setBackgroundColor(root.context.getColor(R.color.note_ebb_block_black))
                    }
                }
                // Rows added here come after the one-time post pass at the end of this method, so
                // they hook up to the tool container themselves with the same settings.
                noteListener.getToolContainer()?.let { container ->
                    listOf(item2, item3).forEach {
                        it.setupWithToolContainer(container)
                        it.isMultimediaEnable = false
                        it.setWriteEnable(false)
                    }
                }
            }
        }
        // The first child is never removed, so that first view stays even when every later row is
        // gone.
        ebbinghausBinding.removeWord.setClickListener {
            ebbinghausBinding.wordContainer.run {
                if (childCount > 1) {
                    removeViewAt(childCount - 1)
                }
            }
        }
        // Runs once after the layout is attached, wiring every edit field present at that moment
        // to the tool container with multimedia and writing turned off; it does nothing when no
        // tool container exists.
        ebbinghausBinding.root.post {
            ebbinghausBinding.root.allViews.forEach {
                if (it is NoteEditText && noteListener.getToolContainer() != null) {
                    debugTagged("allView tag", "tag:" + it.tag)
                    it.setupWithToolContainer(noteListener.getToolContainer()!!)
                    it.isMultimediaEnable = false
                    it.setWriteEnable(false)
                }
            }
        }
    }

    /**
     * Also tags the view true, which is what lets createEditViews save its selected state.
     */
    private fun setCheckIcon(view: ImageView) {
        if (view.isSelected) {
            view.setImageResource(R.drawable.pic_finish_ebbinghaus)
        } else {
            view.setImageResource(R.drawable.pic_undone_ebbinghaus)
        }
        view.setTag(true)
    }

    private val minuteMillis = 60 * 1000L
    private val dayMillis = 24 * 60 * 60 * 1000L
    /**
     * Offsets added to the picked start time, one per interval row in display order; each label is
     * shown as the row's duration text and decides the end time format.
     */
    private val durationOptions = listOf(
        "5M" to minuteMillis * 5,
        "30M" to minuteMillis * 30,
        "12H" to minuteMillis * 60 * 12,
        "1D" to dayMillis,
        "2D" to dayMillis * 2,
        "4D" to dayMillis * 4,
        "7D" to dayMillis * 7,
        "15D" to dayMillis * 15
    )

    /**
     * Pairs the n-th edit field in the interval container with durationOptions[n]; for example,
     * the 30M offset adds 1,800,000 ms to the start, while 1D adds 86,400,000 ms.
     */
    private fun updateDurationTexts(
        ebbinghausBinding: ViewTemplateEbbinghausBinding,
        template: EbbinghausTemplate,
        startMillis: Long
    ) {
        ebbinghausBinding.run {
            durationContainer.allViews.filter { it is NoteEditText }.forEachIndexed { index, view ->
                view as NoteEditText
                template.durationOptions[index].let {
                    val millis = startMillis + it.second
                    // Labels containing D use the "M-dd" format and the others use "M-dd HH:mm",
                    // so 5M, 30M and 12H show an hour and minute while 1D through 15D show only
                    // month and day.
                    view.setText((if (it.first.contains("D")) TimeUtils.formatMillis(millis, template.daySimpleFormat) else TimeUtils.formatMillis(millis, template.minuteSimpleFormat)))
                }
            }
        }
    }
}
