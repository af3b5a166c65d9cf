package com.zendarel.timenote.ui.attachment

import c0.ImageResult
import coil.request.ImageRequest
import com.zendarel.base.ext.debugTagged

class ImageLoadListener:ImageRequest.Listener {
    override fun onStart(request: ImageRequest) {
        //开始图片加载
    }

    override fun onCancel(request: ImageRequest) {
        //取消图片加载
    }

    override fun onError(request: ImageRequest, throwable: Throwable) {
        //图片加载失败
        debugTagged("ImageAdapter","onError:"+throwable.message)
    }

    override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) {
        //图片加载完成
    }
}
