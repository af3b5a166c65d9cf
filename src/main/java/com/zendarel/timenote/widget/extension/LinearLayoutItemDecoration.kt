/*
 * Gives every item after the first a gap of space pixels on its top or left edge; other items keep
 * a zero outRect.
 */
package com.zendarel.timenote.widget.extension

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 线性列表的间距：orientation 1 为竖向（行与行之间隔 space），0 为横向（项与项之间隔 space）；首项前不留
 */
class LinearLayoutItemDecoration(
    private val orientation: Int,
    private val space: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Also covers NO_POSITION (-1), which is returned for a view being removed.
        if (parent.getChildAdapterPosition(view) <= 0) return
        // Any orientation other than 1 gets the gap on the left.
        if (orientation == 1) outRect.top = space else outRect.left = space
    }
}
