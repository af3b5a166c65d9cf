package com.zendarel.tbs

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 文档浏览页的文件阅读区（TBS 文件阅读器的宿主）；页面销毁时 release 释放放在里面的阅读视图
 */
class SuperFileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun release() {
        removeAllViews()
    }
}
