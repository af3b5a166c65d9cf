/*
 * Confirm-button handler for the camera prompt: it closes the explanation dialog, then requests
 * only the camera permission through PermissionX. For permissions that must be enabled in
 * settings, it shows a DeniedPermissionRequestDialog built from the denied list, and the request
 * result goes to one of two callbacks.
 */
package com.zendarel.timenote.base

import android.Manifest
import android.view.View
import com.zendarel.timenote.ui.dialog.DeniedPermissionRequestDialog
import com.permissionx.guolindev.PermissionX

/**
 * 相机权限申请
 */
internal class BaseFragmentCheckCameraPermissionsConfirm(
    private val dialog: DeniedPermissionRequestDialog,
    private val fragment: BaseFragment,
    private val callbackParam: () -> Unit,
    private val onDenied: () -> Unit
) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
        PermissionX.init(fragment).permissions(Manifest.permission.CAMERA).onForwardToSettings { scope, deniedList ->
            val deniedDialog = DeniedPermissionRequestDialog(
                deniedList,
                fragment.requireContext()
            )//引导用户去开启被拒绝的权限
            scope.showForwardToSettingsDialog(deniedDialog)
        }.request { allGranted, grantedList, deniedList ->
            when(allGranted){
                true->callbackParam()
                false->onDenied()
            }
        }
    }
}
