/*
 * Confirm-button handler for the camera-only prompt: it closes the explanation dialog, requests
 * the camera permission through PermissionX, and shows a settings dialog that lists the denied
 * permissions.
 */
package com.zendarel.timenote.base

import android.Manifest
import android.view.View
import com.zendarel.timenote.ui.dialog.DeniedPermissionRequestDialog
import com.permissionx.guolindev.PermissionX

/**
 * 只选择拍照权限申请
 */
internal class BaseFragmentCheckOnlyCameraPermissionsConfirm(
    private val dialog: DeniedPermissionRequestDialog,
    private val fragment: BaseFragment,
    private val callbackParam: () -> Unit
) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
        PermissionX.init(fragment).permissions(Manifest.permission.CAMERA).onForwardToSettings { scope, deniedList ->
            val deniedDialog = DeniedPermissionRequestDialog(
                deniedList,
                fragment.requireContext()
            )//引导用户去开启被拒绝的权限
            scope.showForwardToSettingsDialog(deniedDialog)
        }.request { allGranted, _, _ ->
            if (!allGranted)return@request
            // Reached only when allGranted is true; a refusal returns early with no denial
            // callback and no page-activity check.
            callbackParam()
        }
    }
}
