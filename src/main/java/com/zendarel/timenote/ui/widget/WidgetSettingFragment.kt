/*
 * Edits the background style and opacity of one kind of home-screen widget and previews the result
 * live. In initFragment it loads the setting from the view model, adds one selectable TextView per
 * style to the flow layout, and binds the seek bar. Taps, seek-bar moves and showStyle all use the
 * same mutable setting object, and showStyle redraws the preview from it. Tapping Apply saves
 * through the view model; once the save finishes, it sends an update broadcast to every placed
 * instance of that widget class and pops back. A style index selects an entry in both STYLE_NAMES
 * and STYLE_COLORS, so the two lists must keep the same length and order.
 */
package com.zendarel.timenote.ui.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.setDebounceClick
import com.zendarel.base.ext.showToast
import com.zendarel.database.entities.WidgetSetting
import com.zendarel.timenote.databinding.FragmentWidgetSettingBinding
import com.zendarel.timenote.widget.WeightFlowLayout
import dagger.hilt.android.AndroidEntryPoint

/**
 * 小组件设置：背景样式和透明度。参数 key_setting_widget 是小组件的类名，
 * 应用后保存设置并刷新桌面上这种小组件。
 */
@AndroidEntryPoint
class WidgetSettingFragment : Hilt_WidgetSettingFragment() {

    /**
     * Assigned in onCreateView.
     */
    private lateinit var binding: FragmentWidgetSettingBinding
    private val viewModel: WidgetSettingViewModel by viewModels()

    /**
     * Fully qualified class name of the widget provider. It is the key the setting is stored
     * under, and refreshWidgets uses it to build the ComponentName.
     */
    private lateinit var widgetName: String
    private lateinit var setting: WidgetSetting

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWidgetSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initFragment() {
        // Falls back to ShorthandWidget when no argument is given.
        widgetName = arguments?.getString(KEY_SETTING_WIDGET) ?: ShorthandWidget::class.java.name
        // Either the stored setting or a default of alpha 100 with the last style.
        setting = viewModel.getSetting(widgetName)
        binding.toolbar.setNavigationOnClickListener { mNavigation.popBackStack() }
        getStyleNames().forEachIndexed { index, name ->
            val item = TextView(requireContext()).apply {
                text = name
                gravity = Gravity.CENTER
                // Entry [0] of each pair is the text color and entry [1] is the background.
                setTextColor(getStyleColors()[index][0])
                // 选中的样式描上文字颜色的边
                background = StateListDrawable().apply {
                    addState(intArrayOf(android.R.attr.state_selected), GradientDrawable().apply {
                        setColor(getStyleColors()[index][1])
                        setStroke(dpToPx(2f), getStyleColors()[index][0])
                    })
                    // The empty state set matches every state, and StateListDrawable uses the
                    // first matching entry, so this entry must come after the selected one.
                    addState(intArrayOf(), ColorDrawable(getStyleColors()[index][1]))
                }
                // These paddings are raw pixels, unlike the dp margins below.
                setPadding(24, 16, 24, 16)
                setDebounceClick {
                    // This only changes the in-memory setting; nothing is stored until Apply is
                    // tapped.
                    setting.style = index
                    showStyle()
                }
            }
            binding.bgColorSettingList.addView(item, WeightFlowLayout.WeightLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { setMargins(0, 0, dpToPx(8f), dpToPx(8f)) })
        }
        // A range of 0..100 lets progress be stored directly as the alpha percentage.
        binding.widgetAlphaSeekbar.max = 100
        // Progress is set before the listener is attached, so this initial value does not call
        // onProgressChanged.
        binding.widgetAlphaSeekbar.progress = setting.alpha
        binding.widgetAlphaSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Drags by the user and programmatic changes are handled the same way.
                setting.alpha = progress
                showStyle()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        binding.applyStyle.setDebounceClick {
            // Widgets are refreshed only after the save completes, so they redraw from the new
            // value.
            viewModel.saveSetting(setting) {
                refreshWidgets()
                mActivity?.showToast("设置成功")
                mNavigation.popBackStack()
            }
        }
        // Draws the first preview from the loaded setting.
        showStyle()
    }

    /** 预览: 选中的样式颜色和透明度 */
    private fun showStyle() {
        // Alpha 40 shows "40%" and sets the view alpha to 0.4. The alpha applies to the container
        // and everything inside it.
        binding.alphaProgress.text = "${setting.alpha}%"
        binding.widgetContainer.setBackgroundColor(getStyleColors()[setting.style][1])
        binding.widgetContainer.alpha = setting.alpha / 100f
        // Selection follows setting.style, so only the child at that index is highlighted.
        for (i in 0 until binding.bgColorSettingList.childCount) {
            binding.bgColorSettingList.getChildAt(i).isSelected = i == setting.style
        }
    }

    /** 让桌面上这种小组件按新设置重画 */
    private fun refreshWidgets() {
        val context = requireContext().applicationContext
        // Built from this app's package name, so widgetName must name a provider class in this
        // app.
        val provider = ComponentName(context.packageName, widgetName)
        val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(provider)
        // No instance of this widget is placed, so there is nothing to update.
        if (ids.isEmpty()) return
        // The explicit component sends the update only to this provider, together with all of its
        // instance ids.
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).apply {
            component = provider
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        })
    }

    companion object {
        const val KEY_SETTING_WIDGET = "key_setting_widget"

        /**
         * Each entry is a [text color, background color] pair. getSetting uses the last entry as
         * the default style.
         */
        private val STYLE_COLORS = listOf(
            intArrayOf(Color.parseColor("#2E7D32"), Color.parseColor("#E8F5E9")),
            intArrayOf(Color.parseColor("#AD1457"), Color.parseColor("#FCE4EC")),
            intArrayOf(Color.parseColor("#1565C0"), Color.parseColor("#E3F2FD")),
            intArrayOf(Color.parseColor("#E65100"), Color.parseColor("#FFF3E0")),
            intArrayOf(Color.parseColor("#333333"), Color.parseColor("#FFFFFF"))
        )

        /**
         * Display names, in the same order as STYLE_COLORS.
         */
        private val STYLE_NAMES = listOf("清新绿", "樱花粉", "天空蓝", "暖阳橙", "默认")

        /** 每种样式的 [文字颜色, 背景颜色]；最后一个是默认样式 */
        fun getStyleColors(): List<IntArray> = STYLE_COLORS

        fun getStyleNames(): List<String> = STYLE_NAMES
    }
}
