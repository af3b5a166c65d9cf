/*
 * Toggles strikethrough spans on an editable text view from a toolbar button and keeps the
 * button's selected state in step with the caret. A click on the bound view removes or adds a span
 * over the selection, then flips the shared active flag. Selection callbacks read that flag to
 * extend or split spans as the caret moves, and updateSelectionState recomputes the flag from the
 * spans around the caret. applyStyle merges touching spans of the current class into one span, and
 * removeStyle splits a covering span around the range. Both record an EditChange with the recorder
 * for undo.
 */
package com.zendarel.timenote.ui.note.component.toolitem;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import com.zendarel.timenote.ext.Statistical;
import com.zendarel.timenote.ui.note.EditChange;
import com.zendarel.timenote.ui.note.component.EditChangeData;
import com.zendarel.timenote.ui.note.component.span.MarkdownStrikethroughSpan;

/**
 * 删除线工具
 */
public class StrikethroughTool extends RichToolItem {
    public static final String TAG = "RichToolStrikethrough";
    /**
     * Static, so every StrikethroughTool instance reads and writes the same state; setActive is
     * the path that also refreshes the button.
     */
    public static boolean strikethroughActive = false;
    /**
     * Switches both span creation and span lookup to MarkdownStrikethroughSpan; in
     * onSelectionChanged it also lets the active flag act even with no span before the caret.
     */
    public boolean markdownMode = false;

    @Override
    public void onSelectionChanged(int selectionStart, int selectionEnd, boolean applyStyleChange) {
        Editable editable = getEditText().getEditableText();
        if (editable.length() == 0) {
            return;
        }
        // Only acts when markdown mode is on or a strikethrough span, the markdown subclass
        // included, touches the character before the caret. Math.max keeps the query start at 0
        // when the caret is at the start of the text. In plain mode the flag alone therefore never
        // starts a new span.
        if (markdownMode || editable.getSpans(Math.max(selectionStart - 1, 0), selectionStart, StrikethroughSpan.class).length != 0) {
            // Active extends or merges the style over the selection; inactive splits any covering
            // span so the selection falls outside it.
            if (isActive()) {
                applyStyle(selectionStart, selectionEnd);
            } else {
                removeStyle(selectionStart, selectionEnd);
            }
        }
    }

    @Override
    public void bindView(View view) {
        this.view = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getEditText() == null) {
                    return;
                }
                TextView edit = getEditText();
                Editable editable = edit.getEditableText();

