/*
 * Handles a tap on a theme banner: shows the preview image and button for the pager's current
 * page, then reports a preview event.
 */
package com.zendarel.timenote.ui.mine

import android.view.View
import com.zendarel.base.ext.setVisible
import com.zendarel.timenote.ext.onEventWithValue

internal class BannerPreviewClick(
    private val fragment: ThemeSkinFragment,
    private val adapter: ThemeSkinFragment.BannerImageAdapter,
) : (View) -> Unit {

    override fun invoke(it: View) {
        fragment.mBinding.previewImage.setVisible()
        fragment.mBinding.previewButton.setVisible()
        // The same current index picks both the preview image and the label. Both arrays must
        // follow the pager's page order, and any index past either array throws.
        fragment.mBinding.previewImage
            .setImageResource(
                fragment.themePreviewImageArray[fragment.mBinding.imagePager.currentItem],
            )
        adapter.onEventWithValue(
            "zhutipifu",
            "预览-${fragment.themeSkinTriples[fragment.mBinding.imagePager.currentItem].second}",
        )
    }

}
