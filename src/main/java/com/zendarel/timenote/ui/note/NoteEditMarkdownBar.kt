package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.timenote.ui.note.component.MarkdownBottomActionManager
import com.zendarel.timenote.ui.note.component.MarkdownBottomActionManager.Action
import com.zendarel.timenote.ui.note.component.MarkdownBottomActionManager.SecondaryPanel

/**
 * Markdown 笔记的底部工具栏: 正文交给 MarkdownBottomActionManager（写语法、着色），
 * 工具栏的按钮和二级面板接到它上面，富文本工具栏换成 Markdown 工具栏。
 */
internal fun NoteEditFragment.bindMarkdownBar(): MarkdownBottomActionManager {
    val manager = MarkdownBottomActionManager(editBinding.richContent)
    with(binding) {
        richToolContainer.visibility = View.GONE
        markdownBottomBar.visibility = View.VISIBLE
        manager.bindAction(mdShortcutUndo, Action.UNDO)
        manager.bindAction(mdShortcutRedo, Action.REDO)
        manager.bindAction(mdBtnBold, Action.BOLD)
        manager.bindAction(mdBtnTilt, Action.ITALIC)
        manager.bindAction(mdBtnUnderline, Action.UNDERLINE)
        manager.bindAction(mdBtnStrike, Action.STRIKETHROUGH)
        manager.bindSecondary(mdBtnFont, SecondaryPanel.FONT_SIZE, Action.FONT_SIZE)
        manager.bindSecondary(mdBtnFontColor, SecondaryPanel.FONT_COLOR, Action.FONT_COLOR)
        manager.bindSecondary(mdBtnHighlight, SecondaryPanel.HIGHLIGHT, Action.HIGHLIGHT)
        manager.bindSecondary(mdBtnAlign, SecondaryPanel.ALIGN, Action.ALIGN)
        manager.bindSecondary(mdBtnSpacing, SecondaryPanel.LINE_SPACING, Action.LINE_SPACING)
        manager.bindAction(mdBtnList, Action.UNORDERED_LIST)
        manager.bindAction(mdBtnOrderedList, Action.ORDERED_LIST)
        manager.bindAction(mdBtnTodo, Action.TODO)
        manager.bindAction(mdBtnIndent, Action.INDENT)
        manager.bindAction(mdBtnOutdent, Action.OUTDENT)
        manager.bindAction(mdBtnCitation, Action.QUOTE)
        manager.bindAction(mdBtnCode, Action.CODE)
        manager.bindAction(mdBtnLink, Action.LINK)
        manager.bindAction(mdBtnFootnote, Action.FOOTNOTE)
        manager.bindAction(mdBtnPic, Action.IMAGE)
        manager.bindAction(mdBtnSheet, Action.TABLE)
        manager.bindAction(mdBtnWire, Action.DIVIDER)
        manager.bindAction(mdBtnCalendar, Action.CALENDAR)
        // 字号面板: 正文、一到四级标题
        manager.bindAction(mdFontSizeText, Action.TEXT)
        manager.bindAction(mdFontSizeH1, Action.HEADING_1)
        manager.bindAction(mdFontSizeH2, Action.HEADING_2)
        manager.bindAction(mdFontSizeH3, Action.HEADING_3)
        manager.bindAction(mdFontSizeH4, Action.HEADING_4)
        manager.registerPanel(SecondaryPanel.FONT_SIZE, markdownFontSizePanel)
        manager.registerPanel(SecondaryPanel.FONT_COLOR, markdownFontColorPanel)
        manager.registerPanel(SecondaryPanel.HIGHLIGHT, markdownHighlightPanel)
        manager.registerPanel(SecondaryPanel.ALIGN, markdownAlignPanel)
        manager.registerPanel(SecondaryPanel.LINE_SPACING, markdownLineSpacingPanel)
    }
    return manager
}
