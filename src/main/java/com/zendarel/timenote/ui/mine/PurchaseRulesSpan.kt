/*
 * Link span that opens an H5Activity page on tap and draws in R.color.blue5B without underline.
 * The page title is characters 41 to 48 of the builder, read when the tap happens.
 */
package com.zendarel.timenote.ui.mine

import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.ui.web.H5Activity

class PurchaseRulesSpan(
    private val activity: FragmentActivity,
    private val builder: SpannableStringBuilder
) : ClickableSpan() {
    override fun onClick(view: View) {
        // The builder must hold at least 49 characters at tap time, or subSequence throws.
        H5Activity.start(
            activity,
            "http://privacy.example/docs/goumaixuzhi.html",
            builder.subSequence(41, 49).toString()
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        // super applies the default link styling first, so the color and underline below override
        // it.
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(activity, R.color.blue5B)
        ds.isUnderlineText = false
    }
}
