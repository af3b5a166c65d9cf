/*
 * Maps each child of a row ViewGroup through ChildViewText, then joins the results with
 * CommonChar.SPACE, applying JoinTextPart to each one.
 */
package com.zendarel.timenote.ui.note.template

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.zendarel.timenote.data.CommonChar

internal object ViewTextJoin : Function1<View, String> {
    override fun invoke(row: View): String =
        (row as ViewGroup).children.map(ChildViewText).joinToString(CommonChar.SPACE, transform = JoinTextPart)
}
