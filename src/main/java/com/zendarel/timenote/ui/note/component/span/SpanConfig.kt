package com.zendarel.timenote.ui.note.component.span

/**
 * 附件 span 排版的公共约定
 */
object SpanConfig {
    /** span 位于行首时上报的 x */
    @JvmStatic
    fun lineStartX(): Int = 0
}
