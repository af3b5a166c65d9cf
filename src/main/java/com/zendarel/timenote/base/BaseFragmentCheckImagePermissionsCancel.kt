/*
 * Cancel-button handler for the image prompt: it closes the dialog, then runs onDenied so the
 * caller still gets a denial outcome.
 */
package com.zendarel.timenote.base

import android.view.View
import com.zendarel.timenote.ui.dialog.DeniedPermissionRequestDialog

/**
 * 图片权限申请
 */
internal class BaseFragmentCheckImagePermissionsCancel(
    private val dialog: DeniedPermissionRequestDialog,
    private val onDenied: () -> Unit
) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
        onDenied()
    }
}
