package com.zendarel.timenote.ui.dialog

/** AI 助手结果的去处: 富文本笔记放渲染后的文字, Markdown 笔记放 Markdown 原文 */
enum class AiResultMode {
    RICH_TEXT,
    MARKDOWN
}
