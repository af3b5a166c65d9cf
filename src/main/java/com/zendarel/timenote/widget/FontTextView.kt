/*
 * A text view drawn with Typeface.SERIF.
 */
package com.zendarel.timenote.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 使用用户所选字体的文字（所选字体由 NoteHelper.applyCustomTypeface 装进 Typeface.SERIF）
 */
class FontTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        // Set after the XML attributes, so it replaces any typeface given in the layout.
        typeface = Typeface.SERIF
    }
}
