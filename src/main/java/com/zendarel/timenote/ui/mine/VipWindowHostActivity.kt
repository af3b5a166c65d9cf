/*
 * Hosts the SVIP popup screen. start puts a VipEquity into the intent as a Parcelable extra and
 * opens the activity without a transition. onCreate reads the equity back, using STORAGE when it
 * is absent. It then inflates the shared VIP navigation graph, makes vipWindowFragment the start
 * destination, and passes the equity and a from-VIP-page flag as start arguments. finish turns off
 * the exit transition to match the entry.
 */
package com.zendarel.timenote.ui.mine

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import androidx.core.view.WindowCompat
import androidx.navigation.Navigation
import com.zendarel.timenote.R
import com.zendarel.timenote.ui.dialog.VipEquity
import dagger.hilt.android.AndroidEntryPoint

/**
 * SVIP弹窗页面容器 Activity
 */
@AndroidEntryPoint
class VipWindowHostActivity : Hilt_VipWindowHostActivity() {

    private val navController by lazy {
        Navigation.findNavController(this, R.id.my_main_nav_host_fragment)
    }

    companion object {
        const val EXTRA_EQUITY = "extra_equity"

        fun start(activity: Activity, equity: VipEquity) {
            val intent = Intent(activity, VipWindowHostActivity::class.java)
                .putExtra(EXTRA_EQUITY, equity as Parcelable)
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
        val equity = getEquity()

        val graph = navController.navInflater.inflate(R.navigation.navigation_vip_window_host)
        // 设置不同的起始目的地
        graph.setStartDestination(R.id.vipWindowFragment)
        // These keys become the start destination's arguments: KEY_TRIGGER carries the equity, and
        // key_from_vip_page is always true from this host.
        val argument = Bundle().apply {
            putParcelable("KEY_TRIGGER", equity)
            putBoolean("key_from_vip_page", true)
        }
        navController.setGraph(graph, argument)
    }

    /**
     * Example: an intent started without EXTRA_EQUITY gives VipEquity.STORAGE.
     */
    private fun getEquity(): VipEquity =
        intent.getParcelableExtra(EXTRA_EQUITY) ?: VipEquity.STORAGE

}
