/*
 * A checkbox whose state can change without notifying its listener.
 */
package com.zendarel.timenote.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox

/**
 * 待办勾选框；撤销/重做时用 setCheckedNoEvent 改状态而不通知监听
 */
class CheckBoxButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatCheckBox(context, attrs) {

    /**
     * Kept here because CompoundButton has no getter for the listener it holds.
     */
    private var listener: CompoundButton.OnCheckedChangeListener? = null

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        this.listener = listener
        super.setOnCheckedChangeListener(listener)
    }

    /**
     * The listener is detached, the state is changed, and the listener is reattached, so later
     * taps notify it again.
     */
    fun setCheckedNoEvent(checked: Boolean) {
        super.setOnCheckedChangeListener(null)
        isChecked = checked
        super.setOnCheckedChangeListener(listener)
    }
}
