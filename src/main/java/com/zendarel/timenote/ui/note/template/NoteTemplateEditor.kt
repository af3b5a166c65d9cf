package com.zendarel.timenote.ui.note.template

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.setGone
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteListener

class NoteTemplateEditor constructor(
        private val viewBinding: LayoutNoteEditBinding,
        private val noteListener: NoteListener,
        private val fragment: NoteEditFragment? = null,
        private val recorder: MultiEditChangeRecorder? = null
) : NoteTemplate, EditViewListProvider {

    /**
     * Created once from the root view's context, so every delegated call below reads and writes
     * this same list view.
     */
    private val toDoListView = ToDoListView(viewBinding.root.context)

    override fun createEditViews(tempDrawableMap: MutableMap<EditSpan, Drawable>): MutableList<EditView> =
            toDoListView.createEditViews(tempDrawableMap)

    override fun appendTemplate(clearLayout: Boolean) {
        // With clearLayout false the layout is left as it is and the list view is only added.
        if (clearLayout) resetNote()
        val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A 15dp margin on each side, converted to pixels, insets the list from the container
        // edges.
        lp.marginStart = 15f.dpToPx()
        lp.marginEnd = 15f.dpToPx()
        viewBinding.attachmentLayout.addView(toDoListView, lp)
    }

    override fun resetNote() {
        viewBinding.titleBoottomLine.setGone()
        viewBinding.richContent.setGone()
        // Fresh params replace the old ones, so constraints from the rich-text layout don't carry
        // over.
        viewBinding.attachmentLayout.layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            reset()
            // The rich content is now gone, so the container anchors below the second title line
            // instead.
            topToBottom = viewBinding.titleBoottomLine2.id
        }
        // The tool container is set only when the listener returns one.
        noteListener.getToolContainer()?.let {
            toDoListView.setRichToolContainer(it)
        }
        toDoListView.setEditChangeRecorder(recorder)
        toDoListView.setNoteEditRecover(noteListener.getRecover())
    }

    override fun saveEditViews(editViews: List<EditView>) {
        // Adds the list view to the layout first, then fills it from the stored edit views.
        appendTemplate()
        toDoListView.saveEditViews(editViews)
    }

    override fun hasContent(): Boolean = toDoListView.hasContent()

    override fun getNoteIntroduction(): String = toDoListView.getNoteIntroduction()

    /**
     * Null text gives an empty title rather than null.
     */
    override fun getTemplateTitle(): String = viewBinding.noteTitleEditView.text?.toString() ?: ""

}
