package com.zendarel.timenote.data

/**
 * 同步格式的富文本样式, 每种样式一个列表。
 * 链接、关联笔记、表格和吸附卡片（模板）以字典保存。
 */
data class MediationRichStyle(
    var fontTypebold: ArrayList<RichStyle> = ArrayList(), // 粗体
    var fontTypeXieTi: ArrayList<RichStyle> = ArrayList(), // 斜体
    var fontTypeXiaHuaXian: ArrayList<RichStyle> = ArrayList(), // 下划线
    var strikethroughs: ArrayList<RichStyle> = ArrayList(), // 删除线
    var fonts: ArrayList<RichStyle> = ArrayList(), // 字号
    var colors: ArrayList<RichStyle> = ArrayList(), // 文字颜色
    var backgroundcolors: ArrayList<RichStyle> = ArrayList(), // 背景色
    var quotes: ArrayList<RichStyle> = ArrayList(), // 引用
    var handinputattachment: ArrayList<RichStyle> = ArrayList(), // 手写
    var headLines: ArrayList<RichStyle> = ArrayList(), // 标题
    var parphstyleAligment: ArrayList<RichStyle> = ArrayList(), // 段落对齐
    var splitlineatttachment: ArrayList<RichStyle> = ArrayList(), // 分割线
    var doublelist: ArrayList<RichStyle> = ArrayList(), // 无序列表
    var orderlist: ArrayList<RichStyle> = ArrayList(), // 有序列表
    var markdelattachment: ArrayList<RichStyle> = ArrayList(), // 任务列表
    var groups: ArrayList<RichStyle> = ArrayList(),
    var imageattachment: ArrayList<RichStyle> = ArrayList(), // 图片
    var fileattachment: ArrayList<RichStyle> = ArrayList(), // 文件、音频、视频附件
    var hyperlinksattachment: ArrayList<Map<String, Any?>> = ArrayList(), // 链接
    var releationnoteattachment: ArrayList<Map<String, Any?>> = ArrayList(), // 关联笔记
    var formattachment: ArrayList<Map<String, Any?>> = ArrayList(), // 表格
    var thumeattachment: ArrayList<Map<String, Any?>> = ArrayList() // 吸附卡片（模板）
)
