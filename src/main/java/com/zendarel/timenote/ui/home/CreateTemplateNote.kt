/*
 * Shows two template pages in a ViewPager2, with a two-button tab bar kept in step with the pager.
 * Tab clicks set the page and highlight their button. Swipes reach the same highlighting through
 * the page-change callback. initFragment reads the lateinit binding, so onCreateView must run
 * before it.
 */
package com.zendarel.timenote.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.view.get
import androidx.viewpager2.widget.ViewPager2
import com.zendarel.base.ext.setDebounceClick
import dagger.hilt.android.AndroidEntryPoint
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.FragmentCreateTemplateNoteBinding
import com.zendarel.timenote.ext.onEventWithValue
import com.zendarel.timenote.manager.SolarManager
import com.zendarel.timenote.repository.DocumentNoteRepository
import skin.SkinManager
import javax.inject.Inject

@AndroidEntryPoint
class CreateTemplateNote : Hilt_CreateTemplateNote() {

    @Inject
    lateinit var mRepository: DocumentNoteRepository

    private lateinit var mBinding: FragmentCreateTemplateNoteBinding

    //模板库
    private val mTemplateLibraryFragment: TemplateLibraryFragment by lazy {
        TemplateLibraryFragment()
    }

    //自定义模板
    private val mTemplateCustomFragment: TemplateCustomFragment by lazy {
        TemplateCustomFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentCreateTemplateNoteBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun initFragment() {
        SkinManager.getInstance().refresh()
        initView(mBinding)
    }

    private fun onLazyLoad() {
    }

    /**
     * The transition is chosen by direction alone: entering uses dialog_enter and leaving uses
     * fragment_out2, while transit and nextAnim are ignored.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (enter) {
            AnimationUtils.loadAnimation(mActivity, R.anim.dialog_enter)
        } else {
            AnimationUtils.loadAnimation(mActivity, R.anim.fragment_out2)
        }
    }

    private fun initView(binding: FragmentCreateTemplateNoteBinding) {
        binding.closeButton.setClickListener {
            mNavigation.popBackStack()
        }
        // The pager starts on item 0, so the library tab starts highlighted to match it.
        binding.templateLibrary.isSelected = true
        binding.templateLibrary.setClickListener{
            // If the pager is already on this item, no page-change callback fires, so selectTab is
            // called directly. When it does fire, the second call sets the same flags again.
            binding.templatePager.currentItem = 0
            selectTab(binding,0)
            binding.onEventWithValue("mobandaohang",binding.templateLibrary.text.toString())
        }

        binding.mineTemplate.setClickListener{
            binding.templatePager.currentItem = 1
            selectTab(binding,1)
            binding.onEventWithValue("mobandaohang",binding.mineTemplate.text.toString())

        }

        binding.templateSearch.setDebounceClick {
            SolarManager.trackEvent("Search_Template_Keyword", description = "模版搜索关键词")
            mNavigation.navigate(R.id.templateSearchFragment)
        }

        //绑定ViewPager
        binding.templatePager.adapter = HomeFragmentAdapter(mActivity!!,listOf(mTemplateLibraryFragment,mTemplateCustomFragment))
        // With only two pages, a limit of 2 keeps both pages alive while the other is shown.
        binding.templatePager.offscreenPageLimit = 2

        binding.templatePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectTab(binding,position)
            }
        })
    }

    private fun selectTab(binding: FragmentCreateTemplateNoteBinding, index: Int) {
        // Expects index 0 or 1, which the two-page adapter guarantees. 1 - index picks the other
        // child, so index 1 selects child 1 and clears child 0.
        binding.topSelectBar[index].isSelected = true
        binding.topSelectBar[1 - index].isSelected = false
    }

}
