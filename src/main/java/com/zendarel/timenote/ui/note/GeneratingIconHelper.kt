package com.zendarel.timenote.ui.note

import android.content.Context
import android.graphics.ImageDecoder
import android.graphics.drawable.Animatable
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.SparseArray
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import com.github.penfeizhou.animation.loader.ByteBufferLoader
import com.github.penfeizhou.animation.webp.WebPDrawable
import com.zendarel.timenote.R
import java.nio.ByteBuffer

/**
 * AI 生成中图标播放工具。
 *
 * Android 9+（API 28）使用 ImageDecoder 解码 .webp 为 AnimatedImageDrawable。
 * Android 9 以下使用 WebPDrawable 提供 Animatable 支持。
 */
object GeneratingIconHelper {

    /** API 28+ 使用的 ConstantState 缓存 */
    private val constantStateCache = SparseArray<Drawable.ConstantState>()

    /** API 28 以下使用的原始字节缓存 */
    private val byteCache = SparseArray<ByteArray>()

    /**
     * 在 ImageView 上展示生成中图标。
     * 根据 [animated] 选择播放 .webp 或显示静态降级资源。
     * 相同资源和动画模式不会重复设置；动画模式下 View 已 attached 时自动启动。
     *
     * @param resId 生成中专用资源
     * @param animated 是否播放动画
     */
    fun ImageView.showGeneratingIcon(@DrawableRes resId: Int, animated: Boolean) {
        val lastRes = getTag(R.id.tag_generating_icon_res) as? Int
        val lastAnimated = getTag(R.id.tag_generating_icon_animated) as? Boolean
        // The view tags hold the last resource and mode. The same pair returns early, so nothing
        // reloads and a running animation keeps playing.
        if (lastRes == resId && lastAnimated == animated) return

        // The tags are set before decoding. After a failed decode, a repeat call with the same
        // arguments returns early and does not retry.
        setTag(R.id.tag_generating_icon_res, resId)
        setTag(R.id.tag_generating_icon_animated, animated)
        (drawable as? Animatable)?.stop()

        if (!animated) {
            setImageResource(resId)
            return
        }
        val drawable = try {
            loadDrawable(context, resId)
        } catch (e: Exception) {
            // 解码失败时降级为显示静态帧
            setImageResource(resId)
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Only an AnimatedImageDrawable gets infinite repeat. The WebPDrawable path keeps its
            // own looping.
            setInfiniteRepeat(drawable)
        }
        setImageDrawable(drawable)
        // When the view is not yet attached, starting is left to resumeAnimation from
        // onAttachedToWindow.
        if (isAttachedToWindow) resumeAnimation()
    }

    /**
     * 在 View onAttachedToWindow 时调用，恢复动画播放。
     * 不会重载图片资源，仅重新 start 已有 Animatable。
     */
    fun ImageView.resumeAnimation() {
        // Static mode is skipped, so a plain resource is never started.
        if (getTag(R.id.tag_generating_icon_animated) != true) return
        (drawable as? Animatable)?.let { if (!it.isRunning) it.start() }
    }

    /**
     * 在 View onDetachedFromWindow 时调用，停止动画。
     */
    fun ImageView.stopAnimation() {
        (drawable as? Animatable)?.stop()
    }

    /**
     * 停止当前动画并清除记录的资源与动画标记，下次 [showGeneratingIcon] 会重新设置。
     */
    fun ImageView.clearGeneratingIcon() {
        (drawable as? Animatable)?.stop()
        // With the tags cleared, the next showGeneratingIcon reloads even for the same resource
        // and mode.
        setTag(R.id.tag_generating_icon_res, null)
        setTag(R.id.tag_generating_icon_animated, null)
    }

    // ---- 内部实现 ----

    @RequiresApi(Build.VERSION_CODES.P)
    fun setInfiniteRepeat(drawable: Drawable) {
        if (drawable is AnimatedImageDrawable) {
            drawable.repeatCount = AnimatedImageDrawable.REPEAT_INFINITE
        }
    }

    /**
     * 加载原始 .webp 为 Drawable，支持动画。
     * Android 9+ 走 ImageDecoder（ConstantState 缓存）；
     * Android 9 以下走 WebPDrawable（字节缓存）。
     */
    fun loadDrawable(context: Context, @DrawableRes resId: Int): Drawable {
        // API 28 is the level where ImageDecoder and AnimatedImageDrawable exist.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            decodeDrawable2(context, resId)
        } else {
            loadWebPDrawable(context, resId)
        }
    }

    /**
     * 使用 ImageDecoder.decodeDrawable 直接获取 AnimatedImageDrawable。
     * 使用 ConstantState 缓存：首次解码后缓存 ConstantState，后续 [Drawable.newDrawable] 复用。
     */
    @RequiresApi(Build.VERSION_CODES.P)
    fun decodeDrawable2(context: Context, @DrawableRes resId: Int): Drawable {
        // Each call gets its own drawable from the cached state. mutate keeps its playback state
        // apart from other views.
        constantStateCache[resId]?.let { return it.newDrawable(context.resources).mutate() }

        val source = ImageDecoder.createSource(context.resources, resId)
        val drawable = ImageDecoder.decodeDrawable(source)
        // If constantState is null, nothing is cached and every call decodes again.
        drawable.constantState?.let { constantStateCache.put(resId, it) }
        return drawable
    }

    /**
     * 使用 WebPDrawable 加载 WebP 动画。
     * 缓存原始字节，避免每次从 resources 重新读取。
     */
    fun loadWebPDrawable(context: Context, @DrawableRes resId: Int): Drawable {
        // Raw bytes are read once per resId. No shown code removes them, so they stay for the life
        // of the object.
        val bytes = byteCache[resId] ?: context.resources.openRawResource(resId).use {
            it.readBytes()
        }.also { byteCache.put(resId, it) }
        return WebPDrawable(CachedWebPSource(bytes))
    }

    /** 以缓存字节提供 ByteBuffer 的加载器，避免重新读取资源 */
    private class CachedWebPSource(private val cached: ByteArray) : ByteBufferLoader() {
        /**
         * Each call wraps the shared array in a new buffer at position 0, so every drawable reads
         * from the start.
         */
        override fun getByteBuffer(): ByteBuffer = ByteBuffer.wrap(cached)
    }
}
