/*
 * Clickable text span for the membership agreement: tapping opens the agreement page in
 * H5Activity, and drawing uses the F99 colour.
 */
package com.zendarel.timenote.ui.mine

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.ui.web.H5Activity

class MembershipAgreementSpan(
    private val context: Context,
    private val builder: SpannableStringBuilder
) : ClickableSpan() {
    override fun onClick(widget: View) {
        // The context must be a FragmentActivity or the cast throws, and the builder must hold at
        // least six characters, which become the page title.
        H5Activity.start(
            context as FragmentActivity,
            "http://privacy.example/membership.html",
            builder.subSequence(0, 6).toString()
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(context, R.color.F99)
        ds.isUnderlineText = false //去掉下划线
    }
}
