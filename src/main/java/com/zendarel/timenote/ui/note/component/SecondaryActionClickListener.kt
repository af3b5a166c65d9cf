/*
 * Handles a click on a bottom-bar button by showing its secondary panel and then passing its
 * action to the manager's listener.
 */
package com.zendarel.timenote.ui.note.component

import android.view.View
import com.zendarel.timenote.ui.note.component.MarkdownBottomActionManager.Action
import com.zendarel.timenote.ui.note.component.MarkdownBottomActionManager.SecondaryPanel

internal class SecondaryActionClickListener(
    private val panel: SecondaryPanel,
    private val manager: MarkdownBottomActionManager,
    private val action: Action
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // While font size is disabled, the click does nothing at all.
        if (panel == SecondaryPanel.FONT_SIZE && !manager.isFontSizeEnabled) return
        manager.showSecondaryPanel(panel)
        manager.actionListener.perform(action)
    }
}
