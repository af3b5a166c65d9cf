/*
 * Coil image-request listener that ignores start, cancel and success events and only logs the
 * failure's throwable message under the ImageAdapter tag when a load fails.
 */
package com.zendarel.timenote.ui.attachment

import coil.request.ErrorResult
import coil.request.SuccessResult
import coil.request.ImageRequest
import com.zendarel.base.ext.debugTagged

class ImageLoadListener:ImageRequest.Listener {
    override fun onStart(request: ImageRequest) {
        //开始图片加载
    }

    override fun onCancel(request: ImageRequest) {
        //取消图片加载
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        //图片加载失败
        debugTagged("ImageAdapter","onError:"+result.throwable.message)
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        //图片加载完成
    }
}
