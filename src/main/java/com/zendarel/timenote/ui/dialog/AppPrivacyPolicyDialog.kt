/*
 * Shows a non-cancelable consent dialog whose text contains two tappable links and whose two
 * buttons report the user's choice. onCreate sizes the window, installs the text from
 * buildPolicyText and wires the buttons. Every outcome, from a button or a link, goes through the
 * PolicyCallback passed to the constructor. The spans reach that callback through the dialog
 * reference they hold.
 */
package com.zendarel.timenote.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.zendarel.base.ext.isLandscape
import com.zendarel.base.ext.isTablet
import com.zendarel.base.ext.screenHeight
import com.zendarel.base.ext.screenWidth
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogPrivacyPolicyBinding

class AppPrivacyPolicyDialog(context: Context, callBackParam: PolicyCallback) :
    Dialog(context, R.style.commonDialog) {

    private val callback: PolicyCallback = callBackParam

    private lateinit var binding: DialogPrivacyPolicyBinding

    interface PolicyCallback {

        fun onPrivacyPolicyClick()

        fun onUserAgreementClick()

        fun onAgree()

        fun onDisagree()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogPrivacyPolicyBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // Back presses and outside touches do not close the dialog, so the user can only leave
        // through agree or disagree.
        setCancelable(false)
        window?.apply {
            setGravity(Gravity.CENTER)
            attributes?.apply {
                // On tablets the dialog takes 60% of a screen dimension instead of the full width
                if (context.isTablet()) {
                    if (context.isLandscape()) {
                        width = (context.screenWidth() * 0.6).toInt()
                    } else {
                        width = (context.screenHeight() * 0.6).toInt()
                    }
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                } else {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
        // ClickableSpans receive taps only with LinkMovementMethod set. The transparent highlight
        // hides the tint a pressed link would otherwise get.
        binding.privacyPolicyText.movementMethod = LinkMovementMethod.getInstance()
        binding.privacyPolicyText.highlightColor = Color.TRANSPARENT
        binding.privacyPolicyText.text = buildPolicyText(context)
        // Each button dismisses the dialog before calling the callback, so the callback runs while
        // the dialog is already closing.
        binding.dontAgree.setClickListener {
            dismiss()
            callback.onDisagree()
        }
        binding.agree.setClickListener {
            dismiss()
            callback.onAgree()
        }
    }

    /**
     * The privacy link covers characters 50 to 54 and the agreement link covers 58 to 61, because
     * span ends are exclusive.
     */
    fun buildPolicyText(context: Context): SpannableStringBuilder {
        val spBuilder = SpannableStringBuilder()
        spBuilder.append(context.resources.getString(R.string.text_privacy_policy))
        // Fixed character ranges of the two links inside text_privacy_policy
        spBuilder.setSpan(PrivacyPolicySpan(context, this), 50, 55, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        // If text_privacy_policy is shorter than 62 characters, setSpan throws. Every localized
        // string therefore has to keep its link words at exactly these positions.
        spBuilder.setSpan(UserAgreementSpan(context, this), 58, 62, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return spBuilder
    }

    /**
     * As a nested class it can read the dialog's private callback, so a tap here goes to
     * onPrivacyPolicyClick.
     */
    class PrivacyPolicySpan(private val context: Context, private val dialog: AppPrivacyPolicyDialog) : ClickableSpan() {
        override fun onClick(view: View) {
            dialog.callback.onPrivacyPolicyClick()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Setting the color after super overrides the default link color, and the underline is
            // turned off.
            ds.color = ContextCompat.getColor(context, R.color.blue5B)
            ds.isUnderlineText = false
        }
    }

    /**
     * This works like PrivacyPolicySpan, with the same blue unlined style, but forwards taps to
     * onUserAgreementClick.
     */
    class UserAgreementSpan(private val context: Context, private val dialog: AppPrivacyPolicyDialog) : ClickableSpan() {
        override fun onClick(view: View) {
            dialog.callback.onUserAgreementClick()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(context, R.color.blue5B)
            ds.isUnderlineText = false
        }
    }
}
