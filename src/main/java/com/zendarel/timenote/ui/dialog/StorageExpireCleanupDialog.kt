/*
 * Shows a full-screen dialog that counts down to an absolute expiry timestamp as separate day,
 * hour, minute and second fields, with buttons that hand control back through caller-supplied
 * callbacks. Callers go through showCountdown, which stores the deadline and callbacks before
 * show(), so that onCreate, initView and startCountdown already see them; if the dialog is already
 * visible it only restarts the countdown. The CountDownTimer is used only as a redraw trigger:
 * every tick recomputes the remaining time from the system clock, so late or uneven ticks do not
 * build up error. Overriding dismiss cancels the timer, so ticks stop writing to the views.
 */
package com.zendarel.timenote.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogStorageExpireCleanupBinding
import kotlin.math.max

class StorageExpireCleanupDialog(context: Context) : Dialog(context, R.style.commonDialog) {

    companion object {
        const val millisPerSecond = 1000L

        const val millisPerMinute = 60 * millisPerSecond

        const val millisPerHour = 60 * millisPerMinute

        /**
         * Derived values are 60,000 ms per minute, 3,600,000 per hour and 86,400,000 per day, all
         * Long because millisPerSecond is Long.
         */
        const val millisPerDay = 24 * millisPerHour
    }

    private lateinit var binding: DialogStorageExpireCleanupBinding

    /**
     * Epoch milliseconds compared against System.currentTimeMillis; a deadline already in the past
     * shows all zeros.
     */
    private var expireTime: Long = 0L

    private var onRenew: (() -> Unit)? = null

    private var onClose: (() -> Unit)? = null

    private var onClear: (() -> Unit)? = null

    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogStorageExpireCleanupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(true)
        initView()
    }

    override fun dismiss() {
        // Every path that closes the dialog through dismiss releases the timer here, including
        // both button handlers.
        countDownTimer?.cancel()
        countDownTimer = null
        super.dismiss()
    }

    fun showCountdown(expireTime: Long, onRenew: () -> Unit, onClose: () -> Unit = {}, onClear: () -> Unit = {}) {
        this.expireTime = expireTime
        this.onRenew = onRenew
        this.onClose = onClose
        this.onClear = onClear
        // The first show starts the countdown from initView inside onCreate; when already showing,
        // the binding exists and only the timer is rebuilt for the new deadline.
        if (isShowing.not()) {
            show()
        } else {
            startCountdown()
        }
    }

    private fun initView() {
        binding.topDivider.background = createGradientDrawable(
            Color.parseColor("#FFEBE9"),
            Color.parseColor("#FFFFFF"),
            24f,
            GradientDrawable.Orientation.TOP_BOTTOM
        ).apply {
            // cornerRadii replaces the uniform radius set by createGradientDrawable; its x/y pairs
            // run top-left, top-right, bottom-right, bottom-left, so only the top corners are
            // rounded.
            val radius = dpToPx(24f)
            cornerRadii = floatArrayOf(
                radius, radius,
                radius, radius,
                0f, 0f,
                0f, 0f
            )
        }
        binding.content.background = createGradientDrawable(
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#FFFFFF"),
            24f,
            GradientDrawable.Orientation.TOP_BOTTOM
        )
        binding.primaryButton.background = createGradientDrawable(
            Color.parseColor("#FF6B6B"),
            Color.parseColor("#FF3B30"),
            25f,
            GradientDrawable.Orientation.TOP_BOTTOM
        )
        // Each value view gets its own copy from constantState, and mutate keeps later changes to
        // one background from reaching the others.
        createSolidDrawable(Color.parseColor("#FDF0EE"), 8f).also { timeBackground ->
            binding.dayValue.background = timeBackground.constantState?.newDrawable()?.mutate()
            binding.hourValue.background = timeBackground.constantState?.newDrawable()?.mutate()
            binding.minuteValue.background = timeBackground.constantState?.newDrawable()?.mutate()
            binding.secondValue.background = timeBackground.constantState?.newDrawable()?.mutate()
        }
        binding.primaryButton.setOnClickListener {
            // Dismissing first cancels the timer before onRenew runs; the close button below runs
            // its callback before dismissing.
            dismiss()
            onRenew?.invoke()
        }
        // Starting hidden means onClear can fire only once this button is made visible.
        binding.secondaryButton.visibility = View.GONE
        binding.secondaryButton.setOnClickListener {
            dismiss()
            onClear?.invoke()
        }
        binding.closeButton.setOnClickListener {
            onClose?.invoke()
            dismiss()
        }
        startCountdown()
    }

    private fun startCountdown() {
        // Fills the fields at once so they are correct before the first tick arrives one second
        // later.
        updateCountdownText()
        countDownTimer?.cancel()
        val remainingTime = max(expireTime - System.currentTimeMillis(), 0L)
        // The extra second lets the final tick or onFinish land at or after the deadline and show
        // zeros; for example, 2,500 ms left gives a 3,500 ms timer, and 0 ms left still gives one
        // second that ends in onFinish.
        countDownTimer = object : CountDownTimer(remainingTime + millisPerSecond, millisPerSecond) {
            override fun onTick(millisUntilFinished: Long) {
                updateCountdownText()
            }

            override fun onFinish() {
                updateCountdownText()
            }
        }.start()
    }

    private fun updateCountdownText() {
        // For example, 90,061,000 ms left gives 1 day, 1 hour, 1 minute and 1 second, shown as 01
        // 01 01 01; each remainder keeps only the part below the next larger unit.
        val remainingTime = max(expireTime - System.currentTimeMillis(), 0L)
        val days = remainingTime / millisPerDay
        val hours = (remainingTime % millisPerDay) / millisPerHour
        val minutes = (remainingTime % millisPerHour) / millisPerMinute
        val seconds = (remainingTime % millisPerMinute) / millisPerSecond
        binding.dayValue.text = days.formatTwoDigits()
        binding.hourValue.text = hours.formatTwoDigits()
        binding.minuteValue.text = minutes.formatTwoDigits()
        binding.secondValue.text = seconds.formatTwoDigits()
    }

    private fun Long.formatTwoDigits(): String {
        // Pads to at least two characters, so 5 becomes 05 while 123 days stays 123.
        return toString().padStart(2, '0')
    }

    private fun createSolidDrawable(color: Int, radius: Float): GradientDrawable {
        return GradientDrawable().apply {
            setColor(color)
            cornerRadius = dpToPx(radius)
        }
    }

    private fun createGradientDrawable(
        startColor: Int,
        endColor: Int,
        radius: Float,
        orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT
    ): GradientDrawable {
        return GradientDrawable(
            orientation,
            intArrayOf(
                startColor,
                endColor
            )
        ).apply {
            cornerRadius = dpToPx(radius)
        }
    }

    private fun dpToPx(dp: Float): Float {
        // Scales by screen density, so 24 dp at density 3.0 becomes 72 px.
        return dp * context.resources.displayMetrics.density
    }
}
