/*
 * Stores two night-mode preferences in MMMKV: whether to follow the system, and the manual night
 * switch. It publishes the chosen mode through nightModeState, where 0 is the initial value, 1 is
 * day and 2 is night. The switchingNightMode flag is raised while a switch is in progress and
 * cleared by a delayed reset. setFollowingSystem compares the stored manual choice with the system
 * uiMode and opens the transition screen only when the two differ. applyNightTheme then applies
 * the stored state to an activity's status bar and theme.
 */
package com.zendarel.timenote.manager

import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugTagged
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.ui.NightTransitionActivity
import com.zendarel.timenote.ui.home.DayNightHelper
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.StatusBarHelper

/**
 * 夜间模式管理类
 */
object NightMode {

    //开关状态变更监听
    val nightModeState =  MutableStateFlow(0)

    /**
     * Raises the switching flag and publishes 2 for night or 1 for day. The flag is not cleared
     * here, so a later scheduleSwitchReset or resetSwitchingNightMode call must lower it.
     */
    fun updateNightModeState(newNightMode: Boolean, followingSystem: Boolean) {
        switchingNightMode = true
        if (newNightMode) {
            nightModeState.value = 2
        } else {
            nightModeState.value = 1
        }
    }

    //正在进行切换
    var switchingNightMode = false

    //为 true 时 isSystemNightActive() 直接返回 false
    var skipUiModeCheck = false

    /**
     * Main-looper handler, created on first use by setFollowingSystem's 250 ms delayed state
     * update.
     */
    private val mHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Each call posts its own reset 1000 ms later on the main thread, so overlapping calls are
     * cleared by the earliest pending reset.
     */
    fun scheduleSwitchReset() {
        switchingNightMode = true
        Handler(Looper.getMainLooper())
            .postDelayed({ resetSwitchingNightMode() }, 1000L)
    }

    fun resetSwitchingNightMode() {
        debugTagged("setSwitchNightMode", "false2")
        switchingNightMode = false
    }

    /**
     * 根据夜间模式设置状态栏样式和主题。
     *
     * 行为：
     * - 如果当前为“跟随系统”夜间模式：
     *   按系统当前是否为夜间设置状态栏样式
     * - 否则（非跟随系统）：
     *   按用户选定的夜间开关设置状态栏样式，调用 DayNightHelper.setDayMode，
     *   并应用默认夜间模式（AppCompatDelegate 配置）。
     *
     * @param activity 用于设置状态栏样式和日/夜模式的界面
     */
    fun applyNightTheme(activity: FragmentActivity) {
        // In follow-system mode only the status bar is set. The AppCompat default mode is left as
        // setFollowingSystem set it.
        if (isFollowingSystem()) {
            //跟随系统
            StatusBarHelper.setStatusBarDarkTheme(activity, !isSystemNightActive())
        } else {
            debugTagged("setStatusBarDarkTheme", "isSetNightMode:" + isNightDayEnabled())
            // Passes the inverse of the night flag, so night mode gives false.
            StatusBarHelper.setStatusBarDarkTheme(activity, !isNightDayEnabled())
            val isSetNightMode = isNightDayEnabled()
            DayNightHelper.setDayMode(activity, !isSetNightMode)
            applyDefaultNightMode(isSetNightMode)
        }
    }

    fun isFollowingSystem(): Boolean =
        MMMKV.getValue("key_night_mode_follow_system", false)

    /**
     * When following the system, masks the night bits out of uiMode: a value whose masked bits
     * equal UI_MODE_NIGHT_YES returns true. Otherwise it returns the stored manual switch.
     */
    fun isSystemNightActive(): Boolean {
        if (skipUiModeCheck) return false
        val isFollowing = isFollowingSystem()
        return if (isFollowing) {
            val configuration = TimeNoteApp.appContext.resources.configuration
            val currentNightMode = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            currentNightMode == Configuration.UI_MODE_NIGHT_YES
        } else {
            isNightDayEnabled()
        }
    }


    fun isNightDayEnabled(): Boolean =
        MMMKV.getValue("key_night_day_mode", false)

    /**
     * 应用默认的夜间或日间模式。
     * @param isSetNightMode 是否设置夜间模式。true表示夜间模式，false表示日间模式。
     */
    private fun applyDefaultNightMode(isSetNightMode: Boolean) {
        if (isSetNightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    /**
     * Persists the switch before publishing 1 or 2, so readers of isNightDayEnabled already see
     * the new value. It does not change the AppCompat mode itself.
     */
    fun setNightDayMode(isNightDay: Boolean) {
        MMMKV.setValue("key_night_day_mode", isNightDay)
        if (isNightDay) {
            nightModeState.value = 2
        } else {
            nightModeState.value = 1
        }
        scheduleSwitchReset()
    }

    fun setFollowingSystem(followSystem: Boolean) {
        MMMKV.setValue("key_night_mode_follow_system", followSystem)
        if (followSystem) {
            switchingNightMode = true
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
        val app = TimeNoteApp.Companion
        val configuration = app.appContext.resources.configuration
        val isSystemNightTheme =
            (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        // If the manual switch already matches the system (for example, both night), nothing
        // visible changes, so no transition is opened. A reset is scheduled only when following,
        // because that branch raised the switching flag.
        if (isNightDayEnabled() == isSystemNightTheme) {
            if (followSystem) scheduleSwitchReset()
            return
        }
        // Following uses the system's current value; not following keeps the stored manual switch.
        val targetNightMode = if (followSystem) isSystemNightTheme else isNightDayEnabled()
        NightTransitionActivity.open(app.currentActivity, targetNightMode)
        // State is published 250 ms after the transition activity is asked to open.
        mHandler.postDelayed({
            updateNightModeState(targetNightMode, followSystem)
        }, 250)
    }
}