                int selectionStart = edit.getSelectionStart();
                int selectionEnd = edit.getSelectionEnd();
                // With a collapsed selection no text is styled; only the flag below flips, and
                // later onSelectionChanged calls read it.
                if (selectionStart < selectionEnd) {
                    // updateSelectionState sets the flag for the current selection, so active
                    // means the range is already struck through and this click removes the style.
                    if (isActive()) {
                        removeStyle(selectionStart, selectionEnd);
                    } else {
                        applyStyle(selectionStart, selectionEnd);
                        Statistical.INSTANCE.reportEventWithValue("gengduozifugongneng", "删除线点击");
                    }
                }
                //点击只作用于选中文本
                setActive(!isActive());
            }
        });
    }

    @Override
    public void refreshState() {
        if (view != null) {
            if (isActive()) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }

    @Override
    public void updateSelectionState(int selectionStart, int selectionEnd) {
        if (getEditText() == null) {
            return;
        }
        Spanned spanned = getEditText().getEditableText();

        boolean active = false;

        // Collapsed caret: the flag is active if a non-empty span covers the character before the
        // caret. If a different non-empty span covers the character after it, the two are joined
        // through applyStyle over the two characters around the caret. For example, spans [0,5)
        // and [5,9) with the caret at 5 become one span [0,9) via applyStyle(4, 6).
        if (selectionStart > 0 && selectionStart == selectionEnd) {
            //选择点在两个span之间
            StrikethroughSpan[] spans = spanned.getSpans(
                    selectionStart - 1, selectionStart, getSpanClass()
            );
            for (StrikethroughSpan span : spans) {
                int start = spanned.getSpanStart(span);
                int end = spanned.getSpanEnd(span);
                if (start == end) {
                    continue;
                }
                active = true;

                StrikethroughSpan[] spans1 = spanned.getSpans(
                        selectionStart, selectionStart + 1, getSpanClass()
                );
                for (StrikethroughSpan span2 : spans1) {
                    int start2 = spanned.getSpanStart(span2);
                    int end2 = spanned.getSpanEnd(span2);
                    if (start2 == end2) {
                        continue;
                    }

                    if (span2 == span) {
                        continue;
                    }

                    applyStyle(selectionStart - 1, selectionStart + 1);
                }
            }
        } else if (selectionStart != selectionEnd) {
            StrikethroughSpan[] spans = spanned.getSpans(
                    selectionStart, selectionEnd, getSpanClass()
            );
            for (StrikethroughSpan span : spans) {
                int start = spanned.getSpanStart(span);
                int end = spanned.getSpanEnd(span);
                if (start <= selectionStart
                        && end >= selectionEnd
                        && (start != end)) {
                    active = true;
                }
            }
        }

        setActive(active);
    }

    public boolean isActive() {
        return strikethroughActive;
    }

    public final StrikethroughSpan createSpan() {
        if (markdownMode) {
            return new MarkdownStrikethroughSpan();
        } else {
            return new StrikethroughSpan();
        }
    }

    /**
     * Cuts the range out of each non-empty span that covers all of it. The span is removed and
     * re-added as separate spans for the text before and after the range: a span [2,10) with range
     * [4,6) leaves [2,4) and [6,10). When the range touches a span edge the matching piece is
     * zero-length, and the other methods skip empty spans. Spans that only partly overlap are left
     * as they are.
     */
    public void removeStyle(int start, int end) {
        Editable editable = getEditText().getEditableText();
        for (StrikethroughSpan span : editable.getSpans(
                start, end, getSpanClass()
        )) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            if (spanStart == spanEnd || spanStart > start || spanEnd < end) {
                continue;
            }
            editable.removeSpan(span);
            // 选中部分前后内容
            editable.setSpan(
                    createSpan(),
                    spanStart,
                    start,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            editable.setSpan(
                    createSpan(),
                    end,
                    spanEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            // The undo record holds the removed span with its old full bounds, not the two pieces.
            EditChangeData undoData = new EditChangeData(false, false, null, spanStart, spanEnd, span);
            EditChange editRecord = new EditChange(getEditText(), undoData);
            recorder.recordChange(editRecord);
        }
    }

    /**
     * Merges the range with every non-empty span of the current class that overlaps or touches it,
     * queried one character wider on each side, into one new span, and records it for undo. For
     * example, spans [0,3) and [7,9) with range [3,7) are removed and replaced by [0,9).
     */
    public void applyStyle(int start, int end) {
        Editable editable = getEditText().getEditableText();
        int fixStart = start;
        int fixEnd = end;
        // This first pass only looks for a span that already covers the range. Returning here
        // happens before the second loop has removed any span.
        for (StrikethroughSpan span : editable.getSpans(start - 1, end + 1, getSpanClass())) {
            if (editable.getSpanStart(span) != editable.getSpanEnd(span)
                    && editable.getSpanStart(span) <= start && editable.getSpanEnd(span) >= end) {
                return;
            }
        }
        for (StrikethroughSpan span : editable.getSpans(
                start - 1,
                end + 1,
                getSpanClass()
        )) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            if (spanStart == spanEnd) {
                continue;
            }
            if (spanStart < start) {
                fixStart = spanStart;
            }
            if (spanEnd > end) {
                fixEnd = spanEnd;
            }
            if (spanStart <= start && spanEnd >= end) {
                return;
            }
            editable.removeSpan(span);
        }
        // style the selection
        StrikethroughSpan span = createSpan();
        editable.setSpan(
                span,
                fixStart,
                fixEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // The undo record stores the merged bounds, which can be wider than the requested range.
        EditChangeData undoData = new EditChangeData(false, true, null, fixStart, fixEnd, span);
        EditChange editRecord = new EditChange(getEditText(), undoData);
        recorder.recordChange(editRecord);
    }

    /**
     * Writes the shared static flag, then syncs the button's selected state and redraws it.
     */
    public void setActive(boolean active) {
        strikethroughActive = active;
        refreshState();
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * In markdown mode only MarkdownStrikethroughSpan is matched, so plain spans are ignored; in
     * plain mode the lookup also matches the subclass.
     */
    public final Class<? extends StrikethroughSpan> getSpanClass() {
        return markdownMode
                ? MarkdownStrikethroughSpan.class
                : StrikethroughSpan.class;
    }
}
