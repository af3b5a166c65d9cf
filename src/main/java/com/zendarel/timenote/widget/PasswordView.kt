/*
 * Numeric password input limited to 6 characters.
 */
package com.zendarel.timenote.widget

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * 输入数字密码（最多 6 位），显示为圆点
 */
class PasswordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        // Replaces any input filters set in the layout.
        filters = arrayOf(InputFilter.LengthFilter(6))
    }
}
