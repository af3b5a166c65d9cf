package com.zendarel.timenote.ui.mine

import coil.request.ImageRequest
import com.zendarel.base.ext.dpToPx
import e0.e_2

object AvatarRequestConfigurer : (ImageRequest.Builder) -> Unit {
    override fun invoke(builder: ImageRequest.Builder) {
        // The 65 dp value is converted to pixels for the current screen density.
        builder.g0(e_2(dpToPx(65F)))
    }
}
