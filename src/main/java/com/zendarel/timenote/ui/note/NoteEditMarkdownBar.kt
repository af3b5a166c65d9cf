/*
 * Swaps a Markdown note's bottom toolbar from the rich-text bar to the Markdown bar and wires its
 * buttons to one MarkdownBottomActionManager built on the content editor. Plain buttons map to
 * actions through bindAction. The font-size button opens a secondary panel whose view is
 * registered separately. The table buttons are bound under the table toolbar. A selection listener
 * on the same editor swaps the main and table bars as the cursor enters or leaves a table. The
 * manager is returned to the caller.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.base.utils.KeyboardUtils
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.ui.note.component.MarkdownBottomActionManager
import com.zendarel.timenote.ui.note.component.MarkdownBottomActionManager.Action
import com.zendarel.timenote.ui.note.component.MarkdownBottomActionManager.SecondaryPanel

/**
 * Markdown 笔记的底部工具栏: 正文交给 MarkdownBottomActionManager（写语法、着色），
 * 工具栏的按钮和二级面板接到它上面，富文本工具栏换成 Markdown 工具栏。
 */
internal fun NoteEditFragment.bindMarkdownBar(): MarkdownBottomActionManager {
    // The manager and the selection listener below both use richContent, so toolbar actions and
    // table detection work on the same text.
    val manager = MarkdownBottomActionManager(editBinding.richContent)
    with(binding) {
        // Hiding the rich-text tools keeps both toolbars from showing at once.
        richToolContainer.visibility = View.GONE
        markdownBottomBar.visibility = View.VISIBLE
        manager.bindAction(mdShortcutUndo, Action.UNDO)
        manager.bindAction(mdShortcutRedo, Action.REDO)
        manager.bindAction(mdBtnBold, Action.BOLD)
        manager.bindAction(mdBtnTilt, Action.ITALIC)
        manager.bindAction(mdBtnUnderline, Action.UNDERLINE)
        manager.bindAction(mdBtnStrike, Action.STRIKETHROUGH)
        // This ties the button to the FONT_SIZE panel. The panel's view is registered only after
        // its heading buttons are bound below.
        manager.bindSecondary(mdBtnFont, SecondaryPanel.FONT_SIZE, Action.FONT_SIZE)
        // 高亮直接加上（再点去掉）高亮标记; 字色、对齐、行距 Markdown 写不出, 管理器没有它们的动作: 按钮和面板不显示
        manager.bindAction(mdBtnHighlight, Action.HIGHLIGHT)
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
        // bindSecondary names only the panel enum, and this call links that enum to the actual
        // view.
        manager.registerPanel(SecondaryPanel.FONT_SIZE, markdownFontSizePanel)
        // 表格栏: 光标在表格里时换掉主栏（字号面板不可用）
        listOf(mdTableBold to Action.BOLD, mdTableItalic to Action.ITALIC, mdTableUnderline to Action.UNDERLINE,
            mdTableStrike to Action.STRIKETHROUGH, mdTableHighlight to Action.HIGHLIGHT, mdTableCode to Action.CODE,
            mdTableLink to Action.LINK, mdTableAddRowAbove to Action.TABLE_ADD_ROW_ABOVE,
            mdTableAddColumnLeft to Action.TABLE_ADD_COLUMN_LEFT, mdTableDeleteRow to Action.TABLE_DELETE_ROW,
            mdTableDeleteColumn to Action.TABLE_DELETE_COLUMN, mdTableMoveRowUp to Action.TABLE_MOVE_ROW_UP,
            mdTableMoveRowDown to Action.TABLE_MOVE_ROW_DOWN, mdTableMoveColumnLeft to Action.TABLE_MOVE_COLUMN_LEFT,
            mdTableMoveColumnRight to Action.TABLE_MOVE_COLUMN_RIGHT
        ).forEach { (view, action) -> manager.bindAction(view, action, MarkdownBottomActionManager.TOOLBAR_TABLE) }
        // The table bar has its own font-size button bound to the same panel, though the listener
        // disables font size while the cursor is in a table.
        manager.bindSecondary(mdTableFontSize, SecondaryPanel.FONT_SIZE, Action.FONT_SIZE)
        // Each feature panel's grandparent is taken as the whole bar to show or hide. If the
        // layout nesting changes depth, the cast or the hidden container changes with it.
        val tableBar = markdownTableFeaturePanel.parent.parent as View
        val mainBar = markdownNormalFeaturePanel.parent.parent as View
        editBinding.richContent.setOnSelectionListener(object : NoteEditText.OnSelectionListener {
            // Every cursor or selection change asks the manager again. Moving from a table cell
            // into plain text hides the table bar and brings back the main bar and font size.
            override fun onSelectionUpdate(selected: CharSequence?, selStart: Int, selEnd: Int, isSelectAll: Boolean) {
                val inTable = manager.isInTable()
                // Font size is turned off inside tables, matching the table bar's lack of a usable
                // font-size panel.
                manager.isFontSizeEnabled = !inTable
                tableBar.visibility = if (inTable) View.VISIBLE else View.GONE
                mainBar.visibility = if (inTable) View.GONE else View.VISIBLE
            }
        })
        // 完成: 收起键盘
        markdownDoneText.setOnClickListener { KeyboardUtils.hideKeyboard(editBinding.richContent) }
    }
    // The caller keeps this manager. The bound buttons and the listener already refer to it.
    return manager
}
