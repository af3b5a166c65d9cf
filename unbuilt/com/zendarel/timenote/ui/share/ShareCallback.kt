package com.zendarel.timenote.ui.share

import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * Only onShareSuccess is required; other events default to doing nothing.
 */
abstract class ShareCallback {

    open fun onShareStart(media: SHARE_MEDIA){}

    abstract fun onShareSuccess()

    open fun onShareCancel(){}

    open fun onShareError(){}

}
