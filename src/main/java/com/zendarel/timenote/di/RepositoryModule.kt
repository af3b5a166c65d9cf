/*
 * Supplies Hilt with singleton note repositories and a note synchronizer, all built on the shared
 * AppDataBase and, except VoiceNoteRepository, on the ApiService. Hilt matches parameters by type,
 * so the order of these functions doesn't matter, and each dependency is created once before
 * whatever needs it.
 */
package com.zendarel.timenote.di

import com.zendarel.database.AppDataBase
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.remote.NoteSynchronizer
import com.zendarel.timenote.repository.DocumentNoteRepository
import com.zendarel.timenote.repository.OcrNoteRepository
import com.zendarel.timenote.repository.ResourceRepository
import com.zendarel.timenote.repository.VoiceNoteRepository
import com.zendarel.timenote.repository.WidgetRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class RepositoryModule {

    @Singleton
    @Provides
    fun provideDocumentNoteRepository(
            db: AppDataBase,
            api: ApiService,
            synchronizer: NoteSynchronizer
    ) = DocumentNoteRepository(db, api, synchronizer)

    @Singleton
    @Provides
    fun provideOcrNoteRepository(
            db: AppDataBase,
            api: ApiService
    ) = OcrNoteRepository(db, api)

    @Singleton
    @Provides
    fun provideVoiceNoteRepository(
            db: AppDataBase
    ) = VoiceNoteRepository(db)

    /**
     * This one instance is handed to both DocumentNoteRepository and WidgetRepository, so they
     * share the same synchronizer object.
     */
    @Singleton
    @Provides
    fun provideNoteSynchronizer(
            db: AppDataBase,
            api: ApiService,
            resourceRepository: ResourceRepository
    ) = NoteSynchronizer(db, api, resourceRepository)

    /**
     * WidgetRepository also takes the singleton DocumentNoteRepository, so requesting it first
     * builds that repository and the synchronizer if they don't exist yet.
     */
    @Singleton
    @Provides
    fun provideWidgetRepository(
            db: AppDataBase,
            api: ApiService,
            synchronizer: NoteSynchronizer,
            noteRepository: DocumentNoteRepository
    ) = WidgetRepository(db, api, synchronizer, noteRepository)

}
