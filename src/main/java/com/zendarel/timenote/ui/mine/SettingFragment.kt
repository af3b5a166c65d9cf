/*
 * Shows the settings screen: back navigation, two toggles persisted in MMMKV, and a link to the
 * dark-mode screen. Each toggle copies its stored value into the view's selected state during
 * setup. Every click then writes the new state back, which keeps the view and the store in step.
 */
package com.zendarel.timenote.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zendarel.base.ext.setDebounceClick
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.FragmentSettingBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingFragment : Hilt_SettingFragment() {
    private lateinit var mBinding: FragmentSettingBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        mBinding = FragmentSettingBinding.inflate(inflater)
        return mBinding.root
    }

    override fun initFragment() {
        initEvent(mBinding)
    }

    private fun initEvent(viewBinding: FragmentSettingBinding) {
        viewBinding.toolbar.setNavigationOnClickListener {
            mNavigation.popBackStack()
        }
        viewBinding.editSelectionLocation.apply {
            // This key is stored inverted, so selected means the stored value is false. With the
            // default of false the view starts selected; one click deselects it and stores true.
            isSelected = !MMMKV.getValue("key_edit_selection_location", defaultValue = false)
            setDebounceClick {
                viewBinding.editSelectionLocation.isSelected =
                    !viewBinding.editSelectionLocation.isSelected
                MMMKV.setValue("key_edit_selection_location",
                    !viewBinding.editSelectionLocation.isSelected)
            }
        }
        // Unlike the key above, this one is stored directly with a default of true. The sound
        // toggle therefore starts selected when no value has been saved.
        viewBinding.buttonSound.isSelected =
            MMMKV.getValue("KEY_button_sound_switch", defaultValue = true)
        viewBinding.buttonSound.setClickListener {
            viewBinding.buttonSound.isSelected = !viewBinding.buttonSound.isSelected
            MMMKV.setValue("KEY_button_sound_switch", viewBinding.buttonSound.isSelected)
        }

        viewBinding.darkMode.setClickListener {
            mNavigation.navigate(R.id.darkModeFragment)
        }
    }
}
