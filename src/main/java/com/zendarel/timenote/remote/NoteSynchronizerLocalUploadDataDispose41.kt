package com.zendarel.timenote.remote

import com.alibaba.sdk.android.oss.model.DeleteMultipleObjectRequest
import com.alibaba.sdk.android.oss.model.ListObjectsRequest
import com.zendarel.base.ext.debugTagged
import com.zendarel.database.entities.NoteEntity
import com.zendarel.timenote.remote.NoteSynchronizer.Companion.TAG
import org.jetbrains.anko.AnkoAsyncContext

internal fun NoteSynchronizer.localUploadDataDispose41(noteEntity: NoteEntity): AnkoAsyncContext<NoteSynchronizer>.() -> Unit = {
    val listObjectsRequest = ListObjectsRequest("zhijiannote").apply {
        prefix = ossCredentials.path + "/" + noteEntity.noteId
    }
    do {
        val listObjects = ossClient.listObjects(listObjectsRequest)
        val needDeleteObject = ArrayList<String>(listObjects.objectSummaries.size)
        listObjects.objectSummaries.forEach {
            needDeleteObject.add(it.key)
        }
        debugTagged(TAG, "needDeleteObject:$needDeleteObject")
        val deleteMultipleObjectRequest = DeleteMultipleObjectRequest("zhijiannote", needDeleteObject, true)
        val deleteMultipleObjectResult = ossClient.deleteMultipleObject(deleteMultipleObjectRequest)
        debugTagged(TAG, "deleteMultipleObject:${deleteMultipleObjectResult.statusCode}")
        listObjectsRequest.marker = listObjects.nextMarker
    } while (listObjects.isTruncated)
}
