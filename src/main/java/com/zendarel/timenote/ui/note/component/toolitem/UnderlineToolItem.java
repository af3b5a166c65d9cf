/*
 * Drives the underline tool button. Tapping it with a range selected adds or removes underline
 * over that range and records the edit for undo, and every tap flips the active flag.
 * updateSelectionState derives the flag from the spans around the caret or selection, and
 * onSelectionChanged applies it to new selections by extending or cutting underline spans. The
 * flag is static, so all instances share it. markdownMode picks which UnderlineSpan subclass is
 * created and looked up, which keeps rich and markdown underlines apart.
 */
package com.zendarel.timenote.ui.note.component.toolitem;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.zendarel.timenote.ext.Statistical;
import com.zendarel.timenote.ui.note.EditChange;
import com.zendarel.timenote.ui.note.component.EditChangeData;
import com.zendarel.timenote.ui.note.component.span.MarkdownUnderlineSpan;
import com.zendarel.timenote.ui.note.component.span.RichUnderlineSpan;

public class UnderlineToolItem extends RichToolItem {

        public static final String TAG = "RichToolUnderline";

        /**
         * Static, so setActive on any instance changes isActive for every instance.
         */
        public static boolean active;

        public boolean markdownMode = false;

        /**
         * When the flag is on, the selection is underlined and merged with touching spans; when
         * off, any underline containing the selection is split around it.
         */
        @Override
        public void onSelectionChanged(int selStart, int selEnd, boolean asMarkdown) {
                // An empty editor has nothing to change.
                if (getEditText().length() == 0) return;
                if (isActive()) {
                        addUnderline(selStart, selEnd);
                } else {
                        removeUnderline(selStart, selEnd);
                }
        }

