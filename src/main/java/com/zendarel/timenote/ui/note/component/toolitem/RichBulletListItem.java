/*
 * Toggles bullet-list formatting in a note editor by marking each listed paragraph with a leading
 * zero-width space (U+200B) and a paragraph span that covers it. The useListSpan flag picks
 * between two parallel paths, BulletMarginSpan or BulletListSpan, and the same choice governs
 * newline handling, state detection and toggling. A click flips the shared active flag, then
 * toggles the style over the current selection. Selection callbacks continue a list when Enter is
 * pressed, or drop an empty item, and recompute whether the toolbar button shows as selected. Span
 * additions are recorded with the inherited recorder so they can be undone.
 */
package com.zendarel.timenote.ui.note.component.toolitem;

import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ParagraphStyle;
import android.view.View;
import android.widget.TextView;

import com.zendarel.timenote.ext.Statistical;
import com.zendarel.timenote.ui.note.EditChange;
import com.zendarel.timenote.ui.note.component.EditChangeData;
import com.zendarel.timenote.ui.note.component.NoteEditText;
import com.zendarel.timenote.ui.note.component.span.BulletListSpan;
import com.zendarel.timenote.ui.note.component.span.BulletMarginSpan;
import com.zendarel.timenote.ui.note.component.span.ListNumberSpan;
import com.zendarel.timenote.ui.note.component.span.MarkdownFirstLineIndentation;
import com.zendarel.timenote.ui.note.component.span.NumberedListSpan;
import com.zendarel.timenote.ui.note.component.span.RichFirstLineIndentSpan;
import com.zendarel.timenote.ui.note.component.utils.BitmapUtils;

import java.util.ArrayList;

/**
 * Relies on the inherited view, recorder and getEditText(); getEditText() must return an attached
 * editor before any editing method runs.
 */
public class RichBulletListItem extends RichToolItem {

    public static final String TOOL_ID = "RichToolListBullet";
    /**
     * Static, so every instance of this tool reads and writes one shared active state.
     */
    public static boolean bulletActive;
    /**
     * When true, every method uses BulletMarginSpan and NumberedListSpan; when false, it uses
     * BulletListSpan and ListNumberSpan.
     */
    public boolean useListSpan = false;

    /**
     * Editable.getSpans can also return spans that only touch the range at an edge; this keeps
     * only those that truly overlap. Example: a span over [0,3) queried with [3,5) fails 3 > 3 and
     * is dropped.
     */
    public static <T> ArrayList<T> getOverlappingSpans(Editable text, int start, int end, Class<T> type) {
        ArrayList<T> spans = new ArrayList<T>();
        for (T span: text.getSpans(start, end, type)) {
            boolean isOverlapping = text.getSpanEnd(span) > start && text.getSpanStart(span) < end;
            if (isOverlapping) {
                spans.add(span);
            }
        }
        return spans;
    }

