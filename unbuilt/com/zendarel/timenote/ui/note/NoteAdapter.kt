package com.zendarel.timenote.ui.note

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.widget.EditText
import androidx.databinding.BindingAdapter
import com.zendarel.base.ext.getColor
import com.zendarel.base.ext.highlightSpans
import com.zendarel.base.ext.highlightText
import com.zendarel.timenote.R
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.data.TemplateType
import com.zendarel.timenote.ui.note.component.span.ClickToSwitchSpan

@BindingAdapter("bindingAbstract")
fun setBindingAbstract(content: EditText, data: NoteModel) {
    if (data.templateType == TemplateType.TODO) {
        // 待办模板：从零宽字符处到行尾设置 ClickToSwitchSpan
        if (data.describe == content.text.toString()) return
        val text = data.describe ?: return
        val spannable = SpannableStringBuilder(text)
        var offset = 0
        for (c in text) {
            val s = c.toString()
            if (s == CommonChar.ZeroLength || s == CommonChar.ZeroLength2) {
                val isSelected = s == CommonChar.PH_Zero
                // offset is the index of the marker character, so the span runs from the marker up
                // to the next newline.
                val end = data.describe!!.indexOf(CommonChar.NEWLINE, offset)
                    .let { if (it == -1) spannable.length - 1 else it }
                spannable.setSpan(
                    ClickToSwitchSpan(isSelected),
                    offset, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // Incremented once per character, so offset always equals the index of c in text.
            offset++
        }
        content.setText(spannable)
        highlightSpans(
            content, spannable,
            data.searchKeyword,
            getColor(content.context, R.color.orange)
        )
    } else {
        // 普通模板：延后到下一次布局后刷新搜索高亮
        content.post {
            // post defers the highlight until the EditText's message queue runs, after the current
            // binding pass.
            highlightText(content, data.searchKeyword, getColor(content.context, R.color.orange))
        }
    }
}

/**
 * Step order matters. Fenced blocks go before inline code, or "```" would be read as a
 * single-backtick pair. Images go before links, or "![a](b)" would become "!a". Example: "#
 * Title\n**bold** [link](u)" gives "Title bold link".
 */
fun stripMarkdown(text: String): String {
    var s = text
    // # Heading（行首标题前缀）
    s = s.replace(Regex("(?:^|(?<=\\n))\\s{0,3}#{1,6}[ \\t]+", RegexOption.MULTILINE), "")
    // 非行首的标题前缀，替换为空格避免粘连
    s = s.replace(Regex("(?<=[^#])#{1,6}[ \\t]+"), " ")
    // 尾随 # 装饰（如 "标题 ###"）
    s = s.replace(Regex("[ \\t]+#+[ \\t]*$", RegexOption.MULTILINE), "")
    // 粗体 / 斜体 / 删除线（保留内容）
    s = s.replace(Regex("\\*{1,3}(.+?)\\*{1,3}"), "$1")
    s = s.replace(Regex("_{1,3}(.+?)_{1,3}"), "$1")
    s = s.replace(Regex("~~(.+?)~~"), "$1")
    // Fenced code blocks（全部去除）
    s = s.replace(Regex("`{3}[\\s\\S]*?`{3}"), "")
    // Inline code（保留内容）
    s = s.replace(Regex("`(.+?)`"), "$1")
    // Image syntax
    s = s.replace(Regex("!\\[[^\\]]*\\]\\([^)]*\\)", RegexOption.DOT_MATCHES_ALL), "")
    // Link syntax
    s = s.replace(Regex("\\[([^\\]]+)\\]\\([^)]*\\)"), "$1")
    // 行首引用与无序列表标记
    s = s.replace(Regex("^[>\\-\\*\\+]\\s+", RegexOption.MULTILINE), "")
    s = s.replace(Regex("^\\d+\\.\\s+", RegexOption.MULTILINE), "")
    s = s.replace(Regex("^[-*_]{3,}\\s*$", RegexOption.MULTILINE), "")
    // Runs after list markers are removed, so "- [x] a" becomes "a".
    s = s.replace(Regex("\\[[ xX]\\]\\s*"), "")
    // HTML tags
    s = s.replace(Regex("<[^>]+>"), "")
    // 合并多段为单行
    s = s.lines().map { it.trim() }.filter { it.isNotEmpty() }.joinToString(" ")
    // Line joining leaves single spaces between lines. This step also collapses tabs and repeated
    // spaces inside a line.
    s = s.replace(Regex("\\s+"), " ")
    return s.trim()
}
