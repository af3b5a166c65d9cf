/*
 * Lets items be dragged after a long press in any direction and passes each move to the adapter's
 * onItemMove. Swiping is disabled.
 */
package com.zendarel.timenote.widget

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * 长按拖动排序，把移动交给 adapter
 */
class SimpleItemTouchHelperCallback(private val adapter: ItemMoveListener) : ItemTouchHelper.Callback() {

    interface ItemMoveListener {
        /** 返回 true 表示已移动 */
        fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Dragging in all four directions allows reordering in grids as well as in lists.
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        // A swipe flag of 0 means onSwiped is never called.
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = adapter.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun isLongPressDragEnabled(): Boolean = true
}
