/*
 * Shows a popup row of six brush-width dots below an anchor view. The dots are built once, when
 * the popup is created. The width saved under key_write_paint, 15 by default, starts out selected.
 * Tapping a dot marks it selected, passes twice its width to the callback, dismisses the popup,
 * saves the width and reports a statistics event. Because the dismiss listener also calls the
 * callback with 0, a tap delivers two values in turn. toggle either closes the showing popup, or
 * stores the callback and shows the popup.
 */
package com.zendarel.timenote.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.getDrawableCompat
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.ViewWriteSettingFloatBinding
import com.zendarel.timenote.ext.Statistical

/**
 * 画笔宽度调节
 */
class WriteWidthSettingPopupWindow(private val context: Context) {

    private var binding: ViewWriteSettingFloatBinding? = null
    private var popupWindow: PopupWindow? = null
    private var callback: ((Int) -> Unit)? = null

    init {
        initPopup(context)
    }

    fun addWidthItems() {
        var lastSelectChild: View? = null
        // Only a dot whose width equals this saved value starts out selected.
        val currentSelected = MMMKV.getValue("key_write_paint", 15)
        // Each value sets the dot's size in dp and is the value saved on tap; for example, tapping
        // 12 gives the callback 24.
        arrayOf(7, 12, 15, 19, 23, 27).forEach { width ->
            val container = FrameLayout(context)
            val dot = View(context)
            dot.background = context.getDrawableCompat(R.drawable.bg_write_paint_width_dot)
            val lpParams = FrameLayout.LayoutParams(dpToPx(width.toFloat()), dpToPx(width.toFloat()))
            lpParams.gravity = Gravity.CENTER
            if (width == currentSelected) {
                dot.isSelected = true
                lastSelectChild = dot
            }
            container.addView(dot, lpParams)
            val p = LinearLayout.LayoutParams(0, MATCH_PARENT)
            p.weight = 1f
            binding?.settingLayout?.addView(container, p)
            // The listener is set on the container, so `it` here is the container that holds the
            // dot.
            container.setOnClickListener {
                lastSelectChild?.isSelected = false
                it.isSelected = true
                lastSelectChild = it
                // This runs before dismiss, so the callback first gets width*2 and then 0 from the
                // dismiss listener, for example 24 and then 0.
                callback?.invoke(width * 2)
                popupWindow?.dismiss()
                MMMKV.setValue("key_write_paint", width)
                Statistical.reportEventWithValue("shouxiebichudaxiao", "${width}号字")
            }
        }
    }

    private fun initPopup(context: Context) {
        binding = ViewWriteSettingFloatBinding.inflate(LayoutInflater.from(context))
        popupWindow = PopupWindow(binding?.root, MATCH_PARENT, 50f.dpToPx()).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        popupWindow?.animationStyle = R.style.dialogFadeAnim
        popupWindow?.isOutsideTouchable = true
        popupWindow?.isFocusable = true
        popupWindow?.setOnDismissListener {
            // The callback gets 0 on every dismiss, including the one that follows a tap.
            callback?.invoke(0)
        }
        addWidthItems()
    }

    fun toggle(parent: View, callback: (Int) -> Unit) {
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
            return
        }
        this.callback = callback
        popupWindow?.showAsDropDown(parent, 0, (-10f).dpToPx())
    }
}
