package com.zendarel.timenote.ui.note.component.toolitem;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ParagraphStyle;
import android.view.View;

import com.zendarel.base.ext.LogExtKt;
import com.zendarel.timenote.data.CommonChar;
import com.zendarel.timenote.ext.Statistical;
import com.zendarel.timenote.ui.note.EditChange;
import com.zendarel.timenote.ui.note.component.EditChangeData;
import com.zendarel.timenote.ui.note.component.span.CheckboxSpan;
import com.zendarel.timenote.ui.note.component.span.MarkdownFirstLineIndentation;
import com.zendarel.timenote.ui.note.component.span.RichClickToSwitchSpan;
import com.zendarel.timenote.ui.note.component.span.RichFirstLineIndentSpan;
import com.zendarel.timenote.ui.note.component.utils.BitmapUtils;

/**
 * Toolbar button and edit watcher for to-do items; the view and recorder fields it uses are
 * inherited from RichToolItem.
 */
public class ListToolItem extends RichToolItem implements View.OnClickListener {
    /**
     * 代表编辑器中是否处于行表模式，如果处于行表模式则生效
     */
    public boolean listMode = false;
    /**
     * Static, so the toggled state is shared by every ListToolItem instance; isSelected,
     * setChecked and updateChecked all read or write this one value.
     */
    public static boolean selected;
    /**
     * Tag for the debug logs written when a new item is inserted after Enter in the non-list
     * branch.
     */
    public static final String LOG_TAG = "RichToolListClickToSwitch";

    /**
     * Forces a measure and a redraw of the editor so changed spans are drawn again after the text
     * changes; it is posted with zero delay, so it runs after the current edit has been handled.
     */
    private void refreshEditorLayout() {
        //文字变化后，重新刷新元素
        getEditText().measure(0, 0);
        getEditText().invalidate();
    }

    /**
     * Same work as refreshEditorLayout; the list-mode path posts this one instead.
     */
    private void refreshEditorLayoutDelayed() {
        //文字变化后，重新刷新元素
        getEditText().measure(0, 0);
        getEditText().invalidate();
    }

