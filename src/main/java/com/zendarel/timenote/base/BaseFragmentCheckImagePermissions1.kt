package com.zendarel.timenote.base

/**
 * 图片权限申请
 */
internal object BaseFragmentCheckImagePermissions1 : () -> Unit {
    /**
     * Does nothing; fits where a () -> Unit callback is required.
     */
    override fun invoke() {

    }
}
