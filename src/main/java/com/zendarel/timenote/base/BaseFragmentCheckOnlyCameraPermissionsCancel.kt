/*
 * Cancel-button handler for the camera-only prompt: it closes the dialog and reports nothing back
 * to the caller.
 */
package com.zendarel.timenote.base

import android.view.View
import com.zendarel.timenote.ui.dialog.DeniedPermissionRequestDialog

/**
 * 只选择拍照权限申请
 */
internal class BaseFragmentCheckOnlyCameraPermissionsCancel(
    private val dialog:DeniedPermissionRequestDialog
): (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
    }
}
