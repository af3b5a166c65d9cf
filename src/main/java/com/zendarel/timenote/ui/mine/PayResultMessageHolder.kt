/*
 * Keeps one pending payment result message: setMessage stores it, with the default for null or
 * blank, and consumeMessage returns and clears it.
 */
package com.zendarel.timenote.ui.mine

object PayResultMessageHolder {

    const val DefaultErrorMessage = "支付失败，请稍后重试"

    @Volatile
    private var pendingMessage: String = ""

    fun setMessage(message: String?) {
        pendingMessage = message?.takeIf { it.isNotBlank() } ?: DefaultErrorMessage
    }

    fun consumeMessage(defaultMessage: String = DefaultErrorMessage): String {
        // Empty means none pending, so the caller's default applies.
        val message = pendingMessage.takeIf { it.isNotBlank() } ?: defaultMessage
        pendingMessage = ""
        return message
    }

    fun clearMessage() {
        pendingMessage = ""
    }
}
