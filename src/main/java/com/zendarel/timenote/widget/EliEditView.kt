/*
 * A single-line edit text that ellipsizes at the end only while it does not have focus.
 */
package com.zendarel.timenote.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * 单行输入框，没有焦点时超长的文字在末尾显示省略号
 */
class EliEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    init {
        // init runs after the superclass constructor has applied XML attributes, so these settings
        // override any set in the layout.
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.END
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: android.graphics.Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // 编辑时完整显示，离开后再省略
        ellipsize = if (focused) null else TextUtils.TruncateAt.END
    }
}
