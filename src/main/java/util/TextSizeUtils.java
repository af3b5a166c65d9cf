/*
 * Divides pixels by scaledDensity, which includes the font scale; 42 px at 3.0 gives 14 sp.
 */
package util;

import android.content.Context;

/**
 * 文字大小换算
 */
public class TextSizeUtils {

    /** 像素换成 sp（按系统字体缩放），四舍五入 */
    public static int pxToSp(Context context, int px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return Math.round(px / scaledDensity);
    }
}
