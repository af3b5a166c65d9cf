/*
 * Joins the text of every child of a row ViewGroup, separated by CommonChar.SPACE.
 */
package com.zendarel.timenote.ui.note.template

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.zendarel.timenote.data.CommonChar

internal object ViewEditTextJoin : Function1<View, String> {
    /**
     * EditTextContent casts each child, so a child that is not an EditText throws.
     */
    override fun invoke(it: View): String = (it as ViewGroup).children.joinToString(
        CommonChar.SPACE,
        transform = EditTextContent
    )
}
