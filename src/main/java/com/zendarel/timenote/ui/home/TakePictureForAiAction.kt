/*
 * Wraps fragment.takePictureForAi as a no-argument callback object.
 */
package com.zendarel.timenote.ui.home

/**mTakePictureForAi 回调中执行的动作 */
internal class TakePictureForAiAction(
    private val fragment: NoteListFragment
) : () -> Unit {
    override fun invoke() {
        fragment.takePictureForAi()
    }
}
