/*
 * Link span that opens an H5Activity page on tap and draws in a fixed orange, bold and without
 * underline. The page title is characters 7 to 20 of the builder, read when the tap happens.
 */
package com.zendarel.timenote.ui.mine

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.zendarel.timenote.ui.web.H5Activity

class AutoRenewAgreementSpan(
    private val activity: FragmentActivity,
    private val builder: SpannableStringBuilder
) : ClickableSpan() {
    override fun onClick(view: View) {
        // The builder must hold at least 21 characters when tapped, or subSequence throws.
        H5Activity.start(
            activity,
            "http://privacy.example/docs/zidongxufei.html",
            builder.subSequence(7, 21).toString()
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        // super applies the link color and underline first, so the assignments below override
        // them.
        super.updateDrawState(ds)
        ds.color = Color.parseColor("#FE654D")
        ds.isFakeBoldText = true
        ds.isUnderlineText = false
    }
}
