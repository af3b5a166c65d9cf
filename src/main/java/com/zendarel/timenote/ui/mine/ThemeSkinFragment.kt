/*
 * Lets the user page through skin banners, see which skin is active and switch skins; skins other
 * than the default are for VIP users only. themeSkinTriples is the one list that both the
 * ViewPager2 adapter and the buttons index by page position, so the banner on a page and the skin
 * applied for that page come from the same entry. useSkin sets SkinManager's current skin, saves
 * its name in MMMKV, logs an event with the display name and refreshes the button.
 * refreshUseButton derives the button label from the current page, the active skin and VIP status.
 */
package com.zendarel.timenote.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.timenote.R
import com.zendarel.timenote.base.BaseFragment
import com.zendarel.timenote.databinding.FragmentThemeSkinBinding
import com.zendarel.timenote.ext.onEventWithValue
import com.zendarel.timenote.ui.note.NoteHelper
import com.zhy.changeskin.ThemeSkin
import skin.SkinManager

/**
 * @Description: 主题皮肤: 翻看、预览, 会员使用皮肤 (保存并立即换肤), 恢复默认皮肤
 */
class ThemeSkinFragment : BaseFragment() {

    /**
     * Set in onCreateView; reading it before then throws.
     */
    lateinit var mBinding: FragmentThemeSkinBinding

    /** 皮肤、名称、横幅图 */
    val themeSkinTriples by lazy {
        // Lazy because getString needs an attached fragment; the order of this list is the page
        // order.
        listOf(
            Triple(ThemeSkin.DEFAULT, getString(R.string.theme_skin_default), R.drawable.theme_skin_border_non),
            Triple(ThemeSkin.CAT, getString(R.string.theme_skin_cat), R.drawable.theme_skin_border_cat),
            Triple(ThemeSkin.DINOSAUR, getString(R.string.theme_skin_dinosaur), R.drawable.theme_skin_border_dinosaur),
        )
    }

    /** 每页的预览图 */
    val themePreviewImageArray by lazy { themeSkinTriples.map { it.third } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentThemeSkinBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun initFragment() {
        with(mBinding) {
            toolbar.setNavigationOnClickListener { mNavigation.popBackStack() }
            imagePager.adapter = BannerImageAdapter()
            imagePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The indicator and the button label follow every page change.
                    indicator.setPosition(position)
                    refreshUseButton()
                }
            })
            // 打开时停在正在使用的皮肤上
            val current = themeSkinTriples.indexOfFirst { it.first.skin == SkinManager.getInstance().currentSkin }
            // indexOfFirst gives -1 when the active skin is not in the list, and the pager then
            // stays on the first page.
            if (current >= 0) imagePager.setCurrentItem(current, false)
            // Sets the label now, even if onPageSelected has not been called yet.
            refreshUseButton()
            useSkin.setClickListener { useSkin(themeSkinTriples[imagePager.currentItem].first) }
            previewUse.setClickListener {
                // The preview is hidden before switching, so a redirect to the VIP page leaves no
                // overlay behind.
                hidePreview()
                useSkin(themeSkinTriples[imagePager.currentItem].first)
            }
            previewCancel.setClickListener { hidePreview() }
            // DEFAULT passes the VIP test in useSkin, so this works for every user.
            restoreDefault.setClickListener { useSkin(ThemeSkin.DEFAULT) }
        }
    }

    private fun hidePreview() {
        mBinding.previewImage.setGone()
        mBinding.previewButton.setGone()
    }

    private fun refreshUseButton() {
        val selected = themeSkinTriples[mBinding.imagePager.currentItem].first
        mBinding.useSkin.setText(
            when {
                SkinManager.getInstance().currentSkin == selected.skin -> R.string.theme_skin_in_use
                // Order matters: the active skin reads as in use even for a non-VIP user. For
                // example, with CAT active and no VIP, CAT shows in-use, DINOSAUR shows vip-only
                // and DEFAULT shows use.
                !NoteHelper.isVip() && selected != ThemeSkin.DEFAULT -> R.string.theme_skin_vip_only
                else -> R.string.theme_skin_use
            }
        )
    }

    /**
     * 皮肤是会员权益, 默认皮肤人人可用; 换好后记下, 日间模式回来时用它
     */
    private fun useSkin(skin: ThemeSkin) {
        // Non-VIP users are sent to the VIP page when the graph has it; otherwise nothing happens.
        if (skin != ThemeSkin.DEFAULT && !NoteHelper.isVip()) {
            if (mNavigation.graph.findNode(R.id.vipFragment) != null) mNavigation.navigate(R.id.vipFragment)
            return
        }
        SkinManager.getInstance().currentSkin = skin.skin
        MMMKV.setValue("key_user_last_use_skin", skin.skin)
        // first throws if the skin is missing from the list; every caller passes either an entry
        // of the list or DEFAULT, which is in it.
        onEventWithValue("zhutipifu", themeSkinTriples.first { it.first == skin }.second)
        refreshUseButton()
    }

    /**
     * 皮肤横幅: 点开全屏预览
     */
    inner class BannerImageAdapter : RecyclerView.Adapter<BannerImageAdapter.Holder>() {
        inner class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

        /** 活动倒计时文字 (BannerCountDownView), 由 BannerTimerRunnable 刷新 */
        val countDownView by lazy { BannerCountDownView(this)() }

        fun scheduleCountDown(delay: Long) {
            countDownView.postDelayed(BannerTimerRunnable(this), delay)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val image = ImageView(parent.context).apply {
                // ViewPager2 requires each page to fill the pager, hence MATCH_PARENT on both
                // axes.
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            return Holder(image)
        }

        override fun getItemCount() = themeSkinTriples.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.image.setImageResource(themeSkinTriples[position].third)
            // A new listener object, built from the fragment and this adapter, is attached on
            // every bind.
            holder.image.setOnClickListener(BannerPreviewClick(this@ThemeSkinFragment, this))
        }
    }
}
