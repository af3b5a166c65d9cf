/*
 * Keeps a LinearLayout positioned over rich-text content by translating it to the offset each
 * layout change reports.
 */
package com.zendarel.timenote.ui.share

import android.widget.LinearLayout

import com.zendarel.timenote.ui.note.RichTextLayoutListener

class LayoutTranslationListener(private val layout: LinearLayout) : RichTextLayoutListener {
     override fun onLayoutChanged(
         selectedStartIndex: Int,
         selectedEndIndex: Int,
         left: Float,
         top: Float,
         width: Int,
         height: Int
     ) {
         // Translation shifts the drawn position without a relayout; the size and selection
         // arguments go unused.
         layout.translationY = top
         layout.translationX = left
     }
 }