    /**
     * Reacts to an inserted newline (start..end covering just "\n") inside a bullet paragraph,
     * either ending the list on an empty item or starting a new item. Nothing happens when the
     * character before start is already a newline.
     */
    @Override
    public void onSelectionChanged(int start, int end, boolean textChanged) {
        Editable text = getEditText().getEditableText();
        if (text.length() == 0) return;

        int p = start - 1;
        if (BitmapUtils.isInRange(p,0, text.length() - 1) && text.charAt(p) == '\n') {
            return;
        }

        if (useListSpan) {
            // Uses the last span found around the character before the cursor, which is the item
            // the newline was typed into.
            BulletMarginSpan[] spans = text.getSpans(p, start, BulletMarginSpan.class);
            if (spans != null && spans.length > 0) {
                BulletMarginSpan bulletMarginSpan = spans[spans.length - 1];
                int spanStart = text.getSpanStart(bulletMarginSpan);
                int spanEnd = text.getSpanEnd(bulletMarginSpan);


                boolean isTail = text.subSequence(start, end).toString().equals("\n");
                if (isTail) {
                    if (spanEnd == end - 1) {
                        // A span of length one holds only the marker, so the item is empty;
                        // deleting [end-2,end) removes the marker and the newline, which ends the
                        // list.
                        if (spanEnd == spanStart + 1) {
                            text.delete(end - 2, end);
                        } else {
                            // The new item gets its own marker character so the span has text to
                            // cover and a bullet can be drawn at it.
                            text.insert(end, "\u200B");
                            BulletMarginSpan span = new BulletMarginSpan();
                            text.setSpan(span, end, end + 1, Spanned.SPAN_POINT_MARK);
                            EditChangeData item = new EditChangeData(false, true, null, end, end + 1, span);
                            EditChange record = new EditChange(getEditText(), item);
                            recorder.recordChange(record);
                        }
                    } else { // 在一个已经创建的列表中间换行
                        // Captures the marker insertion before it happens, so it can be grouped
                        // with the span record and undone as one step.
                        EditChangeData item1 = new EditChangeData(true, true, "\u200B", end, end + 1, null, getEditText());

                        BulletMarginSpan span = new BulletMarginSpan();
                        int lineEnd = BitmapUtils.getParagraphEnd(end, getEditText());
                        // lineEnd is measured before the marker is inserted. When it sits exactly
                        // one past end, it is widened by one so the new span still covers that
                        // character after the one-character shift; otherwise the value is used as
                        // measured.
                        if (lineEnd - end == 1) {
                            lineEnd = lineEnd + 1;
                        }
                        // Skips the split when the character before the newline is already a
                        // marker.
                        if (p < text.length() && text.charAt(p) != '\u200B') {
                            text.insert(end, "\u200B");
                            text.setSpan(span, end, lineEnd, Spanned.SPAN_POINT_MARK);
                            EditChangeData item2 = new EditChangeData(false, true, null, end, lineEnd, span, getEditText());
                            ArrayList<EditChangeData> items = new ArrayList<>();
                            items.add(item1);
                            items.add(item2);
                            // Both records go in as one group, so a single undo reverts the marker
                            // and its span together.
                            recorder.recordGroup(items);
                        }


                    }
                }
            }

        } else {
            // The older path only continues or ends a list when the newline is at the item's tail;
            // a newline in the middle of an item is left alone.
            BulletListSpan[] spans = text.getSpans(p, start, BulletListSpan.class);
            if (spans != null && spans.length > 0) {
                BulletListSpan bulletListSpan = spans[spans.length - 1];
                int spanStart = text.getSpanStart(bulletListSpan);
                int spanEnd = text.getSpanEnd(bulletListSpan);


                boolean isTail = text.subSequence(start, end).toString().equals("\n");
                if (isTail && spanEnd == end - 1) {
                    if (spanEnd == spanStart + 1) {
                        text.delete(end - 2, end);
                    } else {
                        text.insert(end, "\u200B");
                        BulletListSpan span = new BulletListSpan();
                        text.setSpan(span, end, end + 1, Spanned.SPAN_POINT_MARK);
                        EditChangeData item = new EditChangeData(false, true, null, end, end + 1, span);
                        EditChange record = new EditChange(getEditText(), item);
                        recorder.recordChange(record);
                    }
                }
            }
        }


    }

