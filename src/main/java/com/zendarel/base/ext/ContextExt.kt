package com.zendarel.base.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.TypedValue
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 *  Context 扩展：尺寸换算、屏幕、资源、Toast、设备与版本信息
 */

// dp 转 px（取整），按系统屏幕密度换算，不需要 Context
fun dpToPx(dp: Float): Int = dp.dpToPxFloat().toInt()

@JvmName("floatDpToPx")
fun Float.dpToPx(): Int = dpToPx(this)

// dp 转 px（保留小数）
fun Float.dpToPxFloat(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

// sp 转 px
fun Float.spToPx(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)

// px 转 dp（取整）
fun pxToDp(px: Int): Int = (px / Resources.getSystem().displayMetrics.density).toInt()

// 屏幕宽度（px），随横竖屏变化
fun Context.screenWidth(): Int = resources.displayMetrics.widthPixels

// 屏幕高度（px），随横竖屏变化
fun Context.screenHeight(): Int = resources.displayMetrics.heightPixels

// 状态栏高度（px），取不到时为 0
@SuppressLint("DiscouragedApi", "InternalInsetResource")
fun Context.getStatusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

// 按名称取 drawable 资源 id，不存在时为 0
@SuppressLint("DiscouragedApi")
fun Context.getDrawableIdByName(name: String): Int = resources.getIdentifier(name, "drawable", packageName)

/**
 * May be called from any thread: off the main thread the toast is posted to it.
 */
fun Context.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Toast.makeText(this, message, duration).show()
    } else {
        Handler(Looper.getMainLooper()).post { Toast.makeText(this, message, duration).show() }
    }
}

// 是否横屏
fun Context.isLandscape(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

// 是否平板（屏幕尺寸为 large 及以上）
fun Context.isTablet(): Boolean =
    (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

fun Context.getVersionName(): String =
    packageManager.getPackageInfo(packageName, 0).versionName ?: ""

@Suppress("DEPRECATION")
fun Context.getVersionCode(): Int = packageManager.getPackageInfo(packageName, 0).let {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode.toInt() else it.versionCode
}

// 当前是否有可用网络
@Suppress("DEPRECATION")
fun Context.isNetworkAvailable(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    return manager.activeNetworkInfo?.isConnected == true
}

// 软键盘是否弹出
fun isKeyboardVisible(activity: Activity): Boolean =
    ViewCompat.getRootWindowInsets(activity.window.decorView)?.isVisible(WindowInsetsCompat.Type.ime()) == true

// 设备标识（ANDROID_ID），取不到时为空串
@SuppressLint("HardwareIds")
fun getDeviceId(context: Context): String =
    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
