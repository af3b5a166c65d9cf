/*
 * A shared LinkMovementMethod singleton for tappable spans.
 */
package com.zendarel.timenote.ui.note.component

import android.text.method.LinkMovementMethod

/**
 * 文本中可点击链接（协议、政策等 ClickableSpan）的移动方式，全局共用一个实例。
 */
class LinkMovements : LinkMovementMethod() {
    companion object {
        /**
         * Built on the first getInstance call; Kotlin's lazy is synchronized by default, so every
         * caller gets the same instance.
         */
        private val sInstance: LinkMovements by lazy { LinkMovements() }

        @JvmStatic
        fun getInstance(): LinkMovements = sInstance
    }
}
