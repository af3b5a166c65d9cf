/*
 * Sets which bottom-bar tools show when an editor view's focus changes. The bottom layout is made
 * visible first. Read-only notes only refresh the panels and notify the editor. Editable notes
 * derive one showTools flag from focus, IME action and keyboard state, drive most tool
 * visibilities from it, and then refresh the panels.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.children
import com.zendarel.base.ext.isVisible
import com.zendarel.base.ext.setVisible
import com.zendarel.base.ext.setVisibleOrGone
import com.zendarel.timenote.ui.note.component.NoteEditFocusListener
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.worker.NoteWork

class EditFocusChangeListener(
    private val fragment: NoteEditFragment
) : NoteEditFocusListener {

    override fun onFocusChange(editView: NoteEditText) {
        with(fragment) {
            if (!binding.bottomLayout.isVisible()) {
                binding.bottomLayout.setVisible()
            }
            // Read-only notes return before any tool visibility is touched, so the editing tools
            // keep whatever state they already had.
            if (isReadOnly) {
                refreshBottomPanels(isNote = false, immediately = false)
                editor.onEditFocusChanged(editView)
                return
            }

            // Tools show only when the view holds focus, its IME action is not GO and the keyboard
            // is open; for example, a focused view with the keyboard closed hides them.
            val showTools = editView.hasFocusState()
                    && editView.imeOptions != EditorInfo.IME_ACTION_GO
                    && editView.isKeyboardOpen()
                    && editView.imeOptions != EditorInfo.IME_ACTION_GO

            binding.bottomBar.children.filter(FocusChildFilter).forEach { item: View ->
                item.setVisibleOrGone(showTools && editView.isKeyboardOpen())
            }
            binding.richToolContainer.setLineSettingEnable(editView.isLineSettingEnabled())
            // Insert and picture buttons are left as they are while NoteWork.isAuditState is set;
            // otherwise insert also needs line settings enabled.
            if (!NoteWork.isAuditState) {
                binding.insertButton.setVisibleOrGone(showTools && editView.isLineSettingEnabled())
                binding.windowPicture.setVisibleOrGone(showTools)
            }
            binding.tabParagraphSetting.setVisibleOrGone(showTools)
            binding.windowTodo.setVisibleOrGone(showTools)
            // The table and character-setting windows ignore showTools and follow only the view's
            // plain-text and list-mode state.
            binding.windowTablet.setVisibleOrGone(editView.isPlainText() && editView.isListMode())
            binding.windowCharSetting.setVisibleOrGone(editView.isPlainText())
            // Panels are refreshed last, after every visibility above has been set.
            refreshBottomPanels(isNote = false, immediately = false)
        }
    }
}
