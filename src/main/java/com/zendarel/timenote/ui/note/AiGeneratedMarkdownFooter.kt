package com.zendarel.timenote.ui.note

object AiGeneratedMarkdownFooter {

    const val footerWithParens = "###### (本内容由 AI 生成)"
    const val footerPlain = "###### 本内容由 AI 生成"

    private val footers = listOf(footerWithParens, footerPlain)

    /**
     * Blank content gives "". Otherwise the footer is added after a blank line, e.g. "Hi" becomes
     * "Hi\n\n###### (本内容由 AI 生成)".
     */
    fun withFooter(content: String): String {
        val trimmed = content.trim()
        if (trimmed.isEmpty()) {
            return ""
        }
        if (findFooterIndex(trimmed) == null) {
            return "$trimmed\n\n$footerWithParens"
        }
        return trimmed
    }

    /**
     * Matches only when trimmed content ends with a footer, and gives the footer's index in the trimmed content.
     */
    fun findFooterIndex(content: String): Int? {
        val trimmed = content.trim()
        for (footer in footers) {
            if (trimmed.endsWith(footer)) {
                return trimmed.lastIndexOf(footer)
            }
        }
        return null
    }
}
