/*
 * A non-cancelable help dialog shows a ViewPager2 of drawable pages and keeps a page indicator and
 * a caption text in step with the selected page. onCreate inflates the binding, installs the
 * adapter and registers the page callback, and the dismiss listener unregisters that same
 * callback. onStart then centers the window and sizes its width from the screen. The nested
 * adapter wraps each drawable in a full-size FrameLayout holder and darkens it when the system is
 * in night mode. The caption is looked up in a string array by page position, so that array needs
 * at least as many entries as the adapter has pages.
 */
package com.zendarel.timenote.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zendarel.base.ext.setDebounceClick
import com.zendarel.base.ext.isLandscape
import com.zendarel.base.ext.isTablet
import com.zendarel.base.ext.screenHeight
import com.zendarel.base.ext.screenWidth
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogUpdateHelpBinding
import com.zendarel.timenote.manager.NightMode

class UpdateHelpDialog(context: Context) : Dialog(context, R.style.commonDialog) {
    private lateinit var binding: DialogUpdateHelpBinding

    /**
     * The callback reads binding, so it may only fire after onCreate has assigned it; it is
     * registered there and removed again on dismiss.
     */
    private val mPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            binding.indicator.setPosition(position)
            // The array is loaded from resources again on every page change; with the single
            // picture passed below, only index 0 is read.
            binding.updateHelpText.text =
                context.resources.getStringArray(R.array.update_help_text)[position]
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogUpdateHelpBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        //设置dialog不可取消
        setCancelable(false)

        //我知道了
        binding.iKnowText.setDebounceClick {
            dismiss()
        }

        binding.updateHelpViewPager.adapter =
            BannerImageAdapter(arrayListOf(R.drawable.pic_skin_update))
        binding.updateHelpViewPager.registerOnPageChangeCallback(mPageChangeCallback)

        // This pairs with the register call above, so the pager does not keep this callback once
        // the dialog has closed.
        setOnDismissListener { unregisterPageCallback(it) }
    }

    private fun unregisterPageCallback(dialog: DialogInterface) {
        binding.updateHelpViewPager.unregisterOnPageChangeCallback(mPageChangeCallback)
    }

    /**
     * On tablets the width is 60% of the screen width in landscape or of the screen height
     * otherwise, e.g. a 1280 value gives (1280 * 0.6).toInt() = 768; on other devices it is half
     * the screen width, e.g. 1080 gives 540; height always wraps content.
     */
    override fun onStart() {
        window?.run {
            attributes?.run {
                gravity = Gravity.CENTER
                val ctx = this@UpdateHelpDialog.context
                if (ctx.isTablet()) {
                    val screenWidth =
                        if (ctx.isLandscape()) ctx.screenWidth() else ctx.screenHeight()
                    width = (screenWidth * 0.6).toInt()
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    width = ctx.screenWidth() / 2
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }

    /**
     * Creates one pager page per drawable resource id in pictures.
     */
    class BannerImageAdapter(private val pictures: List<Int>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = pictures.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ImageVH).bindImage(position)
        }

        /**
         * The holder's item view is the container, and imageView is kept separately so that
         * bindImage can set the drawable.
         */
        inner class ImageVH(val imageView: ImageView, container: ViewGroup) :
            RecyclerView.ViewHolder(container) {

            fun bindImage(position: Int) {
                imageView.setImageResource(pictures[position])
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val imageView = ImageView(parent.context).apply {
                adjustViewBounds = true
            }
            val container = FrameLayout(parent.context).apply {
                addView(imageView, FrameLayout.LayoutParams(-1, -1))
                // -1 is MATCH_PARENT; ViewPager2 requires its pages to fill the pager and throws
                // otherwise.
                layoutParams = ViewGroup.LayoutParams(-1, -1)
            }
            // Night mode is checked only when a holder is created, so holders that already exist
            // keep their filter if the mode changes. In night mode all three color channels are
            // scaled down by the same factor and alpha stays at 1; otherwise the scale leaves the
            // colors unchanged.
            imageView.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply {
                if (NightMode.isSystemNightActive()) {
                    setScale(
                        0.472440957f,
                        0.472440957f,
                        0.472440957f,
                        1f
                    )
                } else {
                    setScale(1f, 1f, 1f, 1f)
                }
            })
            return ImageVH(imageView, container)
        }
    }
}
