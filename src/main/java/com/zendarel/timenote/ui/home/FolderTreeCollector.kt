/*
 * Turns each emitted folder list into the drawer's tree on the IO dispatcher. Top-level folders
 * are sorted with FolderCreateTimeComparator and each is paired with its children. All notes,
 * counts and subfolders come from repository reads inside that single IO block, so one emission
 * makes several queries for every folder. Whether anything is flagged or masked as encrypted
 * depends on whether a note password exists at the moment of that emission. The finished list is
 * pushed into the LiveData scope.
 */
package com.zendarel.timenote.ui.home

import androidx.lifecycle.LiveDataScope
import com.zendarel.base.ext.debugTagged
import com.zendarel.database.entities.NoteFolder
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.ui.note.NoteHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Builds, for each folder, a pair of its display entry and its children: subfolders first, then
 * notes.
 */
internal class FolderTreeCollector(
    private val scope: LiveDataScope<List<Pair<NoteFolderData, MutableList<NoteFolderData>>>>,
    private val model: MainViewModel
) : FlowCollector<List<NoteFolder>> {
    override suspend fun emit(value: List<NoteFolder>) {
        withContext(Dispatchers.IO) {
            // Read once per emission, so every entry uses the same value. Without a password,
            // nothing is masked or flagged as encrypted.
            val hasPwd = NoteHelper.hasNotePassword()

            val folderCache: MutableList<Pair<NoteFolderData, MutableList<NoteFolderData>>> =
                value.sortedWith(FolderCreateTimeComparator())
                    .map { folder ->
                        // 处理笔记
                        val notesInFolder = model.noteRepository.getNotesByFolder(folder.id)
                            .filter { it.noteType != "DATE" }
                        // Notes of type DATE are already filtered out. An empty title falls back
                        // to the summary before masking, so an encrypted note that has only a
                        // summary shows the summary's first and last characters.
                        val noteList = notesInFolder.map { note ->
                            var title = note.title
                            if (title.isEmpty()) {
                                title = note.summary
                            }
                            // 加密笔记只显示首尾字符
                            if (hasPwd && note.isEncrypt) {
                                // Keeps only the first and last character. For example, "Shopping"
                                // becomes "S***g", "A" becomes "A***A", and an empty title gives
                                // "***".
                                val start = title.firstOrNull()?.toString() ?: ""
                                val end = title.lastOrNull()?.toString() ?: ""
                                title = "$start***$end"
                            }

                            // isEncrypt is true only when a password exists and the note is
                            // encrypted, which is the same pair of conditions
                            // HomeDrawerFragment.openNote checks. isMarkdown is true only for type
                            // MARKDOWN.
                            NoteFolderData(
                                note.noteId,
                                title,
                                "",
                                hasPwd && note.isEncrypt,
                                isNote = true,
                                isMarkdown = note.noteType == "MARKDOWN"
                            )
                        }

                        // The folder's count comes from the repository, not from noteList.size.
                        val noteAmount = model.noteRepository.countNotesInFolder(folder.id)

                        // 处理子文件夹
                        val noteChildFolderList = model.noteRepository.getChildFolders(folder.id)
                            .sortedWith(FolderCreateTimeComparator())
                            .map {
                                // Each subfolder's amount is its own note count as text. parentId
                                // points at the top-level folder, and the drawer's more menu
                                // checks it before offering a new subfolder.
                                NoteFolderData(
                                    it.id,
                                    it.name,
                                    model.noteRepository.countNotesInFolder(it.id).toString(),
                                    isEncrypt = hasPwd && it.isEncrypt,
                                    cover = it.cover,
                                    parentId = folder.id
                                )
                        }
                        debugTagged("fetchFolderListWithChildren", "noteChildFolderList:$noteChildFolderList")
                        // Subfolders come before notes in the child list.
                        val childFolder = mutableListOf<NoteFolderData>()
                        childFolder.addAll(noteChildFolderList)
                        childFolder.addAll(noteList)

                        // The header entry carries description, and its amount is the repository
                        // count, not the child list size.
                        Pair(
                            NoteFolderData(
                                folder.id,
                                folder.name,
                                noteAmount.toString(),
                                cover = folder.cover,
                                isEncrypt = hasPwd && folder.isEncrypt,
                                description = folder.description
                            ),
                            childFolder
                        )
                    }.toMutableList()
            // Emitted once for each upstream list, after every folder has been processed.
            scope.emit(folderCache)
        }
    }
}
