/*
 * Enumerates the reasons a membership screen can be opened; being a Parcelable enum, a constant
 * can travel in a Bundle, and callers pass either the constant itself or only its trigger text.
 */
package com.zendarel.timenote.ui.dialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 会员权益，打开会员页/会员弹窗时说明是哪项权益触发的。
 * 前五项的顺序与 VipEquityDialog 的权益列表一致（按 ordinal 取行）。
 * @param trigger 触发来源，随购买事件一起上报
 */
@Parcelize
enum class VipEquity(val trigger: String) : Parcelable {
    STORAGE("存储空间"),
    TEMPLATE("模板"),
    OCR("OCR"),
    BG("纸张背景"),
    ATTACHMENT("附件数量"),
    SECURITY("笔记加密"),
    SHARE("分享"),
    LOGO("分享水印"),
    ACTIVITY("会员活动"),
    AD("去广告"),
    ATTACH_SIZE("附件大小"),
    CUSTOM_TEMPLATE("自定义模板"),
    FORM("表格"),
    NOTE_SIZE("笔记字数"),
    SKIN("主题皮肤"),
    TYPE_FACE("字体"),
    VIP("会员"),
}
