package com.zendarel.timenote

import android.os.Bundle
import androidx.navigation.NavController
import com.zendarel.base.ui.NavHostFragment
import com.zendarel.timenote.databinding.ActivityMainBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * 主页面：承载 my_main_nav_host_fragment，各个页面都在这个导航宿主里切换。
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    private lateinit var binding: ActivityMainBinding

    /**
     * 主导航控制器，在 onCreate 里 setContentView 之后取得。
     */
    lateinit var mNavigationController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navHost = supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
        mNavigationController = navHost.navController
    }

    /**
     * 导入的 Markdown 文件超过大小上限。
     */
    class MarkdownFileTooLargeException(message: String) : Exception(message)
}
