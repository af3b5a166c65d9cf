/*
 * Handles a tap on one background tile at a fixed adapter position: it either only notifies the
 * callback, or marks the tile selected, reports its background id and the apply-all state, and
 * dismisses the selector.
 */
package com.zendarel.timenote.ui.note

import android.view.View

internal class BgSelectImageClickListener(
    private val position: Int,
    private val selector: NoteBgSelector,
    private val adapter: NoteBgSelector.BgSelectAdapter
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Adapter position 1 always takes the selecting path; for example, position 3 with
        // canSelect() true only sends index 2 with a final true flag and returns.
        if (position != 1 && selector.model().canSelect()) {
            selector.callback?.invoke(position - 1, false, false, true)
            return
        }
        adapter.clearSelection()
        adapter.markSelected(position)
        selector.select(position - 1)
        selector.callback?.invoke(
            selector.bgIdOf(position - 1),
            selector.binding.applyAll.isSelected,
            false,
            false
        )
        selector.dismiss()
    }
}
