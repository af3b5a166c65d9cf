package com.zendarel.timenote.base

import android.Manifest
import android.view.View
import com.zendarel.timenote.ui.dialog.DeniedPermissionRequestDialog
import x9.c_2

/**
 * 相机权限申请
 */
internal class BaseFragmentCheckCameraPermissions2(
    private val dialog: DeniedPermissionRequestDialog,
    private val fragment: BaseFragment,
    private val callbackParam: () -> Unit,
    private val onDenied: () -> Unit
) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
        c_2.b(fragment).b(Manifest.permission.CAMERA).p { scope, deniedList ->
            val deniedDialog = DeniedPermissionRequestDialog(
                deniedList,
                fragment.requireContext()
            )//引导用户去开启被拒绝的权限
            // Each denial builds a fresh dialog listing only the denied permissions.
            scope.d(deniedDialog)
        }.r { allGranted, grantedList, deniedList ->
            when(allGranted){
                // Exactly one of callbackParam or onDenied runs; grantedList and deniedList are
                // not read.
                true->callbackParam()
                false->onDenied()
            }
        }
    }
}
