package com.zendarel.timenote.repository

import com.zendarel.base.ext.infoAny
import com.zendarel.base.ext.isWebUrl
import com.zendarel.database.AppDataBase
import com.zendarel.database.entities.NoteEntity
import com.zendarel.database.entities.NoteFolder
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.data.NoteType
import com.zendarel.timenote.data.TemplateType
import com.zendarel.timenote.data.UploadState
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.remote.NoteSynchronizer
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteHelper

/**
 * @Description: 文档笔记存储库
 */
class DocumentNoteRepository constructor(
    private val database: AppDataBase,
    private val netService: ApiService,
    private val synchronizer: NoteSynchronizer
) {
    private var isEditing: Boolean = false

    //内存Cache
    private val lazyDraftCache: Lazy<HashMap<String, String>> = lazy {
        hashMapOf()
    }

    /**
     * 将NoteEntity转化为NoteModel
     */
    fun NoteEntity.toNoteModel(decryptThumbnails: Boolean = true): NoteModel {
        // An unknown noteType makes valueOf throw here, before the try block, so the exception
        // reaches the caller instead of being logged.
        val model = NoteModel(noteId, NoteType.valueOf(noteType))
        val isLogin = NoteHelper.isLogin()
        // Any failure below is only logged, and the model is returned with whatever fields were
        // already set, so callers may get partly filled models.
        try {
            model.isTop = isTop
            when (noteType) {
                "DOCUMENT",
                "MARKDOWN",
                "OCR" -> {
                    model.noteId = noteId
                    model.folder = folder
                    val effectiveTime = getEffectiveCreateTime(this)
                    // 计算显示所用的日期时间
                    model.dateDay = effectiveTime.extractDayOfMonth().toString()
                    model.dateHourMinute = effectiveTime.formatHourMinute()
                    // 根据当前条目的置顶状态决定主页面时间显示的内容
                    model.dateDisplay = if (model.isTop) {
                        effectiveTime.formatFullDateTime()
                    } else {
                        effectiveTime.formatShortDateTime()
                    }
                    // The encrypted flag only counts while a note password is set. Without one, an
                    // encrypted note shows its full title and thumbnails.
                    model.isEncrypt = NoteHelper.hasNotePassword() && isEncrypt
                    if (model.isEncrypt) {
                        // Keeps only the first and last characters, e.g. "Budget" -> "B***t" and
                        // "x" -> "x***x". Unlike maskTitle, an empty title gives "***".
                        model.title = "${this.title.firstOrNull()?.toString() ?: ""}***${this.title.lastOrNull()?.toString() ?: ""}"
                    } else {
                        model.title = this.title
                        model.source = this.thumbnails.firstOrNull() ?: ""
                        model.imgSize = "共" + this.thumbnails.size + "张"
                    }
                    // An unrecognised templateType throws in valueOf. The catch below then skips
                    // every field after this one.
                    if (templateType.isNotEmpty()) {
                        model.templateType = TemplateType.valueOf(templateType)
                    }
                    // Logged-out users always see UN_UPLOAD, whatever the stored upload flag says.
                    if (isLogin) {
                        model.uploadState = this.upload
                    } else {
                        model.uploadState = UploadState.UN_UPLOAD.ordinal
                    }
                    // The summary is filled only when thumbnails are requested, and for encrypted
                    // notes only for non-VIP users.
                    if (decryptThumbnails && (!model.isEncrypt || !NoteHelper.isVip())) {
                        val describe = this.summary
                        model.describe = describe
                        if ((templateType == "NON" || templateType.isEmpty())
                            && (describe.contains(CommonChar.TASK_T)
                                    || describe.contains(CommonChar.TASK_F))
                        ) {
                            model.templateType = TemplateType.TODO
                            model.describe =
                                model.describe?.replace(CommonChar.PH_Zero, CommonChar.EMPTY)
                            model.describe = model.describe?.replace(
                                CommonChar.TASK_T,
                                CommonChar.ZeroLength
                            )
                            model.describe = model.describe?.replace(
                                CommonChar.TASK_F,
                                CommonChar.ZeroLength2
                            )
                        } else {
                            // Trimming happens before the markers are removed, so whitespace left
                            // behind by the removals is kept.
                            model.describe = model.describe?.trim()
                            model.describe =
                                model.describe?.replace(CommonChar.PH_Zero, CommonChar.EMPTY)
                            model.describe =
                                model.describe?.replace(CommonChar.TASK_T, CommonChar.EMPTY)
                            model.describe =
                                model.describe?.replace(CommonChar.TASK_F, CommonChar.EMPTY)
                            model.describe = model.describe?.replace(
                                "${CommonChar.NEWLINE}${CommonChar.NEWLINE}",
                                CommonChar.EMPTY
                            )
                        }
                    }


                    model.sortTime = effectiveTime
                    if (noteType == "MARKDOWN") {
                        val albumEntity = database.documentNoteDao().findById(noteId)
                        if (albumEntity != null) {
                            if (!albumEntity.audioSource.isNullOrEmpty()) {
                                model.audioSource = albumEntity.audioSource!!
                            }
                        }
                        if (albumEntity != null) {
                            if (albumEntity.audioLength > 0) {
                                // 音频文件的播放时长
                                val length = (albumEntity.audioLength / 1000L).toInt().coerceAtLeast(0)
                                model.duration =
                                    if (length < 60) "${length}s" else String.format(
                                        "%d:%02d", length / 60, length % 60
                                    )
                            }
                        }
                        if (albumEntity != null) {
                            if (!albumEntity.playbackUrl.isNullOrEmpty()) {
                                model.playbackUrl = albumEntity.playbackUrl!!
                            }
                        }
                        model.sourceSubType = albumEntity?.sourceSubType ?: ""

                        model.sourceFileName = albumEntity?.sourceFileName ?: ""
                    }
                }
                "DATE" -> {
                    model.title = this.title
                }
                "ASR" -> {
                    val data = database.voiceNoteDao().queryById(noteId)
                    if (data != null) {
                        model.noteId = data.id
                        model.title = data.name
                        // ASR previews are capped at the first 60 characters of the transcript.
                        if (data.speechText.length > 60) {
                            model.describe = data.speechText.substring(0, 60)
                        } else {
                            model.describe = data.speechText
                        }
                        model.describe = trimNoteText(model.describe)
                        // The voice duration is used as seconds, with no minute formatting.
                        model.duration = "${data.duration}s"
                        val effectiveTime = getEffectiveCreateTime(this)
                        // 计算显示所用的日期时间
                        model.dateDay = effectiveTime.extractDayOfMonth().toString()
                        model.dateHourMinute = effectiveTime.formatHourMinute()
                        // 根据当前条目的置顶状态决定主页面时间显示的内容
                        model.dateDisplay = if (model.isTop) {
                            effectiveTime.formatFullDateTime()
                        } else {
                            effectiveTime.formatShortDateTime()
                        }
                        model.sortTime = effectiveTime
                        model.data = data
                    }
                }
                else -> {}
            }
        } catch (ex: Exception) {
            infoAny(this@DocumentNoteRepository, ex.toString())
        }
        return model
    }

    /**
     * 更新文档文件夹
     */
    fun updateFolder(folder: NoteFolderData) {
        val original = database.noteFolderDao().getFolderById(folder.id)
        if (original != null) {
            original.name = folder.name
            original.description = folder.description
            original.updateTime = System.currentTimeMillis()
            original.isEncrypt = folder.isEncrypt
            // Only top-level folders with a non-empty cover not starting with "bg" are resolved. A
            // web URL cover in that case leaves the stored cover unchanged.
            if (folder.parentId.isEmpty() && folder.cover.isNotEmpty() && !folder.cover.startsWith("bg")) {
                if (!folder.cover.isWebUrl()) {
                    original.cover = NoteEditViewModel.resolveCover(folder.cover) ?: ""
                }
            } else {
                // Any other cover is copied as given, including an empty one.
                original.cover = folder.cover
            }
            // Marks the row as edited so the sync started below uploads it.
            original.status = "edit"
            database.noteFolderDao().updateFolder(original)
            synchronizer.startSync()
        }
    }

    // From DocumentNoteRepository.kt: waits for toNoteModel above.
    fun fetchNoteList(
        pageConfig: PagingConfig,
        folderId: String
    ): Flow<PagingData<NoteModel>> {
        return Pager(
            pageConfig,
            remoteMediator = NoteRemoteMediator(db, api),
            pagingSourceFactory = {
                when (folderId) {
                    "" -> {
                        db.noteDao().pagingSource()
                    }
                    else -> {
                        db.noteDao().pagingSourceByFolder(folderId)
                    }
                }
            }
        ).flow.map { pagingData ->
            pagingData.map { entity ->
                toNoteModel(entity, false)
            }
        }
    }
}
