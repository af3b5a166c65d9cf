package com.zendarel.timenote.netservice

import android.content.Context
import java.io.File
import javax.inject.Inject

class FileUploadSource(val context: Context, private val file: File): UploadSource() {

    @og.e_2(eh.a_2::class)
    @og.b_2
    interface ApiComponent {
        fun provideApi(): ApiService
    }

    @Inject
    lateinit var api: ApiService

    init {
        // Fills the injected field by hand at construction, so api is set before any override can
        // be called.
        api = og.c_2.a(context, ApiComponent::class.java).provideApi()
    }

    override fun api(): ApiService {
        return api
    }

    override fun context(): Context {
        return context
    }

    /**
     * Creates an empty file when absent, so this never returns null; createNewFile can still
     * throw.
     */
    override fun obtainFile(): File? {
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }
}
