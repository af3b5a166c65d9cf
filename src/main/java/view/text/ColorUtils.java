/*
 * Static helpers on packed ARGB color ints: one replaces the alpha byte, the other mixes two
 * colors linearly by a ratio.
 */
package view.text;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;

public abstract class ColorUtils {
    @ColorInt
    public static int withAlpha(@ColorInt int color, @IntRange(from = 0, to = 255) int alpha) {
        // Clears the old alpha byte, then ORs the new one into bits 24 to 31, so alpha 128 gives
        // 0x80RRGGBB.
        return (color & 0x00ffffff) | (alpha << 24);
    }

    @ColorInt
    @SuppressWarnings("ResourceType")
    public static int blend(
            @ColorInt int color1,
            @ColorInt int color2,
            @FloatRange(from = 0, to = 1) float ratio
    ) {
        float inverseRatio = 1f - ratio;

        // Ratio 0 yields color1 and 1 yields color2; red 200 and 100 at 0.5 give 150, channels
        // truncate and both alphas are dropped, so the result is opaque.
        float r = (Color.red(color1) * inverseRatio) + (Color.red(color2) * ratio);
        float g = (Color.green(color1) * inverseRatio) + (Color.green(color2) * ratio);
        float b = (Color.blue(color1) * inverseRatio) + (Color.blue(color2) * ratio);

        return Color.rgb((int) r, (int) g, (int) b);
    }
}
