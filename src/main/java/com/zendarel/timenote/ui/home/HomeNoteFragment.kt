package com.zendarel.timenote.ui.home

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
}
