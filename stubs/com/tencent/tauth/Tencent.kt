/*
 * STAND-IN for the QQ open SDK's Tencent class (com.tencent.tauth, not served by Maven Central).
 * Only the member the app calls: the user's consent to the SDK's privacy terms, kept for the process.
 */
package com.tencent.tauth

object Tencent {
    @Volatile
    var isPermissionGranted: Boolean = false
        private set

    @JvmStatic
    fun setIsPermissionGranted(granted: Boolean) {
        isPermissionGranted = granted
    }
}
