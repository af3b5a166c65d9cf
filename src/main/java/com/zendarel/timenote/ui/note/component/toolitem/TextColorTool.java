/*
 * Applies foreground colors to the note editor's text and reports the color at the caret to a
 * listener. selectColor stores the chosen color in textColor and, when text is selected, calls
 * applyColor and records the resulting span for undo. onSelectionChanged reapplies textColor on
 * ordinary selection changes, and updateSelectionState reads spans around the caret back into
 * textColor and sends a color to the ColorListener. Every span lookup here skips
 * MarkdownSyntaxHighlighter.MarkdownColorSpan, so syntax colors are never merged, split or
 * reported. bindView and refreshState are empty, so colors arrive only through selectColor,
 * onClick or setColorSilently.
 */
package com.zendarel.timenote.ui.note.component.toolitem;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zendarel.base.ext.LogExtKt;
import com.zendarel.timenote.ui.note.EditChange;
import com.zendarel.timenote.ui.note.component.EditChangeData;
import com.zendarel.timenote.ui.note.component.MarkdownSyntaxHighlighter;
import com.zendarel.timenote.ui.note.component.utils.BitmapUtils;
import com.zendarel.timenote.ui.note.component.utils.RichColor;

/**
 * 字体颜色工具
 */
public class TextColorTool extends RichToolItem implements View.OnClickListener  {
    public static final String TAG = "WMRichToolBackgroundColor";
    /**
     * Static flag shared by all instances; only setActive writes it and only isActive reads it
     * here.
     */
    public static boolean colorActive = false;

    public ColorListener colorListener;
    /**
     * Color given to new spans. onEditTextAttached replaces it with the editor's current text
     * color, and updateSelectionState overwrites it from spans at the caret.
     */
    public int textColor = RichColor.BLACK.ColorInt;
    public final int fallbackColor;

    public TextColorTool() {
        fallbackColor = -4605511;
    }

    public interface ColorListener {
        void onColorChanged(int color);
    }

    @Override
    public void onSelectionChanged(int selectionStart, int selectionEnd, boolean applyStyleChange) {
        Editable editable = getEditText().getEditableText();
        // Selection changes flagged as style changes are ignored. Every other change over
        // non-empty text runs applyColor with the current textColor, which returns without change
        // when a same-color span already covers the range.
        if (applyStyleChange || editable.length() == 0) {
            return;
        }
        applyColor(selectionStart, selectionEnd);
    }

    @Override
    public void bindView(View view) {
    }

    @Override
    public void refreshState() {

    }

    @Override
    public void onEditTextAttached() {
        textColor = getEditText().getCurrentTextColor();
    }

