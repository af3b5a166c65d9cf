/*
 * Sets up a Cornell note layout inside the editor's attachment area, hides the regular title and
 * rich content, and turns that layout to and from a list of EditView entries. appendTemplateData
 * inflates the layout and fills, in this order, a read-only template title, a date field and every
 * editor in the Cornell container. createEditViews reads them back in that same order, giving
 * three entries. Because mTemplateBinding is lateinit, appendTemplate or saveEditViews must run
 * before createEditViews or getTemplateTitle.
 */
package com.zendarel.timenote.ui.note.template

import androidx.constraintlayout.widget.ConstraintLayout
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.allViews
import com.zendarel.base.ext.copyToStack
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.base.utils.TimeUtils
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateCornellBinding
import com.zendarel.timenote.ui.dialog.DateSelectorDialog
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteViewListener
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.ui.note.component.utils.HyperLibUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Stack

/**
 * The fragment is used only to reach its activity for the soft keyboard, so with a null fragment
 * taps focus the editors without opening the keyboard.
 */
@SuppressLint("SetTextI18n")
class CornellNoteTemplate1(private val viewBinding: LayoutNoteEditBinding,
                           private val noteListener: NoteListener,
                           private val fragment: NoteEditFragment? = null,
                           internal val recorder: MultiEditChangeRecorder? = null) : NoteTemplate, EditViewListProvider {

    /**
     * Set on each appendTemplateData call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mTemplateBinding: ViewTemplateCornellBinding
    /**
     * Built on the first date tap; when it is null the date tap does nothing.
     */
    private val dateSelector: DateSelectorDialog? by lazy {
        viewBinding.root.context?.let { DateSelectorDialog(it) }
    }

    /**
     * Formats today's date and parses the shown date text back, so stored date text must follow
     * this pattern to open the picker on the right day.
     */
    @SuppressLint("SimpleDateFormat")
    internal val dateFormat = SimpleDateFormat("yyyy年MM月dd日")

    /**
     * The entry order (title, date, container) must match the pop order in appendTemplateData.
     */
    override fun createEditViews(tempDrawableMap: Map<EditSpan, Drawable>): List<EditView> {
        val viewList = arrayListOf<EditView>()
        mTemplateBinding.apply {
            // The elvis return leaves the whole method, so a title or date that is not a TextView
            // yields an empty list.
            viewList.add(EditView(editDatas = arrayListOf(buildEditData(templateTitle, tempDrawableMap)
                    ?: return emptyList())))

            viewList.add(EditView(editDatas = arrayListOf(buildEditData(date, tempDrawableMap)
                    ?: return emptyList())))

            // One entry holds one EditData per editor in the container, in view traversal order.
            viewList.add(buildEditView(cornellContainer, tempDrawableMap))
        }
        return viewList
    }

    /**
     * The append flag is ignored: the layout is always reset and filled with default values.
     */
    override fun appendTemplate(append: Boolean) {
        resetNote()
        appendTemplateData(null)
    }

    override fun resetNote() {
        viewBinding.apply {
            noteTitleEditView.setGone()
            titleBoottomLine.setGone()
            titleBoottomLine2.setGone()
            richContent.setGone()
            // The attachment layout takes the full width and wraps its height so the template can
            // grow with its content.
            attachmentLayout.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            noteListener.getContentView().setBackgroundColor(root.context.getColorCompat(R.color.F4FAFA))
        }
    }

    /**
     * Pops follow the order title, date, container, so a non-empty list needs at least three
     * entries, or Stack.pop throws EmptyStackException.
     */
    override fun saveEditViews(viewDatas: List<EditView>) {
        // A note without saved views (a synced one of this card type has only its template name): a null stack gives the default fields
        appendTemplateData(viewDatas.takeIf { it.isNotEmpty() }?.copyToStack())
    }

    override fun hasContent(): Boolean {
        return false
    }

    override fun getNoteIntroduction(): String {
        return ""
    }

    override fun getTemplateTitle(): String {
        return mTemplateBinding.templateTitle.text.toString()
    }

    private fun appendTemplateData(stack: Stack<EditView>?) {
        // attachToParent is true, so the inflated template is added to attachmentLayout on each
        // call.
        mTemplateBinding = ViewTemplateCornellBinding.inflate(LayoutInflater.from(viewBinding.root.context), viewBinding.attachmentLayout, true)
        mTemplateBinding.apply {
            templateTitle.setWriteEnable(false)
            NoteTemplate.restoreEditData(templateTitle, stack?.pop()?.editDatas?.firstOrNull(), noteListener.getRecover())
            setDate(date, stack?.pop()?.editDatas?.firstOrNull())
            // The container's data is popped once per editor; with fewer entries than editors, pop
            // throws EmptyStackException.
            val datas = stack?.pop()?.editDatas?.copyToStack()
            cornellContainer.allViews.forEach {
                if (it is NoteEditText) {
                    NoteTemplate.restoreEditData(it, datas?.pop(), noteListener.getRecover())
                }
            }
            // Attach every editor of the template to the rich text toolbar once laid out
            root.post {
                root.allViews.forEach {
                    if (it is NoteEditText && noteListener.getToolContainer() != null) {
                        it.setupWithToolContainer(noteListener.getToolContainer()!!)
                    }
                }
            }
            // Tapping the clues area puts the cursor at the end of the clues text before focusing
            // it.
            cluesClick.setClickListener {
                cornellClues.setSelection(cornellClues.text?.length ?: 0)
                cornellClues.requestFocus()
                fragment?.activity?.let {
                    HyperLibUtils.showSoftInput(it, cornellClues)
                }
            }
            noteClick.setClickListener {
                cornellNote.setSelection(cornellNote.text?.length ?: 0)
                cornellNote.requestFocus()
                fragment?.activity?.let {
                    HyperLibUtils.showSoftInput(it, cornellNote)
                }
            }
        }
    }

    /**
     * Editors are checked first so they keep their spans; plain TextViews keep only text, and any
     * other view gives null.
     */
    private fun buildEditData(view: View, map: Map<EditSpan, Drawable>): EditData? {
        var editData: EditData? = null
        if (view is NoteEditText) {
            val spans = NoteEditViewModel.extractEditSpans(view, null, null, map)
            editData = EditData(view.text.toString(), spans)
        }
        if (view is TextView && view !is NoteEditText) {
            editData = EditData(view.text.toString())
        }
        return editData
    }

    private fun buildEditView(viewGroup: ViewGroup, map: Map<EditSpan, Drawable>): EditView {
        val datas = arrayListOf<EditData>()
        viewGroup.allViews.forEach {
            // allViews includes the group itself, which is skipped here.
            if (viewGroup != it && it is NoteEditText) {
                val spans = NoteEditViewModel.extractEditSpans(it, null, null, map)
                datas.add(EditData(it.text.toString(), spans))
            }
        }
        return EditView(editDatas = datas)
    }

    private fun setDate(dateView: TextView, data: EditData?) {
        // Without stored data, the date field shows today's date in dateFormat.
        dateView.text = data?.content ?: TimeUtils.formatDate(Date(), dateFormat)
        dateView.setClickListener {
            // This opens the picker only when it is not already showing. A null dialog passes the
            // check, but the safe call then does nothing.
            if (dateSelector == null || !dateSelector!!.isShowing) {
                dateSelector?.showForDate(TimeUtils.parseMillis(dateView.text.toString(), dateFormat), SetDateCallback(dateView, this@CornellNoteTemplate1))
            }
        }
        // The listener is stored under the view_change tag so change-handling code can put earlier
        // date text back.
        dateView.setTag(R.id.view_change, TextTagListener(dateView))
    }

    // Puts the text stored in the view's change tags back into the date view
    class TextTagListener(private val dateView: TextView) : NoteViewListener {
        /**
         * Restores the string in the change_last tag; tags that are not strings are ignored.
         */
        override fun onViewClick(view: View) {
            view.getTag(R.id.change_last)?.let {
                if (it is String) {
                    dateView.text = it
                }
            }
        }

        /**
         * Restores the string in the change_current tag, the counterpart of onViewClick.
         */
        override fun onViewLongClick(view: View) {
            view.getTag(R.id.change_current)?.let {
                if (it is String) {
                    dateView.text = it
                }
            }
        }
    }
}
