/*
 * Link span that opens an H5Activity page titled with the first six characters of the builder. It
 * draws in R.color.white_α44 without underline, resolving the color from the same context.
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

class MemberServiceContextSpan(private val context: Context, private val builder: SpannableStringBuilder) :
    ClickableSpan() {
    override fun onClick(view: View) {
        // The context must be a FragmentActivity, or the cast throws ClassCastException, and the
        // builder needs at least six characters.
        H5Activity.start(context as FragmentActivity, "http://privacy.example/docs/huiyuanfuwu.html",
            builder.subSequence(0,6).toString())
    }

    override fun updateDrawState(ds: TextPaint) {
        // super runs first so that the color and underline set below win.
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(context, R.color.white_α44)
        ds.isUnderlineText = false
    }
}
