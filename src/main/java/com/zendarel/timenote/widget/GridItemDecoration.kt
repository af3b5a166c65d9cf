/*
 * Spacing for a grid of single-span items: each column gets a share of horizontal, and every row
 * after the first gets vertical above it.
 */
package com.zendarel.timenote.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格列表的间距：spanCount 列，列间距 horizontal，行间距 vertical（首行上方不留）
 */
class GridItemDecoration(
    private val spanCount: Int,
    private val horizontal: Int,
    private val vertical: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Skips views that have no adapter position, such as items being removed.
        if (position < 0) return
        // Assumes every item takes exactly one span.
        val column = position % spanCount
        // 每列分到的左右间距之和相同，列宽才一致
        outRect.left = column * horizontal / spanCount
        // With 3 columns and horizontal 30, the left/right offsets are 0/20, 10/10 and 20/0, and
        // each column totals 20.
        outRect.right = horizontal - (column + 1) * horizontal / spanCount
        outRect.top = if (position < spanCount) 0 else vertical
    }
}
