/*
 * Applies a folder the user picks: an encrypted folder, when a note password exists, first goes
 * through read verification, which then runs the folder-applying callback, while any other folder
 * is applied at once.
 */
package com.zendarel.timenote.ui.note

import com.zendarel.timenote.ui.mine.PasswordSetFragment

internal class NoteEditFragmentInitEvent43FolderSelected (
		private val fragment: NoteEditFragment
) : Function1<com.zendarel.timenote.data.NoteFolderData, Unit> {
		override fun invoke(p1: com.zendarel.timenote.data.NoteFolderData) {
				if (NoteHelper.hasNotePassword() && p1.isEncrypt) {
						PasswordSetFragment.startVerify(
								fragment.mNavigation,
								"action_verify_read",
								NoteEditFragmentInitEvent43Folder(fragment, p1)
						)
				} else {
						if (fragment.isNoteTitleVisible) {
								fragment.editBinding.h.text = p1.name
						}
						fragment.vm.setCurrentFolder(p1.id)
				}
		}
}
