/*
 * Content provider used by tests to act as another app's picker. A test calls install() to
 * register it under AUTHORITY with Robolectric, then offer() to write bytes into cache/picked and
 * get back a content Uri. That Uri then resolves through query for name and size, getType for a
 * MIME type and openFile for the bytes. Each of these maps the Uri's last path segment back to a
 * file in the same directory.
 */
package com.zendarel.timenote.ui.note

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import java.io.File
import org.robolectric.Robolectric

/**
 * The provider of another app (gallery, files) whose content:// Uris a picker hands back: it serves the
 * files of `cache/picked` with their name, size and a MIME type by extension.
 */
class PickedFileProvider : ContentProvider() {

    companion object {
        const val AUTHORITY = "com.example.picker"

        /**
         * Extensions missing from this map give a null type from getType.
         */
        private val types = mapOf(
            "png" to "image/png", "jpg" to "image/jpeg", "gif" to "image/gif",
            "txt" to "text/plain", "pdf" to "application/pdf", "rtf" to "application/rtf"
        )

        fun install() {
            Robolectric.setupContentProvider(PickedFileProvider::class.java, AUTHORITY)
        }

        /**
         * mkdirs ensures the directory exists before a write; its false result when the directory
         * already exists is ignored.
         */
        fun dir(context: Context) = File(context.cacheDir, "picked").apply { mkdirs() }

        /** Writes [bytes] as the picked file [name] and gives its Uri. */
        fun offer(context: Context, name: String, bytes: ByteArray): Uri {
            File(dir(context), name).writeBytes(bytes)
            // The name goes into the Uri as it is, so for a plain name like "a.png" the last path
            // segment read back by file() is that same name.
            return Uri.parse("content://$AUTHORITY/$name")
        }
    }

    /**
     * context is set once the provider is attached, which install() does, and the Uri's last
     * segment names the file.
     */
    private fun file(uri: Uri) = File(dir(context!!), uri.lastPathSegment!!)

    override fun onCreate() = true

    override fun getType(uri: Uri) = types[file(uri).extension]

    /**
     * Projection, selection and sort arguments are ignored: any Uri yields one row holding the
     * file's display name and size.
     */
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor {
        val file = file(uri)
        return MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply {
            addRow(arrayOf<Any>(file.name, file.length()))
        }
    }

    /**
     * The requested mode is ignored; the file is always opened read-only.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)

    /**
     * Writes are not supported: insert returns no Uri, and delete and update report zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 0
}
