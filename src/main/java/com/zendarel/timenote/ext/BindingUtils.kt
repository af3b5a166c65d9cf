package com.zendarel.timenote.ext

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.zendarel.base.ext.loadGlideImage

/**
 * 笔记条目的缩略图：有图时加载，没有时清空（显示与否由绑定按 source 是否为空决定）
 */
@BindingAdapter("sourceImage")
fun setSourceImage(view: ImageView, source: String?) {
    if (source.isNullOrEmpty()) {
        view.setImageDrawable(null)
        return
    }
    view.loadGlideImage(source)
}
