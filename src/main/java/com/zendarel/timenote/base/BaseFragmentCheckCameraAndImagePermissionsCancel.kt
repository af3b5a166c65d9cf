/*
 * Cancel-button handler for the camera-or-gallery permission prompt: when invoked with the tapped
 * view, it only closes the dialog.
 */
package com.zendarel.timenote.base

import android.view.View
import com.zendarel.timenote.ui.dialog.DeniedPermissionRequestDialog

/**
 * 选择图片或拍照取消权限申请
 */
internal class BaseFragmentCheckCameraAndImagePermissionsCancel(
    private val dialog: DeniedPermissionRequestDialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
    }
}
