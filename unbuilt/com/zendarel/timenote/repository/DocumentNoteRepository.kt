package com.zendarel.timenote.repository

import androidx.lifecycle.MutableLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import com.zendarel.base.data.MMMKV
import com.zendarel.database.AppDataBase
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.remote.NoteSynchronizer
import java.text.SimpleDateFormat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.s1_2
import kotlinx.coroutines.t1_2

@s1_2
@t1_2
class DocumentNoteRepository(
    private val db: AppDataBase,
    private val api: ApiService,
    private val synchronizer: NoteSynchronizer,
) {
    /**
     * These settings are read once at construction; later stored changes are not picked up by this
     * instance.
     */
    private var homeListSort: Boolean = MMMKV.getV("key_home_list_sort", false)
    private var homeListIntro: Boolean = MMMKV.getV("key_home_list_intro", true)
    private var currentFolderId: String = ""
    private var noteListAll: Boolean = MMMKV.getV("key_home_note_listall", true)

    init {
        // The home list always starts without a selected folder.
        MMMKV.setValue(KEY_HOME_LIST_FOLDER, "")
    }

    private val loadingCloudData by lazy { MutableLiveData<Boolean>() }
    private val mNoteDetailInverseMapper by lazy { NoteDetailInverseMapper() }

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

    /**
     * Resolves a folder's display name; an empty id yields [defaultName],
     * an unknown folder yields the id itself.
     */
    private fun getFolderNameById(folderId: String, defaultName: String): String {
        return if (folderId.isNotEmpty()) {
            db.noteFolderDao().getFolderById(folderId)?.name ?: folderId
        } else {
            defaultName
        }
    }

    /**
     * Hands the collected lines of one stream event to the callback matching its type.
     */
    private suspend fun dispatchStreamEvent(
        event: String,
        lines: List<String>,
        onWrite: suspend (String) -> Unit,
        onCompleted: suspend () -> Unit,
        onError: suspend (String) -> Unit,
    ) {
        // An event without a name is dropped here, so its lines never reach a callback; event
        // names other than the three below are ignored too.
        if (event.isEmpty()) {
            return
        }
        // Lines are rejoined with newlines and no trailing one, so ["a", "b"] becomes "a\nb".
        val content = lines.joinToString("\n")
        when (event) {
            "write" -> onWrite(content)
            "error" -> onError(parseErrorMessage(content))
            "completed" -> onCompleted()
        }
    }

    companion object {
        const val KEY_HOME_LIST_FOLDER = "key_home_list_folder"
        const val PAGE_SIZE = 200
        /**
         * 102400 bytes is 100 × 1024, i.e. 100 KiB.
         */
        const val MAX_CONTENT_SIZE = 102400L

        /**
         * These formatters are shared by every caller and use the default locale and time zone.
         */
        val timeFormat = SimpleDateFormat("HH:mm")
        val fullDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val monthDayFormat = SimpleDateFormat("MM-dd HH:mm")
    }
}
