/*
 * Click handler that takes the note editor from handwriting back to the soft keyboard: it hides
 * the writing board, shows the assistant button, passes the rich editor to
 * HyperLibUtils.switchToKeyboard and records the tap.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.setVisible
import com.zendarel.timenote.databinding.NoteEditFragmentBinding
import com.zendarel.timenote.ext.Statistical
import com.zendarel.timenote.ui.note.component.utils.HyperLibUtils

class NoteEditHandwritingKeyboardClick(
    private val binding: NoteEditFragmentBinding,
    private val fragment: NoteEditFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The handwriting board is hidden before focus moves to the keyboard.
        binding.writeTablet.setGone()
        binding.btnAiAssistant.setVisible()
        // The !! on mActivity throws if the fragment has no activity, so this must only run while
        // attached.
        HyperLibUtils.switchToKeyboard(fragment.mActivity!!, binding.richToolContainer.richEditor)
        Statistical.reportEventWithValue("shouxiegongnenglan", "切换键盘")
    }
}
