/*
 * A row view whose first child fills the width and whose other children sit past its right edge as
 * a hidden menu; a horizontal drag scrolls the content to reveal them. onInterceptTouchEvent
 * claims the gesture once it moves sideways beyond the touch slop. onTouchEvent then scrolls
 * within 0 to menuWidth, and lifting the finger snaps the menu fully open or shut. downX and
 * startScroll, set on ACTION_DOWN, are shared by both touch methods.
 */
package com.zendarel.timenote.widget.swiper

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.LinearLayout
import kotlin.math.abs

/**
 * 列表项左滑出菜单：第一个子视图占满宽度，其后的子视图（菜单按钮）排在右侧屏外，
 * 横向拖动超过菜单宽度一半时展开，否则收回
 */
class SlidingItemMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var startScroll = 0
    private var dragging = false

    init {
        orientation = HORIZONTAL
    }

    /**
     * Summed from measured widths on each read, so it is valid only after measuring; 0 when the
     * content is the only child.
     */
    private val menuWidth: Int
        get() = (1 until childCount).sumOf { getChildAt(it).measuredWidth }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // LinearLayout measures every child first; the content child is then measured again at the
        // full row width and its own measured height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 内容占满整行，菜单在右边屏外
        getChildAt(0)?.let { content ->
            content.measure(
                MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(content.measuredHeight, MeasureSpec.EXACTLY)
            )
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Children are placed edge to edge from x 0, so the menu starts at the row's width and
            // comes into view as scrollX grows.
            child.layout(left, 0, left + child.measuredWidth, child.measuredHeight)
            left += child.measuredWidth
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                startScroll = scrollX
                dragging = false
            }
            // Only horizontal distance is compared; once past the slop this returns true and the
            // rest of the gesture goes to onTouchEvent.
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > touchSlop) dragging = true
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                startScroll = scrollX
            }
            MotionEvent.ACTION_MOVE -> {
                // Keeps the parent, such as a scrolling list, from taking the gesture mid-drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                // Example: startScroll 0, down at x 300 and now at 220 gives 80, clamped into 0 to
                // menuWidth.
                scrollTo((startScroll + (downX - event.x)).toInt().coerceIn(0, menuWidth), 0)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // With menuWidth 160, a scrollX of 90 opens the menu to 160, while 80 closes it to
                // 0.
                scrollTo(if (scrollX > menuWidth / 2) menuWidth else 0, 0)
                dragging = false
            }
        }
        // Consuming every event keeps ACTION_MOVE and ACTION_UP arriving even when no child took
        // ACTION_DOWN.
        return true
    }
}
