package com.zendarel.base.ui

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

/**
 * 应用的导航宿主，页面都是它的子 Fragment（FragmentExt.getFragmentFromNavHost 据此查找）。
 */
open class NavHostFragment : androidx.navigation.fragment.NavHostFragment() {

    companion object {
        /** 找到 fragment 所在导航宿主的 NavController（Java 可直接用父类的同名静态方法） */
        fun findNavController(fragment: Fragment): NavController =
            androidx.navigation.fragment.NavHostFragment.findNavController(fragment)
    }
}
