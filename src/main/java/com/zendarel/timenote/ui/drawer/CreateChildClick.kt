/*
 * Dismisses the folder menu, opens the child-folder editor in create mode and reports a statistics
 * event.
 */
package com.zendarel.timenote.ui.drawer

import android.view.View
import com.zendarel.timenote.databinding.DialogFolderMoreBinding
import com.zendarel.timenote.ext.onEvent

/**
 * 关闭菜单弹框，去创建
 */
class CreateChildClick(
    private val dialog: HomeDrawerFragment.FolderMoreDialog,
    private val fragment: HomeDrawerFragment,
    private val binding: DialogFolderMoreBinding
) : (View) -> Unit {

    override fun invoke(view: View) {
        dialog.dismiss()
        // The callback reads the menu's folder only when the editor confirms, so that folder must
        // still be set after dismissal.
        fragment.createNewChildFolder.showForCreate(CreateChildCallback(fragment, dialog))
        binding.onEvent("xinjianerjibijiben")
    }

}
