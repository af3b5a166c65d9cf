/*
 * Draws each day cell of a month grid that supports picking a date range, using the paints and
 * layout fields of the base RangeMonthView. The constructor prepares the extra paints and dp-based
 * sizes. onPreviewHook then sizes the lunar-row paints and the selection circle from the measured
 * cell. The per-cell callbacks paint the range band, the event dot, the corner badge and the day
 * and lunar text. onDrawText recolors the base class's shared text paints on every call, so a
 * cell's colors depend only on that cell's own checks.
 */
package com.zendarel.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

public class CustomRangeMonthView extends RangeMonthView {
    public float dotRadius;
    public int schemeMargin;
    public float schemeRadius;
    public float schemeTextY;
    public Paint schemeTextPaint = new Paint();
    public Paint solarPaint = new Paint();
    public Paint festivalPaint = new Paint();
    public Paint dotPaint = new Paint();
    public int circleRadius;
    public Paint rangeBackgroundPaint = new Paint();
    public Paint schemeCirclePaint = new Paint();

    public CustomRangeMonthView(Context context) {
        super(context);
        schemeTextPaint.setTextSize(dpToPx(context, 8));
        schemeTextPaint.setColor(0xffffffff);
        schemeTextPaint.setAntiAlias(true);
        schemeTextPaint.setFakeBoldText(true);
        solarPaint.setColor(getResources().getColor(R.color.solarTermsLunarTextColor));
        solarPaint.setAntiAlias(true);
        solarPaint.setTextAlign(Paint.Align.CENTER);
        festivalPaint.setColor(getResources().getColor(R.color.solarTermsLunarTextColor));
        festivalPaint.setAntiAlias(true);
        festivalPaint.setTextAlign(Paint.Align.CENTER);
        //设置画笔，即事件标记showScheme样式
        schemeCirclePaint.setAntiAlias(true);
        schemeCirclePaint.setStyle(Paint.Style.FILL);
        schemeCirclePaint.setTextAlign(Paint.Align.CENTER);
        schemeCirclePaint.setFakeBoldText(true);
        schemeCirclePaint.setColor(Color.GREEN);
        rangeBackgroundPaint.setAntiAlias(true);
        rangeBackgroundPaint.setStyle(Paint.Style.FILL);
        rangeBackgroundPaint.setColor(0xFFEAEAEA);

        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setTextAlign(Paint.Align.CENTER);
        dotPaint.setColor(0xFFFF0000);

        schemeRadius = dpToPx(getContext(), 7);
        schemeMargin = dpToPx(getContext(), 3);
        dotRadius = dpToPx(context, 2);
        Paint.FontMetrics schemeFontMetrics = schemeCirclePaint.getFontMetrics();
        // Baseline offset for badge text inside a scheme circle: radius, minus descent, plus half
        // the font's full height, plus 1dp. It is measured from schemeCirclePaint's font metrics,
        // not schemeTextPaint's.
        schemeTextY = schemeRadius - schemeFontMetrics.descent + (schemeFontMetrics.bottom - schemeFontMetrics.top) / 2 + dpToPx(getContext(), 1);
        setLayerType(LAYER_TYPE_SOFTWARE, schemeCirclePaint);
    }

    /**
     * Converts dp to whole pixels by scaling with the display density and adding 0.5 before the
     * int cast, which rounds positive results to the nearest pixel; at density 2.75, 7dp gives
     * 19.25 + 0.5 = 19.75, truncated to 19.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public void onPreviewHook() {
        // The festival and solar-term paints follow the base lunar text size, so their labels
        // match ordinary lunar text.
        solarPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        festivalPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        // Leaves 10 px on each side of the shorter cell edge, using integer division; a 100 x 80
        // cell gives (80 - 20) / 2 = 30, and range bands are then 60 px tall.
        circleRadius = (Math.min(mItemWidth, mItemHeight) - 20) / 2;
    }

    /**
     * 绘制日历标记,默认的事件标记为圆点，如需更改，必须重写此方法
     *
     * @param canvas    画布
     * @param calendar  日历日历calendar
     * @param x         日历Card x起点坐标
     * @param y         日历Card y起点坐标
     * @param isSelected 是否为选中日期
     */
    @Override
    public void onDrawScheme(Canvas canvas,Calendar calendar, int x, int y, boolean isSelected) {
        if (isSelected(calendar)){
            dotPaint.setColor(Color.WHITE);
        }else{
            dotPaint.setColor(0xF0B5B5C0);
        }
        // The dot is centered horizontally and sits three schemeMargin steps above the cell's
        // bottom edge; with schemeMargin at 6 px it sits 18 px up.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight - schemeMargin * 3, dotRadius, dotPaint);
    }

