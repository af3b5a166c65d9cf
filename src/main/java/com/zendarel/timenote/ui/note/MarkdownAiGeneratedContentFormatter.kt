/*
 * Appends and locates a Markdown heading that labels text as AI generated. Both marker spellings
 * are recognised, but only the parenthesised one is ever appended.
 */
package com.zendarel.timenote.ui.note

object MarkdownAiGeneratedContentFormatter {

    const val markerWithParens = "###### (本内容由 AI 生成)"

    const val markerPlain = "###### 本内容由 AI 生成"

    val markers: List<String> = listOf(markerWithParens, markerPlain)

    /**
     * 在正文末尾用 Markdown 标题追加统一的 AI 标识：
     * `###### (本内容由 AI 生成)`
     *
     * 若内容中已包含任一 AI 标识（括号版或无括号版），不再重复追加；
     * 去除首尾空白后内容为空时返回空串。
     */
    fun appendAiMarker(content: String): String {
        // The check runs before trimming, so text that already carries either marker comes back
        // untouched, surrounding whitespace included.
        if (markers.any { content.contains(it) }) return content
        val trimmed = content.trim()
        if (trimmed.isEmpty()) return ""
        return "$trimmed\n\n$markerWithParens"
    }

    /** 在正文中查找最早出现的 AI 标识起始下标；不存在返回 -1 */
    fun indexOfMarker(content: String): Int {
        var firstIndex = -1
        for (marker in markers) {
            val idx = content.indexOf(marker)
            // Keeps the smallest hit across both markers: plain at 40 and parenthesised at 12
            // gives 12.
            if (idx >= 0 && (firstIndex < 0 || idx < firstIndex)) {
                firstIndex = idx
            }
        }
        return firstIndex
    }
}
