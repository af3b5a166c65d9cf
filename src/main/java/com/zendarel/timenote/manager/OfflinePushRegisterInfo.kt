/*
 * Pairs a platform string with a registration id string as one immutable value.
 */
package com.zendarel.timenote.manager

data class OfflinePushRegisterInfo(
    val platform: String,
    val regId: String
)
