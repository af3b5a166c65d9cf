/*
 * Link span that sends the given NavController to R.id.vipSubscriptFragment on tap. It draws in
 * R.color.blue5B without underline, and the activity serves only to resolve that color.
 */
package com.zendarel.timenote.ui.mine

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import com.zendarel.timenote.R

class VipSubscriptSpan(
    private val activity: FragmentActivity,
    private val controller: NavController
) : ClickableSpan() {
    override fun onClick(view: View) {
        controller.navigate(R.id.vipSubscriptFragment)
    }

    override fun updateDrawState(ds: TextPaint) {
        // super sets the link color and underline, which the next lines replace.
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(activity, R.color.blue5B)
        ds.isUnderlineText = false
    }
}
