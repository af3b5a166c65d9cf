/*
 * Forces an activity's resources into day or night mode. It rewrites only the night bits of the
 * resource configuration, then pushes the configuration back with the current display metrics, so
 * later resource lookups use the matching night qualifier.
 */
package com.zendarel.timenote.ui.home;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.fragment.app.FragmentActivity;

import com.zendarel.base.ext.LogExtKt;

public class DayNightHelper {

    /**
     * dayMode is unboxed by the if below, so it must be non-null or a NullPointerException is
     * thrown before anything changes.
     */
    public static void setDayMode(FragmentActivity activity, Boolean dayMode) {
        LogExtKt.debugTagged("JavaCodeMethod", "dayMode:" + dayMode);
        Resources resources = activity.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // Each branch clears the night bits with ~UI_MODE_NIGHT_MASK before OR-ing in YES or NO,
        // so the other uiMode bits survive and both flags are never set at once.
        if (dayMode) {
            // day mode
            config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | Configuration.UI_MODE_NIGHT_NO;
        } else {
            // dark mode
            config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | Configuration.UI_MODE_NIGHT_YES;
        }
        activity.getResources().updateConfiguration(config, dm);
    }

}
