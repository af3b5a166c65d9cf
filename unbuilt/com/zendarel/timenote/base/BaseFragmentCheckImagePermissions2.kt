package com.zendarel.timenote.base

import android.view.View
import com.zendarel.timenote.ui.dialog.DeniedPermissionRequestDialog
import x9.c_2

/**
 * 图片权限申请
 */
internal class BaseFragmentCheckImagePermissions2(
    private val dialog: DeniedPermissionRequestDialog,
    private val fragment: BaseFragment,
    private val permissions: Array<String>,
    private val callbackParam: () -> Unit,
    private val onDenied: () -> Unit
) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
        // The spread copies the array into a list of the same permissions.
        c_2.b(fragment).a(listOf(*permissions)).p { scope, deniedList ->
            val deniedDialog = DeniedPermissionRequestDialog(
                deniedList,
                fragment.requireContext()
            )//引导用户去开启被拒绝的权限
            scope.d(deniedDialog)
        }.r { allGranted, _, _ ->
            if (!fragment.isPermissionPageActive()) {
                // Only isPermissionPageActive() picks between onDenied and callbackParam;
                // allGranted is not read.
                onDenied()
                return@r
            }
            callbackParam()
        }
    }
}
