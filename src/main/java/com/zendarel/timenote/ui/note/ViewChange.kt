/*
 * Bundles a view, an optional parent, an index of -1 by default, and a check flag.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import android.view.ViewGroup

data class ViewChange(
    val view: View,
    val parent: ViewGroup? = null,
    val index: Int = -1,
    val isCheck: Boolean = false
)
