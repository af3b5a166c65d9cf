/*
 * Saves the edited note. First it fills noteData from the EditText, attachments and images, and
 * rewrites image and background sources through processSource. Then it creates or updates the note
 * through the repository. copyNote only creates a copy; otherwise update chooses between a create,
 * with sync and template counting, and an update, with background counting, followed by an
 * image-count event and the saved mark. Everything runs in the caller's coroutine except onDone,
 * which is switched to the main dispatcher and is skipped if an earlier step throws.
 */
package com.zendarel.timenote.ui.note

import android.graphics.drawable.Drawable
import android.widget.EditText
import com.zendarel.base.ext.CoroutineCallback
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.EditSpan
import com.zendarel.timenote.data.AttachentData
import com.zendarel.timenote.ext.onEvent
import com.zendarel.timenote.ext.onEventWithValue
import com.zendarel.timenote.ui.note.component.span.RichImageSpan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NoteEditViewModelSaveNoteEditDataTask(
    private val noteData: DocumentNote,
    private val editView: EditText,
    private val title: String,
    private val attachents: MutableMap<Any, AttachentData>,
    private val attachentList: List<DocumentNote.Attachent>,
    private val tempDrawableMap: Map<EditSpan, Drawable>,
    private val model: NoteEditViewModel,
    private val localImages: List<EditSpan>,
    private val drawableSpans: Map<Drawable, RichImageSpan>,
    private val copyNote: Boolean,
    private val update: Boolean,
    private val isClear: Boolean,
    private val safeLaunch: CoroutineCallback,
    private val synchronous: Boolean,
    private val editNote: Boolean,
    private val onDone: (() -> Unit)?,
) {
    suspend operator fun invoke() {
        NoteEditViewModel.prepareNoteData(
            noteData,
            editView,
            title,
            attachents,
            attachentList,
            tempDrawableMap,
            model.imageCache,
            localImages,
            drawableSpans,
        )

        // Template spans are appended only when the model has a span handler; without one, no
        // template spans are added.
        model.spanHandler?.let { noteData.spanList.addAll(NoteEditViewModel.collectTemplateSpans(editView, it, tempDrawableMap)) }

        NoteEditViewModel.processAttachments(attachentList, tempDrawableMap, drawableSpans)

        // Each local image's source is replaced by its processed path; a null or empty result
        // leaves the old source.
        localImages.forEach { image ->
            try {
                val finalPath = NoteEditViewModel.processSource(image.source)
                if (!finalPath.isNullOrEmpty()) {
                    image.source = finalPath
                }
            } catch (e: Exception) {
                // Keep the original source when it cannot be processed
            }
        }

        // The custom background changes only when processSource returns non-null; unlike the image
        // loop, an exception here is not caught and ends the save.
        noteData.tempCustomBg?.let { bgUrl ->
            NoteEditViewModel.processSource(bgUrl)?.let { finalPath ->
                noteData.customBg = finalPath
            }
        }

        // A new mutable list is stored, so later changes to attachentList do not reach the saved
        // note.
        noteData.attachents = attachentList.toMutableList()

        // The type name is used only by the createNote calls; updateNote does not take it.
        val noteTypeName = if (model.isMarkdown()) "MARKDOWN" else "DOCUMENT"

        if (model.isMarkdown()) {
            noteData.content = NoteEditViewModel.processContent(noteData.content)
        }

        // A copy is created with sync off and nothing else: no counters, cache, notification,
        // image-count event or saved mark; only onDone still runs.
        if (copyNote) {
            model.documentNoteRepository.createNote(noteTypeName, noteData, model.isTop, false, noteData.bgApplyAllNote)
        } else {
            if (!update) {
                val isSync = model.isSyncEnabled()
                model.documentNoteRepository.createNote(noteTypeName, noteData, model.isTop, isSync, noteData.bgApplyAllNote)
                // 非会员用模板新建的笔记计入模板次数（canAddNonVipTemplate 按它判断）
                if (!NoteHelper.isVip() && noteData.template != "NON") {
                    model.documentNoteRepository.incrementNonVipFeatureCount("nonVipTemplateCount")
                }
                NoteEditViewModel.cacheNote(model, noteData)
                NoteEditViewModel.notifyNoteSaved(model, noteData)
            } else {
                // When not clearing, an update with empty content is not written, yet the image
                // count and saved mark below still run.
                if (!isClear && noteData.content.isEmpty()) {
                    safeLaunch.onEvent("yonghubijineirongqingkong")
                } else {
                    val isSync = model.isSyncEnabled()
                    val isNewNote = NoteEditViewModel.isNewNote(model)
                    // True only outside edit mode for a new note: editNote=false with
                    // isNewNote=true gives true, and editNote=true always gives false.
                    val needsUpgrade = !editNote && isNewNote
                    model.documentNoteRepository.updateNote(
                        noteData,
                        model.isTop,
                        isNewNote,
                        synchronous,
                        needsUpgrade,
                    )

                    // For non-VIP users on a non-VIP background, the limit flag is set to false
                    // before the background counter is incremented.
                    if (!NoteHelper.isVip() && NoteEditViewModel.hasNonVipBackground(model)) {
                        NoteEditViewModel.setBackgroundLimitReached(model, false)
                        model.documentNoteRepository.incrementNonVipFeatureCount("nonVipBgCount")
                    }
                }
            }

            // Example: in document mode, 2 IMAGE spans and 1 attachment report "3"; markdown
            // counts image spans extracted from the content instead.
            val imgCount = if (model.isMarkdown()) {
                NoteEditViewModel.extractImageSpans(noteData.content).size + noteData.attachents.size
            } else {
                noteData.spanList.filter { it.spanType == "IMAGE" }.size + noteData.attachents.size
            }
            safeLaunch.onEventWithValue("bijifujianshu", imgCount.toString())

            // Markdown content is posted so observers receive the processed text, which may differ
            // from the editor's.
            model.markSaved(true)
            if (model.isMarkdown()) {
                model.contentLiveData.postValue(noteData.content)
            }
        }

        // onDone runs only after all repository work, through the wrapper that ignores a null
        // callback.
        withContext(Dispatchers.Main) {
            NoteEditViewModelSaveNoteEditDataDone(onDone).invoke()
        }
    }
}
