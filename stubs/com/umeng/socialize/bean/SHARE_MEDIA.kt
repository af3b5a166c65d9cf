/*
 * STAND-IN for Umeng share's platform enum (com.umeng.umsdk:share-core, not served by Maven Central).
 * Only the platforms the app names, each with the package of the app that serves it.
 */
package com.umeng.socialize.bean

enum class SHARE_MEDIA(val packageName: String) {
    QQ("com.tencent.mobileqq"),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    SINA("com.sina.weibo"),
    DINGTALK("com.alibaba.android.rimet"),
}
