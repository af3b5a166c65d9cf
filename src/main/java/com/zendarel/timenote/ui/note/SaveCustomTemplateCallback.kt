/*
 * Runs when a template save finishes, on the UI thread and only while the fragment has a context.
 * It counts new templates, marks the view model saved, flags a refresh, leaves the screen and
 * raises the stored usage count.
 */
package com.zendarel.timenote.ui.note

import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.manager.SolarManager
import org.jetbrains.anko.runOnUiThread

internal class SaveCustomTemplateCallback(
    private val fragment: NoteEditFragment,
    private val lastCount: Int
) : (Boolean) -> Unit {

    override fun invoke(isNew: Boolean) {
        fragment.context?.runOnUiThread {
            if (isNew) SolarManager.trackEvent("Count_Custom_Template", null, "保存自定义模板")
            fragment.viewModel.markSaved(isNew)
            fragment.needRefresh = true
            fragment.mNavigation.popBackStack()
            // Stores lastCount + 1 whether or not the template was new.
            MMMKV.setValue("key_non_vip_used", lastCount + 1)
        }
    }

}
