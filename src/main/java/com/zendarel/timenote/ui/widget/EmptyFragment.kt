/*
 * Shows an empty view and finishes the hosting activity once the soft keyboard is seen closed.
 * onCreateView inflates the view, then initFragment starts a layout listener that compares the
 * window height with its visible frame.
 */
package com.zendarel.timenote.ui.widget

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zendarel.base.ext.debugTagged
import com.zendarel.timenote.base.BaseFragment
import com.zendarel.timenote.databinding.ViewEmptyBinding

class EmptyFragment : BaseFragment() {

    private lateinit var binding: ViewEmptyBinding


    override fun initFragment() {

        // Needs binding already set by onCreateView. The listener is attached only after 300 ms,
        // so layout passes before then never reach it.
        binding.root.postDelayed({ observeKeyboard() }, 300)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ViewEmptyBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun observeKeyboard() {
        val rect = Rect()
        var oldDiff = 0
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            // 获取根布局可视区域
            val rootView = mActivity?.window?.decorView ?: return@addOnGlobalLayoutListener
            rootView.getWindowVisibleDisplayFrame(rect)
            // 计算差值
            val diff = rootView.height - rect.height()
            // The gap is in pixels: a 2400 tall window with a 1500 visible frame gives 900, which
            // counts as open, and a 2300 frame gives 100, which counts as closed.
            val open = diff > 350
            debugTagged("keyboard", "keyboard open: $open")

            // 简单优化一下，若和上一次进度相同的话，舍弃掉
            if (diff != oldDiff) {
                // oldDiff starts at 0, so a first pass with no gap does nothing. Any changed gap
                // at or below 350 finishes the activity.
                oldDiff = diff
                if (!open) {
                    mActivity?.finish()
                }
            }
        }
    }

}
