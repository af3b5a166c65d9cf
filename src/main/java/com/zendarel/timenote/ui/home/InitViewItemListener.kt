/*
 * Turns note-list taps, long presses and drags into navigation on the fragment's controller. Note
 * taps skip DATE rows, send AI draft rows to the recognition progress screen, and pass other notes
 * through an optional password check to openNote, which picks the voice preview or the editor.
 * Before reopening an unsynced live recording, openAiTask re-registers it as the pending
 * recording. Long presses reach the action sheet only for ordinary notes, and drags reorder
 * folders through the view model.
 */
package com.zendarel.timenote.ui.home

import android.os.Bundle
import com.zendarel.timenote.R
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.data.NoteType
import com.zendarel.timenote.data.TemplateType
import com.zendarel.timenote.manager.AiImageAnalytics
import com.zendarel.timenote.ui.mine.PasswordSetFragment
import com.zendarel.timenote.ui.note.NoteAdapter
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditFragmentArgs
import com.zendarel.timenote.ui.note.NoteHelper
import com.zendarel.timenote.ui.note.voice.AiVoiceRecordingController
import com.zendarel.timenote.ui.note.voice.VoiceNotePreviewFragmentArgs
import java.io.File

class InitViewItemListener(
    private val fragment: NoteListFragment
) : NoteAdapter.NoteItemListener {
    override fun onFolderClick(data: NoteFolderData) {
        val bundle = Bundle()
        bundle.putParcelable("key_note_book_id", data)
        fragment.mNavigation.navigate(R.id.noteBookNoteListFragment, bundle)
    }

    override fun onItemClick(data: NoteModel, position: Int, y: Int) {
        if (data.type == NoteType.DATE) return
        // For the three AI draft types the note id doubles as the task id.
        if (data.type == NoteType.AI_VOICE_DRAFT || data.type == NoteType.AI_FILE_DRAFT || data.type == NoteType.AI_IMAGE_DRAFT) {
            openAiTask(data.noteId)
            return
        }
        val navController = fragment.mNavigation

        // The check runs only when the note is encrypted and a note password exists; otherwise the
        // note opens at once.
        if (data.isEncrypt && NoteHelper.hasNotePassword()) {
            // 验证页不自己关闭：先关掉它再打开笔记
            PasswordSetFragment.navigateWithAction(navController, "action_verify_read") {
                navController.popBackStack()
                openNote(data, position, y)
            }
        } else {
            openNote(data, position, y)
        }
    }

    override fun onNoteLongClick(data: NoteModel, position: Int) {
        // These are the same types that onItemClick handles separately, so they get no action
        // sheet.
        if (data.type == NoteType.DATE || data.type == NoteType.AI_VOICE_DRAFT || data.type == NoteType.AI_FILE_DRAFT || data.type == NoteType.AI_IMAGE_DRAFT) return
        fragment.showNoteActions(data, position)
    }

    fun openNote(data: NoteModel, position: Int, y: Int) {
        if (data.type == NoteType.ASR) {
            val bundle = VoiceNotePreviewFragmentArgs.VoiceNotePreviewFragmentArgsBuilder(data.noteId).build().toBundle()
            fragment.mNavigation.navigate(R.id.voiceNotePreviewFragment, bundle)
        } else {
            // Returns when the current destination's label is the editor's class name, so a
            // repeated tap does not stack a second editor.
            if (fragment.mNavigation.currentDestination?.label == NoteEditFragment::class.java.simpleName) return
            val bundle = NoteEditFragmentArgs.Builder(data.noteId).build().toBundle()
            bundle.putInt("key_anim_y", y)
            if (data.templateType != TemplateType.NON && data.templateType != TemplateType.TODO) {
                bundle.putString("key_template", data.templateType.name)
            }
            bundle.putBoolean("key_is_encrypt", data.isEncrypt)
            if (data.type == NoteType.MARKDOWN) {
                bundle.putBoolean("key_is_markdown", true)
            }
            fragment.mNavigation.navigate(R.id.noteEditFragment, bundle)
        }
    }

    /** Reopens the recognition progress screen for an AI draft task. */
    private fun openAiTask(id: String) {
        // Returns silently when the task is no longer in the manager's current list.
        val task = fragment.aiVoiceTaskManager.tasks.value.firstOrNull { it.taskId == id } ?: return
        // A failed task waits for nothing: binding it would reopen its parsing dialog on every later 录音
        if (task.kind == "LIVE" && !task.isSyncedFlag) {
            val pending = AiVoiceRecordingController.pendingTaskFlow.value
            // Keep the max-duration flag only if the pending recording belongs to this task
            val maxReached = pending?.takeIf {
                it.taskId == task.taskId || (it.taskId.isBlank() && it.dataId == task.dataId)
            }?.maxReached ?: false
            AiVoiceRecordingController.setPendingTask(
                taskId = task.taskId,
                title = task.noteName,
                dataId = task.dataId,
                audioPath = task.audioPath,
                elapsedMs = task.duration,
                maxReached = maxReached
            )
        }
        // UPLOAD and LIVE both map to AUDIO; any other kind returns without navigating.
        val category = when (task.kind) {
            "UPLOAD" -> "AUDIO"
            "FILE" -> "FILE"
            "LIVE" -> "AUDIO"
            "IMAGE" -> "IMAGE"
            else -> return
        }
        if (category == "IMAGE") AiImageAnalytics.track("ai_summary_reopen", "source" to "image")
        val bundle = Bundle().apply {
            putString("key_task_id", id)
            putString("key_category", category)
            if (category == "AUDIO") putString("key_audio_path", task.audioPath)
            if (category == "FILE") {
                // File tasks keep their file path in audioPath; the name is its last segment, e.g.
                // /x/report.pdf gives report.pdf.
                putString("key_file_path", task.audioPath)
                putString("key_file_name", File(task.audioPath).name)
                putString("key_file_ext", task.fileExt)
            }
            if (category == "IMAGE") {
                // Copied into an ArrayList because Bundle.putStringArrayList takes that type.
                putStringArrayList("key_image_paths", ArrayList(task.imagePaths))
            }
        }
        fragment.mNavigation.navigate(R.id.aiRecognizeProgressFragment, bundle)
    }


    override fun onItemMove(from: Int, target: Int) {
        fragment.viewModel.setOrderOfFolders(from, target)
    }
}
