/*
 * Arranges visible children left to right in rows that wrap at the content width, then widens the
 * children in each row by weight to fill the width the row leaves over. onMeasure builds the rows,
 * calls distribute once for each finished row and stores the rows in a shared list. onLayout
 * places children from that list using their measured sizes, so it depends on the measure pass
 * that comes before it. Children in a row are top-aligned, and each row is as tall as its tallest
 * child including vertical margins.
 */
package com.zendarel.timenote.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * 流式布局：子视图从左到右排，放不下换行；一行剩下的宽度按 WeightLayoutParams.weight 分给该行的子视图
 */
class WeightFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    class WeightLayoutParams(width: Int, height: Int) : MarginLayoutParams(width, height) {
        /**
         * Share of the row's spare width; a weight of 0 or less takes none. Params built from XML
         * here start at 0, so a weight has to be set from code.
         */
        var weight = 0f
    }

    /**
     * Rows from the last measure pass, in order; rebuilt on each onMeasure and read by onLayout.
     */
    private val rows = mutableListOf<List<View>>()

    override fun generateDefaultLayoutParams(): LayoutParams =
        WeightLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        // The indexes 0 to 6 read below follow this array's order; each side margin falls back to
        // layout_margin when it is unset.
        val array = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.layout_width, android.R.attr.layout_height,
            android.R.attr.layout_margin, android.R.attr.layout_marginLeft, android.R.attr.layout_marginTop,
            android.R.attr.layout_marginRight, android.R.attr.layout_marginBottom))
        val width = array.getLayoutDimension(0, LayoutParams.WRAP_CONTENT)
        val height = array.getLayoutDimension(1, LayoutParams.WRAP_CONTENT)
        val margin = array.getDimensionPixelSize(2, 0)
        val params = WeightLayoutParams(width, height)
        params.setMargins(array.getDimensionPixelSize(3, margin), array.getDimensionPixelSize(4, margin),
            array.getDimensionPixelSize(5, margin), array.getDimensionPixelSize(6, margin))
        array.recycle()
        return params
    }

    /**
     * Converting other params keeps only their width and height.
     */
    override fun generateLayoutParams(p: LayoutParams?): LayoutParams =
        WeightLayoutParams(p?.width ?: LayoutParams.WRAP_CONTENT, p?.height ?: LayoutParams.WRAP_CONTENT)

    /**
     * Any other params type is replaced through generateLayoutParams, so the MarginLayoutParams
     * casts below hold for attached children.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is WeightLayoutParams

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Row limit without padding; an UNSPECIFIED width spec can give 0 here, which puts each
        // child on a row of its own.
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        rows.clear()
        var row = mutableListOf<View>()
        var rowWidth = 0
        var height = 0
        var widest = 0
        fun closeRow() {
            // Skips a row with no children, so the final call after the loop adds nothing when
            // every child is GONE.
            if (row.isEmpty()) return
            distribute(row, maxWidth - rowWidth, heightMeasureSpec)
            height += row.maxOf { it.measuredHeight + (it.layoutParams as MarginLayoutParams).let { p -> p.topMargin + p.bottomMargin } }
            // Measured after distribute, so a row that received spare width counts at its widened
            // size.
            widest = maxOf(widest, row.sumOf { it.measuredWidth + (it.layoutParams as MarginLayoutParams).let { p -> p.leftMargin + p.rightMargin } })
            rows.add(row)
            row = mutableListOf()
            rowWidth = 0
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // Each child is measured against the full width with no width used, so its size does
            // not depend on which row it lands in.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val p = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + p.leftMargin + p.rightMargin
            // A child that doesn't fit starts a new row, but a row is never left empty: a child
            // wider than maxWidth gets a row to itself.
            if (rowWidth + w > maxWidth && row.isNotEmpty()) closeRow()
            row.add(child)
            rowWidth += w
        }
        closeRow()
        setMeasuredDimension(
            resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    /** 把一行剩下的宽度按权重加给子视图 */
    private fun distribute(row: List<View>, spare: Int, heightMeasureSpec: Int) {
        // Example: maxWidth 300 and children 100 and 80 wide with weights 1 and 2 leave spare 120
        // and total 3, so the children become 140 and 160.
        val total = row.sumOf { ((it.layoutParams as? WeightLayoutParams)?.weight ?: 0f).toDouble() }.toFloat()
        // Nothing changes when the row is already full or overfull, or when no child has a
        // positive weight.
        if (spare <= 0 || total <= 0f) return
        row.forEach { child ->
            val weight = (child.layoutParams as? WeightLayoutParams)?.weight ?: 0f
            if (weight <= 0f) return@forEach
            // The share is truncated to an int, so a row can end a pixel or two short of maxWidth.
            val width = child.measuredWidth + (spare * weight / total).toInt()
            child.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, 0, child.layoutParams.height)
            )
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = paddingTop
        rows.forEach { row ->
            var left = paddingLeft
            var rowHeight = 0
            row.forEach { child ->
                val p = child.layoutParams as MarginLayoutParams
                val x = left + p.leftMargin
                val y = top + p.topMargin
                child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
                left = x + child.measuredWidth + p.rightMargin
                // Uses the same height sum as onMeasure, so the laid-out rows match the measured
                // height.
                rowHeight = maxOf(rowHeight, child.measuredHeight + p.topMargin + p.bottomMargin)
            }
            top += rowHeight
        }
    }
}
