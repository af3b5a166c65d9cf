/*
 * Data-binding adapter for sourceImage: null or empty clears the ImageView, a value starting with
 * "/" is loaded as a local file, and anything else goes through loadGlideImage.
 */
package com.zendarel.timenote.ext

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.zendarel.base.ext.loadGlideImage
import com.zendarel.base.ext.loadImageFile
import java.io.File

/**
 * 笔记条目的缩略图：有图时加载，没有时清空（显示与否由绑定按 source 是否为空决定）
 */
@BindingAdapter("sourceImage")
fun setSourceImage(view: ImageView, source: String?) {
    if (source.isNullOrEmpty()) {
        view.setImageDrawable(null)
        return
    }
    // 本地照片（OCR 笔记的 Download/ocr_*.jpg）按文件加载，网址走 loadGlideImage 的缓存
    if (source.startsWith("/")) view.loadImageFile(File(source)) else view.loadGlideImage(source)
}