        @Override
        public void bindView(View v) {
                view = v;
                v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if (getEditText() == null) return;
                                TextView editText = getEditText();
                                int selStart = editText.getSelectionStart();
                                int selEnd = editText.getSelectionEnd();
                                if (selStart < selEnd) {
                                        if (isActive()) {
                                                removeUnderline(selStart, selEnd);
                                                EditChangeData data = new EditChangeData(
                                                        false, false, null, selStart, selEnd,
                                                        createSpanFor(UnderlineToolItem.this));
                                                recorder.recordChange(new EditChange(getEditText(), data));
                                        } else {
                                                UnderlineSpan s = addUnderline(selStart, selEnd);
                                                EditChangeData data = new EditChangeData(
                                                        false, true, null, selStart, selEnd, s);
                                                Statistical.INSTANCE.reportEventWithValue("gengduozifugongneng", "下划线");
                                                recorder.recordChange(new EditChange(getEditText(), data));
                                        }
                                }
                                // The flag flips on every tap, including with a bare caret, so
                                // onSelectionChanged then adds or removes underline on the next
                                // selection.
                                setActive(!isActive());
                        }
                });
        }

        @Override
        public void refreshState() {
                if (view == null) return;
                if (isActive()) {
                        view.setSelected(true);
                } else {
                        view.setSelected(false);
                }
        }

        @Override
        public void updateSelectionState(int selStart, int selEnd) {
                if (getEditText() == null) return;
                final Spanned editableText = (Spanned) getEditText().getEditableText();
                //collapsed
                boolean underlineEnabled = false;
                // With a caret, the flag is on when a non-empty span covers the character before
                // the caret. If a different non-empty span covers the character after,
                // addUnderline(selStart - 1, selStart + 1) joins the two; spans 0..5 and 5..9 with
                // the caret at 5 become one span 0..9. A caret at 0 always reads as inactive.
                if (selStart > 0 && selStart == selEnd) {
                        UnderlineSpan[] utSpans =
                                editableText.getSpans(selStart - 1, selStart, spanClass());
                        for (UnderlineSpan span : utSpans) {
                                if (editableText.getSpanStart(span) != editableText.getSpanEnd(span)) {
                                        UnderlineSpan[] utSpans2 =
                                                editableText.getSpans(selStart, selStart + 1, spanClass());
                                        for (UnderlineSpan span2 : utSpans2) {
                                                if (editableText.getSpanStart(span2) != editableText.getSpanEnd(span2)) {
                                                        if (span2 != span) {
                                                                //修改当前，合并到之前的
                                                                addUnderline(selStart - 1, selStart + 1);
                                                        }
                                                }
                                        }
                                        underlineEnabled = true;
                                }
                        }
                } else if (selStart != selEnd) {
                        //range
                        UnderlineSpan[] uSpans = editableText.getSpans(selStart, selEnd, spanClass());
                        // With a range, the flag is on only when one non-empty span contains the
                        // whole selection; several spans that cover it only together leave it off.
                        for (UnderlineSpan span : uSpans) {
                                if (editableText.getSpanStart(span) <= selStart
                                    && editableText.getSpanEnd(span) >= selEnd) {
                                        if (editableText.getSpanStart(span) != editableText.getSpanEnd(span)) {
                                                underlineEnabled = true;
                                        }
                                }
                        }
                }
                setActive(underlineEnabled);

        }

        public boolean isActive() {
                return active;
        }

        public final UnderlineSpan createSpan() {
                return markdownMode ? new MarkdownUnderlineSpan() : new RichUnderlineSpan();
        }


        /**
         * Only spans that contain the whole selection change: each is replaced by a piece before
         * selStart and a piece after selEnd. Underline 2..10 cut at 4..6 leaves 2..4 and 6..10,
         * while spans that overlap only part of the selection stay as they are.
         */
        public void removeUnderline(int selStart, int selEnd) {
                Editable editable = getEditText().getEditableText();
                UnderlineSpan[] spans =
                        editable.getSpans(selStart, selEnd, spanClass());
                for (UnderlineSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        if (spanStart != spanEnd) {
                                if (spanStart <= selStart && spanEnd >= selEnd) {
                                        editable.removeSpan(span);
                                        // 删除一部分在前一部分在后
                                        editable.setSpan(createSpan(), spanStart, selStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        editable.setSpan(createSpan(), selEnd, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                        }
                }
        }


        /**
         * Returns null and changes nothing when a non-empty span already contains the whole range.
         * Otherwise the query reaches one character past each end so touching spans are found too.
         * Every non-empty span found widens the range and is removed, and one new span covers the
         * union; spans 2..5 and 8..12 with a call for 4..9 become one span 2..12, which is
         * returned.
         */
        public UnderlineSpan addUnderline(int selStart, int selEnd) {
                UnderlineSpan resultSpan = null;
                Editable editableText = getEditText().getEditableText();
                int start = selStart;
                int end = selEnd;
                UnderlineSpan[] uSpans = editableText.getSpans(start - 1, end + 1, spanClass());
                for (UnderlineSpan span : uSpans) {
                        int spanStart = editableText.getSpanStart(span);
                        int spanEnd = editableText.getSpanEnd(span);
                        if (spanStart != spanEnd && spanStart <= selStart && spanEnd >= selEnd) {
                                return null;  //already has underline
                        }
                }
                for (UnderlineSpan span : uSpans) {
                        int spanStart = editableText.getSpanStart(span);
                        int spanEnd = editableText.getSpanEnd(span);
                        if (spanStart != spanEnd) {
                                if (spanStart < selStart) {
                                        start = spanStart;
                                }
                                if (spanEnd > selEnd) {
                                        end = spanEnd;
                                }
                                if (!(spanStart <= selStart && spanEnd >= selEnd)) {
                                        editableText.removeSpan(span);
                                } else {
                                        return null;  //already has underline
                                }
                        }
                }
                resultSpan = createSpan();
                editableText.setSpan(resultSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return resultSpan;
        }

        public static UnderlineSpan createSpanFor(UnderlineToolItem item) {
                return item.createSpan();
        }

        /**
         * Writes the shared static flag but refreshes the selected state of this instance's view
         * only.
         */
        public void setActive(boolean enable) {
                UnderlineToolItem.active = enable;
                refreshState();
                if (view != null) {
                        view.invalidate();
                }
        }

        /**
         * getSpans filters by this class, so every lookup sees only the underline type of the
         * current mode.
         */
        public final Class<? extends UnderlineSpan> spanClass() {
                return markdownMode ? MarkdownUnderlineSpan.class : RichUnderlineSpan.class;
        }


}
