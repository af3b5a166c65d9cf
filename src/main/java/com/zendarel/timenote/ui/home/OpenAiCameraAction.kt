/*
 * Wraps fragment.openAiCamera as a no-argument callback object.
 */
package com.zendarel.timenote.ui.home

/**openImagesChooserForAi 回调中执行的动作 */
internal class OpenAiCameraAction(
    private val fragment: NoteListFragment
) : () -> Unit {
    override fun invoke() {
        fragment.openAiCamera()
    }
}
