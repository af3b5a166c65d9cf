package com.zendarel.timenote.testing

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The words a user sees in [view]: each shown, non-empty TextView below it, top to bottom. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> if (view.isShown && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
