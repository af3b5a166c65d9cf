package com.zendarel.timenote.ui.share

import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * Only onClickVip is required; other events default to doing nothing.
 */
abstract class ShareCallback {

    open fun onDoShare(media: SHARE_MEDIA){}

    abstract fun onClickVip()

    open fun onExportPdf(){}

    open fun onSvaeToAlbum(){}

}
