package com.zendarel.timenote.ui.mine

import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.ui.web.H5Activity

class MemberServiceSpan(
    private val activity: FragmentActivity,
    private val builder: SpannableStringBuilder
) : ClickableSpan() {
    /**
     * Characters 32 to 39 become the page title, so this span reads correctly only on text laid
     * out like the sentence it was built for.
     */
    override fun onClick(view: View) {
        H5Activity.start(
            activity,
            "http://privacy.example/docs/huiyuanfuwu.html",
            builder.subSequence(32, 40).toString()
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(activity, R.color.blue5B)
        ds.isUnderlineText = false
    }
}
