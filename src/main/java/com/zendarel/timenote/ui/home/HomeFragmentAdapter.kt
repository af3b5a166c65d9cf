/*
 * Gives ViewPager2 a fixed list of prebuilt fragments: position n returns fragments[n], so the
 * list's order is the page order.
 */
package com.zendarel.timenote.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 的页面适配器：按给定顺序显示这些页面
 */
class HomeFragmentAdapter(
    activity: FragmentActivity,
    private val fragments: List<Fragment>
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
