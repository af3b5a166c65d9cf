/*
 * Empty () -> Unit singleton, passable as onDenied when an image denial needs no action.
 */
package com.zendarel.timenote.base

/**
 * 图片权限申请
 */
internal object BaseFragmentCheckImagePermissionsNoDeniedAction : () -> Unit {
    override fun invoke() {

    }
}
