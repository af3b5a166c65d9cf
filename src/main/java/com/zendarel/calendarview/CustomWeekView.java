/*
 * Draws the day cells of a single week row, with the same badge, dot and lunar-text logic as the
 * range month view. There is no y offset: every vertical coordinate is measured from the row's
 * top. The constructor sets up paints and dp sizes, and onPreviewHook derives the circle radius
 * from the cell. The per-cell callbacks draw today's background, the selected circle, the scheme
 * dot and the text. As in the month view, onDrawText recolors the shared base paints on every
 * call.
 */
package com.zendarel.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

public class CustomWeekView extends WeekView {
    public float dotRadius;
    public int dotMargin;
    public float schemeRadius;
    public float schemeTextY;
    public Paint schemeTextPaint = new Paint();
    public Paint solarPaint = new Paint();
    public Paint festivalPaint = new Paint();
    public Paint schemeDotPaint = new Paint();
    public int circleRadius;
    public Paint fillPaint = new Paint();
    public Paint schemeCirclePaint = new Paint();
    public CustomWeekView(Context context) {
        super(context);
        schemeTextPaint.setTextSize(dpToPx(context, 8));
        schemeTextPaint.setColor(0xffffffff);
        schemeTextPaint.setAntiAlias(true);
        schemeTextPaint.setFakeBoldText(true);
        solarPaint.setColor(getResources().getColor(R.color.orangeColor));
        solarPaint.setAntiAlias(true);
        solarPaint.setTextAlign(Paint.Align.CENTER);
        festivalPaint.setColor(getResources().getColor(R.color.solarTermsLunarTextColor));
        festivalPaint.setAntiAlias(true);
        festivalPaint.setTextAlign(Paint.Align.CENTER);
        schemeCirclePaint.setAntiAlias(true);
        schemeCirclePaint.setStyle(Paint.Style.FILL);
        schemeCirclePaint.setTextAlign(Paint.Align.CENTER);
        schemeCirclePaint.setFakeBoldText(true);
        schemeCirclePaint.setColor(Color.GREEN);
        //事件标记圆点
        schemeDotPaint.setAntiAlias(true);
        schemeDotPaint.setStyle(Paint.Style.FILL);
        schemeDotPaint.setTextAlign(Paint.Align.CENTER);
        schemeDotPaint.setColor(0xFFFF0000);

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        schemeRadius = dpToPx(getContext(), 7);
        dotMargin = dpToPx(getContext(), 3);
        dotRadius = dpToPx(context, 2);
        Paint.FontMetrics schemeFontMetrics = schemeCirclePaint.getFontMetrics();
        // Uses the same badge baseline as the month view: radius, minus descent, plus half the
        // font height, plus 1dp, from schemeCirclePaint's metrics.
        schemeTextY = schemeRadius - schemeFontMetrics.descent + (schemeFontMetrics.bottom - schemeFontMetrics.top) / 2 + dpToPx(getContext(), 1);
        setLayerType(LAYER_TYPE_SOFTWARE, schemeCirclePaint);
    }

