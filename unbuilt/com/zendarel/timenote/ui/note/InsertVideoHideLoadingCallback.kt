/*
 * Hides the editor's loading view on the UI thread after the background video copy fails.
 */
package com.zendarel.timenote.ui.note

import com.zendarel.base.ext.setGone

/** 复制失败后隐藏 loading */
internal class InsertVideoHideLoadingCallback(
    private val owner: NoteEditFragment
) : (NoteEditFragment) -> Unit {

    override fun invoke(it: NoteEditFragment) {
        owner.binding.loading.setGone()
    }
}
