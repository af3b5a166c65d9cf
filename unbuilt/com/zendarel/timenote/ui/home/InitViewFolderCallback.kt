/*
 * Once a folder is delivered, shows its name as the folder title and turns off the fragment's
 * refreshing state.
 */
package com.zendarel.timenote.ui.home

import com.zendarel.database.entities.NoteFolder
import com.zendarel.timenote.databinding.HomeNoteFragmentBinding

class InitViewFolderCallback(
    private val binding: HomeNoteFragmentBinding,
    private val fragment: NoteListFragment
) : Function1<NoteFolder, Unit> {
    override fun invoke(it: NoteFolder) {
        binding.folderTitle.text = it.name
        fragment.setRefreshing(false)
    }
}
