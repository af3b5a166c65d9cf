package com.zendarel.timenote.ui.drawer

import android.view.View

internal class FolderHolderLongPressListener(
    private val adapter: HomeDrawerFragment.FolderAdapter,
    private val fragment: HomeDrawerFragment,
) : (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        val takeUnless = adapter.sections.any { !it.isFold }

        // Fold every section first while any of them is still expanded
        if (takeUnless) {
            fragment.setAllFolded(true)
            adapter.sections.onEach { it.isFold = true }
            adapter.setData(adapter.sections)
            adapter.notifyDataSetChanged()

            fragment.dragCallback.isLongPressDrag = false
            // Both branches return false, so the long press stays unconsumed; they differ only in
            // isLongPressDrag.
            return false
        }

        // Reached only when every section is folded.
        fragment.dragCallback.isLongPressDrag = true
        return false
    }
}
