package com.zendarel.base.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zendarel.base.ext.getStatusBarHeight

/**
 * 占位 View，高度固定为状态栏高度，放在沉浸式页面顶部。
 */
class StatusBarHeightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(context.getStatusBarHeight(), MeasureSpec.EXACTLY))
    }
}
