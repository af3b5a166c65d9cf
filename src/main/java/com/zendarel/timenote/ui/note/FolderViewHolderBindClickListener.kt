/*
 * Forwards a folder row click to the adapter's current item listener with the folder captured at
 * construction; nothing happens without a listener.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.timenote.data.NoteFolderData

internal class FolderViewHolderBindClickListener(
    private val adapter: NoteAdapter, private val data: NoteFolderData
) :
    (View) -> Unit {
    override fun invoke(it: View) {
        adapter.itemListener?.onFolderClick(data)
    }

}
