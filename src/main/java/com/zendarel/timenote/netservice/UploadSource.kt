/*
 * Base for upload sources. Subclasses must supply the API and a Context, and may override the
 * file, Uri or name lookups, which return null by default.
 */
package com.zendarel.timenote.netservice

import android.content.Context
import android.net.Uri
import java.io.File

abstract class UploadSource {

    open fun obtainFile(): File? = null
    open fun resolveUri(contentType: String): Uri? = null
    open fun getFileName():String? = null

    abstract fun api(): ApiService
    abstract fun context(): Context
}
