/*
 * Hosts the subscription screen in a full-screen activity. start opens it with no transition, and
 * finish also turns off the exit transition. onCreate builds the navigation graph with the
 * subscription fragment as its start destination. navController is resolved lazily, so it is first
 * looked up only after setContentView has placed the nav host in the layout.
 */
package com.zendarel.timenote.ui.mine

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.core.view.WindowCompat
import androidx.navigation.Navigation
import com.zendarel.timenote.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * SVIP 订阅页面容器 Activity
 */
@AndroidEntryPoint
class VipSubscriptHostActivity : Hilt_VipSubscriptHostActivity() {

    private val navController by lazy {
        Navigation.findNavController(this, R.id.my_main_nav_host_fragment)
    }

    companion object {

        /**
         * The NO_ANIMATION flag and the overridePendingTransition(0, 0) call right after
         * startActivity together keep the opening transition from showing.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, VipSubscriptHostActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            with(activity) {
                startActivity(intent)
                // 禁用动画
                overridePendingTransition(0, 0)
            }
        }

    }

    override fun finish() {
        super.finish()
        // 禁用动画
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /* 内容延伸到系统栏下方 */
        WindowCompat.setDecorFitsSystemWindows(window, false)
        /* 透明状态栏 */
        window.statusBarColor = Color.TRANSPARENT // 将状态栏颜色设置为透明

        setContentView(R.layout.activity_vip_window_host)
        // The graph is inflated here rather than from the layout so its start destination can be
        // changed before setGraph; the SVIP popup host uses the same graph file.
        val graph = navController.navInflater.inflate(R.navigation.navigation_vip_window_host)
        // 设置不同的起始目的地
        graph.setStartDestination(R.id.vipSubscriptFragment)
        // No start arguments are passed here, unlike in the popup host.
        navController.setGraph(graph, null)
    }

}
