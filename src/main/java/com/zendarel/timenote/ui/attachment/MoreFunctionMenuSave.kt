/*
 * Click handler that saves the image currently shown in the image browser to the system gallery,
 * then closes the menu and reports a statistics event. URI images are loaded as a bitmap through
 * Glide, written as a JPEG on a background thread and inserted into MediaStore from the UI thread.
 * Plain file paths go to MediaStore at once.
 */
package com.zendarel.timenote.ui.attachment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.provider.MediaStore
import android.view.View
import com.bumptech.glide.Glide
import com.zendarel.base.ext.getFileNameFromUrl
import com.zendarel.base.ext.isUri
import com.zendarel.base.ext.saveAsJpeg
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.ext.Statistical
import com.zendarel.timenote.manager.StorageDirectories
import com.bumptech.glide.request.target.CustomTarget
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import com.bumptech.glide.request.transition.Transition
import java.io.File

class MoreFunctionMenuSave(private val fragment: ImageBrowserFragment, private val menu:ImageBrowserFragment.MoreFunctionMenu):(View)->Unit {
    override fun invoke(it: View) {
        // The pager's current item indexes the URI list, so both must hold the same images in the
        // same order.
        val uri = fragment.mImageUriList[fragment.mBinding.imageViewPager.currentItem]
        // Web and album (content://) images are fetched as a bitmap and saved to the download
        // directory before reaching the gallery. Local paths are inserted directly.
        if (uri.isUri()) {
            Glide.with(menu.context)
                .asBitmap()
                .load(uri)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // Writing the JPEG is file I/O, so it runs off the main thread; the file
                        // name comes from getFileNameFromUrl inside the download directory.
                        doAsync {
                            val file =
                                File(StorageDirectories.downloadDir, uri.getFileNameFromUrl())
                            resource.saveAsJpeg(file)
                            uiThread {
                                // If writing left no file, nothing is inserted and no toast
                                // appears.
                                if (file.exists()) {
                                    val insertedUrl = MediaStore.Images.Media.insertImage(
                                        TimeNoteApp.instance.contentResolver,
                                        file.path,
                                        file.name,
                                        "来自指尖笔记"
                                    )
                                    // insertImage returns null when the insert fails, and then no
                                    // message is shown.
                                    if (insertedUrl != null) {
                                        fragment.activity?.showToast(menu.context.getString(R.string.save_success))
                                    }
                                }
                            }
                        }
                    }

                    // Only a failed Glide load shows the failure toast; a failed write or insert
                    // stays silent.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        fragment.activity?.showToast(menu.context.getString(R.string.save_fail))
                    }

                    override fun onLoadCleared(drawable: Drawable?) {
                    }
                })
        } else {
            val file = File(uri)
            if (file.exists()) {
                val insertedUrl = MediaStore.Images.Media.insertImage(
                    TimeNoteApp.instance.contentResolver,
                    file.path,
                    file.name,
                    "来自指尖笔记"
                )
                if (insertedUrl != null) {
                    fragment.activity?.showToast(menu.context.getString(R.string.save_success))
                }
            }
        }

        // Runs right after the load is started, so the menu closes before the asynchronous save
        // finishes.
        menu.dismiss()
        Statistical.reportEventWithValue("dianjibijineitupiangengduo","保存到系统相册")
    }
}
