/*
 * Opens a drawer folder when its row is clicked, going through read-password verification when
 * needed. A folder that is not encrypted, or any folder when the user is not VIP, opens directly
 * through openFolderDetail. Otherwise the password screen is shown, and FolderHolderVerifyCallback
 * opens the folder once verification succeeds.
 */
package com.zendarel.timenote.ui.drawer

import android.os.Bundle
import android.view.View
import com.zendarel.timenote.R
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.ui.mine.PasswordSetFragment
import com.zendarel.timenote.ui.note.NoteHelper

internal class FolderHolderClickListener(
    private val data: NoteFolderData,
    private val fragment: HomeDrawerFragment,
) : (View) -> Unit {

    override fun invoke(it: View) {
        // If either condition fails, the check is skipped, so encryption is only enforced for VIP
        // users.
        if (!NoteHelper.isVip() || !data.isEncrypt) {
            openFolderDetail(fragment, data)
            return
        }

        // Encrypted folders need the read password before they open
        PasswordSetFragment.navigateWithAction(fragment.mNavigation, "action_verify_read", FolderHolderVerifyCallback(fragment, data))
    }

    companion object {
        internal fun openFolderDetail(fragment: HomeDrawerFragment, data: NoteFolderData) {
            fragment.appToast()
            fragment.mNavigation.navigate(
                R.id.noteFolderDetailFragment,
                Bundle().apply {
                    // The detail screen receives the folder as a Parcelable under key_folder.
                    putParcelable("key_folder", data)
                }
            )
        }
    }
}
