/*
 * Toggles italic StyleSpans in the note editor, with one static italic flag that drives both the
 * button's selected state and what happens on selection changes. A click with a non-empty
 * selection applies or removes italic over it, records the change and flips the flag.
 * updateSelectionState derives the flag from the spans around the caret or selection.
 * onSelectionChanged applies or removes italic over a range according to the flag. applyItalic
 * merges the overlapping or touching italic spans into one span, and removeItalic splits a
 * covering span around the range.
 */
package com.zendarel.timenote.ui.note.component.toolitem;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.zendarel.timenote.ext.Statistical;
import com.zendarel.timenote.ui.note.EditChange;
import com.zendarel.timenote.ui.note.component.EditChangeData;

public class RichItalicTool extends RichToolItem {
    public static final String TAG = "RichToolItalic";
    /**
     * Static, so every RichItalicTool instance reads and writes the same flag.
     */
    public static boolean italic = false;

    @Override
    public void bindView(View view) {
        // Stored so that refreshState can mark the button selected.
        this.view = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getEditText() == null) return;
                TextView editTextView = getEditText();
                editTextView.getEditableText();
                int selStart = editTextView.getSelectionStart();
                int selEnd = editTextView.getSelectionEnd();
                // Only a non-empty selection changes spans; with a bare caret the click just flips
                // the flag.
                if (selStart < selEnd) {
                    EditChangeData changeData;
                    if (isItalic()) {
                        removeItalic(selStart, selEnd);
                        // The removal record carries a fresh italic StyleSpan, not the spans that
                        // were actually removed.
                        changeData = new EditChangeData(false, false, null,
                                selStart, selEnd, new StyleSpan(Typeface.ITALIC));
                    } else {
                        StyleSpan span = applyItalic(selStart, selEnd);
                        changeData = new EditChangeData(false, true, null, selStart, selEnd, span);
                        Statistical.INSTANCE.reportEventWithValue("gengduozifugongneng","斜体");
                    }
                    recorder.recordChange(new EditChange(getEditText(), changeData));
                }
                // Flips in both branches, so after italicizing a selection the button shows
                // italic.
                setItalic(!isItalic());
            }
        });
    }

    @Override
    public void updateSelectionState(int selStart, int selEnd) {
        if (getEditText() == null) return;
        Spanned spannable = getEditText().getEditableText();
        boolean fontChecked = false;
        // The caret counts as italic when a non-empty italic span covers the character before it.
        // If a different italic span also covers the next character, the two are joined. For
        // example, [0,3) and [3,6) with the caret at 3 call applyItalic(2,4), which yields a
        // single span [0,6).
        if (selStart > 0 && selStart == selEnd) { //at the end of a span mark
            for (StyleSpan span : spannable.getSpans(selStart - 1, selStart, StyleSpan.class)) {
                if (span.getStyle() == Typeface.ITALIC && spannable.getSpanStart(span) != spannable.getSpanEnd(span)) {
                    fontChecked = true;
                    for (StyleSpan nextSpan : spannable.getSpans(selStart, selStart + 1, StyleSpan.class)) {
                        if (nextSpan.getStyle() == Typeface.ITALIC && spannable.getSpanStart(nextSpan) != spannable.getSpanEnd(nextSpan)) {
                            if (nextSpan != span)
                                applyItalic(selStart - 1, selStart + 1);
                        }
                    }
                }
            }
        } else if (selStart != selEnd) { //between start and end
            // With a range selected, it counts as italic only if one single span covers the whole
            // range; adjacent pieces do not count.
            for (StyleSpan span : spannable.getSpans(selStart, selEnd, StyleSpan.class)) {
                if (span.getStyle() == Typeface.ITALIC
                        && spannable.getSpanStart(span) <= selStart
                        && spannable.getSpanEnd(span) >= selEnd
                        && spannable.getSpanStart(span) != spannable.getSpanEnd(span)) { //match span should -- start<=selStart && selEnd<=end
                    fontChecked = true;
                }
            }
        }
        setItalic(fontChecked);
    }

    public boolean isItalic() {
        return italic;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd, boolean changed) {
        // Skipped when the text is empty.
        if (getEditText().length() == 0) return;
        if (isItalic()) {
            applyItalic(selStart, selEnd);
        } else {
            removeItalic(selStart, selEnd);
        }
    }

    @Override
    public void refreshState() {
        if (view != null) {
            if (isItalic()) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }

    /**
     * Only spans that fully cover [start,end) are cut: each is replaced by [spanStart,start) and
     * [end,spanEnd). Partial overlaps are left alone. For example, [0,10) minus (3,5) leaves [0,3)
     * and [5,10). A piece can be zero-length, which is why other code checks spanStart != spanEnd.
     */
    public void removeItalic(int start, int end) {
        Editable editable = getEditText().getEditableText();
        for (StyleSpan span : editable.getSpans(start, end, StyleSpan.class)) {
            if (span.getStyle() == Typeface.ITALIC) {
                int spanStart = editable.getSpanStart(span);
                int spanEnd = editable.getSpanEnd(span);
                /*
                 两者存在交集
                  new_span_start      start     end     span_end
                      new_span_end
                 */
                if (spanStart != spanEnd
                        && spanStart <= start
                        && spanEnd >= end) {
                    editable.removeSpan(span);
                    editable.setSpan(new StyleSpan(Typeface.ITALIC), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    editable.setSpan(new StyleSpan(Typeface.ITALIC), end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * Returns null when one non-empty italic span already covers the range. Searching one
     * character wider also catches touching spans, so they get merged. For example, with [0,4)
     * existing, applyItalic(4,8) removes it and sets [0,8).
     */
    public StyleSpan applyItalic(int start, int end) {
        Editable editable = getEditText().getEditableText();
        int newStart = start, newEnd = end;
        for (StyleSpan span : editable.getSpans(start - 1, end + 1, StyleSpan.class)) {
            if (span.getStyle() == Typeface.ITALIC && editable.getSpanStart(span) != editable.getSpanEnd(span)
                    && editable.getSpanStart(span) <= start && editable.getSpanEnd(span) >= end) {
                return null; //no need to apply new italic
            }
        }
        for (StyleSpan span : editable.getSpans(start - 1, end + 1, StyleSpan.class)) {
            if (span.getStyle() == Typeface.ITALIC) {
                int spanStart = editable.getSpanStart(span);
                int spanEnd = editable.getSpanEnd(span);
                if (spanStart != spanEnd) {
                    // newStart and newEnd grow to the union of every overlapping or touching span.
                    if (spanStart < start) newStart = spanStart;
                    if (spanEnd > end) newEnd = spanEnd;
                    if (spanStart <= start && spanEnd >= end) {
                        /*
                           两者存在包含关系
                            new_span_start      start    end         span_end
                        此时无需应用新样式
                         */
                        return null; //no need to apply new italic
                    } else {
                         /*
                     两者存在交集
                      start      new_span_start     end           new_span_end
                      new_span_start      start     span_end      end
                    或
                    此时应用新样式并清除其余样式
                     */
                        editable.removeSpan(span);
                    }
                }
            }
        }
        // With EXCLUSIVE_EXCLUSIVE, text typed at either edge is not covered by this span.
        StyleSpan target = new StyleSpan(Typeface.ITALIC);
        editable.setSpan(target, newStart, newEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return target;
    }

    /**
     * Updates the shared flag, then the button's selected state, then redraws the button when a
     * view is bound.
     */
    public void setItalic(boolean italic) {
        RichItalicTool.italic = italic;
        refreshState();
        if (view != null) view.invalidate();
    }
}
