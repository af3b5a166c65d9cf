/*
 * Sets absolute text sizes on the note editor's text and tells a SizeListener the size at the
 * caret. selectSize stores the size in textSize and, for a non-empty selection, calls applySize
 * and records the span for undo. onSelectionChanged reapplies textSize as the selection moves, but
 * a selection containing a line break has its size spans cut out instead. updateSelectionState
 * reads spans around the caret back into textSize and reports the size. skipStyling turns off the
 * onSelectionChanged path for callers that adjust the text themselves.
 */
package com.zendarel.timenote.ui.note.component.toolitem;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendarel.base.ext.ContextExtKt;
import com.zendarel.timenote.ui.note.EditChange;
import com.zendarel.timenote.ui.note.component.EditChangeData;
import com.zendarel.timenote.ui.note.component.NoteEditText;
import com.zendarel.timenote.ui.note.component.utils.BitmapUtils;

import util.TextSizeUtils;

/**
 * 文本大小工具
 */
public class TextSizeTool extends RichToolItem implements View.OnClickListener {
    public static final String TAG = "RichToolTextSize";
    /**
     * Static, so it is shared by all instances; only setActive writes it.
     */
    public static boolean sizeActive = false;
    public SizeListener sizeListener;
    /**
     * Size for new spans, which are created with dip set to true. It starts at 16 until
     * onEditTextAttached, updateSelectionState or selectSize replaces it.
     */
    public int textSize = 16;
    public PopupWindow popupWindow;

    // 外部调节可以让其不去处理
    public boolean skipStyling = false;

    public interface SizeListener {
        void onSizeChanged(int size);
    }

