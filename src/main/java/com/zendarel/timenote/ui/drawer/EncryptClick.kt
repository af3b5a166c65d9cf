/*
 * Handles the encrypt item of the folder menu by dismissing it, reporting an event and choosing a
 * screen by VIP status and password state.
 */
package com.zendarel.timenote.ui.drawer

import android.view.View
import com.zendarel.timenote.ext.Statistical
import com.zendarel.timenote.ui.dialog.VipEquity
import com.zendarel.timenote.ui.mine.PasswordSetFragment
import com.zendarel.timenote.ui.mine.VipWindowFragment
import com.zendarel.timenote.ui.note.NoteHelper

/**
 * 加密
 */
class EncryptClick(
    private val dialog: HomeDrawerFragment.FolderMoreDialog,
    private val fragment: HomeDrawerFragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        dialog.dismiss()
        Statistical.reportEventWithValue("bijijiami", "文件夹加密")
        val helper = NoteHelper
        when {
            // The VIP check comes first, so non-VIP users never reach a password screen.
            !helper.isVip() -> {
                VipWindowFragment.navigateTo(fragment.mNavigation, VipEquity.SECURITY)
            }
            // With an existing password, the user verifies it and the folder's encryption flag is
            // flipped. Otherwise a new password is set and the folder is marked encrypted.
            helper.hasNotePassword() -> {
                PasswordSetFragment.navigateWithAction(fragment.mNavigation,
                    "action_verify_read",
                    ToggleEncryptCallback(fragment, dialog)
                )
            }
            else -> {
                PasswordSetFragment.navigateWithAction(
                    fragment.mNavigation, "action_set",
                    SetEncryptCallback(fragment, dialog)
                )
            }
        }
    }

}
