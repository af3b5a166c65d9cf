/*
 * Detects display cutouts and navigation bars, and sets status-bar transparency, color and icon
 * darkness for an Activity. On API 28 and later, notch detection checks the platform display
 * cutout first. Otherwise, or as a fallback, it runs a vendor probe chosen from
 * Build.MANUFACTURER. These probes use reflection, system properties or package features, and any
 * exception makes them return false. Dark-icon control goes through setDarkMode using a mode
 * constant. The MIUI and Flyme paths change vendor window flags by reflection, and every other
 * mode toggles SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
 */
package unnamed

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.zendarel.base.ext.debugTagged
import java.lang.reflect.Field
import java.lang.reflect.Method

object StatusBarHelper {
    /**
     * 根据厂商进行判断是否有刘海屏
     */
    fun hasNotchByManufacturer(activity: Activity): Boolean {
        // Each match is a case-insensitive substring test, tried in this order. An empty
        // manufacturer, or one matching none of the four, gives false.
        return if (Build.MANUFACTURER.isNotEmpty()) {
            when {
                Build.MANUFACTURER.contains("HUAWEI", true) -> {
                    hasNotchHuawei(activity)
                }
                Build.MANUFACTURER.contains("xiaomi", true) -> {
                    hasNotchXiaomi(activity)
                }
                Build.MANUFACTURER.contains("oppo", true) -> {
                    hasNotchOppo(activity)
                }
                Build.MANUFACTURER.contains("vivo", true) -> {
                    hasNotchVivo(activity)
                }
                else -> false
            }
        } else false
    }

    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        // The dimension is looked up by name in the framework package. getIdentifier returns 0
        // when no such resource exists, so the result then stays 0.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) result = context.resources.getDimensionPixelSize(resourceId)
        return result
    }

    /**
     * 是否有刘海屏
     */
    fun hasNotch(activity: Activity): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // rootWindowInsets is null until the decor view is attached, so an early call throws
            // here. The exception is logged and cutout stays null, which leaves the answer to the
            // manufacturer probe.
            val cutout = try {
                activity.window.decorView.rootWindowInsets.displayCutout
            } catch (e: Exception) {
                Log.e("StatusBar", "hasNotchInScreen: $e")
                null
            }
            // Either source can answer true: a reported cutout wins, and otherwise the vendor
            // probe still runs.
            cutout != null || hasNotchByManufacturer(activity)
        } else {
            hasNotchByManufacturer(activity)
        }
    }

    /**
     * 判断华为设备是否有刘海屏
     */
    private fun hasNotchHuawei(activity: Activity): Boolean {
        return try {
            val hwNotchSizeUtil =
                activity.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            // hasNotchInScreen is invoked twice, once for the log line and once for the returned
            // value. A missing class or method, or a non-Boolean result, lands in the catch and
            // gives false.
            val getInt = hwNotchSizeUtil.getMethod("hasNotchInScreen")
            Log.e("StatusBar", "hasNotchHw result --" + getInt.invoke(hwNotchSizeUtil))
            getInt.invoke(hwNotchSizeUtil) as Boolean
        } catch (e: Exception) {
            Log.e("StatusBar", "hasNotchHw--$e")
            false
        }
    }

    /**
     * 判断OPPO设备是否有刘海屏
     */
    private fun hasNotchOppo(activity: Activity): Boolean {
        return try {
            // Any exception from the package manager is printed and treated as no notch.
            activity.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 判断VIVO设备是否有刘海屏
     */
    private fun hasNotchVivo(activity: Activity): Boolean {
        return try {
            val ftFeature = Class.forName("android.util.FtFeature")
            // Looks up isFeatureSupport with a primitive int parameter and passes the flag noted
            // below. A failed lookup or a non-Boolean result falls through to false.
            val method = ftFeature.getMethod("isFeatureSupport", Int::class.javaPrimitiveType)
            // 0x00000020;  是否有刘海
            (method.invoke(ftFeature, 0x00000020)) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 判断小米设备是否有刘海屏
     */
    private fun hasNotchXiaomi(activity: Activity): Boolean {
        return try {
            val systemProperties = Class.forName("android.os.SystemProperties")
            // Reads the ro.miui.notch property through the getInt(String, int) overload, with
            // default 0. Only a value of exactly 1 counts as a notch; 0 or 2, for example, give
            // false. The property is read twice, once for the log.
            val getIntMethod = systemProperties.getMethod(
                "getInt",
                String::class.java,
                Int::class.javaPrimitiveType
            )
            Log.e(
                "StatusBar",
                "hasNotchXiaoMi result --" + (getIntMethod.invoke(
                    systemProperties,
                    "ro.miui.notch",
                    0
                ) as Int == 1)
            )
            (getIntMethod.invoke(systemProperties, "ro.miui.notch", 0)) as Int == 1
        } catch (e: Exception) {
            Log.e("StatusBar", "hasNotchXiaoMi--$e")
            e.printStackTrace()
            false
        }
    }

    private val navBarBackgroundResName = "navigationBarBackground"

    /**
     * 是否有虚拟导航栏
     */
    fun hasNavigationBarBackground(activity: Activity): Boolean {
        // Only the decor view's direct children are scanned. Children without an id are skipped
        // before getResourceEntryName is called, because that call throws for an id with no
        // resource entry.
        val rootView = activity.window.decorView as ViewGroup

        for (i in 0 until rootView.childCount) {
            val packageName = rootView.getChildAt(i).context.packageName
            if (rootView.getChildAt(i).id !=  View.NO_ID && navBarBackgroundResName == activity.resources.getResourceEntryName(rootView.getChildAt(i).id)) {
                return true
            }
        }
        return false
    }

    /**
     * 是否显示虚拟导航栏
     */
    fun isNavigationBarShown(context: Context): Boolean {
        // True when the global setting force_fsg_nav_bar is absent or 0; any other stored value
        // means not shown.
        return Settings.Global.getInt(context.contentResolver, "force_fsg_nav_bar", 0) == 0
    }

    @kotlin.annotation.Retention
    annotation class StatusBarMode
    /**
     * Selectors for setDarkMode. A value other than these three is handled exactly like
     * MODE_DEFAULT.
     */
    const val MODE_MIUI: Long = 0

    const val MODE_FLYME: Long = 1

    const val MODE_DEFAULT: Long = 3 // 6.0以上

    /**
     * 透明状态栏
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun setTransparentStatusBar(activity: Activity) {
        val window = activity.window
        val decorView = window.decorView
        // Assigning this option replaces every visibility flag set earlier, not just these two.
        // The window must also draw system bar backgrounds, or the transparent statusBarColor has
        // no effect.
        val option =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        decorView.systemUiVisibility = option
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    fun setLightStatusBarUi(act: Activity, isBlack: Boolean): Boolean {
        val window: Window = act.window
        val decorView: View = window.getDecorView()
        //获取系统的 SystemUiVisibility
        var oldVis: Int = decorView.getSystemUiVisibility()
        //将白底深色状态栏的实现代码加入进去
        if (isBlack) {
            // Only the light-status-bar bit changes, and all other visibility flags are kept.
            // isBlack true sets it, giving dark icons on a light bar; false clears it.
            oldVis = oldVis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            oldVis = oldVis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        // The view is written only when the bit actually changed. The method returns true in every
        // case.
        if (decorView.getSystemUiVisibility() !== oldVis) {
            decorView.setSystemUiVisibility(oldVis)
        }
        return true
    }

    fun setMeizuStatusBarDarkIcon(activity: Activity, dark: Boolean): Boolean {
        var result = false
        try {
            val window: Window = activity.window
            val params: WindowManager.LayoutParams = window.getAttributes()
            // Reads the static flag bit and the per-window meizuFlags field by reflection, then
            // sets or clears that bit on the current attributes. setAttributes is needed so the
            // window applies the edited params. A missing field throws, which leaves result false.
            val darkFlag: Field = WindowManager.LayoutParams::class.java
                .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val meizuFlags: Field = WindowManager.LayoutParams::class.java
                .getDeclaredField("meizuFlags")
            darkFlag.setAccessible(true)
            meizuFlags.setAccessible(true)
            val bit: Int = darkFlag.getInt(null)
            var value: Int = meizuFlags.getInt(params)
            value = if (dark) {
                value or bit
            } else {
                value and bit.inv()
            }
            meizuFlags.setInt(params, value)
            window.setAttributes(params)
            result = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    fun setMiuiStatusBarDarkMode(activity: Activity, darkModeEnable: Boolean): Boolean {
        var result = false
        try {
            val clazz: Class<*> = activity.window.javaClass
            val layoutParams =
                Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            // When enabling, the flag is passed as both arguments of setExtraFlags; when
            // disabling, 0 is passed with the flag as the second argument. Any reflection failure
            // is printed and result stays false.
            val darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams)
            val extraFlagField: Method =
                clazz.getDeclaredMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            extraFlagField.setAccessible(true)
            if (darkModeEnable) {
                extraFlagField.invoke(activity.window, darkModeFlag, darkModeFlag)
            } else {
                extraFlagField.invoke(activity.window, 0, darkModeFlag)
            }
            result = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 是否将view显示在状态栏之上（DrawerLayout中会用到）
     */
    fun setContentFitsSystemWindows(activity: Activity, isContentFits: Boolean) {
        // The !! throws if the content container is absent. When it is empty nothing happens;
        // otherwise only its first child is changed, and that child must be a ViewGroup or the
        // cast throws.
        val mContentView = activity.findViewById<ViewGroup>(android.R.id.content)!!
        if (mContentView.getChildCount() > 0) {
            val mChildView = mContentView.getChildAt(0) as ViewGroup
            mChildView.setFitsSystemWindows(isContentFits)
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity 需要设置的activity
     * @param color    颜色
     */
    fun setStatusBarColor2(activity: Activity, color: Int) {
        activity.window.statusBarColor = (color)
    }

    /**
     * 设置状态栏黑色字体图标
     *
     * @param activity 需要设置的activity
     * @return 成功执行返回true
     */
    fun setStatusBarDarkTheme(activity: Activity, dark: Boolean): Boolean {
        // Always dispatches with MODE_DEFAULT, so the result comes from setLightStatusBarUi, which
        // always returns true.
        debugTagged("setStatusBarDarkTheme","dark:$dark")
        if (setDarkMode(activity, MODE_DEFAULT, dark))
        {
            return true
        }
        return false
    }

    /**
     * MODE_MIUI and MODE_FLYME go to the reflective vendor setters, which return false on failure.
     * MODE_DEFAULT and any other value go to the flag-based setter.
     */
    fun setDarkMode(activity: Activity, @StatusBarMode mode: Long, dark: Boolean): Boolean {
        // MIUI
        if (mode == MODE_MIUI) {
            return setMiuiStatusBarDarkMode(activity, dark)
        }

        // Flyme
        if (mode == MODE_FLYME) {
            return setMeizuStatusBarDarkIcon(activity, dark)
        }

        // android 6.0
        if (mode == MODE_DEFAULT) {
            return setLightStatusBarUi(activity, dark)
        }

        return setLightStatusBarUi(activity, dark)
    }
}
