/*
 * Passes the picked image Uri, with the applyAll flag fixed at construction, to the fragment's
 * applyBackground.
 */
package com.zendarel.timenote.ui.note

import android.net.Uri

internal class BackgroundUriListener(
    private val fragment: NoteEditFragment,
    private val applyAll: Boolean
) : (Uri) -> Unit {

    override fun invoke(it: Uri) {
        fragment.applyBackground(it, applyAll)
    }
}
