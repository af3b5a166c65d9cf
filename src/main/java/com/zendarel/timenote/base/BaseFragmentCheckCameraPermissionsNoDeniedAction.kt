/*
 * Empty () -> Unit singleton, passable as onDenied when a camera denial needs no action.
 */
package com.zendarel.timenote.base

/**
 * 相机权限申请
 */
internal object BaseFragmentCheckCameraPermissionsNoDeniedAction : () -> Unit{
    override fun invoke() {
    }
}
