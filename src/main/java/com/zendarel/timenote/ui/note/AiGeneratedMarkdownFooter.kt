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
     * Matches only when trimmed content begins with a footer, so a non-null result is always 0.
     */
    fun findFooterIndex(content: String): Int? {
        val trimmed = content.trim()
        for (footer in footers) {
            if (trimmed.startsWith(footer)) {
                return trimmed.indexOf(footer)
            }
        }
        return null
    }
}
