/*
 * Keeps a paragraph alignment choice for a rich-text editor toolbar and applies it as
 * AlignmentSpan.Standard spans. bindView wires three buttons by id to onClick. onClick stores the
 * chosen alignment, highlights one button through setSelectedAlignment, sets a span on each
 * paragraph in the selection and records each span through recorder as an EditChange.
 * updateSelectionState works the other way: it reads the spans around the cursor or selection, may
 * rebuild a span so it covers a whole paragraph, and sets the button highlight to match. The
 * alignment field is shared by the click, attach and selection paths and read by getAlignment2;
 * setSelectedAlignment dereferences all three button fields, so all three must be bound before it
 * runs.
 */
package com.zendarel.timenote.ui.note.component.toolitem;

import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.view.View;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ext.Statistical;
import com.zendarel.timenote.ui.note.EditChange;
import com.zendarel.timenote.ui.note.component.EditChangeData;
import com.zendarel.timenote.ui.note.component.span.RichMarginSpan;
import com.zendarel.timenote.ui.note.component.utils.BitmapUtils;

public class AlignmentToolItem extends RichToolItem implements View.OnClickListener {
    public static final String TAG = "RichToolAlignment";
    public View leftButton;
    public View centerButton;
    public View rightButton;
    /**
     * Last alignment chosen or read. It starts as ALIGN_NORMAL (left in left-to-right text) and is
     * the value onClick puts on new spans.
     */
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

    /**
     * Called once per button. The view id decides which field it fills, and every view passed in
     * gets this object as its click listener, even one matching none of the three ids.
     */
    @Override
    public void bindView(View view) {
        if (view.getId() == R.id.text_align_left) {
            leftButton = view;
        } else if (view.getId() == R.id.text_align_center) {
            centerButton = view;
        } else if (view.getId() == R.id.text_align_right) {
            rightButton = view;
        }
        view.setOnClickListener(this);
    }

    @Override
    public void refreshState() {

    }

    @Override
    public void onEditTextAttached() {
        // Without a Layout there is no alignment to read, so the field and the buttons keep their
        // current state.
        if (getEditText().getLayout() == null){
            return;
        }
        // Only center and opposite are mirrored; a normal layout alignment leaves the field and
        // the highlight untouched.
        if (getEditText().getLayout().getAlignment() == Layout.Alignment.ALIGN_CENTER) {
            alignment = Layout.Alignment.ALIGN_CENTER;
            setSelectedAlignment(Layout.Alignment.ALIGN_CENTER);
        }else if (getEditText().getLayout().getAlignment() == Layout.Alignment.ALIGN_OPPOSITE) {
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
            setSelectedAlignment(Layout.Alignment.ALIGN_OPPOSITE);
        }
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd, boolean fromUser) {

    }

