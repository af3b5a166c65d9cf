/*
 * Shows the available fonts as pages, marks the saved one and lets VIP users switch fonts. The
 * pair list typeFaces gives each page a stored key and a name resource. The saved key lives in
 * MMMKV under NoteHelper.KEY_TYPE_FACE and decides both the starting page and the button label.
 * Choosing a font runs a coroutine that opens NightTransitionActivity's overlay, logs the choice,
 * waits, saves the key, applies it through NoteHelper, pops this page and recreates the activity.
 */
package com.zendarel.timenote.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.AdapterTypeFaceBinding
import com.zendarel.timenote.databinding.FragmentTypeFaceBinding
import com.zendarel.timenote.ext.onEventWithValue
import com.zendarel.timenote.ui.NightTransitionActivity
import com.zendarel.timenote.ui.note.NoteHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @Description: 字体: 会员选用字体 (保存在 key_type_face, 应用到整个应用), 恢复默认字体
 */
class TypeFaceFragment : com.zendarel.timenote.base.BaseFragment() {

    private lateinit var mBinding: FragmentTypeFaceBinding

    /** 可选字体: 保存的键与名称 */
    private val typeFaces = listOf("CAT" to R.string.type_face_cat, "PINE" to R.string.type_face_pine)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentTypeFaceBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun initFragment() {
        with(mBinding) {
            toolbar.setNavigationOnClickListener { mNavigation.popBackStack() }
            viewPager.adapter = TypeFaceAdapter()
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    indicator.setPosition(position)
                    refreshBuyButton()
                }
            })
            // 打开时停在正在使用的字体上
            val current = typeFaces.indexOfFirst { it.first == MMMKV.getString(NoteHelper.KEY_TYPE_FACE) }
            if (current >= 0) viewPager.setCurrentItem(current, false)
            refreshBuyButton()
            buy.setClickListener { useTypeFace(typeFaces[viewPager.currentItem]) }
            resetDefault.setClickListener {
                // Runs applyTypeFaceChange with the launched coroutine's scope as its argument.
                lifecycleScope.launch { applyTypeFaceChange(this) }
            }
        }
    }

    private fun refreshBuyButton() {
        val selected = typeFaces[mBinding.viewPager.currentItem].first
        mBinding.buy.setText(
            when {
                // VIP is checked first, so a non-VIP user sees vip-only even on the saved font;
                // ThemeSkinFragment checks in-use first.
                !NoteHelper.isVip() -> R.string.type_face_vip_only
                MMMKV.getString(NoteHelper.KEY_TYPE_FACE) == selected -> R.string.type_face_in_use
                else -> R.string.type_face_use
            }
        )
    }

    /**
     * 会员才能换字体; 换好后重建页面, 文字按新字体显示
     */
    private fun useTypeFace(typeFace: Pair<String, Int>) {
        if (!NoteHelper.isVip()) {
            if (mNavigation.graph.findNode(R.id.vipFragment) != null) mNavigation.navigate(R.id.vipFragment)
            return
        }
        // The key is saved and applied before the page is popped and the activity recreated, so
        // the rebuilt screens read the new font.
        lifecycleScope.launch {
            NightTransitionActivity.openWithOverlay(requireActivity())
            onEventWithValue("xuanzeziti", getString(typeFace.second))
            // Waits 350 ms after the overlay opens and before the font is saved.
            delay(350)
            MMMKV.setValue(NoteHelper.KEY_TYPE_FACE, typeFace.first)
            NoteHelper.applyCustomTypeface(requireActivity())
            parentFragmentManager.popBackStack()
            activity?.recreate()
        }
    }

    private inner class TypeFaceAdapter : RecyclerView.Adapter<TypeFaceAdapter.Holder>() {
        inner class Holder(val binding: AdapterTypeFaceBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val binding = AdapterTypeFaceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // ViewPager2 的每页都要铺满
            binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return Holder(binding)
        }

        override fun getItemCount() = typeFaces.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.binding.typeFaceName.setText(typeFaces[position].second)
        }
    }
}
