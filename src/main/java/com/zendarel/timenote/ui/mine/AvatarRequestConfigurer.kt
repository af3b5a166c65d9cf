/*
 * Limits each Coil request to a 65 dp size, converted to pixels.
 */
package com.zendarel.timenote.ui.mine

import coil.request.ImageRequest
import com.zendarel.base.ext.dpToPx

object AvatarRequestConfigurer : (ImageRequest.Builder) -> Unit {
    override fun invoke(builder: ImageRequest.Builder) {
        builder.size(dpToPx(65F))
    }
}