    @Override
    public void updateSelectionState(int selStart, int selEnd) {
        Editable editable = getEditText().getEditableText();

        // The field takes the last span found at the first character of the cursor line, so with
        // overlapping spans the one listed last wins. With none, the field keeps its prior value.
        int startOfLine = BitmapUtils.getLineStart(selStart, getEditText());
        AlignmentSpan.Standard[] spans = editable.getSpans(startOfLine, startOfLine + 1, AlignmentSpan.Standard.class);
        for (AlignmentSpan.Standard span : spans) {
            alignment = span.getAlignment();
        }

        //不选字的时候
        if (selStart == selEnd) {
            // Only a collapsed cursor strictly inside the text is checked: at 0 there is no
            // previous character, and at the very end the check is skipped.
            if (selStart > 0 && selStart < editable.length()) {
                char c = editable.charAt(selStart - 1);
                // A newline before the cursor puts it at a paragraph start, so no repair is made.
                if (c != '\n') {
                    // 选区不在段首段尾
                    int s = BitmapUtils.getParagraphStart(selStart - 1, getEditText());
                    int e = BitmapUtils.getParagraphEnd(selStart - 1, getEditText());
                    AlignmentSpan.Standard[] tmpSpans = editable.getSpans(selStart - 1, selStart, AlignmentSpan.Standard.class);

                    if (tmpSpans != null && tmpSpans.length > 0) {
                        // 只处理一个span
                        AlignmentSpan.Standard tmpSpan = tmpSpans[tmpSpans.length - 1];

                        int spanStart = editable.getSpanStart(tmpSpan);
                        int spanEnd = editable.getSpanEnd(tmpSpan);

                        // Example: paragraph 10..30 with a span 15..30 gives spanStart 15 > s 10,
                        // so spans are cut out of 10..30 and one span with the same alignment is
                        // set over 10..30 and recorded for undo.
                        if (spanStart > s || spanEnd < e) {
                            //记录撤销重做数据
                            removeAlignmentSpans(editable, s, e);
                            AlignmentSpan.Standard newSpan = new AlignmentSpan.Standard(tmpSpan.getAlignment());
                            editable.setSpan(newSpan, s, e, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            EditChangeData editChangeData = new EditChangeData(false, true, null, s, e, newSpan);
                            recorder.recordChange(new EditChange(getEditText(), editChangeData));
                        }

                    } else {
                        // When the character before the cursor carries no alignment span,
                        // overlapping spans are trimmed out of the paragraph range and nothing is
                        // recorded.
                        removeAlignmentSpans(editable, s, e);
                    }
                }
            }
            int lineEndPos = BitmapUtils.getLineEnd(selStart, getEditText());


            if (lineEndPos > 0 && lineEndPos <= editable.length()) {

                // A trailing zero-width space that is not the line's only character and carries a
                // RichMarginSpan is deleted. The method then returns early, leaving the button
                // highlight as it was.
                if (editable.charAt(lineEndPos - 1) == '\u200b' && lineEndPos - 1 != startOfLine) {
                    RichMarginSpan[] spans1 = editable.getSpans(lineEndPos - 1, lineEndPos, RichMarginSpan.class);
                    if (spans1 != null && spans1.length > 0) {
                        editable.delete(lineEndPos - 1, lineEndPos);
                        return;
                    }
                }
            }
        }


        // From here the highlight is rebuilt: it is reset to left first, then raised to a span's
        // alignment only when the spans account for the range.
        int s = BitmapUtils.getParagraphStart(selStart, getEditText());
        int e = BitmapUtils.getParagraphEnd(selEnd, getEditText());
        AlignmentSpan.Standard[] tmpSpans = editable.getSpans(s, e, AlignmentSpan.Standard.class);

        getEditText().getGravity();
        setSelectedAlignment(Layout.Alignment.ALIGN_NORMAL);
        if (tmpSpans == null) return;

        if (selEnd == selStart) {
            // 未选中文字
            if (tmpSpans.length == BitmapUtils.getParagraphCount(getEditText(), selStart, selEnd)) {
                AlignmentSpan.Standard tmpSpan = tmpSpans[tmpSpans.length - 1];

                if (s != e) {
                    setSelectedAlignment(tmpSpan.getAlignment());
                }
            }
        } else {
            // 选中多个字
            int min = -1;
            // This local shadows the field, so a multi-character selection changes only the
            // highlight, not the stored alignment.
            Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
            for (AlignmentSpan.Standard span : tmpSpans) {
                int spanStart = editable.getSpanStart(span);
                if (min == -1 || spanStart < min) {
                    min = spanStart;
                    alignment = span.getAlignment();
                }
            }

            // The earliest-starting span decides, and only if it begins at or before selStart.
            // With no spans, min stays -1, which passes this test and highlights left again.
            if (min <= selStart) {
                setSelectedAlignment(alignment);
            }

        }

    }

    /**
     * Returns the field, which can differ from the highlighted button after a multi-character
     * selection.
     */
    public Layout.Alignment getAlignment2() {
        return alignment;
    }


    /**
     * Cuts s..e out of every overlapping alignment span: each span is removed, and its parts left
     * of s and right of e are set again as new spans. Example: a span 0..40 with s 10, e 20
     * becomes 0..10 and 20..40; nothing here is recorded through recorder.
     */
    public void removeAlignmentSpans(Editable editable, int s, int e) {
        for (AlignmentSpan.Standard span : editable.getSpans(s, e, AlignmentSpan.Standard.class)) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);

            editable.removeSpan(span);

            if (spanStart < s) {
                editable.setSpan(
                        new AlignmentSpan.Standard(span.getAlignment()),
                        spanStart, s, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            if (spanEnd > e) {
                editable.setSpan(
                        new AlignmentSpan.Standard(span.getAlignment()),
                        e, spanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }

    }

    /**
     * Clears all three buttons, then selects at most one; an alignment other than the three, or
     * null, leaves none selected.
     */
    public final void setSelectedAlignment(Layout.Alignment alignment) {
        leftButton.setSelected(false);
        centerButton.setSelected(false);
        rightButton.setSelected(false);
        if (alignment == Layout.Alignment.ALIGN_NORMAL) {
            leftButton.setSelected(true);
        } else if (alignment == Layout.Alignment.ALIGN_CENTER) {
            centerButton.setSelected(true);
        } else if (alignment == Layout.Alignment.ALIGN_OPPOSITE) {
            rightButton.setSelected(true);
        }
    }


    @Override
    public void onClick(View view) {

        if (getEditText() == null) return;
        if (view.getId() == R.id.text_align_left) {
            // The event is reported only when the tapped button was not already selected, so
            // tapping the active one again sends nothing.
            if (!view.isSelected()) {
                Statistical.INSTANCE.reportEventWithValue("gengduozifugongneng", "左对齐");
            }
            alignment = Layout.Alignment.ALIGN_NORMAL;
            setSelectedAlignment(Layout.Alignment.ALIGN_NORMAL);
        } else if (view.getId() == R.id.text_align_center) {
            if (!view.isSelected()) {
                Statistical.INSTANCE.reportEventWithValue("gengduozifugongneng", "居中对齐");
            }
            alignment = Layout.Alignment.ALIGN_CENTER;
            setSelectedAlignment(Layout.Alignment.ALIGN_CENTER);
        } else if (view.getId() == R.id.text_align_right) {
            if (!view.isSelected()) {
                Statistical.INSTANCE.reportEventWithValue("gengduozifugongneng", "右对齐");
            }
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
            setSelectedAlignment(Layout.Alignment.ALIGN_OPPOSITE);
        }

        Editable editable = getEditText().getEditableText();
        int s = getEditText().getSelectionStart();
        int e = getEditText().getSelectionEnd();

        int start = BitmapUtils.getParagraphStart(s, getEditText());
        int end = BitmapUtils.getParagraphEnd(e, getEditText());

        // An empty paragraph has no character to hold a span, so a zero-width space is inserted to
        // carry it. Example: an empty line at 12 gives start 12 = end 12; the space at 12..13 gets
        // the span, and the loop below does not run because end was computed before the insert.
        if (start == end) {
            // 空段落插入零宽字符，用来承载对齐span
            editable.insert(start, "\u200b");
            if (editable.length() == 0) return;

            AlignmentSpan.Standard span = new AlignmentSpan.Standard(alignment);
            editable.setSpan(span, start, start + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            EditChangeData editChangeData = new EditChangeData(false, true, null, start, start + 1, span);
            recorder.recordChange(new EditChange(getEditText(), editChangeData));
        }


        int termination;
        // Walks the selection paragraph by paragraph. Each termination comes from
        // BitmapUtils.getParagraphEnd(i) and becomes the next i, so each step must move past i for
        // the loop to end.
        for (int i = start; i < end; i = termination) {
            termination = BitmapUtils.getParagraphEnd(i, getEditText());

            // Same trimming as removeAlignmentSpans, done inline for the current paragraph
            // i..termination.
            for (AlignmentSpan.Standard span : editable.getSpans(i, termination, AlignmentSpan.Standard.class)) {

                int spanStart = editable.getSpanStart(span);
                int spanEnd = editable.getSpanEnd(span);

                editable.removeSpan(span);

                if (spanStart < i) {
                    editable.setSpan(
                            new AlignmentSpan.Standard(span.getAlignment()),
                            spanStart, i, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }

                if (spanEnd > termination) {
                    editable.setSpan(
                            new AlignmentSpan.Standard(span.getAlignment()),
                            termination, spanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }

            // Each paragraph gets its own span and its own recorded change, so a selection across
            // three paragraphs records three EditChange entries.
            AlignmentSpan.Standard span = new AlignmentSpan.Standard(alignment);
            editable.setSpan(span, i, termination, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            EditChangeData editChangeData = new EditChangeData(false, true, null, i, termination, span);
            recorder.recordChange(new EditChange(getEditText(), editChangeData));
        }

    }
}
