/*
 * Stateless helpers for editor screens: tablet checks and orientation, soft keyboard show, hide
 * and visibility, copying a Uri's content into a cache file, case-insensitive keyword
 * highlighting, and random note ids.
 */
package com.zendarel.timenote.ui.note.component.utils

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.net.Uri
import android.provider.OpenableColumns
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.zendarel.base.ext.isTablet
import com.zendarel.base.utils.KeyboardUtils
import java.io.File
import java.util.UUID

/**
 * 编辑器杂项：平板判断、软键盘、Uri 转文件、关键词高亮
 */
object HyperLibUtils {

    @JvmStatic
    fun isTablet(context: Context): Boolean = context.isTablet()

    /** 平板手写时锁定为横屏 */
    @JvmStatic
    fun applyTabletLayout(activity: Activity) {
        // Sensor landscape allows either landscape direction but not portrait.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    @JvmStatic
    fun hideSoftInput(activity: Activity) {
        // With nothing focused, the decor view is used so there is still a view to pass.
        val view = activity.currentFocus ?: activity.window.decorView
        KeyboardUtils.hideKeyboard(view)
    }

    @JvmStatic
    fun hideSoftInput(activity: Activity, view: View) {
        KeyboardUtils.hideKeyboard(view)
        // Focus is also cleared, so the view stops being the input target.
        view.clearFocus()
    }

    @JvmStatic
    fun showSoftInput(activity: Activity, view: View) {
        KeyboardUtils.showKeyboard(view)
    }

    /** 软键盘是否弹出：可见区域比根视图矮出屏幕高度的 1/4 以上 */
    @JvmStatic
    fun isSoftInputVisible(activity: Activity): Boolean {
        val decor = activity.window.decorView
        val rect = Rect()
        decor.getWindowVisibleDisplayFrame(rect)
        val height = decor.rootView.height
        // E.g. root 2000px with visible bottom 1200px hides 800px, more than 500px, so true; zero
        // height gives false.
        return height > 0 && height - rect.bottom > height / 4
    }

    /** 从手写板切回键盘输入 */
    @JvmStatic
    fun switchToKeyboard(activity: Activity, editText: View?) {
        editText ?: return
        editText.requestFocus()
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    /** 把 Uri 指向的内容复制到应用缓存目录，返回文件；读不到返回 null */
    @JvmStatic
    fun getFileFromUri(context: Context?, uri: Uri): File? {
        context ?: return null
        // file Uris are used in place, without a copy.
        if (uri.scheme == "file") return uri.path?.let { File(it) }
        val resolver = context.contentResolver
        var name: String? = null
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) name = it.getString(0)
        }
        // Name comes from DISPLAY_NAME, then the last path segment, then a random UUID; .name
        // drops any directory part, so the copy lands directly in cacheDir and replaces a
        // same-named file.
        val file = File(context.cacheDir, File(name ?: (uri.lastPathSegment ?: UUID.randomUUID().toString())).name)
        return try {
            // A null input stream or any exception yields null.
            resolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { output -> input.copyTo(output) }
            } ?: return null
            file
        } catch (e: Exception) {
            null
        }
    }

    /** 给文本里的每处关键词加背景色 */
    @JvmStatic
    fun highlightText(text: CharSequence?, keyword: String, color: Int): CharSequence {
        val spannable = SpannableString(text ?: "")
        if (keyword.isEmpty()) return spannable
        val source = spannable.toString()
        // Matches do not overlap, since the search resumes after each one: "aa" in "aaaa" marks
        // 0..2 and 2..4.
        var index = source.indexOf(keyword, ignoreCase = true)
        while (index >= 0) {
            spannable.setSpan(
                BackgroundColorSpan(color), index, index + keyword.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            index = source.indexOf(keyword, index + keyword.length, ignoreCase = true)
        }
        return spannable
    }

    /** 本地生成的笔记 id */
    @JvmStatic
    fun generatorLocalId(): String = UUID.randomUUID().toString().replace("-", "")
}
