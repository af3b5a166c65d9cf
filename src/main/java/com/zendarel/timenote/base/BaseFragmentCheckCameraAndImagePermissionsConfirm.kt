/*
 * Confirm-button handler for the camera-or-gallery prompt: it closes the explanation dialog and
 * asks PermissionX for the given permission list. For permissions the user must enable in
 * settings, it shows a DeniedPermissionRequestDialog built from the denied list. It runs the
 * callback only when the fragment's hasPermission check passes for the camera and the permission
 * page is still active.
 */
package com.zendarel.timenote.base

import android.Manifest
import android.view.View
import com.zendarel.timenote.ui.dialog.DeniedPermissionRequestDialog
import com.permissionx.guolindev.PermissionX

/**
 * 选择图片或拍照权限申请
 */
internal class BaseFragmentCheckCameraAndImagePermissionsConfirm(
    private val dialog: DeniedPermissionRequestDialog,
    private val fragment: BaseFragment,
    private val permissions: List<String>,
    private val callbackParam: () -> Unit
) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
        PermissionX.init(fragment).permissions(permissions).onForwardToSettings { scope, deniedList ->
            val dialog = DeniedPermissionRequestDialog(
                deniedList,
                fragment.requireContext()
            )//引导用户去开启被拒绝的权限
            scope.showForwardToSettingsDialog(dialog)
        }.request { allGranted, _, _ ->
            //无论是选择相机还是相册，均认定为选择相机。
            if (!fragment.hasPermission(Manifest.permission.CAMERA) || !fragment.isPermissionPageActive()) {
                // Every other outcome ends here with no denial callback, and the allGranted flag
                // itself is not consulted.
                return@request
            }
            callbackParam()
        }
    }
}
