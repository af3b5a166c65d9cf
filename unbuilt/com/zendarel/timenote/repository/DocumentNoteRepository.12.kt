package com.zendarel.timenote.repository

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.zendarel.base.ext.debugTagged
import com.zendarel.database.AppDataBase
import com.zendarel.database.entities.NoteEntity
import com.zendarel.timenote.netservice.ApiService

class DocumentNoteRepository {

    companion object {
        const val homeListFolderKey = "key_home_list_folder"
    }
    /**
     * 仅记录加载请求，不加载远程数据，直接返回已到末尾
     */
    @Suppress("unused")
    @ExperimentalPagingApi
    class NoteRemoteMediator(
        val db: AppDataBase,
        val api: ApiService
    ) : RemoteMediator<Int, NoteEntity>() {

        override suspend fun load(
            loadType: LoadType,
            state: PagingState<Int, NoteEntity>
        ): MediatorResult {
            debugTagged("NoteRemoteMediator", "loadType:$loadType")
            debugTagged("NoteRemoteMediator", "state:$state")
            // Passing true as endOfPaginationReached makes Paging stop requesting remote pages in
            // this direction, so the list shows only rows already in the database; db and api are
            // never touched.
            return MediatorResult.Success(true)
        }
    }
}