    /**
     * Rounds dp to the nearest whole pixel by adding 0.5 before the int cast; 3dp at density 2.75
     * gives 8.25 + 0.5, truncated to 8.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onPreviewHook() {
        solarPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        festivalPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        // There is no 20 px inset here, so the circle touches the shorter cell edge; a 100 x 80
        // cell gives a radius of 40.
        circleRadius = Math.min(mItemWidth,mItemHeight) / 2;
    }

    /**
     * 为今天绘制圆形背景
     */
    @Override
    public void onDrawTodayBackground(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // Both checks are required, so a current day flagged outside the displayed month gets no
        // background.
        if (calendar.isCurrentDay()&&calendar.isCurrentMonth()){
            canvas.drawCircle(x + mItemWidth/2,mItemHeight /2,circleRadius,mCurDayBackgroundPaint);
        }
    }
    /**
     * 绘制事件标记的小圆点
     */
    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        if (isSelected(calendar)){
            schemeDotPaint.setColor(Color.WHITE);
        }else{
            schemeDotPaint.setColor(0x80B5B5C0);
        }
        // The dot is centered horizontally, dotMargin * 3 above the row's bottom; with dotMargin
        // at 6 px that is 18 px up.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight - dotMargin * 3, dotRadius, schemeDotPaint);
    }

    /**
     * 绘制选中日期的圆形背景
     */
    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // Every selected day gets the same full circle, and the method returns true, whereas the
        // range month view returns false.
        canvas.drawCircle(x + mItemWidth/2 ,mItemHeight /2,circleRadius,mSelectedPaint);
        return true;
    }

    /**
     * 绘制文本
     */
    @Override
    public void onDrawText(Canvas canvas,Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int centerx = x + mItemWidth / 2;
        int centery = mItemHeight / 2;
        // The day number sits mItemHeight / 6 above mTextBaseLine and lunar text sits mItemHeight
        // / 10 below it; a 120 px row gives 20 px and 12 px.
        int top = -mItemHeight / 6;
        boolean isToday = false;
        calendar.isCurrentDay();
        if (hasScheme&&calendar.getSchemeColor()!=0) {
            schemeCirclePaint.setColor(calendar.getSchemeColor());
            canvas.drawCircle(x + mItemWidth - dotMargin - schemeRadius / 2, dotMargin + schemeRadius, schemeRadius, schemeCirclePaint);
            schemeTextPaint.setColor(0xFFFFFFFF);
            String txt = calendar.getScheme();
            if (calendar.getScheme().contains("记")){
                // Schemes containing 记 lose the marker and the character after it before drawing.
                int markerIndex = txt.indexOf("记");
                // If the marker is the final character, Math.min clamps the start to the length,
                // so "ab记" becomes "ab".
                txt = txt.substring(0, markerIndex) + txt.substring(Math.min(markerIndex + 2, txt.length()));
            }
            canvas.drawText(txt, x + mItemWidth -  dotMargin - schemeRadius - 1,
                    dotMargin + schemeTextY-1, schemeTextPaint);
        }
        // These paints are shared base-view state, so both branches reset all six; otherwise a
        // weekend color would carry into the next cell drawn.
        if (calendar.isWeekend() && calendar.isCurrentMonth()) {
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
        if (calendar.isCurrentMonth()) {
            solarPaint.setColor(getResources().getColor(R.color.solarTermsLunarTextColor));
            festivalPaint.setColor(getResources().getColor(R.color.orangeColor));
        } else {
            solarPaint.setColor(getResources().getColor(R.color.otherSolarTextColor));
            festivalPaint.setColor(getResources().getColor(R.color.color_orange_60));
        }
        String sDay = String.valueOf(calendar.getDay());
        if (calendar.isCurrentDay()&&calendar.isCurrentMonth()){
            isToday = true;
            sDay = getResources().getString(R.string.current_day_hint);
        }
        // Any selected day uses the selected paints; the week view makes no start, middle or end
        // distinction.
        if (isSelected) {//选中
            canvas.drawText(sDay, centerx , top + mTextBaseLine, mSelectTextPaint);
            canvas.drawText(calendar.getLunar(), centerx, mItemHeight /10 + mTextBaseLine, this.mSelectedLunarTextPaint);
        }
        else if (hasScheme) {//有事件标记
            if (isToday){//今天
                canvas.drawText(sDay, centerx , top + mTextBaseLine, mCurDayTextPaint);
                canvas.drawText(calendar.getLunar(), centerx, mItemHeight/10+ mTextBaseLine, mCurDayLunarTextPaint);
            }else {
                canvas.drawText(sDay, centerx , top + mTextBaseLine, calendar.isCurrentMonth() ? mSchemeTextPaint:mOtherMonthTextPaint);
                // Lunar paint priority: festival first, then solar term, then the ordinary lunar
                // paint for the day's month.
                Paint paint = !TextUtils.isEmpty(calendar.getTraditionFestival()) || !TextUtils.isEmpty(calendar.getGregorianFestival()) ? festivalPaint
                        : !TextUtils.isEmpty(calendar.getSolarTerm()) ? solarPaint :
                        calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint;
                canvas.drawText(calendar.getLunar(), centerx, mItemHeight/ 10 + mTextBaseLine,paint);
            }
        } else if (isToday){
            canvas.drawText(sDay, centerx , top + mTextBaseLine, mCurDayTextPaint);
            canvas.drawText(calendar.getLunar(), centerx, mItemHeight/10 + mTextBaseLine, mCurDayLunarTextPaint);
        } else {
            // Here calendar.isCurrentDay() alone selects mCurDayTextPaint2. Only a current day
            // outside the displayed month reaches this, because today within the month took the
            // isToday branch.
            canvas.drawText(sDay, centerx , top + mTextBaseLine, calendar.isCurrentDay()?mCurDayTextPaint2:calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            Paint paint = !TextUtils.isEmpty(calendar.getTraditionFestival()) || !TextUtils.isEmpty(calendar.getGregorianFestival()) ? festivalPaint
                    : !TextUtils.isEmpty(calendar.getSolarTerm()) ? solarPaint :
                    calendar.isCurrentMonth() ? mCurMonthLunarTextPaint :mOtherMonthLunarTextPaint;
            canvas.drawText(calendar.getLunar(), centerx, mItemHeight / 10  + mTextBaseLine, paint);
        }
    }
}
