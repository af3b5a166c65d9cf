/*
 * STAND-IN for SmartRefreshLayout (com.scwang.smart.refresh.layout), which Maven Central does not
 * serve. Only what the app uses: the container of the home list in home_note_fragment. It lays out
 * its child as a FrameLayout; the pull-to-refresh header is not drawn.
 */
package com.scwang.smart.refresh.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SmartRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
