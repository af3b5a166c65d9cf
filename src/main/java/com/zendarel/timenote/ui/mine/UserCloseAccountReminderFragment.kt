/*
 * Guards the step before an account is closed. It reads the saved user JSON from MMMKV and leaves
 * at once if no user results; otherwise it shows the user's avatar and makes the Next button
 * depend on the policy checkbox. The checkbox state is copied into next.isSelected, which the Next
 * click reads to either show the tip or go to the close-account screen. The policy link opens the
 * agreement screen.
 */
package com.zendarel.timenote.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setInvisible
import com.zendarel.base.ext.setVisible
import com.zendarel.base.utils.GsonUtil
import com.zendarel.timenote.R
import com.zendarel.timenote.base.BaseFragment
import com.zendarel.timenote.data.UserEntity
import com.zendarel.timenote.databinding.FragmentUserCloseAccountReminderBinding
import com.zendarel.timenote.ui.mine.util.loadUserAvatar

/**
 * 用户注销账号前的提醒
 */
class UserCloseAccountReminderFragment : BaseFragment() {

    private lateinit var binding: FragmentUserCloseAccountReminderBinding

    private fun onBackClick(view: View) = mNavigation.popBackStack()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUserCloseAccountReminderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initFragment() {
        // Gson returns null for a null or empty string, so a missing stored user reaches the run
        // block, which pops back and returns before any view is wired.
        val userEntity = GsonUtil.gson.fromJson(
            MMMKV.getString("KEY_USERINFO"),
            UserEntity::class.java
        ) ?: run {
            mNavigation.popBackStack()
            return
        }
        binding.closeUserPhoto.loadUserAvatar(userEntity.photo)
        binding.toolbar.setNavigationOnClickListener(::onBackClick)
        binding.also {
            // next.isSelected is the only record of agreement: ticking the box hides the tip, and
            // unticking shows it again.
            it.privacyPolicyCheck.setOnCheckedChangeListener { _, isChecked ->
                it.next.isSelected = isChecked
                when (isChecked) {
                    true -> it.tip.setInvisible()
                    false -> it.tip.setVisible()
                }
            }
            it.next.setClickListener {
                // Example: tapping Next while the box is unticked keeps the user here and shows
                // the tip.
                if (!it.next.isSelected) {
                    it.tip.setVisible()
                } else {
                    mNavigation.navigate(R.id.userCloseAccountFragment)
                }
            }
            it.privacyPolicy.setClickListener {
                mNavigation.navigate(R.id.userCloseAccountAgreementFragment)
            }
        }
    }

}
