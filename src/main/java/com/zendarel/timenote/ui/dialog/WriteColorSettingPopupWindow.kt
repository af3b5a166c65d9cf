/*
 * Shows a popup row of brush color swatches below an anchor view and reports each new pick to a
 * callback. The swatches are built once, from RichToolContainer.colors, when the popup is created.
 * The swatch matching the color saved under key_write_paint_color is drawn as selected. Tapping a
 * different swatch moves the highlight, saves the new color, records it in selectedColor and
 * passes it to the callback. toggle either closes the showing popup, or clears selectedColor,
 * stores the callback and shows the popup. On dismiss the callback gets 0, and a statistics event
 * is sent if a color was picked while the popup was open.
 */
package com.zendarel.timenote.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.ViewWriteSettingFloatBinding
import com.zendarel.timenote.ext.Statistical
import com.zendarel.timenote.ui.note.component.RichToolContainer
import com.zendarel.timenote.ui.note.component.utils.RichColor

class WriteColorSettingPopupWindow(private val context: Context) {

    private var binding: ViewWriteSettingFloatBinding? = null

    private var popupWindow: PopupWindow? = null

    private var callback: ((Int) -> Unit)? = null

    /**
     * -1 means no color has been picked since the last toggle opened the popup; the dismiss
     * listener checks this before reporting.
     */
    private var selectedColor = -1

    init {
        initPopup(context)
    }

    private fun addColorItems() {
        // If no color has been saved yet, the default is 0xFF333333.
        val currentSelectedColor= MMMKV.getValue("key_write_paint_color", 0xFF333333.toInt())
        // This stays -1 when the saved color matches no entry, and then no swatch starts out
        // highlighted.
        var lastSelectIndex: Int = -1

        // The first element of each entry is the color value used for matching, saving and the
        // callback; the whole array is passed to createColorDrawable.
        RichToolContainer.colors.forEachIndexed { i, ints ->
            val container = FrameLayout(context)
            val colorView = ImageView(context)
            val lpParams = FrameLayout.LayoutParams(28f.dpToPx(), 28f.dpToPx())
            lpParams.gravity = Gravity.CENTER
            if(ints[0]==currentSelectedColor){
                lastSelectIndex = i
            }
            colorView.background = RichToolContainer.createColorDrawable(ints,i==lastSelectIndex)
            colorView.setClickListener {
                // Tapping the swatch that is already highlighted does nothing.
                if (i != lastSelectIndex) {
                    if (lastSelectIndex >= 0) {
                        val lastBg = RichToolContainer.createColorDrawable(RichToolContainer.colors[lastSelectIndex], false)
                        // The children of settingLayout are added in the same order as colors, so
                        // index i finds the container whose first child is the swatch.
                        binding?.settingLayout?.getChildAt(lastSelectIndex)?.let {
                            (it as? ViewGroup)?.getChildAt(0)?.background = lastBg
                        }
                    }
                    val currentBg = RichToolContainer.createColorDrawable(RichToolContainer.colors[i], true)
                    binding?.settingLayout?.getChildAt(i)?.let {
                        (it as? ViewGroup)?.getChildAt(0)?.background = currentBg
                    }
                    lastSelectIndex = i
                    MMMKV.setValue("key_write_paint_color", ints[0])
                    selectedColor = ints[0]
                    callback?.invoke(ints[0])
                }

            }
            colorView.tag = ints[0]
            container.addView(colorView, lpParams)
            val p = LinearLayout.LayoutParams(0, WRAP_CONTENT)
            p.weight = 1f
            binding?.settingLayout?.addView(container, p)
        }
    }

    private fun initPopup(context: Context) {
        binding = ViewWriteSettingFloatBinding.inflate(LayoutInflater.from(context))
        // The popup is full width and 50dp tall, with a transparent background.
        popupWindow = PopupWindow(binding?.root, MATCH_PARENT, 50f.dpToPx()).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        popupWindow?.animationStyle = R.style.dialogFadeAnim
        popupWindow?.isOutsideTouchable = true
        popupWindow?.isFocusable = true
        popupWindow?.setOnDismissListener {
            // The callback gets 0 on every dismiss, whether or not a color was picked, so 0 marks
            // the popup closing.
            callback?.invoke(0)
            if (selectedColor != -1) {
                Statistical.reportEventWithValue("shouxiegongnenglan", "画笔颜色:${RichColor.colorToHex(selectedColor)}")
            }
        }

        addColorItems()
    }

    fun toggle(parent: View, callback: (Int) -> Unit) {
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
            return
        }
        // This reset limits the statistics report on dismiss to a pick made during this showing.
        selectedColor = -1
        this.callback = callback
        // A -10dp vertical offset pulls the popup up so it overlaps the anchor slightly.
        popupWindow?.showAsDropDown(parent, 0, (-10f).dpToPx())
    }
}
