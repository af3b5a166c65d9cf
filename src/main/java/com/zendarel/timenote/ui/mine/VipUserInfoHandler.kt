/*
 * Fills the VIP page binding from a possibly null user. The avatar loads through
 * AvatarRequestConfigurer, and vip == 1 drives the selected state and the badge. Members whose end
 * timestamp is 0 get the permanent layout and the fragment's space price view, while other members
 * get an end date, with a day count in the final week.
 */
package com.zendarel.timenote.ui.mine

import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.setVisible
import com.zendarel.base.ext.setVisibleOrGone
import com.zendarel.base.utils.TimeUtils
import com.zendarel.timenote.R
import com.zendarel.timenote.data.UserEntity
import com.zendarel.timenote.databinding.FragmentVipBinding
import com.zendarel.timenote.ui.mine.util.loadUserAvatar

/**
 * 根据用户信息刷新 VIP 页面的头像、昵称与会员状态。
 */
class VipUserInfoHandler(private val binding: FragmentVipBinding, private val fragment: VipFragment): (UserEntity?) -> Unit{
    override fun invoke(userInfo: UserEntity?) {
        // A null user leaves every view unchanged.
        if (userInfo == null) return
        binding.profilePhoto.loadUserAvatar(userInfo.photo, AvatarRequestConfigurer)
        binding.userName.text = userInfo.nickName
        val isVip = userInfo.vip == 1
        userInfo.memEndTs
        binding.userProfile.isSelected = isVip
        binding.vipMark.setVisibleOrGone(isVip)
        // Non-members have the expiry text and badge cleared and stop here, so the price-tab changes
        // apply only to members.
        if (!isVip) {
            binding.vipTime.setText(R.string.mine_not_vip)
            binding.vipWillExpire.setGone()
            return
        }
        // An end timestamp of 0 marks a permanent member: the other price tabs hide, and only the
        // space-match tab shows and is selected.
        if (userInfo.memEndTs == 0L){
            binding.tipPreferential.setGone()
            binding.priceTabSpaceLayout.setGone()
            binding.priceTabVipLayout.setGone()
            binding.priceTabSpaceMatch.setVisible()

            binding.priceTabSpaceMatch.setSelected(true)
            fragment.setSpacePriceView(binding)

            binding.vipTime.text = fragment.context?.getString(R.string.permanent_vip)
        } else {
            val restMS = userInfo.memEndTs - System.currentTimeMillis()
            // 604800000 ms is seven days, so an end 6 days and 23 hours away shows the warning,
            // and an end already past also counts, because restMS is negative.
            val isWillExpire = restMS < 604800000L
            binding.vipWillExpire.setVisibleOrGone(isWillExpire)
            if (isWillExpire){
                // Division truncates toward zero, so 3.5 days left shows 3.
                val days = (restMS / 86400000L).toInt()
                binding.vipTime.text = "会员至: ${TimeUtils.formatMillis(userInfo.memEndTs, fragment.timeSimpleFormat)}\t${days}天后过期"
            } else {
                binding.vipTime.text = "会员至: ${TimeUtils.formatMillis(userInfo.memEndTs, fragment.timeSimpleFormat)}"
            }
        }
    }
}
