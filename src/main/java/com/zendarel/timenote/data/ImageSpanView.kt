package com.zendarel.timenote.data

import android.view.View

/**
 * 编辑器中覆盖在图片（附件）跨度上的视图
 */
data class ImageSpanView(val start: Int, val end: Int, val view: View)
