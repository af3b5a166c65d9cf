/*
 * Extension helpers for Android views, fragment managers, RecyclerViews, WebViews and text. Most
 * of them act alone. The visibility helpers check the current state before they set it. The text
 * helpers either collect keyword positions or add background spans. screenShot and evaluateJs work
 * on whichever view they are called on. highlightKeyword leaves a tag on the TextView between
 * calls, so that a later empty keyword can remove its spans.
 */
package com.zendarel.sharkbrowser.ext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.zendarel.base.ext.RoundOutlineProvider
import com.zendarel.base.ext.errorTagged
import com.zendarel.base.ext.setDebounceClick
import java.util.regex.Pattern

/**
 * Empties the manager's added list and its active-fragment array by reflection. getDeclaredField
 * searches only the runtime class itself. Any failure is logged, which can leave mAdded cleared
 * while mActive is untouched.
 */
fun FragmentManager.clearFragments() {
    try {
        val cls: Class<*> = this.javaClass
        val mAdded = cls.getDeclaredField("mAdded")
        mAdded.isAccessible = true
        val mAdditionList: MutableList<*> = mAdded[this] as ArrayList<*>
        mAdditionList.clear()
        val mActive = cls.getDeclaredField("mActive")
        mActive.isAccessible = true
        val mActiveCurrentFragment: SparseArray<*> = mActive[this] as SparseArray<*>
        mActiveCurrentFragment.clear()
    } catch (e: Exception) {
        errorTagged("clearAdpter", "**************&&&error&&&***************:" + e.message)
    }
}

/**
 * 当RecyclerView的数据为空时，显示一个空视图
 * @param emptyView 空视图
 */
fun RecyclerView.updateEmptyView(emptyView: View) {
    // A null adapter gives null here, not 0, so it takes the removal branch. The tag check stops
    // the parent from getting a second empty view.
    if (adapter?.itemCount == 0) {
        (parent as? ViewGroup)?.let {
            if (it.findViewWithTag<View>("emptyView") == null) {
                emptyView.tag = "emptyView"
                emptyView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                it.addView(emptyView)
            }
        }
    } else {
        (parent as? ViewGroup)?.findViewWithTag<View>("emptyView")?.let {
            (parent as ViewGroup).removeView(it)
        }
    }
}

// 防抖点击
fun View.doDebounceClick(callback: (it: View) -> Unit) {
    setDebounceClick { callback.invoke(it) }
}

fun View.setClickCallback(callback: (it: View) -> Unit) {
    setOnClickListener { callback.invoke(it) }
}

fun View.setLongClickCallback(callback: (it: View) -> Boolean) {
    setOnLongClickListener { callback.invoke(it) }
}

/**
 * 循环遍历需要操作的view，viewGroup
 */
fun ViewGroup.forEachChild(action: (View) -> Unit) {
    repeat(childCount) { action(getChildAt(it)) }
}

// 隐藏View
fun View.hide() {
    if (visibility != View.GONE) {
        visibility = View.GONE
    }
}

// 查找关键词出现的位置
fun CharSequence.findKeywordRanges(keyword: String, lastStart: Int, list: MutableList<Pair<Int, Int>>) {
    // An empty keyword would match at index 0 forever, so the search stops here.
    if (keyword.isEmpty())
        return
    val index = indexOf(keyword, ignoreCase = false)
    if (index != -1) {
        val start = lastStart + index
        val end = start + keyword.length
        list.add(start to end)
        // Searches the rest of the text after the match and passes end, so positions stay relative
        // to the first string. For "abab" and "ab" from 0, this adds (0,2) and then (2,4). Matches
        // never overlap, and case must agree.
        subSequence(index + keyword.length, length).toString().findKeywordRanges(keyword, end, list)
    }
}

// 是否部分可见
fun View.isPartlyHidden(): Boolean {
    val result = Rect()
    // False means no part of the view is on screen, which counts as hidden. Otherwise, any
    // clipping against the measured size counts.
    val canVisible = getGlobalVisibleRect(result)
    return if (canVisible) {
        result.width() < measuredWidth || result.height() < measuredHeight
    } else
        true
}

// 已知gone的view
fun View?.isGone(): Boolean = this?.visibility == View.GONE

// 已知visible的view
fun View?.isVisible(): Boolean = this?.visibility == View.VISIBLE

/**
 * On a top-level function the lock is the file's class object, so calls from every WebView run one
 * at a time. The script result is ignored.
 */
@Synchronized
fun WebView.evaluateJs(jsString: String?) {
    if (jsString.isNullOrEmpty())
        return
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        this.evaluateJavascript(jsString) { s: String? ->
        }
    } else {
        this.loadUrl("javascript:$jsString")
    }
}

// 截图
fun ViewGroup.screenShot(): Bitmap? {
    // Both specs are 0, which means UNSPECIFIED, so the view measures at its wanted size. No
    // layout pass runs before drawing.
    measure(0, 0)
    if (measuredWidth == 0 || measuredHeight == 0)
        return null
    errorTagged("do screenShot", "width is $measuredWidth, height is $measuredHeight")
    val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_4444)
    val canvas = Canvas(bitmap)
    draw(canvas)
    return bitmap
}

// 高亮显示搜索关键词
fun TextView.highlightKeyword(keyword: String, color: Int) {
    val text = this.text
    if (keyword.isEmpty()) {
        // The tag marks text that this method has spanned, so an empty keyword strips spans only
        // in that case.
        if (this.tag == "clear") {
            this.text = text.toString()
            this.tag = null
        }
        return
    }
    val builder = SpannableStringBuilder(text.toString())
    try {
        // Quote makes the keyword literal and (?i) ignores case. Matching runs on the original
        // text, whose characters equal the builder's, so the offsets line up.
        val pattern = Pattern.compile("(?i)" + Pattern.quote(keyword))
        val matcher = pattern.matcher(text)
        while (matcher.find()) {
            builder.setSpan(BackgroundColorSpan(color), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    this.text = builder
    this.tag = "clear"
}

// 设置圆角
fun View.setCornerRadius(
    radius: Float,
) {
    outlineProvider = RoundOutlineProvider(radius)
    // Drawing is clipped to the rounded outline only when this is set.
    clipToOutline = true
}

fun View.setVisibleState(visible: Boolean) {
    if (visible) show() else hide()
}

fun View.show() {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}
