/*
 * Each constant carries a display name and the anyEdit flag. Names are stored and ordinals are
 * synced, so renaming or reordering constants changes what existing notes map to; adding new
 * constants at the end keeps the current ordinals. Example: MediationNormalNote.thumenotetype
 * defaults to 0, which is the ordinal of NON.
 */
package com.zendarel.timenote.data

/**
 * 笔记模板类型, 名字存在 DocumentNote.template / NoteEntity.templateType, 序号用于同步。
 * tName 为模板名称; anyEdit 为 true 的模板内容以样式（EditSpan）存在正文中, 否则存在 viewList。
 */
enum class TemplateType(val tName: String, val anyEdit: Boolean) {
    NON("笔记", true),
    TODO("待办清单", false),
    DAILY_TODO("每日待办", true),
    WEEK_SUMMARY("周总结", true),
    ANNUAL_WISH("年度愿望", true),
    ANNUAL_SUMMARY("年度总结", true),
    DIARY("日记", true),
    READING_NOTES("读书笔记", true),
    MEETING_MINUTES("会议纪要", true),
    TRAVEL_WISH("旅行心愿", true),
    FOUR_QUADRANT("四象限", true),
    CHARGE_ACCOUNT("记账", false),
    PUNCH_CARD("新年打卡", true),
    WORK_DIARY("工作日志", true),
    CORNELL_NOTE("康奈尔笔记", true),
    FLAG("新年Flag", false),
    PET("萌宠日记", false),
    READING_PROGRAM("阅读计划", true),
    TELEVISION_PLAY("追剧清单", true),
    LOSE_WEIGHT("减肥记录", false),
    CLASSROOM_LEARNING("课堂学习", false),
    SELF_DISCIPLINE("自律打卡", false),
    LEARNING_RECORD("学习记录", false),
    SWOT_ANALYSE("SWOT分析", false),
    REVIEW_PLAN("复习计划", false),
    POSTGRADUATE_PLAN("考研计划", false),
    DAILY_FITNESS("每日健身", false),
    EBBINGHAUS("艾宾浩斯记忆", false),
    CLASS_SCHEDULE("课程表", false),
    EXERCISES_SCHEDULE("刷题计划", false)
}