    /**
     * Repairs item spans around the changed range; start and end are treated as the bounds of text
     * just edited, since the non-user branch checks whether that range is exactly one newline.
     */
    @Override
    public void onSelectionChanged(int start, int end, boolean fromUser) {
        Editable editable = getEditText().getEditableText();
        // Empty text has no line or character to inspect, and the charAt calls below would fail.
        if (editable.length() == 0) {
            return;
        }
        if (listMode) {
            handleTextChangeInList(start, end, fromUser);
        } else {
            // User edits: finds a line that still has a span but whose first character is no
            // longer the placeholder character, for example after the placeholder was deleted.
            if (fromUser) {
                int prevLineStartIndex = BitmapUtils.getLineStart(end, getEditText());
                int prevLineEndIndex = BitmapUtils.getLineEnd(end, getEditText());
                RichClickToSwitchSpan[] spans = editable.getSpans(prevLineStartIndex, prevLineEndIndex, RichClickToSwitchSpan.class);
                if (spans.length > 0) {
                    if (editable.charAt(prevLineStartIndex) != CommonChar.PH_Zero_Char.charValue()) {
                        //在本行有list的span，但是是在前面的地方，不是行首
                        RichClickToSwitchSpan checkBoxSpan = spans[0];
                        int spanStart = editable.getSpanStart(checkBoxSpan);
                        // The item is dropped only when the edit began at or before the span's
                        // start; a checked item first has its colour and strikethrough undone so
                        // its text returns to plain style.
                        if (start <= spanStart) {
                            if (checkBoxSpan.isChecked()) {
                                RichClickToSwitchSpan.restoreForegroundColor(prevLineStartIndex, prevLineEndIndex, editable);
                                RichClickToSwitchSpan.removeStrikethrough(prevLineStartIndex, prevLineEndIndex, editable);
                            }
                            editable.removeSpan(checkBoxSpan);
                            // Returning skips the Enter handling below, since this line is no
                            // longer a list item.
                            return;

                        }
                    }
                }
            }
            // Looks at the character just before start, clamped to 0, and takes the last matching
            // span, which is the item the edit sits in or directly follows.
            RichClickToSwitchSpan[] spans = editable.getSpans(Math.max(start - 1, 0), start, RichClickToSwitchSpan.class);
            if (spans != null && spans.length > 0) {
                RichClickToSwitchSpan checkBoxSpan = spans[spans.length - 1];
                int spanStart = editable.getSpanStart(checkBoxSpan);
                int spanEnd = editable.getSpanEnd(checkBoxSpan);
                if (spanStart != -1 && spanEnd != -1) {
                    // An item whose first character is not the placeholder is stale and is
                    // removed, after undoing checked styling.
                    if (!CommonChar.PH_Zero_Char.equals(editable.charAt(spanStart))) {
                        //第一个字符不是占位符，移除该span
                        if (checkBoxSpan.isChecked()) {
                            RichClickToSwitchSpan.restoreForegroundColor(spanStart, spanEnd, editable);
                            RichClickToSwitchSpan.removeStrikethrough(spanStart, spanEnd, editable);
                        }
                        editable.removeSpan(checkBoxSpan);
                    } else if (!fromUser && editable.subSequence(start, end).toString().equals("\n") && start - 1 >= 0 && !editable.subSequence(start - 1, end - 1).toString().equals("\n")) {
                        // Acts only when the item ends exactly where the newline was inserted, so
                        // a newline elsewhere adds no item.
                        if (spanEnd == end - 1) {
                            if (spanEnd == spanStart + 1) {
                                editable.delete(end - 2, end);
                            } else {
                                // Otherwise a new unchecked item starts on the new line: a
                                // placeholder carrying its own span is inserted at end, right
                                // after the newline; in the example above it lands at 4 with a
                                // span on 4..5.
                                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("\u200b");
                                RichClickToSwitchSpan newSpan = new RichClickToSwitchSpan(false);
                                spannableStringBuilder.setSpan(newSpan,
                                        0,
                                        1,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                editable.insert(end, spannableStringBuilder);
                                LogExtKt.debugTagged(LOG_TAG, "applyStyle insert");
                                // Records the inserted span and its range so the recorder can undo
                                // the continuation.
                                EditChangeData editChangeData = new EditChangeData(false, true, null, end, end + 1, newSpan);
                                recorder.recordChange(new EditChange(getEditText(), editChangeData));
                                LogExtKt.debugTagged(LOG_TAG, "applyStyle");
                            }
                        }
                        // The relayout is posted rather than run inline, so it happens after the
                        // current text change has been applied.
                        getEditText().postDelayed(this::refreshEditorLayout, 0);
                    }
                }
            }
        }
    }

    /**
     * Keeps the toolbar view so refreshState and the check setters can update it, and routes its
     * clicks to onClick.
     */
    @Override
    public void bindView(View view) {
        this.view = view;
        this.view.setOnClickListener(this);
    }

    /**
     * Mirrors the shared static selected flag onto the view's selected state; does nothing before
     * bindView has run.
     */
    @Override
    public void refreshState() {
        if (view != null) {
            if (isSelected()) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }

    /**
     * Keeps the caret off item placeholders and turns the button on only when every line in the
     * selection is an item.
     */
    @Override
    public void updateSelectionState(int selectStart, int selectEnd) {
        Editable editable = getEditText().getEditableText();
        if (listMode) {
            if (selectStart >= 0 && selectStart < editable.length()) {
                // If the selection begins on a placeholder carrying a CheckboxSpan, it is moved
                // one character right so typing cannot land before the placeholder; selectEnd is
                // raised to at least selectStart + 1 so the range is never inverted, e.g. a caret
                // at 4 becomes 5..5.
                if (editable.charAt(selectStart) == '\u200b') {
                    CheckboxSpan[] spans = editable.getSpans(selectStart, selectStart + 1, CheckboxSpan.class);
                    if (spans != null && spans.length > 0) {
                        selectEnd = Math.max(selectEnd, selectStart + 1);
                        getEditText().setSelection(selectStart + 1, selectEnd);
                    }
                }
            }
            // Widens the selection to whole lines, from the start of the first line to the end of
            // the last.
            int prevLineStartIndex = BitmapUtils.getLineStart(selectStart, getEditText());
            int prevLineEndIndex = BitmapUtils.getLineEnd(selectEnd, getEditText());
            CheckboxSpan[] boxSpans = editable.getSpans(prevLineStartIndex, prevLineEndIndex, CheckboxSpan.class);
            // The state is on only if the span count equals the line count for the selection, the
            // line range is not empty and the first line starts with the placeholder; three
            // selected lines with two items leave it off.
            boolean exist = boxSpans != null
                    && boxSpans.length == BitmapUtils.getLineCount(getEditText(), selectStart, selectEnd)
                    && prevLineStartIndex != prevLineEndIndex
                    && editable.charAt(prevLineStartIndex) == '\u200b';
            updateChecked(exist);
        } else {
            // Same steps as the list-mode branch, with RichClickToSwitchSpan in place of
            // CheckboxSpan.
            if (selectStart >= 0 && selectStart < editable.length()) {
                if (editable.charAt(selectStart) == '\u200b') {
                    RichClickToSwitchSpan[] spans = editable.getSpans(selectStart, selectStart + 1, RichClickToSwitchSpan.class);
                    if (spans != null && spans.length > 0) {
                        selectEnd = Math.max(selectEnd, selectStart + 1);
                        getEditText().setSelection(selectStart + 1, selectEnd);
                    }
                }
            }
            int prevLineStartIndex = BitmapUtils.getLineStart(selectStart, getEditText());
            int prevLineEndIndex = BitmapUtils.getLineEnd(selectEnd, getEditText());
            RichClickToSwitchSpan[] boxSpans = editable.getSpans(prevLineStartIndex, prevLineEndIndex, RichClickToSwitchSpan.class);
            boolean exist = boxSpans != null
                    && boxSpans.length == BitmapUtils.getLineCount(getEditText(), selectStart, selectEnd)
                    && prevLineStartIndex != prevLineEndIndex
                    && editable.charAt(prevLineStartIndex) == '\u200b';
            updateChecked(exist);
        }
    }


    /**
     * List-mode counterpart of onSelectionChanged, with the same two stages using CheckboxSpan and
     * its styling helpers.
     */
    public final void handleTextChangeInList(int start, int end, boolean fromUser) {
        Editable editable = getEditText().getEditableText();
        if (fromUser) {
            int prevLineStartIndex = BitmapUtils.getLineStart(end, getEditText());
            int prevLineEndIndex = BitmapUtils.getLineEnd(end, getEditText());
            CheckboxSpan[] spans = editable.getSpans(prevLineStartIndex, prevLineEndIndex, CheckboxSpan.class);
            if (spans.length > 0) {
                if (editable.charAt(prevLineStartIndex) != CommonChar.PH_Zero_Char.charValue()) {
                    //在本行有list的span，但是是在前面的地方，不是行首
                    CheckboxSpan checkBoxSpan = spans[0];
                    int spanStart = editable.getSpanStart(checkBoxSpan);
                    if (start <= spanStart) {
                        if (checkBoxSpan.isChecked()) {
                            CheckboxSpan.restoreForeground(prevLineStartIndex, prevLineEndIndex, editable);
                            CheckboxSpan.removeStrikethrough(prevLineStartIndex, prevLineEndIndex, editable);
                        }
                        editable.removeSpan(checkBoxSpan);
                        return;

                    }
                }
            }
        }
        // The last span touching the character before start decides whether the item is stale or
        // whether a newline must continue or end the list.
        CheckboxSpan[] checkboxSpans = editable.getSpans(Math.max(start - 1, 0), start, CheckboxSpan.class);
        if (checkboxSpans != null && checkboxSpans.length > 0) {
            CheckboxSpan checkBoxSpan = checkboxSpans[checkboxSpans.length - 1];
            int spanStart = editable.getSpanStart(checkBoxSpan);
            int spanEnd = editable.getSpanEnd(checkBoxSpan);
            if (spanStart != -1 && spanEnd != -1) {
                if (!CommonChar.PH_Zero_Char.equals(editable.charAt(spanStart))) {
                    //第一个字符不是占位符，移除该span
                    if (checkBoxSpan.isChecked()) {
                        CheckboxSpan.restoreForeground(spanStart, spanEnd, editable);
                        CheckboxSpan.removeStrikethrough(spanStart, spanEnd, editable);
                    }
                    editable.removeSpan(checkBoxSpan);
                } else if (!fromUser && editable.subSequence(start, end).toString().equals("\n") && start - 1 >= 0 && !editable.subSequence(start - 1, end - 1).toString().equals("\n")) {
                    if (spanEnd == end - 1) {
                        // Empty item: deleting the placeholder and the new newline ends the list
                        // instead of adding another empty item.
                        if (spanEnd == spanStart + 1) {
                            editable.delete(end - 2, end);
                        } else {
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("\u200b");
                            CheckboxSpan newSpan = new CheckboxSpan(false);
                            spannableStringBuilder.setSpan(newSpan,
                                    0,
                                    1,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            editable.insert(end, spannableStringBuilder);
                            EditChangeData editChangeData = new EditChangeData(false, true, null, end, end + 1, newSpan);
                            recorder.recordChange(new EditChange(getEditText(), editChangeData));
                        }
                    }
                    getEditText().postDelayed(this::refreshEditorLayoutDelayed, 0);
                }
            }
        }
    }

    /**
     * Reads the static flag, so every instance reports the same value.
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Despite the name, toggles list items over the lines touched by the selection in listMode:
     * removes them when the span count equals the line count, otherwise adds them to the lines
     * that lack one.
     */
    public final void clearListSpansInSelection(){
        Editable editable = getEditText().getEditableText();
        //是否是全选
        int checkStart = getEditText().getSelectionStart();
        int checkEnd = getEditText().getSelectionEnd();
        int prevLineStartIndex = BitmapUtils.getLineStart(checkStart, getEditText());
        int prevLineEndIndex = BitmapUtils.getLineEnd(checkEnd, getEditText());
        CheckboxSpan[] checkBoxSpans = editable.getSpans(prevLineStartIndex, prevLineEndIndex, CheckboxSpan.class);
        // Remove branch: taken when the number of spans on the selected lines equals their line
        // count.
        if (checkBoxSpans.length == BitmapUtils.getLineCount(getEditText(), checkStart, checkEnd)) {
            for (CheckboxSpan checkBoxSpan : checkBoxSpans) {
                int checkLineStart = editable.getSpanStart(checkBoxSpan);
                int checkLineEnd = editable.getSpanEnd(checkBoxSpan);
                // Each span whose start lies inside the text and holds the placeholder is cleared:
                // a checked item has its colour and strikethrough restored, then the placeholder
                // is deleted and the span removed; spans not starting with the placeholder stay.
                if (BitmapUtils.isInRange(checkLineStart, 0, editable.length() - 1)) {
                    if (editable.charAt(checkLineStart) == '\u200b') {
                        if (checkBoxSpan.isChecked()) {
                            CheckboxSpan.restoreForeground(checkLineStart, checkLineEnd, editable);
                            CheckboxSpan.removeStrikethrough(checkLineStart, checkLineEnd, editable);
                        }
                        editable.delete(checkLineStart, checkLineStart + 1);
                        editable.removeSpan(checkBoxSpan);
                    }
                }
            }
        } else {
            // Add branch: runs only when the widened line bounds lie inside the text.
            if (prevLineStartIndex >= 0 && prevLineEndIndex <= editable.length()) {
                int currentLineStartIndex = prevLineStartIndex;
                int currentLineEndIndex;
                // Walks line by line from the first line start; each pass moves to the current
                // line end and stops once that reaches prevLineEndIndex.
                while (currentLineStartIndex <= prevLineEndIndex) {
                    currentLineEndIndex = BitmapUtils.getLineEnd(currentLineStartIndex, getEditText());
                    CheckboxSpan[] spans = editable.getSpans(currentLineStartIndex, currentLineEndIndex, CheckboxSpan.class);
                    if (spans == null || spans.length == 0) {
                        // Lines that already have an item are left untouched; for the others, each
                        // overlapping paragraph style is looked at for splitting around the line.
                        ParagraphStyle[] paragraphStyles = editable.getSpans(currentLineStartIndex, currentLineEndIndex, ParagraphStyle.class);
                        for (ParagraphStyle paragraphStyle : paragraphStyles) {
                            //将与本行冲突的段落span（markdown首行缩进除外）从本行拆开
                            if (!(paragraphStyle instanceof MarkdownFirstLineIndentation)) {
                                int spanStart = editable.getSpanStart(paragraphStyle);
                                int spanEnd = editable.getSpanEnd(paragraphStyle);
                                int spanFlag = editable.getSpanFlags(paragraphStyle);
                                editable.removeSpan(paragraphStyle);
                                //将过长的span分隔开
                                if (spanStart < currentLineStartIndex) {
                                    editable.setSpan(paragraphStyle,
                                            spanStart,
                                            currentLineStartIndex,
                                            spanFlag);
                                }
                                if (spanEnd > currentLineEndIndex) {
                                    editable.setSpan(spanForPartAfter(paragraphStyle, spanStart < currentLineStartIndex),
                                            currentLineEndIndex,
                                            spanEnd,
                                            spanFlag);
                                }
                            }
                        }
                        // A placeholder is inserted when the line is the empty end of the text or
                        // does not start with one; the insert shifts later text by one, so
                        // prevLineEndIndex is bumped and the line end read again to keep the bound
                        // and span end in step with the text.
                        if (currentLineStartIndex == editable.length() || currentLineStartIndex >= 0 && currentLineStartIndex < editable.length() && editable.charAt(currentLineStartIndex) != '\u200b') {
                            editable.insert(currentLineStartIndex, "\u200b");
                            prevLineEndIndex++;
                            currentLineEndIndex = BitmapUtils.getLineEnd(currentLineStartIndex, getEditText());
                        }
                        // The new unchecked span runs from the placeholder to the line end,
                        // exclusive at both ends, and is recorded for undo.
                        CheckboxSpan checkBoxSpan = new CheckboxSpan(false);
                        editable.setSpan(checkBoxSpan,
                                currentLineStartIndex,
                                currentLineEndIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        EditChangeData editChangeData = new EditChangeData(false, true, null, currentLineStartIndex, currentLineEndIndex, checkBoxSpan);
                        recorder.recordChange(new EditChange(getEditText(), editChangeData));
                    }
                    // Moves to the next line; reaching the saved end of the last selected line
                    // ends the walk.
                    currentLineStartIndex = currentLineEndIndex;
                    if (currentLineStartIndex == prevLineEndIndex) {
                        break;
                    }
                }
                // Recomputes the button state from the new spans and tells the editor this tool
                // changed.
                updateSelectionState(getEditText().getSelectionStart(), getEditText().getSelectionEnd());
                getEditText().notifyToolChanged(this);
            }
        }
    }

    /**
     * Toolbar click; without an editor nothing happens.
     */
    @Override
    public void onClick(View v) {
        if (getEditText() == null) {
            return;
        }
        // A usage event is reported only when the button is not in its selected state before this
        // toggle.
        if (!isSelected()) { //不是选中状态
            Statistical.INSTANCE.reportEventWithValue("gengduozifugongneng", "待办");
        }
        // listMode works with CheckboxSpan through clearListSpansInSelection; the rest of this
        // method is the same toggle with RichClickToSwitchSpan, sparing RichFirstLineIndentSpan
        // from splitting.
        if (listMode) {
            clearListSpansInSelection();
            return;
        }
        Editable editable = getEditText().getEditableText();
        //是否是全选
        int checkStart = getEditText().getSelectionStart();
        int checkEnd = getEditText().getSelectionEnd();
        int prevLineStartIndex = BitmapUtils.getLineStart(checkStart, getEditText());
        int prevLineEndIndex = BitmapUtils.getLineEnd(checkEnd, getEditText());
        RichClickToSwitchSpan[] boxSpans = editable.getSpans(prevLineStartIndex, prevLineEndIndex, RichClickToSwitchSpan.class);
        // Remove branch when the span count matches the selected line count; same steps as in
        // clearListSpansInSelection.
        if (boxSpans.length == BitmapUtils.getLineCount(getEditText(), checkStart, checkEnd)) {
            for (RichClickToSwitchSpan checkBoxSpan : boxSpans) {
                int checkLineStart = editable.getSpanStart(checkBoxSpan);
                int checkLineEnd = editable.getSpanEnd(checkBoxSpan);
                if (BitmapUtils.isInRange(checkLineStart, 0, editable.length() - 1)) {
                    if (editable.charAt(checkLineStart) == '\u200b') {
                        if (checkBoxSpan.isChecked()) {
                            RichClickToSwitchSpan.restoreForegroundColor(checkLineStart, checkLineEnd, editable);
                            RichClickToSwitchSpan.removeStrikethrough(checkLineStart, checkLineEnd, editable);
                        }
                        editable.delete(checkLineStart, checkLineStart + 1);
                        editable.removeSpan(checkBoxSpan);
                    }
                }

            }
        } else {
            if (prevLineStartIndex >= 0 && prevLineEndIndex <= editable.length()) {
                int currentLineStartIndex = prevLineStartIndex;
                int currentLineEndIndex;
                while (currentLineStartIndex <= prevLineEndIndex) {
                    currentLineEndIndex = BitmapUtils.getLineEnd(currentLineStartIndex, getEditText());
                    RichClickToSwitchSpan[] spans = editable.getSpans(currentLineStartIndex, currentLineEndIndex, RichClickToSwitchSpan.class);
                    if (spans == null || spans.length == 0) {
                        ParagraphStyle[] paragraphStyles = editable.getSpans(currentLineStartIndex, currentLineEndIndex, ParagraphStyle.class);
                        for (ParagraphStyle paragraphStyle : paragraphStyles) {
                            //将与本行冲突的段落span（首行缩进除外）从本行拆开
                            if (!(paragraphStyle instanceof RichFirstLineIndentSpan)) {
                                int spanStart = editable.getSpanStart(paragraphStyle);
                                int spanEnd = editable.getSpanEnd(paragraphStyle);
                                int spanFlag = editable.getSpanFlags(paragraphStyle);
                                editable.removeSpan(paragraphStyle);
                                //将过长的span分隔开
                                if (spanStart < currentLineStartIndex) {
                                    editable.setSpan(paragraphStyle,
                                            spanStart,
                                            currentLineStartIndex,
                                            spanFlag);
                                }
                                if (spanEnd > currentLineEndIndex) {
                                    editable.setSpan(spanForPartAfter(paragraphStyle, spanStart < currentLineStartIndex),
                                            currentLineEndIndex,
                                            spanEnd,
                                            spanFlag);
                                }
                            }
                        }
                        // Same placeholder insert and bound bump as in clearListSpansInSelection,
                        // keeping the loop aligned with the shifted text.
                        if (currentLineStartIndex == editable.length() || currentLineStartIndex >= 0 && currentLineStartIndex < editable.length() && editable.charAt(currentLineStartIndex) != '\u200b') {
                            editable.insert(currentLineStartIndex, "\u200b");
                            prevLineEndIndex++;
                            currentLineEndIndex = BitmapUtils.getLineEnd(currentLineStartIndex, getEditText());
                        }
                        RichClickToSwitchSpan checkBoxSpan = new RichClickToSwitchSpan(false);
                        editable.setSpan(checkBoxSpan,
                                currentLineStartIndex,
                                currentLineEndIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        EditChangeData editChangeData = new EditChangeData(false, true, null, currentLineStartIndex, currentLineEndIndex, checkBoxSpan);
                        recorder.recordChange(new EditChange(getEditText(), editChangeData));
                    }
                    currentLineStartIndex = currentLineEndIndex;
                    if (currentLineStartIndex == prevLineEndIndex) {
                        break;
                    }
                }
                updateSelectionState(getEditText().getSelectionStart(), getEditText().getSelectionEnd());
                getEditText().notifyToolChanged(this);
            }
        }
    }

    /**
     * Sets the shared static flag, then refreshes and redraws the bound view; updateChecked does
     * the same work.
     */
    public void setChecked(boolean checked) {
        this.selected = checked;
        refreshState();
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * Used by updateSelectionState to push the computed item state to the shared flag and the
     * button.
     */
    public void updateChecked(boolean checked) {
        this.selected = checked;
        refreshState();
        if (view != null) {
            view.invalidate();
        }
    }
}
