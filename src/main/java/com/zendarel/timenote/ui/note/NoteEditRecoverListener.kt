/*
 * Implements NoteListener for the note editor by reading NoteEditFragment's bindings or delegating
 * to its methods. Attachments open either in the in-app document browser or in an external app
 * through a FileProvider content URI. launchCustomBg loads a background image with Coil off the
 * main thread, crops it to the editor's size and tiles it behind the scroll view.
 */
package com.zendarel.timenote.ui.note

import android.content.Intent
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import coil.imageLoader
import coil.request.ImageRequest
import com.zendarel.base.ext.cropBitmap
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.dpToPxFloat
import com.zendarel.base.ext.getMimeType
import com.zendarel.base.ext.screenWidth
import com.zendarel.base.ext.isWebUrl
import com.zendarel.base.ext.safeLaunch
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.R
import com.zendarel.timenote.ui.attachment.DocumentBrowserFragmentArgs
import com.zendarel.timenote.ui.note.component.RichToolContainer
import com.zendarel.timenote.ui.note.template.NoteTemplate
import com.zendarel.timenote.ui.web.H5Activity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl

class NoteEditRecoverListener(val fragment: NoteEditFragment) : NoteListener {
    override fun getToolContainer(): RichToolContainer? = fragment.binding.richToolContainer

    override fun getToolbarView(): View? = fragment.binding.noteScrollView

    override fun setToolbarHeight(v: Int) {
        // The value v maps to a dp spacing, which becomes the text's extra line spacing in pixels
        // with a multiplier of 1; v itself goes to setLineSpaceCursor.
        val px = RichToolContainer.getLineSpacing(v)
        fragment.editBinding.richContent.setLineSpacing(px.dpToPxFloat(), 1f)
        getToolContainer()?.setLineSpaceCursor(v)
    }

    override fun openHyperlink(url: String, title: String) {
        fragment.mActivity?.let {
            H5Activity.start(it, url, title)
        }
    }

    override fun setTitle(bg: String) {
        // Posting queues the call behind pending view work, such as layout, because the crop reads
        // rootLayout and noteScrollView sizes.
        fragment.binding.rootLayout.post {
            launchCustomBg(fragment, bg)
        }
    }

    override fun setContent(noteId: String) {
        fragment.openNoteById(noteId)
    }

    override fun getRecover(): NoteEditRecover = fragment.getNoteEditRecover()
    override fun getContentView(): View {
        return fragment.binding.noteEditContainer
    }

    override fun getTemplatePanel(): NoteTemplate? = fragment.template

    override fun openAttachment(att: DocumentNote.Attachent) {
        // The note is saved before navigating, so edits survive leaving for the document browser,
        // which gets the path as its argument.
        if (NoteHelper.isDocumentFile(att.path)) {
            val bundle = DocumentBrowserFragmentArgs.Builder(att.path).build().toBundle()
            fragment.saveNoteBeforeNavigate()
            fragment.mNavigation.navigate(R.id.documentBrowserFragment, bundle)
        } else {
            // The content URI uses the authority packageName plus .fileprovider, and the read
            // grant lets the chosen app open it; any exception, including a null activity or
            // context hitting !!, ends the call silently.
            try {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                val contentUri = FileProvider.getUriForFile(
                    fragment.activity!!,
                    fragment.context!!.packageName + ".fileprovider",
                    File(att.path)
                )
                intent.setDataAndType(contentUri, File(att.path).getMimeType())
                fragment.mActivity?.startActivity(Intent.createChooser(intent, "请选择打开方式"))
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        fun launchCustomBg(fragment: NoteEditFragment, bg: String) {
            fragment.lifecycleScope.safeLaunch {
                block {
                    val context = fragment.context!!
                    val builder = ImageRequest.Builder(context)
                    // The result is null when Coil returns no BitmapDrawable, and the scroll view
                    // background then becomes null.
                    val bitmap = withContext(Dispatchers.IO) {
                        // A web URL is requested as an OkHttp HttpUrl; anything else is read as a
                        // local file path.
                        if (bg.isWebUrl()) {
                            builder.data(bg.toHttpUrl())
                        } else {
                            builder.data(File(bg))
                        }
                        val request = builder.build()
                        val metaDrawable = request.context.imageLoader.execute(request).drawable as? BitmapDrawable
                        if (metaDrawable != null) {
                            // crop the background to the visible area below the content, or nearly a full screen if that area is small
                            var height = fragment.binding.rootLayout.height - fragment.binding.noteScrollView.top
                            val screenWidth = fragment.context!!.screenWidth()
                            // Example: a root 1800 px tall with the scroll view's top at 200 gives
                            // 1600, above half of a 1080 px width, so it stays; a height of 500
                            // would become 1080 minus 20 dp, which is 1020 at density 3.
                            if (height <= screenWidth / 2) {
                                height = screenWidth - 20f.dpToPx()
                            }
                            val cropBg = metaDrawable.bitmap.cropBitmap(fragment.binding.noteScrollView.width, height)
                            BitmapDrawable(fragment.resources, cropBg)
                        } else {
                            null
                        }
                    }
                    // Repeating on both axes fills the scroll view when the cropped bitmap is
                    // smaller than it.
                    bitmap?.tileModeY = Shader.TileMode.REPEAT
                    bitmap?.tileModeX = Shader.TileMode.REPEAT
                    // The container's background is cleared, so of the two views only
                    // noteScrollView carries the image.
                    fragment.binding.noteEditContainer.background = null
                    fragment.binding.noteScrollView.background = bitmap
                }
                onError {

                }
            }
        }
    }
}
