package com.zendarel.timenote.data

import com.umeng.socialize.media.UMImage

/**
 * 分享内容。标题和描述为空时 UmengManager.shareWebLink 改为只分享图片 thumb。
 */
data class ShareData(
    var title: String = "",
    var content: String = "",
    var shareUrl: String = "",
    var thumb: UMImage? = null
)
