/*
 * Builds a one-row popup of highlight colour swatches shown below an anchor view, with a "none"
 * entry followed by one swatch per entry of RichToolContainer.colorData. Construction inflates the
 * layout and builds every swatch at once. toggle shows or dismisses the popup and stores the
 * callback that swatch clicks report to. Selection is tracked by a child index shared by all click
 * handlers. A chosen colour's day value is saved in MMMKV under KEY_HEIGHT_LIGHT_COLOR so a later
 * popup marks it selected.
 */
package com.zendarel.timenote.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.getDrawableCompat
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.ViewWriteSettingFloatBinding
import com.zendarel.timenote.manager.NightMode
import com.zendarel.timenote.ui.note.component.RichToolContainer

class HeightLightColorSettingPopupWindow(private val context: Context) {
    private var binding: ViewWriteSettingFloatBinding? = null
    private var popupWindow: PopupWindow? = null
    private var callback: ((Int) -> Unit)? = null

    init {
        setupPopupWindow(context)
    }

    private fun setupPopupWindow(context: Context) {
        binding = ViewWriteSettingFloatBinding.inflate(LayoutInflater.from(context))
        // Full width and a fixed 50dp height for the single row of swatches.
        popupWindow = PopupWindow(binding?.root, ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(50f))
        popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow?.animationStyle = R.style.dialogFadeAnim
        // Outside touches and focus let the popup close when the user taps elsewhere, which is
        // what toggle's isShowing check then sees.
        popupWindow?.isOutsideTouchable = true
        popupWindow?.isFocusable = true
        popupWindow?.setOnDismissListener {
            onPopupDismissed() // 在 PopupWindow 消失时调用
        }
        //创建画笔
        createWritePaintWithView()
    }

    private fun createWritePaintWithView() {
        // Child index of the selected entry in settingLayout, where 0 is "none". Every click
        // lambda captures this same variable, so a click updates what the others see.
        var mDefaultFontColorPos = 0
        // Compared only with each entry's day colour, colors[0]. -3669 is returned when nothing
        // has been saved.
        val v = MMMKV.getValue("KEY_HEIGHT_LIGHT_COLOR",-3669)
        RichToolContainer.colorData.forEachIndexed { i, colors ->
            // 位置 0 留给“无”，颜色项从 1 开始
            val pos = i + 1
            val container = FrameLayout(context)

            val imageView = ImageView(context)
            val layoutParams = FrameLayout.LayoutParams(dpToPx(28f), dpToPx(28f)).apply {
                gravity = Gravity.CENTER
            }
            // If the third entry's day colour equals the saved value, pos 3 becomes selected and
            // only that swatch is drawn in its selected state.
            if (colors[0] == v) {
                mDefaultFontColorPos = pos
            }
            //判断是白天还是黑夜模式
            val isNightMode = NightMode.isSystemNightActive()
            //判断默认字体颜色
            val isDefaultFontColor = mDefaultFontColorPos == pos
            // Chosen once, when the popup is built, so the tag and the callback value follow the
            // night mode active at that moment.
            val selColor = if (isNightMode) colors[1] else colors[0]
            imageView.background = RichToolContainer.createColorDrawable(colors,isDefaultFontColor)
            imageView.setClickListener {
                if (pos == mDefaultFontColorPos) return@setClickListener
                // First redraw the previous selection as unselected: the "none" icon, or the
                // swatch whose colorData index is one less than its child index.
                if (mDefaultFontColorPos == 0) {
                    val drawable = context.getDrawableCompat(R.drawable.icon_highlight_color_wu)!!
                    val drawable1 = RichToolContainer.createIconDrawable(drawable,false)
                    (binding?.settingLayout?.getChildAt(0) as? ViewGroup)?.getChildAt(0)?.background = drawable1
                } else {
                    val drawable = RichToolContainer.createColorDrawable(RichToolContainer.colorData[mDefaultFontColorPos - 1],false)
                    (binding?.settingLayout?.getChildAt(mDefaultFontColorPos) as? ViewGroup)?.getChildAt(0)?.background = drawable
                }
                val drawable = RichToolContainer.createColorDrawable(RichToolContainer.colorData[i],true)
                (binding?.settingLayout?.getChildAt(pos) as? ViewGroup)?.getChildAt(0)?.background = drawable
                mDefaultFontColorPos = pos
                // The day colour is saved, while the callback receives the mode-specific selColor.
                MMMKV.setValue("KEY_HEIGHT_LIGHT_COLOR",colors[0])
                callback?.invoke(selColor)
            }
            imageView.tag = selColor
            container.addView(imageView, layoutParams)
            val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                weight = 1f
            }
            binding?.settingLayout?.addView(container, params)
        }
        val container = FrameLayout(context)
        val imageView = ImageView(context)

        val layoutParams = FrameLayout.LayoutParams(dpToPx(28f),dpToPx(28f)).apply {
            gravity = Gravity.CENTER
        }
        val drawable = context.getDrawableCompat(R.drawable.icon_highlight_color_wu)!!
        imageView.background = RichToolContainer.createIconDrawable(drawable,false)
        imageView.setClickListener {
            // Choosing "none" resets the old swatch, highlights the icon and reports 0; the saved
            // colour is left as it was.
            if (mDefaultFontColorPos == 0) return@setClickListener
            val drawable = RichToolContainer.createColorDrawable(RichToolContainer.colorData[mDefaultFontColorPos - 1],false)
            (binding?.settingLayout?.getChildAt(mDefaultFontColorPos) as? ViewGroup)?.getChildAt(0)?.background = drawable
            val drawable1 = context.getDrawableCompat(R.drawable.icon_highlight_color_wu)!!
            val drawable2 = RichToolContainer.createIconDrawable(drawable1,true)
            (binding?.settingLayout?.getChildAt(0) as? ViewGroup)?.getChildAt(0)?.background = drawable2
            mDefaultFontColorPos = 0
            callback?.invoke(0)
        }
        container.addView(imageView, layoutParams)
        val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            weight = 1f
        }
        //添加"无"
        binding?.settingLayout?.addView(container, 0, params)
    }

    /**
     * Each show replaces the stored callback. The -10dp vertical offset pulls the popup up to
     * overlap the anchor.
     */
    fun toggle(parent: View, callback: (Int) -> Unit) {
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        } else {
            this.callback = callback
            popupWindow?.showAsDropDown(parent, 0, dpToPx(-10f))
        }
    }

    private fun onPopupDismissed() {
    }

}
