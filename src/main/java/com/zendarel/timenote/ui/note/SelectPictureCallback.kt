/*
 * Wraps a lambda so a picked picture's Uri is passed straight to it.
 */
package com.zendarel.timenote.ui.note

import android.net.Uri

internal class SelectPictureCallback(
    private val onCallback: (Uri) -> Unit
) : (Uri) -> Unit {

    override fun invoke(it: Uri) {
        onCallback(it)
    }

}
