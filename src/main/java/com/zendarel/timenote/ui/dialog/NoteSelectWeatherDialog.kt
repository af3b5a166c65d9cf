/*
 * Shows a full-width weather picker anchored to the top of the screen, with four options and an
 * indicator image. showWeather must be the entry point because it calls show(), which runs
 * onCreate and sets binding. It then picks the option matching the weather label and aligns the
 * indicator to the caller's coordinates once layout is done. Each option's click closes the
 * dialog, moves the selection, and passes a Triple of label, drawable name and drawable id to the
 * caller.
 */
package com.zendarel.timenote.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.zendarel.base.ext.getStatusBarHeight
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.ViewTemplateDiaryWeatherBinding
import kotlin.jvm.internal.Ref

class NoteSelectWeatherDialog(context: Context) : Dialog(context, R.style.commonDialog) {
    /**
     * Set only in onCreate, so reading it before the first show() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding : ViewTemplateDiaryWeatherBinding

    companion object {
        private fun updateSelection(
            ref: Ref.ObjectRef<View>,
            newView: View
        ) {
            // ref.element must already be set; showWeather fills it before any listener can fire.
            ref.element.isSelected = false
            newView.isSelected = true
            ref.element = newView
        }

        /**
         * Public wrapper so the click listeners can move the selection between option views.
         */
        fun selectWeatherView(ref: Ref.ObjectRef<View>, view: View) {
            updateSelection(ref, view)
        }

        private fun alignIndicator(
            binding: ViewTemplateDiaryWeatherBinding,
            coordinateX: Float,
            coordinateY: Int,
            dialog: NoteSelectWeatherDialog
        ) {
            // The cast assumes curWeather's parent hands out margin-based layout params.
            val params = binding.curWeather.layoutParams as ViewGroup.MarginLayoutParams
            params.leftMargin = coordinateX.toInt()
            //PS: 获取到的坐标Y值是包含状态栏高度的，要减掉影响的距离
            params.topMargin = coordinateY.minus(dialog.context.getStatusBarHeight())
            // Margins changed in place only take effect after a new layout pass.
            binding.curWeather.requestLayout()
        }

    }

    fun showWeather(
        weather: String,
        sourceX: Float,
        sourceY: Int,
        transfer: (Triple<String, String, Int>) -> Unit
    ) {
        // Must come before reading binding, because the first show() is what runs onCreate.
        show()

        val binding = binding
        val curViewRef = Ref.ObjectRef<View>()
        // Matches against localized strings, so the caller must pass the same resource text, e.g.
        // the R.string.snow value sets the snow icon and selects weatherSnowSelect. Any other text
        // selects sunny but leaves the indicator image unchanged.
        val curView = when (weather) {
            context.resources.getString(R.string.sunny) -> {
                binding.curWeather.setImageResource(R.drawable.icon_template_sunny)
                binding.weatherSunnySelect
            }
            context.resources.getString(R.string.cloudy) -> {
                binding.curWeather.setImageResource(R.drawable.icon_template_cloudy)
                binding.weatherCloudySelect
            }
            context.resources.getString(R.string.rain) -> {
                binding.curWeather.setImageResource(R.drawable.icon_template_rain)
                binding.weatherRainSelect
            }
            context.resources.getString(R.string.snow) -> {
                binding.curWeather.setImageResource(R.drawable.icon_template_snow)
                binding.weatherSnowSelect
            }
            else -> binding.weatherSunnySelect
        }
        // The dialog can be shown again, so any highlight from a previous call is cleared first.
        binding.weatherSunnySelect.isSelected = false
        binding.weatherCloudySelect.isSelected = false
        binding.weatherRainSelect.isSelected = false
        binding.weatherSnowSelect.isSelected = false
        // Holds the highlighted view so a click can unselect it and select the tapped one.
        curViewRef.element = curView
        curView.isSelected = true

        //PS:放到视图的消息队列中延后执行
        binding.curWeather.post {
            alignIndicator(binding, sourceX, sourceY, this@NoteSelectWeatherDialog)
        }

        // Listeners are replaced on every showWeather call, so each one closes over that call's
        // curViewRef and transfer.
        binding.weatherSunnySelect.setOnClickListener {
            dismiss()
            selectWeatherView(curViewRef, it)
            transfer.invoke(
                Triple(
                    context.resources.getString(R.string.sunny),
                    "icon_template_sunny",
                    R.drawable.icon_template_sunny
                )
            )
        }

        binding.weatherCloudySelect.setOnClickListener {
            dismiss()
            selectWeatherView(curViewRef, it)
            transfer.invoke(
                Triple(
                    context.resources.getString(R.string.cloudy),
                    "icon_template_cloudy",
                    R.drawable.icon_template_cloudy
                )
            )
        }

        binding.weatherRainSelect.setOnClickListener {
            dismiss()
            selectWeatherView(curViewRef, it)
            transfer.invoke(
                Triple(
                    context.resources.getString(R.string.rain),
                    "icon_template_rain",
                    R.drawable.icon_template_rain
                )
            )
        }

        binding.weatherSnowSelect.setOnClickListener {
            dismiss()
            selectWeatherView(curViewRef, it)
            transfer.invoke(
                Triple(
                    context.resources.getString(R.string.snow),
                    "icon_template_snow",
                    R.drawable.icon_template_snow
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated here rather than in the constructor, so views exist only once the dialog is
        // created.
        binding = ViewTemplateDiaryWeatherBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        window?.setWindowAnimations(R.style.dialogFadeAnim)
        //设置返回键可以取消dialog
        setCancelable(true)
        // Top gravity keeps the window's origin at the screen top, which the margin math in
        // alignIndicator relies on.
        window?.setGravity(Gravity.TOP)
        // Edited in place on the window's attributes to make the dialog full width and only as
        // tall as its content.
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
    }
}
