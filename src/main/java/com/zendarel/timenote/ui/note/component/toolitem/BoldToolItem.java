/*
 * Toggles bold styling in a rich-text editor from one toolbar button. A click on a non-empty
 * selection either strips bold through removeBoldSpans or merges a new bold span through
 * applyBoldSpan, records an EditChange via recorder, then flips boldActive. onSelectionChanged
 * applies or clears bold to match boldActive. updateSelectionState reads the spans under the
 * cursor or selection to set boldActive, and setBold redraws the button from it. markdownMode
 * switches both the span class that is searched and the class that is created, so spans of the
 * other class are ignored.
 */
package com.zendarel.timenote.ui.note.component.toolitem;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;

import com.zendarel.timenote.ext.Statistical;
import com.zendarel.timenote.ui.note.EditChange;
import com.zendarel.timenote.ui.note.component.EditChangeData;
import com.zendarel.timenote.ui.note.component.span.IntValueHolder;
import com.zendarel.timenote.ui.note.component.span.MarkdownBoldStyleSpan;
import com.zendarel.timenote.ui.note.component.utils.DebugLogUtil;

public class BoldToolItem extends RichToolItem {
    public static final String TAG = "WMRichToolBold";
    /**
     * Read by createBoldSpan and getSpanClass. Spans made in one mode are not found by the search
     * in the other mode.
     */
    public boolean markdownMode = false;
    /**
     * Per instance, so each BoldToolItem keeps its own bold state.
     */
    public boolean boldActive = false;

