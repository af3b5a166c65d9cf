/*
 * Asks the user to rate the app with feedback, rate and close buttons, and reports the choice to a
 * caller callback and as a statistics event. Use showWithCallback instead of show(), because
 * otherwise callBack stays null and no choice reaches the caller. Every button dismisses first,
 * which fires the dismiss listener that records a fixed marker under key_to_praise through MMMKV.
 */
package com.zendarel.timenote.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.screenHeight
import com.zendarel.base.ext.screenWidth
import com.zendarel.base.ext.isLandscape
import com.zendarel.base.ext.isTablet
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogAppEvaluationBinding
import com.zendarel.timenote.ext.Statistical

class AppEvaluationDialog(context: Context) : Dialog(context, R.style.commonDialog) {

    private lateinit var binding: DialogAppEvaluationBinding

    /**
     * The first flag is true for the rate and close buttons. The second flag is true only for
     * close.
     */
    private var callBack: ((isEvaluation: Boolean, isClickBack: Boolean) -> Unit)? = null

    private val statisticsTag = "haopingtankuangdianji"

    fun showWithCallback(callBack: (isEvaluation: Boolean, isClickBack: Boolean) -> Unit) {
        this.callBack = callBack
        show()
    }

    private fun saveToPraiseRecord(allType: String, it: DialogInterface) {
        val key = "key_to_praise"
        // The stored value is replaced, not appended to, when it lacks allType. If it already
        // contains allType, nothing is written.
        if (!MMMKV.getString(key).contains(allType)) {
            MMMKV.setValue(key, allType)
        }
    }

    private fun saveToPraiseRecordOnCancel(allType: String, it: DialogInterface) {
        val key = "key_to_praise"
        if (!MMMKV.getString(key).contains(allType)) {
            MMMKV.setValue(key, allType)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogAppEvaluationBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setCancelable(false)
        window?.setGravity(Gravity.CENTER)
        window?.attributes?.apply {
            if (context.isTablet()) {
                // On a tablet, a portrait screenHeight of 2000 gives a width of 0.6 × 2000 = 1200
                // px.
                val width = (if (context.isLandscape()) context.screenWidth() else context.screenHeight()) * 0.6
                this.width = width.toInt()
                this.height = WindowManager.LayoutParams.WRAP_CONTENT
            } else {
                this.width = WindowManager.LayoutParams.MATCH_PARENT
                this.height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
        binding.feedbackButton.setClickListener {
            dismiss()
            callBack?.invoke(false, false)
            // The event is sent after the dismiss and the callback, with the button label as its
            // value.
            Statistical.reportEventWithValue(statisticsTag, "点击反馈")
        }

        binding.evaluateButton.setClickListener {
            dismiss()
            callBack?.invoke(true, false)
            Statistical.reportEventWithValue(statisticsTag, "点击好评")
        }

        binding.closeButton.setClickListener {
            dismiss()
            callBack?.invoke(true, true)
            Statistical.reportEventWithValue(statisticsTag, "点击拒绝")
        }

        setOnDismissListener {
            saveToPraiseRecord(allType = "DOCUMENTTEMPLATEOCRASRTODO", it)
        }
        // Runs only when cancel() is called directly. Cancel also triggers dismiss, so the second
        // write is skipped because the marker is already stored.
        setOnCancelListener {
            saveToPraiseRecordOnCancel(allType = "DOCUMENTTEMPLATEOCRASRTODO", it)
        }
    }
}