    /**
     * 绘制选中范围的背景
     *
     * @param canvas    画布
     * @param calendar  日历日历calendar
     * @param x         日历Card x起点坐标
     * @param y         日历Card y起点坐标
     * @param hasScheme 是否有事件标记
     * @param isSelected 前一天是否选中
     * @param isSelectedNext 后一天是否选中
     * @return 是否绘制标记
     */
    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected, boolean isSelectedNext) {
        // The flags pick the shape. Previous and next both selected is a range middle, previous
        // only is the end, next only is the start, and neither is a lone selected day. Every band
        // spans centery ± circleRadius, so bands in adjacent cells join.
        int centerx = x + mItemWidth / 2;
        int centery = y + mItemHeight / 2;
        if (isSelected) {
            if (isSelectedNext) {//范围内部
                if (calendar.getWeek() != 6) {
                    if (calendar.getWeek() != 0) {
                        canvas.drawRect(x, centery - circleRadius, x + mItemWidth, centery + circleRadius, mRangePaint);
                    } else {//周日：左侧圆角
                        // The oval spans x to x + mItemWidth - 25, so its center is 12.5 px left
                        // of the cell center, and the sweep from 90° through 180° fills its left
                        // half. The rectangle starts at that same center: with mItemWidth 100,
                        // both meet at x + 37.5.
                        canvas.drawArc(x , centery - circleRadius,
                                x + mItemWidth - 25, circleRadius + centery, 90, 180, false, mRangePaint);
                        canvas.drawRect(x + mItemWidth / 2 - 12.5f, centery - circleRadius, x + mItemWidth, centery + circleRadius, mRangePaint);
                    }
                }else{//周六：右侧圆角
                    // Mirrors the left-rounded case: the rectangle ends at the center of the oval
                    // spanning x + 25 to the right edge, and the sweep from -90° fills that oval's
                    // right half.
                    canvas.drawRect(x, centery - circleRadius , x + mItemWidth / 2 + 12.5f ,  circleRadius + centery, mRangePaint);
                    canvas.drawArc(x  + 25, centery - circleRadius,
                            x + mItemWidth, circleRadius + centery, -90, 180, false, mRangePaint);
                }
            } else {//结束日期
                // At the range end, the band covers only the left half of the cell to meet the
                // previous cell, and the selected circle is drawn over it.
                canvas.drawRect(x, centery - circleRadius , centerx , circleRadius + centery, mRangePaint);
                canvas.drawCircle(centerx, centery, circleRadius, mSelectedPaint);
            }
        } else {
            // With no selected previous day, a range start gets a right-half band toward the next
            // cell; a lone selected day gets only the circle.
            if (isSelectedNext) {//开始日期
                canvas.drawRect(centerx, centery - circleRadius, x + mItemWidth, centery + circleRadius, mRangePaint);
            }
            canvas.drawCircle(centerx, centery, circleRadius,mSelectedPaint);
        }
        return false;
    }

    /**
     * 绘制日历文本，支持自定义,必须重写此方法
     *
     * @param canvas     canvas
     * @param calendar   日历日历calendar
     * @param x          日历Card x起点坐标
     * @param y          日历Card y起点坐标
     * @param hasScheme  是否有事件标记
     * @param isSelected 是否选中
     */
    @Override
    public void onDrawText(Canvas canvas,
                                   Calendar calendar, int x, int y,
                                   boolean hasScheme, boolean isSelected) {
        int centerx = x + mItemWidth / 2;
        int centery = y + mItemHeight / 2;
        // Day numbers sit mItemHeight / 6 above the base baseline and lunar text sits mItemHeight
        // / 10 below it; a 120 px cell gives 20 px above and 12 px below.
        int top = -mItemHeight / 6;
        calendar.isCurrentDay();
        // A scheme color of 0 suppresses the top-right badge even when the day has a scheme.
        if (hasScheme && calendar.getSchemeColor() != 0) {
            schemeCirclePaint.setColor(calendar.getSchemeColor());
            canvas.drawCircle(x + mItemWidth - schemeMargin - schemeRadius / 2f,schemeMargin + y + schemeRadius , schemeRadius, schemeCirclePaint);
            schemeTextPaint.setColor(0xFFFFFFFF);

            String txt = calendar.getScheme();
            // Schemes containing 记 lose the marker and the character after it before drawing.
            if (calendar.getScheme().contains("记")){
                int markerIndex = txt.indexOf("记");
                // Math.min keeps the slice in bounds when the marker is the last character:
                // "ab记cd" becomes "ab" + "d", and "ab记" becomes "ab" + "".
                txt = txt.substring(0, markerIndex) + txt.substring(Math.min(markerIndex + 2, txt.length()));
            }
            // schemeTextPaint keeps Paint's default left alignment, so the text starts
            // schemeRadius / 2 + 1 px left of the badge circle's center.
            canvas.drawText(txt, x + mItemWidth - schemeMargin - schemeRadius - 1,
                    y + schemeMargin + schemeTextY - 1, schemeTextPaint);
        }
        // Days for which onCalendarIntercept returns true are drawn like other-month days: no
        // weekend colors, the other-month day paint and solarPaint for lunar text.
        final boolean isS = onCalendarIntercept(calendar);
        // These six paints belong to the base view and are shared by every cell, so both branches
        // set all of them; dropping a setter would let one cell's color carry into the next cell
        // drawn.
        if (calendar.isWeekend() && calendar.isCurrentMonth() && !isS) {
            mCurMonthTextPaint.setColor(getResources().getColor(R.color.orangeColor));
            mCurMonthLunarTextPaint.setColor(0xFFCFCFCF);
            mSchemeTextPaint.setColor(getResources().getColor(R.color.orangeColor));
            mSchemeLunarTextPaint.setColor(0xFF489DFF);
            mOtherMonthLunarTextPaint.setColor(0xFF489DFF);
            mOtherMonthTextPaint.setColor(0xFF489DFF);
        } else {
            mCurMonthTextPaint.setColor(0xFF333333);
            mCurMonthLunarTextPaint.setColor(0xFFCFCFCF);
            mSchemeTextPaint.setColor(0xFF333333);
            mSchemeLunarTextPaint.setColor(0xFFCFCFCF);
            mOtherMonthTextPaint.setColor(0xFFE1E1E1);
            mOtherMonthLunarTextPaint.setColor(0xFFE1E1E1);
        }
        // solarPaint and festivalPaint also keep their color between cells, so they are reset here
        // for each cell.
        if (calendar.isCurrentMonth() && !isS) {
            solarPaint.setColor(getResources().getColor(R.color.solarTermsLunarTextColor));
            festivalPaint.setColor(getResources().getColor(R.color.orangeColor));
        } else {
            solarPaint.setColor(getResources().getColor(R.color.otherSolarTextColor));
            festivalPaint.setColor(getResources().getColor(R.color.color_orange_60));
        }
        boolean isToday = false;
        String sDay = String.valueOf(calendar.getDay());
        // Today is shown as a string resource instead of its number, but only when it also belongs
        // to the displayed month.
        if(calendar.isCurrentDay()&&calendar.isCurrentMonth()){
            isToday = true;
            sDay = getResources().getString(R.string.current_day_hint);
        }
        boolean isstart = isSelectPreCalendar(calendar);
        boolean isend = isSelectNextCalendar(calendar);
        //绘制范围内
        if (isSelected&&!isstart||isSelected&&!isend) {
            canvas.drawText(sDay, centerx, y + top + mTextBaseLine, mSelectTextPaint);
            canvas.drawText(calendar.getLunar(), centerx, y + mItemHeight/10+ mTextBaseLine, this.mSelectedLunarTextPaint);
        }
        else if (hasScheme) {//有事件标记
            if (isToday){//今天
                canvas.drawText(sDay, centerx , y + top + mTextBaseLine, mCurDayTextPaint);
                canvas.drawText(calendar.getLunar(), centerx, y + mItemHeight/10+ mTextBaseLine, mCurDayLunarTextPaint);
            }else {
                canvas.drawText(sDay, centerx , y + top + mTextBaseLine, isS || !calendar.isCurrentMonth()? mOtherMonthTextPaint : mSchemeTextPaint);
                // Lunar paint priority: an intercepted day first, then a traditional or Gregorian
                // festival, then a solar term, then the month's ordinary lunar paint.
                Paint paint = isS ? solarPaint
                        : !TextUtils.isEmpty(calendar.getTraditionFestival()) || !TextUtils.isEmpty(calendar.getGregorianFestival()) ? festivalPaint
                        : !TextUtils.isEmpty(calendar.getSolarTerm()) ? solarPaint :
                        calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint;
                canvas.drawText(calendar.getLunar(), centerx, y + mItemHeight/ 10 + mTextBaseLine,paint);
            }
        } else if (isToday){
                canvas.drawText(sDay, centerx , y + top + mTextBaseLine, mCurDayTextPaint);
                canvas.drawText(calendar.getLunar(), centerx, y + mItemHeight/10 + mTextBaseLine, mCurDayLunarTextPaint);
        } else {
            canvas.drawText(sDay, centerx , y + top + mTextBaseLine, isS ? mOtherMonthTextPaint
                    :calendar.isCurrentDay() && calendar.isCurrentMonth() ? mCurDayTextPaint2:calendar.isCurrentMonth()?mCurMonthTextPaint:mOtherMonthTextPaint);
            Paint paint = isS ? solarPaint
                    : !TextUtils.isEmpty(calendar.getTraditionFestival()) || !TextUtils.isEmpty(calendar.getGregorianFestival()) ? festivalPaint
                    : !TextUtils.isEmpty(calendar.getSolarTerm()) ? solarPaint :
                    calendar.isCurrentMonth() ? mCurMonthLunarTextPaint :mOtherMonthLunarTextPaint;
            canvas.drawText(calendar.getLunar(), centerx, y + mItemHeight / 10  + mTextBaseLine, paint);
        }
        if (calendar.isCurrentDay())
        {
                calendar.isCurrentMonth();
        }

    }
}