    @Override
    public void onSelectionChanged(int selectionStart, int selectionEnd, boolean applyStyleChange) {
        if (skipStyling) {
            return;
        }
        if (getEditText().getEditableText().length() > 0) {
            Editable editable = getEditText().getEditableText();

            // Outside style changes, a selection holding a line break has every overlapping size
            // span cut out of it. Each span is removed and re-added only on the parts before and
            // after the selection, keeping its size: a size-20 span [0,12) with selection [4,9)
            // leaves 20 on [0,4) and [9,12).
            if (!applyStyleChange && editable.subSequence(selectionStart, selectionEnd).toString().contains("\n")) {
                for (AbsoluteSizeSpan span : editable.getSpans(
                        selectionStart, selectionEnd, AbsoluteSizeSpan.class
                )) {
                    int spanStart = editable.getSpanStart(span);
                    int spanEnd = editable.getSpanEnd(span);
                    int spanSize = span.getSize();
                    editable.removeSpan(span);
                    // 选中部分左侧内容
                    if (spanStart < selectionStart) {
                        editable.setSpan(
                                new AbsoluteSizeSpan(spanSize, true),
                                spanStart,
                                selectionStart,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                    }
                    if (spanEnd > selectionEnd) {
                        // 选中部分右侧内容
                        editable.setSpan(
                                new AbsoluteSizeSpan(spanSize, true),
                                selectionEnd,
                                spanEnd,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                    }
                }
                // Afterwards textSize falls back to the editor's own size, converted from pixels
                // by TextSizeUtils.pxToSp.
                textSize = TextSizeUtils.pxToSp(getEditText().getContext(), (int) getEditText().getTextSize());
            } else {
                // Any other selection, collapsed ones included, gets the current textSize through
                // applySize.
                applySize(selectionStart, selectionEnd);
            }
        }
    }

    @Override
    public void bindView(View view) {
        this.view = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getEditText();
            }
        });
    }

    @Override
    public void refreshState() {

    }

    @Override
    public void onEditTextAttached() {
        // The starting size comes from the editor's pixel text size through ContextExtKt.pxToDp.
        textSize = ContextExtKt.pxToDp((int) getEditText().getTextSize());
    }

    @Override
    public void updateSelectionState(int selectionStart, int selectionEnd) {
        if (getEditText() == null) {
            return;
        }
        NoteEditText edit = getEditText();
        Spanned spanned = edit.getEditableText();
        // Collapsed caret: every non-empty span over the character before the caret sets textSize
        // in array order, so the last one wins.
        if (selectionStart > 0 && selectionStart == selectionEnd) {
            // 选择点在两个span之间
            AbsoluteSizeSpan[] spans = spanned.getSpans(
                    selectionStart - 1, selectionStart, AbsoluteSizeSpan.class
            );
            for (AbsoluteSizeSpan span : spans) {
                int start = spanned.getSpanStart(span);
                int end = spanned.getSpanEnd(span);
                if (start == end) {
                    continue;
                }
                textSize = span.getSize();
            }
        } else if (selectionStart != selectionEnd) {
            AbsoluteSizeSpan[] spans = spanned.getSpans(
                    selectionStart, selectionEnd, AbsoluteSizeSpan.class
            );
            for (AbsoluteSizeSpan span : spans) {
                int start = spanned.getSpanStart(span);
                int end = spanned.getSpanEnd(span);
                if (start <= selectionStart
                        && end >= selectionEnd
                        && (start != end)) {
                    textSize = span.getSize();
                }
            }
        }
        // The second pass picks the size to report, defaulting to the editor's own size in sp.
        int sizeInt = TextSizeUtils.pxToSp(edit.getContext(), (int) edit.getTextSize());
        int nearIndex = 0;
        AbsoluteSizeSpan[] sizeSpans = spanned.getSpans(selectionStart, selectionEnd, AbsoluteSizeSpan.class);
        if (sizeSpans == null) {
            return;
        }
        // A collapsed caret reports the last span in the array, without skipping empty spans.
        if (selectionEnd == selectionStart) {
            if (sizeSpans.length >= 1) {
                sizeInt = sizeSpans[sizeSpans.length - 1].getSize();
            }
        } else {
            // 选区中未被大小格式覆盖的长度
            int textSize = selectionEnd - selectionStart;
            // The local textSize shadows the field and counts selected characters not yet covered;
            // each span subtracts its overlap with the selection, and nearIndex keeps the smallest
            // span size. If nothing is left, that smallest size is reported, otherwise the
            // editor's size. For selection [0,10) with size 24 on [0,6) and 18 on [6,10), the
            // count reaches 0 and 18 is reported.
            for (AbsoluteSizeSpan sizeSpan : sizeSpans) {
                int start = spanned.getSpanStart(sizeSpan);
                int end = spanned.getSpanEnd(sizeSpan);
                textSize -= Math.min(end, selectionEnd) - Math.max(start, selectionStart);
                int size = sizeSpan.getSize();
                if (nearIndex == 0 || size < nearIndex) {
                    nearIndex = size;
                }
            }
            if (textSize <= 0) {
                sizeInt = nearIndex;
            }
        }
        if (sizeListener != null) {
            sizeListener.onSizeChanged(sizeInt);
        }
        // The field takes the reported size, replacing whatever the first pass set.
        textSize = sizeInt;
        refreshState();
    }

    public boolean isActive() {
        return sizeActive;
    }

    /**
     * Detaches the given span without recording an undo entry.
     */
    public void removeSpan2(AbsoluteSizeSpan span) {
        Editable editable = getEditText().getEditableText();
        editable.removeSpan(span);
    }

    public void setListener(SizeListener listener) {
        sizeListener = listener;
    }

    /**
     * Spans of textSize that overlap or touch the range, queried one character wider on each side,
     * widen the bounds and are removed. Spans of other sizes are cut out of the range and keep
     * their size on the outside pieces. Finally one span of textSize is set over the widened
     * bounds. Returns null if a span of this size already covers the range, and returns the span
     * unattached when the bounds fail the BitmapUtils.isInRange checks. Recording undo is left to
     * the caller.
     */
    public AbsoluteSizeSpan applySize(int start, int end) {
        Editable editable = getEditText().getEditableText();
        int fixStart = start;
        int fixEnd = end;
        for (AbsoluteSizeSpan span : editable.getSpans(
                start - 1,
                end + 1,
                AbsoluteSizeSpan.class
        )) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);

            // Same size: a span that only touches the range still widens it. For range [4,8) with
            // a same-size span [0,4), fixStart becomes 0 and the span is removed.
            if (span.getSize() == textSize) {
                if (spanStart < start) {
                    fixStart = spanStart;
                }
                if (spanEnd > end) {
                    fixEnd = spanEnd;
                }
                if (spanStart == spanEnd) {
                    // 已有格式为空span 不处理
                    continue;
                }
                if (spanStart <= start && spanEnd >= end) {
                    // 选区已被相同大小的格式覆盖
                    return null;
                } else if (spanStart >= fixStart && spanEnd <= fixEnd) {
                    editable.removeSpan(span);
                }
            } else {
                if (spanEnd <= start || spanStart >= end) {
                    continue;
                }
                editable.removeSpan(span);
                // The outside pieces are only re-added when BitmapUtils.isInRange accepts both of
                // their bounds against the text length.
                if (spanStart < start && BitmapUtils.isInRange(spanStart, 0, editable.length() - 1) && BitmapUtils.isInRange(start, 0, editable.length())) {
                    // 选中部分左侧有格式
                    editable.setSpan(
                            new AbsoluteSizeSpan(span.getSize(), true),
                            spanStart,
                            start,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
                if (spanEnd > end && BitmapUtils.isInRange(end, 0, editable.length() - 1) && BitmapUtils.isInRange(spanEnd, 0, editable.length())) {

                    // 选中部分右侧内容
                    editable.setSpan(
                            new AbsoluteSizeSpan(span.getSize(), true),
                            end,
                            spanEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
            }
        }

        AbsoluteSizeSpan span = new AbsoluteSizeSpan(textSize, true);
        if (BitmapUtils.isInRange(fixStart, 0, editable.length() - 1) && BitmapUtils.isInRange(fixEnd, 0, editable.length())) {
            editable.setSpan(
                    span,
                    fixStart,
                    fixEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        return span;
    }

    /**
     * Attaches the given span over the range as it is, with no merging or splitting.
     */
    public AbsoluteSizeSpan applySpan(int start, int end, AbsoluteSizeSpan span) {
        Editable editable = getEditText().getEditableText();
        editable.setSpan(
                span,
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return span;
    }

    public void setActive(boolean active) {
        sizeActive = active;
        refreshState();
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * 选择大小
     *
     * @param size 所选的大小
     */
    public void selectSize(int size) {
        textSize = size;
        refreshState();

        // 将所选的大小应用到编辑器中
        TextView edit = getEditText();
        int selectionStart = edit.getSelectionStart();
        int selectionEnd = edit.getSelectionEnd();
        // Only a non-empty selection is styled and recorded. The undo entry uses the selection
        // bounds and the span applySize returned, which is null when the range already had this
        // size.
        if (selectionStart < selectionEnd && edit.length() > 0) {
            AbsoluteSizeSpan span = applySize(selectionStart, selectionEnd);
            EditChangeData undoData = new EditChangeData(false, true, null, selectionStart, selectionEnd, span);
            EditChange editRecord = new EditChange(getEditText(), undoData);
            recorder.recordChange(editRecord);
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id is taken as the size value.
        selectSize(v.getId());
    }

    /**
     * Unlike selectSize, this neither styles the text nor calls refreshState.
     */
    public void setSizeSilently(int size) {
        textSize = size;
    }
}
