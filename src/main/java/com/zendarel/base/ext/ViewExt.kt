/*
 * Extension helpers for Android views, covering visibility changes that skip redundant writes,
 * rounded clipping outlines, click and double-click listeners, keyword highlighting with
 * background spans, an empty-view overlay for RecyclerView, and a bitmap snapshot of a ViewGroup.
 * Several helpers keep state in view tags. Highlighting marks the TextView with "clear" so a later
 * empty keyword restores plain text. setEmptyView finds its overlay by the tag "emptyView", and
 * double-click detection stores the last click time under R.id.view_tag.
 */
package com.zendarel.base.ext

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Rect
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.zendarel.timenote.R
import java.lang.reflect.Field
import java.util.regex.Pattern

/**
 * 设置TextView不为空的文字
 * @receiver TextView
 * @param text CharSequence
 */
fun TextView.setTextIfNotEmpty( text: CharSequence) {

    // An empty text keeps the current text instead of clearing it.
    if(text.isNotEmpty()) {
        setText(text)
    }
}

/**
 * 设置圆角并裁剪
 * */
fun View.setCornerRadius(radius: Float) {
    outlineProvider = RoundOutlineProvider(radius)
    // Without clipping, the outline only shapes the shadow, and with it the content is drawn
    // inside the rounded shape.
    clipToOutline = true
}


/**
 * 设置圆角轮廓，轮廓向下超出高度，只显示顶部圆角
 * */
fun View.setCornerRadiusOutline(radius: Float) {
    outlineProvider = object : ViewOutlineProvider() {

        @TargetApi(21)
        override fun getOutline(view: View, outline: Outline) {
            val width = view.width
            val height = view.height
            // Before layout the size is zero, so the outline is left empty.
            if (width == 0 || height == 0) return
            var radius = radius
            val maxRadius = width.coerceAtMost(height)
            // For example, width 100, height 40 and radius 30 give maxRadius 40, and because 60 >
            // 40 the radius becomes 20. The rect is then 0,0,100,60, so the bottom corners fall
            // below the view and only the top corners show.
            if (radius * 2 > maxRadius) {
                radius = (maxRadius / 2f)
            }
            outline.setRoundRect(0, 0, width, height + radius.toInt(), radius)
        }
    }
    clipToOutline = true
}

/**
 * 设置View状态可见并调整可见性，visible为true时设置为可见，否则设置为GONE
 * @receiver View
 * @param visible Boolean
 *
 */
fun View.setVisibleOrGone(visible: Boolean) {
    if (visible) setVisible() else setGone()
}

/**
 * 设置View是否可见
 * @receiver View
 */
fun View.setVisible() {
    if (visibility != View.VISIBLE)
        visibility = View.VISIBLE
}

fun FragmentManager.clearFragments() {
    try {
        val clz: Class<*> = this.javaClass
        // getDeclaredField only looks at the exact runtime class, so a subclass or renamed field
        // throws. That and a failed cast are caught and logged. If the mActive step fails, mAdded
        // has already been cleared.
        val f1: Field = clz.getDeclaredField("mAdded")
        f1.isAccessible = true
        val obj1: Any? = f1.get(this)
        (obj1 as ArrayList<Fragment>).clear()
        val f2: Field = clz.getDeclaredField("mActive")
        f2.isAccessible = true
        val obj2: Any? = f2.get(this)
        (obj2 as SparseArray<Fragment>).clear()
    } catch (e: Exception) {
        infoTagged("clearAdpter", "**************&&&error&&&***************:" + e.message)
    }

}


/**
 * 设置空布局的VIEW,如果adapter有数据时会自动去除空布局
 * @receiver T
 * @param emptyView View
 */
fun <T : RecyclerView> T.setEmptyView(emptyView: View) {
    // The adapter is checked once per call, and later data changes are not observed. A null
    // adapter or one with items takes the removal branch.
    this.adapter.takeIf {
        it!=null&&it.itemCount == 0
    }?.apply {
        (this@setEmptyView.parent as? ViewGroup)?.run {
            // The tag lookup keeps repeated calls from adding a second overlay.
            if (findViewWithTag<View?>("emptyView") != null) return
            emptyView.tag = "emptyView"
            // This replaces any layout params the empty view already had.
            emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(emptyView)
        }
    } ?: apply {
        (this@setEmptyView.parent as? ViewGroup)?.let{
            val tag = it.findViewWithTag<View>("emptyView")
            if(tag!=null) it.removeView(tag)
        }
    }
}


/**
 * 点击扩展
 */

fun View.doDebounceClick( callback: (View) -> Unit) {
    setDebounceClick {
        callback(it)
    }
}

fun View.setClickListener(callback: View.() -> Unit) {
    setOnClickListener {
        // The clicked view is passed as the callback's receiver.
        callback(it)
    }
}


/** 在 limitTime 内连续点击两次时才触发 block */
fun doubleClickListener(
    limitTime: Long = 80L,
    block: View.() -> Unit
): View.OnClickListener =
    View.OnClickListener { v ->
        val uptimeMillis = SystemClock.uptimeMillis()
        // On the first click there is no tag, so 0L makes the gap large and only the time is
        // recorded. For example, clicks at 1000 and 1050 ms with a limit of 80 give 50 < 80, so
        // block runs.
        val lastClickTime = v.getTag(R.id.view_tag) as? Long
            ?: 0L
        debugTagged("doOnDoubleClick", "lastClickTime:$lastClickTime")
        if (uptimeMillis - lastClickTime < limitTime) {
            // This stores an Int, which `as? Long` reads back as 0L, so a third quick click starts
            // a new pair instead of firing again.
            v.setTag(R.id.view_tag, 0)
            block.invoke(v)
        } else {
            v.setTag(R.id.view_tag, uptimeMillis)
        }
    }