    @Override
    public void updateSelectionState(int selectionStart, int selectionEnd) {
        if (getEditText() == null) {
            return;
        }
        Spanned spanned = getEditText().getEditableText();
        // Collapsed caret: each non-empty span over the character before the caret sets textColor
        // in array order, so the last one wins. Spans in the STRIKE color are skipped. The span
        // color is passed through BitmapUtils.withAlpha with 255 before it is stored.
        if (selectionStart > 0 && selectionStart == selectionEnd) {
            ForegroundColorSpan[] spans = spanned.getSpans(
                    selectionStart - 1, selectionStart, ForegroundColorSpan.class
            );
            for (ForegroundColorSpan span : spans) {
                if (span instanceof MarkdownSyntaxHighlighter.MarkdownColorSpan) {
                    continue;
                }
                int start = spanned.getSpanStart(span);
                int end = spanned.getSpanEnd(span);
                if (start == end) {
                    continue;
                }
                int spanColor = span.getForegroundColor();
                if (spanColor == RichColor.STRIKE.ColorInt) {
                    continue;
                }
                textColor = BitmapUtils.withAlpha(span.getForegroundColor(), 255);
            }
        } else if (selectionStart != selectionEnd) {
            ForegroundColorSpan[] spans = spanned.getSpans(
                    selectionStart, selectionEnd, ForegroundColorSpan.class
            );
            for (ForegroundColorSpan span : spans) {
                if (span instanceof MarkdownSyntaxHighlighter.MarkdownColorSpan) {
                    continue;
                }
                int start = spanned.getSpanStart(span);
                int end = spanned.getSpanEnd(span);
                if (start <= selectionStart
                        && end >= selectionEnd
                        && (start != end)) {
                    int spanColor = span.getForegroundColor();
                    if (spanColor == RichColor.STRIKE.ColorInt) {
                        continue;
                    }
                    textColor = BitmapUtils.withAlpha(span.getForegroundColor(), 255);
                }
            }
        }
        // The second pass picks the color sent to the listener, separately from textColor. It
        // starts from BLACK and, unlike the pass above, neither skips STRIKE nor empty spans nor
        // applies withAlpha.
        int colorInt = RichColor.BLACK.ColorInt;
        int nearIndex = -1;
        ForegroundColorSpan[] colorSpans = spanned.getSpans(selectionStart, selectionEnd, ForegroundColorSpan.class);
        if (colorSpans == null) {
            if (colorListener != null) {
                colorListener.onColorChanged(colorInt);
            }
            return;
        }
        // Collapsed caret: walks the array from its end and reports the first span that is not a
        // markdown color span. If there is none, BLACK stays.
        if (selectionEnd == selectionStart) {
            if (colorSpans.length >= 1) {
                for (int i = colorSpans.length - 1; i >= 0; i--) {
                    ForegroundColorSpan span = colorSpans[i];
                    if (span instanceof MarkdownSyntaxHighlighter.MarkdownColorSpan) {
                        continue;
                    }
                    colorInt = span.getForegroundColor();
                    break;
                }
            }
        } else {
            // For a range, the span with the smallest start wins. A nearIndex of -1 means none has
            // been chosen yet.
            for (ForegroundColorSpan colorSpan : colorSpans) {
                if (colorSpan instanceof MarkdownSyntaxHighlighter.MarkdownColorSpan) {
                    continue;
                }
                int start = spanned.getSpanStart(colorSpan);
                if (nearIndex == -1 || start < nearIndex) {
                    nearIndex = start;
                    colorInt = colorSpan.getForegroundColor();
                }
            }
            // If the earliest span starts after selectionStart, the start of the selection has no
            // color and BLACK is reported. For selection [2,8), a span starting at 5 reports
            // BLACK, while a span starting at 1 reports its own color. With no span at all,
            // nearIndex stays -1 and BLACK is kept.
            if (nearIndex > selectionStart) {
                colorInt = RichColor.BLACK.ColorInt;
            }
        }
        if (colorListener != null) {
            colorListener.onColorChanged(colorInt);
        }
    }

