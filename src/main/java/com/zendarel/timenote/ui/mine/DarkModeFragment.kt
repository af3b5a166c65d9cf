/*
 * Shows a screen where the user picks day mode or night mode, or lets the app follow the system
 * setting. `initEvent` reads the stored state into the view selections and wires the click
 * handlers. Each handler updates the views at once and then calls `setFollowSystem` or
 * `setNightDayMode`. `setNightDayMode` runs in `lifecycleScope`; it switches the skin, the status
 * bar and the activity's local night mode, and then saves the choice to MMMKV.
 */
package com.zendarel.timenote.ui.mine

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setVisibleOrGone
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.base.BaseFragment
import com.zendarel.timenote.databinding.FragmentDarkModeBinding
import com.zendarel.timenote.ext.onEventWithValue
import com.zendarel.timenote.manager.NightMode
import com.zendarel.timenote.ui.note.NoteHelper
import com.zhy.changeskin.ThemeSkin
import skin.SkinManager
import kotlinx.coroutines.launch
import unnamed.StatusBarHelper

class DarkModeFragment : BaseFragment() {
    
    /**
     * Filled in `onCreateView`; because it is `lateinit`, any use before the view is created
     * throws.
     */
    private lateinit var mBinding: FragmentDarkModeBinding
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        mBinding = FragmentDarkModeBinding.inflate(inflater, container, false)
        return mBinding.root
    }
    
    /**
     * Hides both mode rows while follow-system is selected, and marks day or night as chosen from
     * `NightMode.isNightDayEnabled()`, so exactly one row and one tag show as active.
     */
    private fun FragmentDarkModeBinding.refreshModeViews() {
        switchDayMode.setVisibleOrGone(!nightModeFollowSystem.isSelected)
        switchNightMode.setVisibleOrGone(!nightModeFollowSystem.isSelected)
        val enableNightMode = NightMode.isNightDayEnabled()
        switchDayMode.isSelected = !enableNightMode
        switchNightMode.isSelected = enableNightMode
        switchDayModeTag.setVisibleOrGone(!enableNightMode)
        switchNightModeTag.setVisibleOrGone(enableNightMode)
    }
    
    private fun initEvent() {
        mBinding.apply {
            toolbar.setNavigationOnClickListener {
                mNavigation.popBackStack()
            }
            // The follow-system switch starts from the stored setting, and `refreshModeViews`
            // below depends on this selection already being set.
            nightModeFollowSystem.isSelected = NightMode.isFollowingSystem()
            nightModeFollowSystem.setClickListener {
                // The selection is flipped before `setFollowSystem` is called, so the method
                // receives the new value rather than the old one.
                nightModeFollowSystem.isSelected = !nightModeFollowSystem.isSelected
                switchDayMode.setVisibleOrGone(!nightModeFollowSystem.isSelected)
                switchNightMode.setVisibleOrGone(!nightModeFollowSystem.isSelected)
                setFollowSystem(nightModeFollowSystem.isSelected)
                if (nightModeFollowSystem.isSelected) {
                    onEventWithValue("xuanzeyejianmoshi", "跟随系统")
                }
            }
            refreshModeViews()
            switchDayMode.setClickListener {
                // Does nothing while following the system or when day is already selected, so
                // repeated taps do not re-apply the mode or report the event twice.
                if (!nightModeFollowSystem.isSelected && !switchDayMode.isSelected) {
                    switchDayMode.isSelected = true
                    switchNightMode.isSelected = false
                    switchDayModeTag.setVisibleOrGone(true)
                    switchNightModeTag.setVisibleOrGone(false)
                    setNightDayMode(false)
                    onEventWithValue("xuanzeyejianmoshi", "日常模式")
                }
            }
            switchNightMode.setClickListener {
                if (!nightModeFollowSystem.isSelected && !switchNightMode.isSelected) {
                    switchNightMode.isSelected = true
                    switchDayMode.isSelected = false
                    switchNightModeTag.setVisibleOrGone(true)
                    switchDayModeTag.setVisibleOrGone(false)
                    setNightDayMode(true)
                    onEventWithValue("xuanzeyejianmoshi", "夜间模式")
                }
            }
        }
    }
    
    
    /**
     * 切换日/夜间模式
     * @param enable true 夜间
     */
    private fun setNightDayMode(enable: Boolean) {
        // The work runs in the fragment's lifecycle coroutine scope, so it is cancelled if the
        // view's lifecycle ends before it finishes.
        lifecycleScope.launch {
            debugTagged("nightModeState", "setNightDayMode viewModelScope")
            TimeNoteApp.instance
            val curSkin = ThemeSkin.DEFAULT
            // The last used skin is only restored for VIP users leaving night mode; otherwise the
            // current skin stays as it is.
            val lastUseSkin =
                MMMKV.getString("key_user_last_use_skin", ThemeSkin.DEFAULT.skin)
            //更新皮肤
            if (NoteHelper.isVip() && !enable) {
                if (lastUseSkin != curSkin.skin)
                    SkinManager.getInstance().currentSkin = lastUseSkin
            }
            // Night mode always forces the default skin, replacing any custom skin while it is
            // active.
            if (enable) {
                if (SkinManager.getInstance().currentSkin != curSkin.skin)
                    SkinManager.getInstance().currentSkin = curSkin.skin
            }
            
            //状态栏
            StatusBarHelper.setStatusBarDarkTheme(mActivity!!, !enable)
            (activity as? AppCompatActivity)?.delegate?.apply {
                // This sets the night mode only for this activity's delegate; it does not change
                // the app-wide default.
                if (enable) {
                    this.localNightMode = AppCompatDelegate.MODE_NIGHT_YES;
                } else {
                    this.localNightMode = AppCompatDelegate.MODE_NIGHT_NO;
                }
            }
            // The mode is saved last, after the skin, the status bar and the delegate have been
            // updated.
            MMMKV.setValue("key_night_day_mode", enable)
        }
        
    }
    
    /**
     * Saves the follow-system flag, then applies a mode only when the stored mode differs from the
     * system's current night state.
     */
    private fun setFollowSystem(followSystem: Boolean) {
        MMMKV.setValue("key_night_mode_follow_system", followSystem)
        var systemNightMode = false
        if (followSystem) {
            NightMode.switchingNightMode = true
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
        // Masks `uiMode` so that only the night bits are compared with `UI_MODE_NIGHT_YES`.
        systemNightMode =
            TimeNoteApp.appContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        if (NightMode.isNightDayEnabled() == systemNightMode) {
            return
        }
        // Example: follow-system is turned on, day mode is stored, and the system is in night
        // mode. The values differ, so `enable` is true and night mode is applied.
        val enable = if (followSystem) systemNightMode else NightMode.isNightDayEnabled()
        setNightDayMode(enable)
    }
    
    /**
     * This entry point only wires up the views and their handlers.
     */
    override fun initFragment() {
        initEvent()
    }
    
    
}
