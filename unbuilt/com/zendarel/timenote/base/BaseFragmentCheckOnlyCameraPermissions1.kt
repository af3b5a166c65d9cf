package com.zendarel.timenote.base

import android.Manifest
import android.view.View
import com.zendarel.timenote.ui.dialog.DeniedPermissionRequestDialog
import x9.c_2

/**
 * 只选择拍照权限申请
 */
internal class BaseFragmentCheckOnlyCameraPermissions1(
    private val dialog: DeniedPermissionRequestDialog,
    private val fragment: BaseFragment,
    private val callbackParam: () -> Unit
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The prompt is dismissed before the camera request starts.
        dialog.dismiss()
        c_2.b(fragment).b(Manifest.permission.CAMERA).p { scope, deniedList ->
            val deniedDialog = DeniedPermissionRequestDialog(
                deniedList,
                fragment.requireContext()
            )//引导用户去开启被拒绝的权限
            scope.d(deniedDialog)
        }.r { allGranted, _, _ ->
            if (!allGranted)return@r
            // Runs only when camera permission was granted; a denial ends here with no further
            // callback.
            callbackParam()
        }
    }
}
