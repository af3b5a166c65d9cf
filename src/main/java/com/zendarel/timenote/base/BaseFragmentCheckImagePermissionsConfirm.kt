/*
 * Confirm-button handler for the image prompt: it closes the explanation dialog and asks
 * PermissionX for the supplied permission array, spread into a list. Permissions that must be
 * enabled in settings are listed in a DeniedPermissionRequestDialog, and the request result then
 * runs either callbackParam or onDenied.
 */
package com.zendarel.timenote.base

import android.view.View
import com.zendarel.timenote.ui.dialog.DeniedPermissionRequestDialog
import com.permissionx.guolindev.PermissionX

/**
 * 图片权限申请
 */
internal class BaseFragmentCheckImagePermissionsConfirm(
    private val dialog: DeniedPermissionRequestDialog,
    private val fragment: BaseFragment,
    private val permissions: Array<String>,
    private val callbackParam: () -> Unit,
    private val onDenied: () -> Unit
) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
        PermissionX.init(fragment).permissions(listOf(*permissions)).onForwardToSettings { scope, deniedList ->
            val deniedDialog = DeniedPermissionRequestDialog(
                deniedList,
                fragment.requireContext()
            )//引导用户去开启被拒绝的权限
            scope.showForwardToSettingsDialog(deniedDialog)
        }.request { allGranted, _, _ ->
            if (!allGranted || !fragment.isPermissionPageActive()) {
                // isPermissionPageActive() and allGranted pick between onDenied and callbackParam.
                onDenied()
                // Example: if every permission is granted but the permission page is no longer
                // active, the request still counts as denied and skips callbackParam.
                return@request
            }
            callbackParam()
        }
    }
}
