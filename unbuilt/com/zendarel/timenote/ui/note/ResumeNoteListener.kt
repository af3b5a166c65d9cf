/*
 * Reloads a note into the editor. It clears the text, attachments and content tracker, then binds
 * the note on a later UI-thread pass through a zero-delay post. Read-only notes also have their
 * content set on the editor.
 */
package com.zendarel.timenote.ui.note

import com.zendarel.database.entities.DocumentNote

internal class ResumeNoteListener(
    private val fragment: NoteEditFragment
) : (DocumentNote) -> Unit {

    override fun invoke(note: DocumentNote) {
        try {
            with(fragment) {
                editBinding.mRichContent.text?.clear()
                editBinding.attachmentLayout.removeAllViews()
                contentTracker.reset()
                binding.root.postDelayed({
                    recover.bindNote(note, isReadOnly)
                    if (isReadOnly) {
                        editor.setContent(note.content)
                    }
                }, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
