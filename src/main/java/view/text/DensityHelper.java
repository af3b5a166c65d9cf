package view.text;

import android.content.Context;

import androidx.annotation.NonNull;

public class DensityHelper {
    /**
     * The logical density of the display.
     */
    public final float density;

    public DensityHelper(float density) {
        this.density = density;
    }

    @NonNull
    public static DensityHelper of(float density) {
        return new DensityHelper(density);
    }

    @NonNull
    public static DensityHelper fromContext(@NonNull Context context) {
        return new DensityHelper(context.getResources().getDisplayMetrics().density);
    }

    /**
     * Converts dps to pixels, based on density scale
     *
     * @param dps number of density-independent pixels
     * @return A int value to represent px equivalent to dps# depending on device density
     */
    public int toPixels(int dps) {
        // Adding 0.5 before the cast rounds positive results to nearest: 3 dp at density 1.5 is
        // 4.5, giving 5.
        return (int) (dps * density + 0.5f);
    }

}
