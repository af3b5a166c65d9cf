/*
 * Shows one web page in a WebView. start puts the URL and title into the intent, and onCreate
 * loads the URL and ties a progress bar to page loading. It falls back to the page's own title
 * when none was passed. Back first walks the WebView's history and finishes only when there is
 * none.
 */
package com.zendarel.timenote.ui.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import com.zendarel.base.ext.setVisibleOrGone
import com.zendarel.timenote.base.BaseActivity
import com.zendarel.timenote.databinding.ActivityH5Binding

/**
 * 网页页面：用户协议、隐私政策、会员服务等说明页，以及笔记里的网页链接。
 */
class H5Activity : BaseActivity() {

    private lateinit var binding: ActivityH5Binding

    companion object {
        private const val KEY_URL = "key_h5_url"
        private const val KEY_TITLE = "key_h5_title"

        /**
         * 打开网页
         * @param url 网页地址
         * @param title 标题栏文字
         */
        fun start(context: Context, url: String, title: String) {
            val intent = Intent(context, H5Activity::class.java)
                .putExtra(KEY_URL, url)
                .putExtra(KEY_TITLE, title)
            // 不是从页面打开时（如 Application 的 context）需要新任务栈
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityH5Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // An empty title here lets onReceivedTitle fill it in from the page.
        binding.titleView.text = intent.getStringExtra(KEY_TITLE).orEmpty()
        binding.btnReturn.setOnClickListener { finish() }
        binding.h5WebView.apply {
            // JavaScript and DOM storage are on for every page loaded here, including links opened
            // from notes.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    // Shown on each page start and hidden on finish, with onProgressChanged
                    // setting its value in between.
                    binding.h5ProgressBar.setVisibleOrGone(true)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    binding.h5ProgressBar.setVisibleOrGone(false)
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    binding.h5ProgressBar.progress = newProgress
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    // 没有传标题时用网页自己的标题
                    if (binding.titleView.text.isNullOrEmpty() && !title.isNullOrEmpty()) {
                        binding.titleView.text = title
                    }
                }
            }
            // A missing URL extra becomes an empty string.
            loadUrl(intent.getStringExtra(KEY_URL).orEmpty())
        }
        // 返回键先在网页内后退
        onBackPressedDispatcher.addCallback(this) {
            if (binding.h5WebView.canGoBack()) binding.h5WebView.goBack() else finish()
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed here, before super.onDestroy, so it is released together with
        // the activity.
        binding.h5WebView.destroy()
        super.onDestroy()
    }
}
