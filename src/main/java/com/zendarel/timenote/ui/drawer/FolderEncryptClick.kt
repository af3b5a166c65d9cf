/*
 * Dismisses the menu and runs the password guard, whose Boolean result reaches the menu's
 * onResult.
 */
package com.zendarel.timenote.ui.drawer

import android.view.View
import com.zendarel.timenote.ui.note.NoteHelper

/**
 * 已加密的文件夹需先验证密码，再回调结果
 */
class FolderEncryptClick(
    private val dialog: HomeDrawerFragment.FolderMoreDialog,
    private val fragment: HomeDrawerFragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        dialog.dismiss()
        val note = NoteHelper
        // For an encrypted folder with a password set, the result passes through a second read
        // verification first.
        if (note.hasNotePassword() && dialog.folder != null && dialog.folder!!.isEncrypt) {
            fragment.passwordGuard.verify(VerifyReadCallback(fragment, dialog))
        } else {
            fragment.passwordGuard.verify(ForwardBooleanCallback(dialog))
        }
    }

}