    @Override
    public void bindView(View view) {
        this.view = view;
        // The flag is flipped before toggling, so toggleListStyle's own call to
        // updateSelectionState can then overwrite it with what the text really holds.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getEditText() == null) {
                    return;
                }
                // A statistics event is reported only when the list is being switched on.
                if (!getBulletActive()) { //未选中状态 才上报 （新状态为选中状态
                    Statistical.INSTANCE.reportEventWithValue("gengduozifugongneng", "项目列表");
                }
                setBulletActive(!getBulletActive());
                int start = getEditText().getSelectionStart();
                int end = getEditText().getSelectionEnd();
                toggleListStyle(start, end);
            }
        });
    }

    @Override
    public void refreshState() {
        if (view != null) {
            // Mirrors the shared flag onto the button's selected state; nothing happens before
            // bindView has set view.
            if (getBulletActive()) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }

    @Override
    public void updateSelectionState(int start, int end) {
        // Derives the active state from the spans under the selection, then moves the caret off a
        // leading marker.
        Editable text = getEditText().getEditableText();
        // A start equal to the text length, such as a caret at the very end, leaves the current
        // state unchanged.
        if (BitmapUtils.isInRange(start, 0, text.length() - 1) && BitmapUtils.isInRange(end, 0, text.length())) {

        } else {
            return;
        }

        if (useListSpan) {
            if (BitmapUtils.isInRange(start, 0, text.length() - 1) && text.charAt(start) == '\u200B') {
                int p = start + 1;
                BulletMarginSpan[] bulletMarginSpans = text.getSpans(start, p, BulletMarginSpan.class);
                if (bulletMarginSpans != null && bulletMarginSpans.length > 0) {
                    if (p > end) {
                        end = p;
                    }
                    getEditText().setSelection(p, end);
                }
            }
            int paragraphStart = BitmapUtils.getParagraphStart(start, getEditText());
            int paragraphEnd = BitmapUtils.getParagraphEnd(end, getEditText());
            ArrayList<BulletMarginSpan> spans = getOverlappingSpans(text, paragraphStart, paragraphEnd, BulletMarginSpan.class);

            /* If the spans are empty */
            if (spans.isEmpty()) {
                setBulletActive(false);
                return;
            }

            /* Check if the number of spans is equal to the number of paragraphs */
            int paragraphNumber = BitmapUtils.getParagraphCount(getEditText(), start, end);
            // The state is active only when each paragraph in the selection has exactly one span.
            // Example: two selected paragraphs with one span gives 1 ≠ 2, so the state is
            // inactive.
            if (spans.size() != paragraphNumber) {
                setBulletActive(false);
                return;
            }

            /* Check whether the marked spans have inserted empty character \u200b, if not return false */
            char indexChar = text.charAt(text.getSpanStart(spans.get(spans.size() - 1)));
            if (indexChar != '\u200B') {
                setBulletActive(false);
                return;
            }

            // An empty paragraph bounds range never counts as active, even when the checks above
            // pass.
            setBulletActive(paragraphStart != paragraphEnd);
        } else {
            /**
             * 如果光标点击在empty character上, 变更选区, 防止被检测到状态改变;
             */
            if (BitmapUtils.isInRange(start, 0, text.length() - 1) && text.charAt(start) == '\u200B') {
                int p = start + 1;
                BulletListSpan[] spans = text.getSpans(start, p, BulletListSpan.class);
                if (spans != null && spans.length > 0) {
                    if (p > end) {
                        end = p;
                    }
                    getEditText().setSelection(p, end);
                }
            }

            int paragraphStart = BitmapUtils.getParagraphStart(start, getEditText());
            int paragraphEnd = BitmapUtils.getParagraphEnd(end, getEditText());

            // Unlike the other path, getSpans here also counts spans that only touch the paragraph
            // bounds.
            BulletListSpan[] spans = text.getSpans(paragraphStart, paragraphEnd, BulletListSpan.class);
            /* If there are no spans */
            if (spans == null) {
                setBulletActive(false);
                return;
            }

            /* Check if the number of spans is equal to the number of paragraphs */
            int paragraphNumber = BitmapUtils.getParagraphCount(getEditText(), start, end);
            if (spans.length != paragraphNumber) {
                setBulletActive(false);
                return;
            }

            /* Check whether the marked spans have inserted empty character \u200b, if not return false */
            char indexChar = text.charAt(text.getSpanStart(spans[spans.length - 1]));
            if (indexChar != '\u200B') {
                setBulletActive(false);
                return;
            }

            setBulletActive(paragraphStart != paragraphEnd);
        }

    }

    /**
     * Replaces a line's single ListNumberSpan with a BulletListSpan over the same range, then
     * walks along the list in the requested directions. The walk stops on any line that does not
     * hold exactly one such span.
     */
    public final void convertLineToPlain(int line, boolean nextItem, boolean previousItem) {
        NoteEditText editText = getEditText();
        Layout layout = editText.getLayout();
        Editable text = editText.getEditableText();
        String content = editText.getText().toString();

        /* 换行链式转换条件: 1.这一行有project symbol 2.是一行最后的末尾 */
        int lineStart = layout.getLineStart(line);
        int lineEnd = layout.getLineEnd(line);
        // Zero spans or several on the line end this branch of the walk without changes.
        ListNumberSpan[] numeralSpans = text.getSpans(lineStart, lineEnd, ListNumberSpan.class);
        if (numeralSpans == null || numeralSpans.length != 1) {
            return;
        }
        int spanStart = text.getSpanStart(numeralSpans[0]);
        int spanEnd = text.getSpanEnd(numeralSpans[0]);
        text.removeSpan(numeralSpans[0]);
        BulletListSpan listSpan = new BulletListSpan();
        // The new span takes the old one's exact range, so the marker and item text stay covered.
        text.setSpan(listSpan, spanStart, spanEnd, Spanned.SPAN_POINT_MARK);
        if (nextItem) {
            // The next line is taken directly when this item ends the line with a newline.
            // Otherwise the walk resumes on the line after the next line ending in a newline.
            if ((lineEnd == spanEnd && line < editText.getLineCount() && content.charAt(spanEnd - 1) == '\n')) {
                // Recursing with only nextItem set keeps the forward walk from turning back.
                safeConvertLineToPlain(line + 1, true, false);
            } else {
                /* 向后遍历查找以换行符结尾的行 */
                if (line + 1 < editText.getLineCount()) {
                    // findNextLineEnd returns the last visual line of the current paragraph, so
                    // the next paragraph begins at nextLine + 1.
                    int nextLine = findNextLineEnd(line);
                    if (nextLine != -1) {
                        safeConvertLineToPlain(nextLine + 1, true, false);
                    }
                }
            }
        }
        // Backward walk: if the span starts a line right after a newline, the previous line is
        // converted directly. Otherwise it searches back for the line that ends the previous
        // paragraph.
        if (previousItem) {
            if ((lineStart == spanStart && line > 0 && BitmapUtils.isInRange(spanStart - 1, 0, content.length() - 1) && content.charAt(spanStart - 1) == '\n')) {
                safeConvertLineToPlain(line - 1, false, true);
            } else {
                /* 向前遍历查找以换行符结尾的行 */
                if (line > 0) {
                    // Unlike the forward walk, the line found here is converted itself, since it
                    // is the last visual line of the preceding paragraph. The converter then reads
                    // the whole line range, so its span is still found.
                    int prevLine = findPrevLineEnd(line - 1);
                    if (prevLine != -1) {
                        safeConvertLineToPlain(prevLine, false, true);
                    }
                }
            }
        }
    }

    /**
     * Mirrors convertLineToPlain for the useListSpan path: a NumberedListSpan becomes a
     * BulletMarginSpan over the same range, and the same forward and backward walk follows.
     */
    public final void convertLineToList(int line, boolean nextItem, boolean previousItem) {
        NoteEditText editText = getEditText();
        Layout layout = editText.getLayout();
        Editable text = editText.getEditableText();
        String content = editText.getText().toString();

        /* 换行链式转换条件: 1.这一行有project symbol 2.是一行最后的末尾 */
        int lineStart = layout.getLineStart(line);
        int lineEnd = layout.getLineEnd(line);
        NumberedListSpan[] numeralSpans = text.getSpans(lineStart, lineEnd, NumberedListSpan.class);
        if (numeralSpans == null || numeralSpans.length != 1) {
            return;
        }
        int spanStart = text.getSpanStart(numeralSpans[0]);
        int spanEnd = text.getSpanEnd(numeralSpans[0]);
        text.removeSpan(numeralSpans[0]);
        BulletMarginSpan listSpan = new BulletMarginSpan();
        text.setSpan(listSpan, spanStart, spanEnd, Spanned.SPAN_POINT_MARK);
        if (nextItem) {
            if ((lineEnd == spanEnd && line < editText.getLineCount() && content.charAt(spanEnd - 1) == '\n')) {
                safeConvertLineToList(line + 1, true, false);
            } else {
                /* 向后遍历查找以换行符结尾的行 */
                if (line + 1 < editText.getLineCount()) {
                    int nextLine = findNextLineEnd(line);
                    if (nextLine != -1) {
                        safeConvertLineToList(nextLine + 1, true, false);
                    }
                }
            }
        }
        if (previousItem) {
            if ((lineStart == spanStart && line > 0 && BitmapUtils.isInRange(spanStart - 1, 0, content.length() - 1) && content.charAt(spanStart - 1) == '\n')) {
                safeConvertLineToList(line - 1, false, true);
            } else {
                /* 向前遍历查找以换行符结尾的行 */
                if (line > 0) {
                    int prevLine = findPrevLineEnd(line - 1);
                    if (prevLine != -1) {
                        safeConvertLineToList(prevLine, false, true);
                    }
                }
            }
        }
    }

    /* 向前遍历查找以换行符结尾的行, 找不到返回 -1 */
    public final int findPrevLineEnd(int line) {
        NoteEditText editText = getEditText();
        Layout layout = editText.getLayout();
        String content = editText.getText().toString();
        // getLineEnd is exclusive, so subtracting one gives the line's last character.
        int lineEnd = layout.getLineEnd(line) - 1;
        if (BitmapUtils.isInRange(lineEnd, 0, content.length() - 1) && content.charAt(lineEnd) == '\n') {
            return line;
        }
        else {
            if (line > 0) {
                return findPrevLineEnd(line - 1);
            } else {
                return -1;
            }
        }
    }

    /* 向后遍历查找以换行符结尾的行, 找不到返回 -1 */
    public final int findNextLineEnd(int line) {
        NoteEditText editText = getEditText();
        Layout layout = editText.getLayout();
        String content = editText.getText().toString();
        int lineEnd = layout.getLineEnd(line) - 1;
        if (BitmapUtils.isInRange(lineEnd, 0, content.length() - 1) && content.charAt(lineEnd) == '\n') {
            return line;
        }
        else {
            if (line + 1 < editText.getLineCount()) {
                return findNextLineEnd(line + 1);
            } else {
                return -1;
            }
        }
    }

    public boolean getBulletActive() {
        return bulletActive;
    }

    /**
     * Writes the shared static flag and refreshes and redraws the button. Used by selection
     * tracking and clicks.
     */
    public void setBulletActive(boolean active) {
        bulletActive = active;
        refreshState();
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * Applies bullets to every paragraph in the selection unless all of them already carry one; in
     * that case the markers and spans are removed.
     */
    public void toggleListStyle(int start, int end) {
        if (useListSpan) {
            toggleListSpanStyle(start, end);
            return;
        }

        TextView tv = getEditText();
        Editable text = tv.getEditableText();

        int paragraphStart = BitmapUtils.getParagraphStart(start, tv);
        int paragraphEnd = BitmapUtils.getParagraphEnd(end, tv);

        /* 针对于文字换行时应用样式的处理 */
        int selectionWithValue = start;
        // With a collapsed caret in a non-empty paragraph that holds one ListNumberSpan, the
        // numbered list is converted to bullets in place, both forward and backward, instead of
        // being toggled.
        if (selectionWithValue == end && tv.getLineCount() > 1) {
            if (paragraphStart != paragraphEnd) { /* 如果当前是非末尾 */
                ListNumberSpan[] numeralListSpans = text.getSpans(paragraphStart, paragraphEnd, ListNumberSpan.class);
                if (numeralListSpans.length == 1) {
                    Layout layout = tv.getLayout();
                    int line = layout.getLineForOffset(selectionWithValue);
                    safeConvertLineToPlain(line,true, true);
                    getEditText().notifyToolChanged(this);
                    return;
                }
            }
        }


        BulletListSpan[] spans = text.getSpans(paragraphStart, paragraphEnd, BulletListSpan.class);

        /* If the selected text doesn't already have a bullet list applied, apply it */
        if (spans == null || spans.length != BitmapUtils.getParagraphCount(getEditText(), start, end)) {
            int p = paragraphStart;
            while (p <= paragraphEnd) {
                // end is reused to hold the current paragraph's end while walking paragraph by
                // paragraph from paragraphStart.
                end = BitmapUtils.getParagraphEnd(p, getEditText());
                BulletListSpan[] existSpan = text.getSpans(p, end, BulletListSpan.class);
                if (existSpan == null || existSpan.length == 0) {
                    /* Move other paragraph styles out of this paragraph */
                    for (ParagraphStyle span: text.getSpans(p, end, ParagraphStyle.class)) {
                        if (span instanceof RichFirstLineIndentSpan) {
                            continue;
                        }
                        int spanStart = text.getSpanStart(span);
                        int spanEnd = text.getSpanEnd(span);
                        int flag = text.getSpanFlags(span);
                        text.removeSpan(span);
                        if (spanStart < p) {
                             text.setSpan(span, spanStart, p, flag);
                        }
                        if (spanEnd > end) {
                            text.setSpan(spanForPartAfter(span, spanStart < p), end, spanEnd, flag);
                        }
                    }

                    // A marker is inserted unless one already starts the paragraph. The text grows
                    // by one, so paragraphEnd moves up and end is measured again.
                    if (p == text.length() || text.charAt(p) != '\u200B') {
                        text.insert(p, "\u200B");
                        paragraphEnd++;
                        end = BitmapUtils.getParagraphEnd(p, getEditText());
                    }
                    BulletListSpan listSpan = new BulletListSpan();
                    // SPAN_POINT_MARK keeps the span's start fixed at the marker while its end can
                    // grow with typed text.
                    text.setSpan(listSpan, p, end, Spanned.SPAN_POINT_MARK);
                    String listStartChar = "";
                    EditChangeData item = new EditChangeData(false, true, listStartChar, p, end, listSpan);
                    EditChange record = new EditChange(getEditText(), item);
                    recorder.recordChange(record);
                }
                // Continues from the end of this paragraph; reaching the adjusted paragraphEnd
                // ends the loop.
                p = end;
                if (p == paragraphEnd) {
                    break;
                }
            }
            // State is recomputed from the edited text rather than trusting the flag flipped by
            // the click.
            updateSelectionState(getEditText().getSelectionStart(), getEditText().getSelectionEnd());
            getEditText().notifyToolChanged(this);
        } else { //remove markdown with symbol \u200b
            // Only spans that start with a marker are removed, and the marker is deleted first,
            // while its position is still valid.
            for (BulletListSpan span: spans) {
                int spanStart = text.getSpanStart(span);
                char indexChar = text.charAt(spanStart);
                if (indexChar == '\u200B') {
                    text.delete(spanStart, spanStart + 1);
                    text.removeSpan(span);
                }
            }
        }
    }

    /**
     * useListSpan variant of toggleListStyle, which checks for NumberedListSpan and counts only
     * truly overlapping BulletMarginSpans.
     */
    public final void toggleListSpanStyle(int start, int end) {
        TextView tv = getEditText();
        Editable text = tv.getEditableText();

        int paragraphStart = BitmapUtils.getParagraphStart(start, tv);
        int paragraphEnd = BitmapUtils.getParagraphEnd(end, tv);

        /* 针对于文字换行时应用样式的处理 */
        int selectionWithValue = start;
        if (selectionWithValue == end && tv.getLineCount() > 1) {
            if (paragraphStart != paragraphEnd) { /* 如果当前是非末尾 */
                ArrayList<NumberedListSpan> numeralListSpans = getOverlappingSpans(text, paragraphStart, paragraphEnd, NumberedListSpan.class);
                if (numeralListSpans.size() == 1) {
                    Layout layout = tv.getLayout();
                    int line = layout.getLineForOffset(selectionWithValue);
                    safeConvertLineToList(line,true, true); //转换之后会有修改, 需要刷新
                    getEditText().notifyToolChanged(this);
                    return;
                }
            }
        }

        ArrayList<BulletMarginSpan> spans = getOverlappingSpans(text, paragraphStart, paragraphEnd, BulletMarginSpan.class);

        /* If the selected text doesn't already have a bullet list applied, apply it */
        if (paragraphStart == paragraphEnd || spans.size() != BitmapUtils.getParagraphCount(getEditText(), start, end)) {

            int p = paragraphStart;
            while (p <= paragraphEnd) {
                end = BitmapUtils.getParagraphEnd(p, getEditText());
                ArrayList<BulletMarginSpan> existSpan = getOverlappingSpans(text, p, end, BulletMarginSpan.class);
                if (existSpan.isEmpty()) {
                    /* Move other paragraph styles out of this paragraph */
                    for (ParagraphStyle span: text.getSpans(p, end, ParagraphStyle.class)) {
                        // Here MarkdownFirstLineIndentation is the style left in place; every
                        // other paragraph style is split around the paragraph.
                        if (span instanceof MarkdownFirstLineIndentation) {
                            continue;
                        }
                        int spanStart = text.getSpanStart(span);
                        int spanEnd = text.getSpanEnd(span);
                        int flag = text.getSpanFlags(span);
                        text.removeSpan(span);
                        if (spanStart < p) {
                            text.setSpan(span, spanStart, p, flag);
                        }
                        if (spanEnd > end) {
                            text.setSpan(spanForPartAfter(span, spanStart < p), end, spanEnd, flag);
                        }
                    }

                    // Same marker insertion as the other path; paragraphEnd is shifted so the
                    // loop's stop test still matches the grown text.
                    if (p == text.length() || text.charAt(p) != '\u200B') {
                        text.insert(p, "\u200B");
                        paragraphEnd++;
                        end = BitmapUtils.getParagraphEnd(p, getEditText());
                    }
                    BulletMarginSpan listSpan = new BulletMarginSpan();
                    text.setSpan(listSpan, p, end, Spanned.SPAN_POINT_MARK);
                    String listStartChar = "";
                    EditChangeData item = new EditChangeData(false, true, listStartChar, p, end, listSpan);
                    EditChange record = new EditChange(getEditText(), item);
                    recorder.recordChange(record);
                }
                p = end;
                if (p == paragraphEnd) {
                    break;
                }
            }
            updateSelectionState(getEditText().getSelectionStart(), getEditText().getSelectionEnd());
            getEditText().notifyToolChanged(this);
        } else { //remove markdown with symbol \u200b
            // Removal deletes each span's leading marker and then detaches the span; spans without
            // a marker are kept.
            for (BulletMarginSpan span: spans) {
                int spanStart = text.getSpanStart(span);
                char indexChar = text.charAt(spanStart);
                if (indexChar == '\u200B') {
                    text.delete(spanStart, spanStart + 1);
                    text.removeSpan(span);
                }
            }
        }
    }

    /**
     * Any exception from the conversion is caught and printed, so a failure ends that branch of
     * the walk without reaching the click handler.
     */
    public final void safeConvertLineToPlain(int line, boolean nextItem, boolean previousItem){
        try{
            convertLineToPlain(line, nextItem, previousItem);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same guard for the useListSpan conversion chain.
     */
    public final void safeConvertLineToList(int line, boolean nextItem, boolean previousItem){
        try{
            convertLineToList(line, nextItem, previousItem);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Has the same effect as setBulletActive: it sets the shared flag, refreshes the button and
     * invalidates it.
     */
    public void applyBulletActive(boolean active) {
        bulletActive = active;
        refreshState();
        if (view != null) {
            view.invalidate();
        }
    }

}
