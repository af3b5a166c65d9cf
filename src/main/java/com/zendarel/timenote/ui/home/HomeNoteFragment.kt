package com.zendarel.timenote.ui.home

import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setDebounceClick
import com.zendarel.base.ui.NavHostFragment
import com.zendarel.timenote.R
import com.zendarel.timenote.ui.CreateNoteTypePopup
import dagger.hilt.android.AndroidEntryPoint

/**
 * 首页的笔记列表页（MainFragment 的 ViewPager2 里的一页）。
 */
@AndroidEntryPoint
class HomeNoteFragment : Hilt_HomeNoteFragment() {

    /** 页面是否在前台（MainFragment 暂停、恢复时设置） */
    var pageVisible = false
        private set

    fun setPageVisible(visible: Boolean) {
        pageVisible = visible
        // 回到前台时按当前列表重新判断空页面
        if (visible && view != null) refreshEmptyState()
    }

    override fun initEvent() {
        // 左上角按钮打开 MainFragment 的抽屉（笔记本树）
        binding.homeNavigation.setClickListener {
            mainFragment()?.openDrawer()
        }
        binding.searchEditView.setClickListener {
            mNavigation.navigate(R.id.noteSearchFragment)
        }
        // 右上角“更多”：首页列表设置（全部笔记 / 按笔记本、排序、显示内容），改了就重新加载列表
        binding.homeMore.setClickListener {
            HomeMoreSettingPopupWindow(requireContext(), viewModel).apply { setSettingChangedCallback { reloadNotes() } }.toggle(binding.homeMore)
        }
        // “+”：新建笔记弹窗（普通、模板）；长按弹出笔记类型（普通、Markdown、AI 图片、音频、文件）
        binding.homeNew.setDebounceClick(500L) {
            mainFragment()?.showCreateNewNoteDialog()
        }
        binding.homeNew.setOnLongClickListener {
            CreateNoteTypePopup(requireContext()).apply { setListener(NoteTypeListenerImpl(this@HomeNoteFragment)) }.show(it)
            true
        }
    }

    /** 页面在 MainFragment 的 ViewPager2 里，由 activity 的 FragmentManager 管理，MainFragment 是导航的当前页 */
    private fun mainFragment(): MainFragment? =
        (requireActivity().supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as? NavHostFragment)
            ?.childFragmentManager?.fragments?.filterIsInstance<MainFragment>()?.firstOrNull()
}
