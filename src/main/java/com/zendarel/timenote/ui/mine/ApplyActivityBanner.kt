/*
 * Loads a banner image from a URL with Coil and turns the bitmap into a nine-patch background for
 * the activity row. After that row has been laid out, it sets the left padding of the
 * activity-time text from the row's width.
 */
package com.zendarel.timenote.ui.mine

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.request.ImageRequest
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.databinding.HomeMineFragmentBinding
import com.zendarel.timenote.manager.NinePatchBuilder
import okhttp3.HttpUrl.Companion.toHttpUrl

suspend fun applyActivityBanner(ctx: Context, adImage: String, binding: HomeMineFragmentBinding, fragment: HomeMineFragment) {
    val imageRequest = ImageRequest.Builder(ctx)
            .placeholder(R.drawable.bg_huodong_mine)
            .error(R.drawable.bg_huodong_mine)
            .data(adImage.toHttpUrl())
            .build()
    val loader = Coil.imageLoader(ctx)
    val result = loader.execute(imageRequest)
    if (result.drawable != null) {
        val bitmap = result.drawable!!.toBitmap()
        // Integer division runs before the multiply, so a 402 px wide bitmap gives an x value of
        // 100 * 3 = 300.
        val resources: Resources = ctx.getResources()
        //生成.9图
        val ninePatchDrawable = NinePatchBuilder(resources, bitmap)
                .xRangePixels(bitmap.width / 4 * 3, 10).toDrawable()
        binding.vipTermBeginActivityBg.background = ninePatchDrawable
        // Posting waits for layout so that the row's width is known, because before layout it can
        // be zero.
        binding.vipTermBeginActivity.post {
            adjustTextPadding(fragment, binding)
        }
    }
}

/**
 * The padding is the row width times 0.165 in landscape or 0.265 otherwise, truncated, so a 1000
 * px row gives 165 or 265 px.
 */
private fun adjustTextPadding(fragment: HomeMineFragment, binding: HomeMineFragmentBinding) {
    if (TimeNoteApp.instance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        fragment.binding.vipActivityTime.setPadding((fragment.binding.vipTermBeginActivity.width * 0.165f).toInt(), 0, 0, 0)
    } else {
        binding.vipActivityTime.setPadding((binding.vipTermBeginActivity.width * 0.265f).toInt(), 0, 0, 0)
    }
}
