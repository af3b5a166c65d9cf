/*
 * Matches unselected edit-mode rows: LinearLayouts with exactly four children, one of them a
 * NoteEditText.
 */
package com.zendarel.timenote.ui.note.template

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import com.zendarel.timenote.ui.note.component.NoteEditText

internal object IsUnselectedEditRow : Function1<View, Boolean> {
    override fun invoke(it: View): Boolean {
        val ll = it as? LinearLayout
        // Views that are not LinearLayouts give null here, which is not 4, so they return false.
        if (ll?.childCount != 4) return false
        val isEditTextMode = (it as ViewGroup).children.any { child -> child is NoteEditText }
        // Selected rows fail even in edit mode.
        return isEditTextMode && !it.isSelected
    }
}
