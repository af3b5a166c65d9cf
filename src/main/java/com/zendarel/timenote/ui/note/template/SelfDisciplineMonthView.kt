/*
 * Draws one month as a lined grid, with a completion icon in place of the day number on any day
 * whose scheme is non-empty. Each onDraw hook receives a cell's top-left x and y, and the icon,
 * text and selection ring are placed from those plus mItemWidth, mItemHeight and mTextBaseLine.
 * The four icon bitmaps are decoded on first use and kept; paints are set up once in init.
 */
package com.zendarel.timenote.ui.note.template

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.dpToPxFloat
import com.zendarel.base.ext.dpToPx
import com.zendarel.calendarview.Calendar
import com.zendarel.calendarview.MonthView
import com.zendarel.timenote.R

class SelfDisciplineMonthView(context: Context?) : MonthView(context) {

    /**
     * This current-month pair is picked by scheme; the two LastMonth bitmaps serve days outside
     * the current month.
     */
    private val completeBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(resources, R.drawable.btn_finish_zilv)
    }
    private val unCompleteBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(resources, R.drawable.btn_not_finish_zilv)
    }
    private val completeLastMonthBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(resources, R.drawable.btn_finish_zilv_hui)
    }
    private val unCompleteLastMonthBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(resources, R.drawable.btn_not_finish_zilv_hui)
    }

    /**
     * 字体画笔
     */
    private val textPaint = Paint()
    /**
     * 方框样式画笔
     */
    private val schemeBasicPaint = Paint()

    /**
     * 网格线画笔
     */
    private val borderPaint = Paint()

    private val radius: Float
    private val padding: Int
    private val schemeBaseLine: Float

    /**
     * 获取字符长度
     *
     * @param text 字符
     * @return 字符长度
     */
    fun getTextWidth(text: String): Float {
        // Uses textPaint, so widths reflect its 8dp bold size from init.
        return textPaint.measureText(text)
    }

    init {
        textPaint.textSize = 8f.dpToPxFloat()
        textPaint.color = -0x1
        textPaint.isAntiAlias = true
        textPaint.isFakeBoldText = true

        schemeBasicPaint.isAntiAlias = true
        schemeBasicPaint.style = Paint.Style.FILL
        schemeBasicPaint.textAlign = Paint.Align.CENTER
        schemeBasicPaint.color = -0x12acad
        // Sets the inherited current-day paint that onDrawDayText uses for today when it is not
        // selected.
        mCurDayTextPaint.color = Color.parseColor("#6A7E74")
        schemeBasicPaint.isFakeBoldText = true
        schemeBasicPaint.textSize = 10f.dpToPxFloat()
        radius = 7f.dpToPxFloat()
        padding = dpToPx(4f)
        val metrics = schemeBasicPaint.fontMetrics
        // 标记文字的基线位置
        schemeBaseLine = radius - metrics.descent + (metrics.bottom - metrics.top) / 2 + dpToPx(1f)

        mSelectedPaint.strokeWidth = 1.5f.dpToPxFloat()

        borderPaint.color = Color.parseColor("#CDE3DA")
        borderPaint.strokeWidth = 1f.dpToPxFloat()
    }

    override fun onDrawSelectedBackground(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean) {

    }

    override fun onDrawGrid(canvas: Canvas?) {
        // Seven horizontal lines at 0 to 6 row heights; verticals only for i from 1, so with
        // mItemWidth 100 they fall at 100 to 600 and none at x 0.
        for (i in 0..6) {
            val mHeight = mItemHeight * i
            canvas?.drawLine(0f, mHeight.toFloat(), width.toFloat(), mHeight.toFloat(), borderPaint)

            if (i > 0) {
                val mWidth = (mItemWidth * i).toFloat()
                canvas?.drawLine(mWidth, 0f, mWidth, height.toFloat(), borderPaint)
            }
        }
    }

    override fun onDrawSchemeBackground(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean) {

    }

    /**
     * @param calendar 日历日历calendar日期数据
     * @param x        日历Card x起点坐标
     * @param y        日历Card y起点坐标
     */
    override fun onDrawSchemeIcon(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        // Days with an empty scheme keep the day number drawn by onDrawDayText.
        if (calendar.scheme.isEmpty()) {
            return
        }

        debugTagged("onDrawScheme", "y:$y")
        debugTagged("onDrawScheme", "mTextBaseLine:$mTextBaseLine")

        // The rect is 22dp wide centred on the cell and runs from 16dp above to 6dp below the text
        // baseline; at 2px per dp with x 0 and mItemWidth 140, startX is 48 and endX 92.
        val startX = x + mItemWidth / 2 - dpToPx(11f)
        val startY = (y + mTextBaseLine - dpToPx(16f)).toInt()
        val endX = x + mItemWidth / 2 + dpToPx(11f)
        val endY = (y + mTextBaseLine + dpToPx(6f)).toInt()
        val rect = Rect(startX, startY, endX, endY)
        // "not_clock" picks the unfinished icon; any other non-empty scheme draws the finished
        // one.
        if (calendar.isCurrentMonth) {
            if (calendar.scheme == "not_clock") {
                canvas.drawBitmap(unCompleteBitmap, null, rect, schemeBasicPaint)
            } else {
                canvas.drawBitmap(completeBitmap, null, rect, schemeBasicPaint)
            }
        } else {
            if (calendar.scheme == "not_clock") {
                canvas.drawBitmap(unCompleteLastMonthBitmap, null, rect, schemeBasicPaint)
            } else {
                canvas.drawBitmap(completeLastMonthBitmap, null, rect, schemeBasicPaint)
            }
        }
    }

    override fun onDrawSelectedRing(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean {
        // Forced to stroke on every call, giving an outline inset by padding on each side with
        // 12dp corners.
        mSelectedPaint.style = Paint.Style.STROKE
        canvas.drawRoundRect((x + padding).toFloat(), (y + padding).toFloat(), (x + mItemWidth - padding).toFloat(), (y + mItemHeight - padding).toFloat(), 12f.dpToPxFloat(), 12f.dpToPxFloat(), mSelectedPaint)
        return true
    }

    override fun onDrawDayBackground(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {

    }

    override fun onDrawDayText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        // The icon replaces the number, so these days draw no text.
        if (hasScheme && calendar.scheme.isNotEmpty()) return// 如果这天有打卡记录就不需要画日期了，直接绘制对勾

        val cx = x + mItemWidth / 2
        // Integer division: below 100 this is 0; an mItemHeight of 150 lifts the text 1px.
        val cy = y - mItemHeight / 100
        // Today in the current month shows a string resource instead of its number.
        val day: String = if (calendar.isCurrentDay && calendar.isCurrentMonth) resources.getString(R.string.current_day_hint) else calendar.day.toString()
        if (isSelected) {
            canvas.drawText(day, cx.toFloat(), mTextBaseLine + cy, mSelectTextPaint)
        } else {
            // Unselected paint order: today's paint first, then current-month, then other-month.
            canvas.drawText(day, cx.toFloat(), mTextBaseLine + cy, if (calendar.isCurrentDay) mCurDayTextPaint else if (calendar.isCurrentMonth) mCurMonthTextPaint else mOtherMonthTextPaint)
        }
    }

}
