/*
 * STAND-IN for Matisse (com.zhihu.android:matisse), the image picker, which Maven Central does not serve.
 * Only the members the app calls. forResult hands the pick to the system picker (ACTION_GET_CONTENT for the
 * chosen MIME types, several at once when maxSelectable > 1); obtainResult reads the picked Uris back from
 * the result Intent. The gallery screen, its theme, thumbnails and capture options are not drawn here.
 */
package com.zhihu.matisse

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

class Matisse private constructor(internal val activity: Activity?, internal val fragment: Fragment?) {

    fun choose(mimeTypes: Set<MimeType>, mediaTypeExclusive: Boolean): SelectionCreator =
        SelectionCreator(this, mimeTypes)

    internal fun startForResult(intent: Intent, requestCode: Int) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode)
        } else {
            activity?.startActivityForResult(intent, requestCode)
        }
    }

    companion object {
        @JvmStatic
        fun from(activity: Activity): Matisse = Matisse(activity, null)

        @JvmStatic
        fun from(fragment: Fragment): Matisse = Matisse(fragment.activity, fragment)

        /** 选中的图片；单选时在 data，多选时在 clipData */
        @JvmStatic
        fun obtainResult(data: Intent?): List<Uri> {
            data ?: return emptyList()
            val clip = data.clipData
            if (clip != null) {
                return (0 until clip.itemCount).mapNotNull { clip.getItemAt(it).uri }
            }
            return listOfNotNull(data.data)
        }
    }
}
