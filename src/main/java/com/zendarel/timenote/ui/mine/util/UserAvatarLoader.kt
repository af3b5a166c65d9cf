/*
 * Loads a user avatar into an ImageView via Coil's shared loader, using the default avatar mipmap
 * directly for an empty address and as placeholder and error image otherwise.
 */
package com.zendarel.timenote.ui.mine.util

import android.widget.ImageView
import coil.imageLoader
import coil.request.ImageRequest
import com.zendarel.timenote.R

/**
 * 加载用户头像；地址为空时显示默认头像，加载中和加载失败时也显示默认头像。
 */
fun ImageView.loadUserAvatar(
    source: String?,
    builder: ImageRequest.Builder.() -> Unit = {}
) {
    // Trimming makes whitespace-only addresses take the default branch.
    val normalizedSource = source?.trim().orEmpty()
    if (normalizedSource.isEmpty()) {
        context.imageLoader.enqueue(
            ImageRequest.Builder(context)
                .data(R.mipmap.information_avatar_default)
                .target(this)
                .apply(builder)
                .build()
        )
    } else {
        context.imageLoader.enqueue(
            ImageRequest.Builder(context)
                .data(normalizedSource)
                .target(this)
                .apply {
                    placeholder(R.mipmap.information_avatar_default)
                    error(R.mipmap.information_avatar_default)
                    // The caller's builder runs last, so it can override the default placeholder
                    // and error.
                    builder()
                }
                .build()
        )
    }
}
