package com.zendarel.timenote.ui.note.component.span

import android.graphics.Paint
import android.graphics.Rect

/**
 * 引用类 span 绘制时用的 Rect 和 Paint，每个 span 各取一份
 */
object QuoteSpanPaints {
    @JvmStatic
    fun rect(): Rect = Rect()

    @JvmStatic
    fun paint(): Paint = Paint(Paint.ANTI_ALIAS_FLAG)
}