fun View.setLongClickListener(callback: View.() -> Boolean) {
    setOnLongClickListener(View.OnLongClickListener {
        // The Boolean returned by the callback tells whether the long click was consumed.
        callback(it)
    })
}

/** 设置双击监听，使用默认的间隔 */
fun View.setOnDebounceClickListener(
    block: View.() -> Unit
) = setOnClickListener(doubleClickListener(block = block))

fun ViewGroup.forEachChild(action: (View) -> Unit) {
    for (i in 0 until childCount) {
        action(getChildAt(i))
    }
}

fun View.setGone() {
    if (visibility != View.GONE)
        visibility = View.GONE
}

fun View.setInvisible() {
    if (visibility != View.INVISIBLE)
        visibility = View.INVISIBLE
}

fun CharSequence.collectKeywordRanges(
    keyword: String,
    offset: Int,
    list: MutableList<Pair<Int, Int>>
) {
    // Without this guard, an empty keyword would match at index 0 forever.
    if (keyword.isEmpty()) return
    val index = indexOf(keyword)
    if (index != -1) {
        val endIndex = index + keyword.length
        list.add(Pair(index + offset, endIndex + offset))
        // Each match is followed by a recursion on the remaining text, with the offset mapping
        // local indices back. For "abcab" and "ab" the ranges are (0,2), then "cab" at offset 2
        // gives (3,5). Matching is case-sensitive and never overlaps.
        subSequence(endIndex, length).toString().collectKeywordRanges(keyword, endIndex + offset, list)
    }
}
fun View.isPartiallyObscured(): Boolean {
    val rect = Rect()
    // This returns false when no part of the view is on screen, and otherwise the visible rect is
    // compared with the measured size.
    val isVisible = getGlobalVisibleRect(rect)
    return !isVisible || rect.width() < measuredWidth || rect.height() < measuredHeight
}




/**
 * A null receiver returns false here and in isVisible.
 */
public fun View?.isGone(): Boolean = this?.visibility == View.GONE

public fun View?.isVisible(): Boolean = this?.visibility == View.VISIBLE


/**
 * Spans go into the caller's spannable, but positions come from matching this TextView's text, so
 * both must hold the same characters. The view's text is not replaced here.
 */
fun TextView.highlightSpans(
    spannable: SpannableStringBuilder,
    keyword: String, colorId: Int
) {
    val text: CharSequence = text
    // With an empty keyword, a view tagged "clear" gets its text back as a plain String, which
    // drops the spans.
    if (keyword.isEmpty()) {
        if (tag == "clear") {
            setText(text.toString())
            tag = null
        }
        return
    }
    try {
        // The (?i) flag makes matching case-insensitive, and quote makes the keyword match
        // literally.
        val pattern: Pattern =
            Pattern.compile("(?i)" + Pattern.quote(keyword))
        val matcher = pattern.matcher(text)
        //搜索修改内容变色
        while (matcher.find()) {
            // If the spannable is shorter than the text, setSpan throws. The catch prints the
            // error and keeps the spans already set.
            spannable.setSpan(
                BackgroundColorSpan(colorId),
                matcher.start(),
                matcher.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // The tag is set even when nothing matched, so the next empty keyword still resets the text.
    tag = "clear"
}




fun TextView.highlightText(
    keyword: String, colorId: Int
) {
    val text: CharSequence = text
    if (keyword.isEmpty()) {
        if (tag == "clear") {
            setText(text.toString())
            tag = null
        }
        return
    }
    // Building from the plain String drops earlier spans, so old highlights are replaced and do
    // not pile up.
    val spannable = SpannableStringBuilder(text.toString())
    try {
        val pattern: Pattern =
            Pattern.compile("(?i)" + Pattern.quote(keyword))
        val matcher = pattern.matcher(text)
        //搜索修改内容变色
        while (matcher.find()) {
            spannable.setSpan(
                BackgroundColorSpan(colorId),
                matcher.start(),
                matcher.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    setText(spannable)

    tag = "clear"
}

/**
 * On a top-level function the lock is the file's class, so calls from every WebView are
 * serialized. The script's result is ignored.
 */
@Synchronized
fun android.webkit.WebView.evaluateJs(script:String?){
    if(script.isNullOrEmpty()) return
    evaluateJavascript(script){
    }
}


fun ViewGroup.createScreenshot():Bitmap?{

    // UNSPECIFIED specs measure the content's preferred size, but no layout pass follows, so
    // drawing uses the current child positions.
    measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    if (measuredWidth == 0 || measuredHeight == 0) return null
    infoTagged("do screenShot", "width is $measuredWidth, height is $measuredHeight")
    // ARGB_4444 uses 16 bits per pixel, half the memory of ARGB_8888 at lower color depth.
    val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_4444)
    val canvas = Canvas(bitmap)
    draw(canvas)
    return bitmap
}


public fun View.setInvisibleIf(value:Boolean){
    // A false value makes the view VISIBLE, never GONE.
    if(value) setInvisible() else setVisible()
}
