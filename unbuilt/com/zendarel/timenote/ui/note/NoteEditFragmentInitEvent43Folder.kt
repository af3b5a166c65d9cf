/*
 * Applies a chosen folder after verification by popping the back stack, showing the folder name
 * when the title is visible and making the folder current.
 */
package com.zendarel.timenote.ui.note

internal class NoteEditFragmentInitEvent43Folder (
		private val fragment: NoteEditFragment,
		private val data: com.zendarel.timenote.data.NoteFolderData
) : Function0<Unit> {

		override fun invoke() {
				fragment.mNavigation.popBackStack()
				if (fragment.isNoteTitleVisible) {
						fragment.editBinding.h.text = data.name
				}
				fragment.vm.setCurrentFolder(data.id)
		}
}
