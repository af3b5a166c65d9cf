/*
 * STAND-IN for Matisse's SelectionCreator (see Matisse.kt): the builder the app configures. The options
 * kept are the ones the system picker can honour (MIME types, how many); the others are stored only.
 */
package com.zhihu.matisse

import android.content.Intent
import com.zhihu.matisse.engine.ImageEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.listener.OnCheckedListener
import com.zhihu.matisse.listener.OnSelectedListener

/**
 * Unlike Matisse, which caps picks at maxSelectable and calls its listeners during the pick, this
 * builder merely allows several picks above 1, uncapped, and never calls the stored listeners.
 */
class SelectionCreator internal constructor(private val matisse: Matisse, private val mimeTypes: Set<MimeType>) {
    private var maxSelectable = 1
    var onSelectedListener: OnSelectedListener? = null
        private set
    var onCheckedListener: OnCheckedListener? = null
        private set

    fun showSingleMediaType(show: Boolean) = this
    fun countable(countable: Boolean) = this
    fun capture(enable: Boolean) = this
    fun captureStrategy(strategy: CaptureStrategy) = this
    fun maxSelectable(max: Int) = apply { maxSelectable = max }
    fun restrictOrientation(orientation: Int) = this
    fun thumbnailScale(scale: Float) = this
    fun imageEngine(engine: ImageEngine) = this
    fun setOnSelectedListener(listener: OnSelectedListener?) = apply { onSelectedListener = listener }
    fun originalEnable(enable: Boolean) = this
    fun autoHideToolbarOnSingleTap(enable: Boolean) = this
    fun maxOriginalSize(size: Int) = this
    fun theme(themeId: Int) = this
    fun setOnCheckedListener(listener: OnCheckedListener?) = apply { onCheckedListener = listener }

    fun forResult(requestCode: Int) {
        val types = mimeTypes.map { it.mimeType }.toTypedArray()
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = if (types.size == 1) types[0] else "*/*"
            putExtra(Intent.EXTRA_MIME_TYPES, types)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1)
        }
        matisse.startForResult(intent, requestCode)
    }
}
