package com.zendarel.timenote.ui.note.component.utils

import android.graphics.Bitmap

/**
 * 手写图片缩放
 */
object ImageUtils {
    /** 等比缩放到指定宽度 */
    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, width: Int): Bitmap = BitmapUtils.scaleToWidth(bitmap, width)
}