    // 移除选区内的文字颜色，选区外的部分保留原颜色
    public void clearColorSpans(int start, int end, boolean recordEdit) {
        // Each non-empty span overlapping the range is removed. Where it reached outside the
        // range, it is re-added in the same color on the outside pieces only: a red span [0,10)
        // cleared over [3,6) leaves red on [0,3) and [6,10). With recordEdit set, the undo entry
        // holds the removed span and its full old bounds, not the new pieces.
        Editable editable = getEditText().getEditableText();
        for (ForegroundColorSpan span : editable.getSpans(
                start, end, ForegroundColorSpan.class
        )) {
            if (span instanceof MarkdownSyntaxHighlighter.MarkdownColorSpan) {
                continue;
            }
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            if (spanStart == spanEnd) {
                continue;
            }
            editable.removeSpan(span);
            if (recordEdit) {
                EditChangeData undoData = new EditChangeData(false, false, null, spanStart, spanEnd, span);
                EditChange editRecord = new EditChange(getEditText(), undoData);
                recorder.recordChange(editRecord);
            }

            if (spanStart < start) {
                // 选中部分左侧有格式
                editable.setSpan(
                        new ForegroundColorSpan(
                                span.getForegroundColor()
                        ),
                        spanStart,
                        start,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
            if (spanEnd > end) {
                // 选中部分右侧内容
                editable.setSpan(
                        new ForegroundColorSpan(
                                span.getForegroundColor()
                        ),
                        end,
                        spanEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
        }
    }

    public boolean isActive() {
        return colorActive;
    }

    public void setListener(ColorListener listener) {
        colorListener = listener;
    }

    /**
     * Gives the range textColor. Spans of the same color that overlap or touch the range, queried
     * one character wider on each side, widen it and are absorbed, while spans of other colors are
     * cut out of it. Returns null when a same-color span already covers the range; otherwise it
     * returns the new span. Recording undo is left to the caller.
     */
    public ForegroundColorSpan applyColor(int start, int end) {
        Editable editable = getEditText().getEditableText();
        int fixStart = start;
        int fixEnd = end;
        for (ForegroundColorSpan span : editable.getSpans(
                start - 1,
                end + 1,
                ForegroundColorSpan.class
        )) {
            if (span instanceof MarkdownSyntaxHighlighter.MarkdownColorSpan) {
                continue;
            }
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);

            // 如果所选色块与定的文本颜色相同，且是重叠在一起，则替换掉原来的位置
            if (RichColor.colorToHex(span.getForegroundColor()).equals(RichColor.colorToHex(textColor))) {
                if (spanStart < start) {
                    fixStart = spanStart;
                }
                if (spanEnd > end) {
                    fixEnd = spanEnd;
                }
                if (spanStart == spanEnd) {
                    continue;
                }
                // Checked against the original range: a same-color span covering all of it makes
                // the call return null without setting a new span.
                if (spanStart <= start && spanEnd >= end) {
                    return null;
                } else if (spanStart >= fixStart && spanEnd <= fixEnd) {
                    editable.removeSpan(span);
                    LogExtKt.debugTagged("RichToolsSetStyle remove", "start:" + spanStart + ",end" + spanEnd);
                }
            } else {
                // Different color: spans that only touch the range are kept. Overlapping ones are
                // removed and re-added outside the range in their own color, so the new color
                // alone covers the inside.
                if (spanEnd <= start || spanStart >= end) {
                    continue;
                }
                //删除原先选中的span，原先选中的颜色和现在选中的颜色不一样，被现在选中的颜色重叠了
                editable.removeSpan(span);
                // The length checks keep each re-added piece's bounds within the current text.
                if (spanStart < start && start <= editable.length()) {
                    // 选中部分左侧有格式
                    editable.setSpan(
                            new ForegroundColorSpan(
                                    span.getForegroundColor()
                            ),
                            spanStart,
                            start,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    LogExtKt.debugTagged("RichToolsSetStyle4", "start:" + spanStart + ",end" + start);
                }
                if (spanEnd > end && spanEnd <= editable.length()) {
                    // 选中部分右侧内容
                    editable.setSpan(
                            new ForegroundColorSpan(
                                    span.getForegroundColor()
                            ),
                            end,
                            spanEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    LogExtKt.debugTagged("RichToolsSetStyle3", "start:" + end + ",end" + spanEnd);
                }

            }
        }
        LogExtKt.debugTagged("RichToolsSetStyle", "textColor:" + textColor);
        ForegroundColorSpan span = new ForegroundColorSpan(textColor);
        // When the merged bounds fall outside the text, the span is returned without being
        // attached.
        if (fixStart < 0 || fixEnd > editable.length()) {
            return span;
        }
        editable.setSpan(
                span,
                fixStart,
                fixEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        LogExtKt.debugTagged("RichToolsSetStyle2", "start:" + fixStart + ",end" + fixEnd);
        return span;
    }

    /**
     * Attaches the given span over the range as it is, with no merging or splitting, and returns
     * it.
     */
    public ForegroundColorSpan applySpan(int start, int end, ForegroundColorSpan span) {
        Editable editable = getEditText().getEditableText();
        editable.setSpan(
                span,
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        LogExtKt.debugTagged("RichToolsSetStyle1", "start:" + start + ",end" + end);
        return span;
    }

    public void setActive(boolean active) {
        colorActive = active;
        refreshState();
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * 选择颜色
     *
     * @param color 所选的颜色
     */
    public void selectColor(int color) {
        textColor = color;
        refreshState();

        // 将所选的颜色应用到编辑器中
        TextView edit = getEditText();
        int selectionStart = edit.getSelectionStart();
        int selectionEnd = edit.getSelectionEnd();
        // Only a non-empty selection is styled. The undo entry stores the selection bounds and
        // whatever applyColor returned, which is null when the range already had this color.
        if (selectionStart < selectionEnd && edit.length() != 0) {
            ForegroundColorSpan span = applyColor(selectionStart, selectionEnd);
            EditChangeData undoData = new EditChangeData(false, true, null, selectionStart, selectionEnd, span);
            EditChange editRecord = new EditChange(getEditText(), undoData);
            recorder.recordChange(editRecord);
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id is taken as the color value, so any view wired to this listener
        // must carry its color as its id.
        selectColor(v.getId());
    }

    /**
     * Changes the color used for later input without touching the text or the undo history.
     */
    public void setColorSilently(int color) {
        textColor = color;
        refreshState();
    }
}
