package com.zendarel.timenote.repository

import com.zendarel.base.ext.debug
import com.zendarel.database.AppDataBase
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.database.entities.NoteEntity
import com.zendarel.database.entities.NoteFolder
import com.zendarel.database.entities.TemplateData
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.data.MediationNormalNote
import com.zendarel.timenote.ext.reportError
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.remote.NoteSynchronizer
import java.io.EOFException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.UUID
import javax.net.ssl.SSLException
import kotlinx.coroutines.flow.Flow

class DocumentNoteRepository(
    private val database: AppDataBase,
    private val netService: ApiService,
    private val synchronizer: NoteSynchronizer
) {
    companion object {
        /**
         * 100 * 1024 = 102400 bytes.
         */
        private const val maxFileSize = 100 * 1024L
        const val homeListFolderKey = "key_home_list_folder"
        const val PAGE_SIZE = 200

        private val timeFormat = SimpleDateFormat("HH:mm")
        private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
    }

    private suspend fun requestCloudData(localId: String): DocumentNote? {
        try {
            val response = netService.pullDocumentNoteDetail(localId)
            if (!response.isSuccessful) {
                "requestCloudData".debug("pullDocumentNoteDetailData fail:$response")
                // A non-success response returns null without touching the database. Any exception
                // is reported and also yields null.
                return null
            }
            val body = response.body()?.charStream()?.readText()
            "requestCloudData".debug("pullDocumentNoteDetailData：\n$body")
            val remote = GsonHolder.gson.fromJson(body, MediationNormalNote::class.java)
            val remoteNote = inverseMapper.toDocumentNote(remote)
            database.documentNoteDao().insert(remoteNote)
            // A template row is written only when the note carries template JSON.
            if (remoteNote.templateDataJson.isNotEmpty()) {
                database.templateDataDao().insert(
                    TemplateData(remoteNote.id, remoteNote.templateDataJson)
                )
            }
            return remoteNote
        } catch (ex: Exception) {
            this.reportError(ex)
            return null
        }
    }

    // From DocumentNoteRepository.kt: waits for NoteDetailInverseMapper.
    private val mNoteDetailInverseMapper by lazy { NoteDetailInverseMapper() }
}