    @Override
    public void bindView(final View view) {
        this.view = view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (getEditText() == null) return;
                getEditText().getEditableText();

                int s = getEditText().getSelectionStart();
                int e = getEditText().getSelectionEnd();

                // With only a cursor, no span changes, but the flag still flips below, so later
                // onSelectionChanged calls apply the new state.
                if (s < e) {
                    EditChangeData editChangeData;
                    if (isBold()) {
                        removeBoldSpans(s, e);
                        // The undo record for a removal carries a fresh bold span of the current
                        // mode, not the span objects that were removed.
                        editChangeData = new EditChangeData(false, false, null, s, e, createBoldSpan());
                    } else {
                        StyleSpan span = applyBoldSpan(s, e);
                        editChangeData = new EditChangeData(false, true, null, s, e, span);
                        Statistical.INSTANCE.reportEventWithValue("gengduozifugongneng", "加粗");

                    }
                    recorder.recordChange(new EditChange(getEditText(), editChangeData));
                }
                setBold(!isBold());
            }
        });
    }

    @Override
    public void refreshState() {
        if (view != null) {
            if (isBold()) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd, boolean fromUser) {
        // Empty text has nothing to style.
        if (getEditText().length() == 0) {
            return;
        }
        // Applies or clears bold over the new range to match this item's state.
        if (isBold()){
            applyBoldSpan(selStart, selEnd);
        }else {
            removeBoldSpans(selStart,selEnd);
        }
    }

    @Override
    public void updateSelectionState(int selStart, int selEnd) {
        if (getEditText() == null) return;
        Editable  editable = getEditText().getEditableText();
        boolean tmpValue = false;
        //选区为空时，我们只取光标所在前一个字符样式
        if (selStart > 0 && selStart == selEnd) {
            StyleSpan[] spans = editable.getSpans(selStart - 1, selStart, getSpanClass());
            for (StyleSpan span : spans) {
                // A zero-length span, or one fully under a non-zero IntValueHolder, does not count
                // as bold.
                if (span.getStyle() == android.graphics.Typeface.BOLD
                        && editable.getSpanStart(span) != editable.getSpanEnd(span)
                        && !isSpanCovered(editable, span, selStart-1, selStart)) {


                    tmpValue = true;
                }
            }
        } else if (selStart != selEnd) {
            //选区长度>0，我们需要取选区样式。
            //只有粗体样式覆盖整个选区时才显示按钮选中状态
            StyleSpan[] spans = editable.getSpans(selStart, selEnd, getSpanClass());

            for (StyleSpan span : spans) {
                // A single span must cover the whole selection. Example: selection 5..9 is bold
                // with a span 3..12, but not with two spans 3..7 and 7..12.
                if (span.getStyle() == android.graphics.Typeface.BOLD
                        && editable.getSpanStart(span) <= selStart
                        && editable.getSpanEnd(span) >= selEnd
                        && editable.getSpanStart(span) != editable.getSpanEnd(span)
                        && !isSpanCovered(editable, span, selStart, selEnd)) {

                    tmpValue = true;
                }
            }
        }
        setBold(tmpValue);


    }

    // 判断粗体span是否被一个值不为0的IntValueHolder span完整覆盖
    public final boolean isSpanCovered(Editable editable, StyleSpan span, int s, int e) {
        // Only holders overlapping s..e are examined, but a holder must cover the whole bold span,
        // not just s..e, to return true.
        IntValueHolder[] coveringSpans = editable.getSpans(s, e, IntValueHolder.class);
        for (IntValueHolder coveringSpan : coveringSpans) {
            if (coveringSpan.getValue() != 0) {
                int coveringSpanStart = editable.getSpanStart(coveringSpan);
                int coveringSpanEnd = editable.getSpanEnd(coveringSpan);
                if (coveringSpanStart != coveringSpanEnd && coveringSpanStart <= editable.getSpanStart(span)
                        && coveringSpanEnd >= editable.getSpanEnd(span)) {
                    return true;
                }
            }
        }
        return false;
    }


    public boolean isBold() {
        return boldActive;
    }

    public final StyleSpan createBoldSpan() {
        if (markdownMode) {
            return new MarkdownBoldStyleSpan();
        }
        return new StyleSpan(android.graphics.Typeface.BOLD);
    }

    /**
     * Removes bold spans within the specified range.
     */
    public void removeBoldSpans(int s, int e) {

        // Update spans
        Editable editable = getEditText().getEditableText();
        for (StyleSpan span : editable.getSpans(s, e, getSpanClass())) {

            if (span.getStyle() != android.graphics.Typeface.BOLD) continue;
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            if (spanStart == spanEnd) continue;

            // Only a bold span that fully contains s..e is split; partial overlaps are left
            // unchanged. Example: a span 2..20 with s 5, e 10 becomes 2..5 and 10..20.
            if (spanStart <= s && spanEnd >= e) {

                editable.removeSpan(span);

                editable.setSpan(createBoldSpan(), spanStart, s,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                editable.setSpan(createBoldSpan(), e, spanEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Applies a bold span within the specified range.
     */
    public StyleSpan applyBoldSpan(int s, int e) {

        // Check for range overlap with existing spans
        Editable editable = getEditText().getEditableText();
        // Searching one character past each end also finds bold spans that only touch s or e, so
        // adjacent runs merge. Example: existing 0..5 plus new 5..8 gives start 0; the old span is
        // removed and one span 0..8 is set.
        StyleSpan[] spans = editable.getSpans(s - 1, e + 1, getSpanClass());
        DebugLogUtil.log("insert   ");

        int start = s;
        int end = e;
        for (StyleSpan span : spans) {
            if (span.getStyle() != android.graphics.Typeface.BOLD) continue;
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            if (spanStart == spanEnd) continue;

            if (spanStart < s) start = spanStart;
            if (spanEnd > e) end = spanEnd;
            DebugLogUtil.log("insert   afterTextChanged "+start+"---"+end);

            // A span already covering s..e is kept and ends the scan. Spans listed after it are
            // not removed, and a new span is still set over start..end.
            if (spanStart <= s && spanEnd >= e) break;

            editable.removeSpan(span);

        }
        DebugLogUtil.log("insert  "+start+"---"+end);

        // Apply span
        StyleSpan span = createBoldSpan();

        editable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return span;
    }

    /**
     * Writes this item's flag and then redraws this button only.
     */
    public void setBold(boolean isBold) {
        boldActive = isBold;
        refreshState();
        if (view != null) {
            view.invalidate();
        }
    }

    public final Class<? extends StyleSpan> getSpanClass() {
        if (markdownMode) {
            return MarkdownBoldStyleSpan.class;
        }
        return StyleSpan.class;
    }
}
