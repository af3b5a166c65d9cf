/*
 * Hands an on-disk file to the upload flow as an UploadSource. The ApiService is fetched from the
 * singleton Hilt component through an entry point as soon as the object is built. obtainFile
 * creates the file empty if it is absent.
 */
package com.zendarel.timenote.netservice

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.io.File
import javax.inject.Inject

class FileUploadSource(val context: Context, private val file: File): UploadSource() {

    @InstallIn(SingletonComponent::class)
    @EntryPoint
    interface ApiComponent {
        fun provideApi(): ApiService
    }

    @Inject
    lateinit var api: ApiService

    init {
        api = EntryPoints.get(context, ApiComponent::class.java).provideApi()
    }

    override fun api(): ApiService {
        return api
    }

    override fun context(): Context {
        return context
    }

    override fun obtainFile(): File? {
        if (!file.exists()) {
            // createNewFile throws IOException if the parent directory is missing, so that failure
            // reaches the caller of obtainFile.
            file.createNewFile()
        }
        return file
    }
}
