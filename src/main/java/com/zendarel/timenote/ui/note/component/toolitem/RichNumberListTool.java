/*
 * Turns paragraphs of the note editor into list items and back, in one of two span families chosen
 * by bulletMode: ListNumberSpan when false, NumberedListSpan when true. Each item paragraph starts
 * with a zero-width space (U+200B) covered by the item span, which gives the marker a character to
 * sit on; updateSelectionState pushes the caret past it. A click on the bound view adds an item
 * span to every selected paragraph that lacks one, or, when all already have one, deletes their
 * markers and spans, and passes each change to recorder. onSelectionChanged reacts to a line break
 * typed inside an item by ending the list on an empty item or starting the next one. The active
 * flag is static and shared by all instances.
 */
package com.zendarel.timenote.ui.note.component.toolitem;

import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ParagraphStyle;
import android.view.View;
import android.widget.EditText;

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

public class RichNumberListTool extends RichToolItem {

    public static final String TAG_NUMBER = "RichToolListNumber";
    /**
     * Selects the span pair used throughout: false works with ListNumberSpan items and converts
     * neighbouring BulletListSpan paragraphs, true works with NumberedListSpan items and converts
     * BulletMarginSpan paragraphs.
     */
    public boolean bulletMode = false;
    /**
     * Static, so a state written by one instance is read by isToolActive and refreshState of every
     * instance.
     */
    public static boolean toolActive = false;

    /**
     * Treats start..end as the text just entered; only a single '\n' there is acted on. Returns at
     * once on empty text, and when the character before start is already a line break, so a break
     * typed on a line that is itself empty is not handled.
     */
    @Override
    public void onSelectionChanged(int start, int end, boolean isChange) {
        Editable editable = getEditText().getEditableText();
        if (editable.length() == 0) {
            return;
        }
        int prev = start - 1;
        if (BitmapUtils.isInRange(prev, 0, editable.length() - 1) && editable.charAt(prev) == '\n') {
            return;
        }
        // A line break typed inside a list item either ends the list or starts a new item
        if (bulletMode) {
            // Looks for item spans at the character just before the break; the last one returned
            // is taken as the item the break was typed in.
            NumberedListSpan[] spans = editable.getSpans(prev, start, NumberedListSpan.class);
            if (spans != null && spans.length > 0) {
                NumberedListSpan span = spans[spans.length - 1];
                int sta = editable.getSpanStart(span);
                int spanEnd = editable.getSpanEnd(span);
                if (editable.subSequence(start, end).toString().equals("\n")) {
                    // spanEnd == end - 1 means the item ended exactly where the break went in, so
                    // the caret was at the end of the item.
                    if (spanEnd == end - 1) {
                        // A span one character long holds only its marker, so the item is empty
                        // and the list ends. Example: marker at 10..11 with the break typed at
                        // 11..12 gives from = 10, and deleting 10..12 removes the marker and the
                        // break.
                        if (spanEnd == sta + 1) {
                            // Empty item: remove its marker and the new line
                            int from = end - 2;
                            // The removed text is taken before the delete so the record can put it
                            // back.
                            CharSequence removed = editable.subSequence(from, end);
                            editable.delete(from, end);
                            EditChangeData data = new EditChangeData(true, false, removed, from, end, null);
                            recorder.recordChange(new EditChange(getEditText(), data));
                        } else {
                            // A non-empty item continues: a new marker goes right after the break
                            // and a fresh span runs from it to the end of the new paragraph.
                            editable.insert(end, "\u200b");
                            NumberedListSpan newSpan = new NumberedListSpan();
                            int paraEnd = BitmapUtils.getParagraphEnd(end, getEditText());
                            editable.setSpan(newSpan, end, paraEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            EditChangeData data = new EditChangeData(false, true, null, end, paraEnd, newSpan);
                            recorder.recordChange(new EditChange(getEditText(), data));
                        }
                    } else {
                        // The break split an item in the middle. The marker insertion is described
                        // before it is made so it can be recorded in one group with the new span.
                        EditChangeData data = new EditChangeData(true, true, "\u200b", end, end + 1, null, getEditText());
                        NumberedListSpan newSpan = new NumberedListSpan();
                        int paraEnd = BitmapUtils.getParagraphEnd(end, getEditText());
                        // paraEnd is read before the marker goes in. When the new paragraph is one
                        // character long the span is stretched by one: end = 20 and paraEnd = 21
                        // give spanTo = 22, covering the marker at 20 and the character pushed to
                        // 21.
                        int spanTo = paraEnd - end == 1 ? paraEnd + 1 : paraEnd;
                        // A break typed right after a marker adds no second item; this path
                        // records nothing.
                        if (prev < editable.length() && editable.charAt(prev) != '\u200b') {
                            editable.insert(end, "\u200b");
                            editable.setSpan(newSpan, end, spanTo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            return;
                        }
                        EditChangeData spanData = new EditChangeData(false, true, null, end, spanTo, newSpan, getEditText());
                        ArrayList<EditChangeData> list = new ArrayList<>();
                        list.add(data);
                        list.add(spanData);
                        recorder.recordGroup(list);
                    }
                }
            }
            // In bulletMode the ListNumberSpan handling below is never reached.
            return;
        }
        // Same steps as above, for ListNumberSpan items.
        ListNumberSpan[] spans = editable.getSpans(prev, start, ListNumberSpan.class);
        if (spans != null && spans.length > 0) {
            ListNumberSpan span = spans[spans.length - 1];
            int sta = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            if (editable.subSequence(start, end).toString().equals("\n")) {
                if (spanEnd == end - 1) {
                    if (spanEnd == sta + 1) {
                        // Empty item: remove its marker and the new line
                        int from = end - 2;
                        CharSequence removed = editable.subSequence(from, end);
                        editable.delete(from, end);
                        EditChangeData data = new EditChangeData(true, false, removed, from, end, null);
                        recorder.recordChange(new EditChange(getEditText(), data));
                    } else {
                        editable.insert(end, "\u200b");
                        ListNumberSpan newSpan = new ListNumberSpan();
                        int paraEnd = BitmapUtils.getParagraphEnd(end, getEditText());
                        editable.setSpan(newSpan, end, paraEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        EditChangeData data = new EditChangeData(false, true, null, end, paraEnd, newSpan);
                        recorder.recordChange(new EditChange(getEditText(), data));
                    }
                } else {
                    EditChangeData data = new EditChangeData(true, true, "\u200b", end, end + 1, null, getEditText());
                    ListNumberSpan newSpan = new ListNumberSpan();
                    int paraEnd = BitmapUtils.getParagraphEnd(end, getEditText());
                    int spanTo = paraEnd - end == 1 ? paraEnd + 1 : paraEnd;
                    if (prev < editable.length() && editable.charAt(prev) != '\u200b') {
                        editable.insert(end, "\u200b");
                        editable.setSpan(newSpan, end, spanTo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        return;
                    }
                    EditChangeData spanData = new EditChangeData(false, true, null, end, spanTo, newSpan, getEditText());
                    ArrayList<EditChangeData> list = new ArrayList<>();
                    list.add(data);
                    list.add(spanData);
                    recorder.recordGroup(list);
                }
            }
        }
    }

    /**
     * Keeps the view for refreshState and installs the click handler that toggles the list over
     * the paragraphs under the selection.
     */
    @Override
    public void bindView(View v) {
        view = v;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoteEditText editText = getEditText();
                if (editText == null) {
                    return;
                }
                // The event is reported only when the tool goes from inactive to active, judged by
                // the state before this click.
                if (!isToolActive()) {
                    Statistical.INSTANCE.reportEventWithValue("gengduozifugongneng", "\u7f16\u53f7\u5217\u8868");
                }
                // In bulletMode the whole click is handed to toggleBulletList.
                if (bulletMode) {
                    toggleBulletList(editText);
                    return;
                }
                Editable editable = editText.getEditableText();
                int selStart = editText.getSelectionStart();
                int selEnd = editText.getSelectionEnd();
                // p1..p2 is widened to whole paragraphs, so a selection inside a line still acts
                // on the full paragraph.
                int p1 = BitmapUtils.getParagraphStart(selStart,editText);
                int p2 = BitmapUtils.getParagraphEnd(selEnd,editText);
                int lines = editText.getLineCount();
                // With a bare caret in multi-line text, a paragraph with exactly one
                // BulletListSpan that sits next to a line starting with a marker is converted in
                // place, together with its run of adjacent bullet paragraphs, instead of getting a
                // new span.
                if (selStart == selEnd && editText.getLineCount()>1 && p1!=p2){
                    BulletListSpan[] bulletSpans = editable.getSpans(p1, p2, BulletListSpan.class);
                    Layout layout = editText.getLayout();
                    int line = BitmapUtils.getLineOfOffset(editText,selStart);
                    if (bulletSpans.length==1){
                        if (line > 0) {
                            // Checks that the line above the caret's line starts with a marker,
                            // with its start offset inside the text.
                            if (BitmapUtils.isInRange(layout.getLineStart(line-1),0,editable.length()-1)
                                    && editable.charAt(layout.getLineStart(line - 1))==0x200B){
                                safeReplaceWithNumberSpan(line, true, true);
                                updateSelectionState(getEditText().getSelectionStart(), getEditText().getSelectionEnd());
                                getEditText().notifyToolChanged(RichNumberListTool.this);
                                return;
                            }
                        }
                        // Same check on the line below the caret's line.
                        if (line<lines){
                            if (BitmapUtils.isInRange(layout.getLineStart(line + 1),0,editable.length()-1)
                                    && editable.charAt(layout.getLineStart(line + 1))==0x200B){
                                safeReplaceWithNumberSpan(line, true, true);
                                updateSelectionState(getEditText().getSelectionStart(), getEditText().getSelectionEnd());
                                getEditText().notifyToolChanged(RichNumberListTool.this);
                                return;
                            }
                        }
                    }
                }
                // Items are added unless every paragraph in range already has a number span. A
                // collapsed range (p1 == p2) always takes the adding branch.
                ListNumberSpan[] numberSpans = editable.getSpans(p1, p2, ListNumberSpan.class);
                if (p1 == p2 || numberSpans == null || numberSpans.length != BitmapUtils.getParagraphCount(editText,selStart,selEnd)) {
                    int p = p1;
                    // Walks one paragraph at a time from p1. p2 grows by one for each marker
                    // inserted, so the stop point keeps up with the shifted text.
                    while (p <= p2) {
                        int l = BitmapUtils.getParagraphEnd(p,getEditText());
                        ListNumberSpan[] tmp = editable.getSpans(p, l, ListNumberSpan.class);
                        // Paragraphs that already hold a number span are skipped, so a mixed
                        // selection only fills in the missing items.
                        if (p == l || tmp == null || tmp.length == 0) {
                            // Every other paragraph style except RichFirstLineIndentSpan is cut
                            // out of this paragraph. The part before p stays on the same object
                            // and the part after l goes on the object spanForPartAfter returns.
                            // Example: a style on 0..30 with the paragraph at 10..20 ends up on
                            // 0..10 and 20..30.
                            ParagraphStyle[] style = editable.getSpans(p, l, ParagraphStyle.class);
                            for (ParagraphStyle s : style) {
                                if (!(s instanceof RichFirstLineIndentSpan)) {
                                    int sta = editable.getSpanStart(s);
                                    int end = editable.getSpanEnd(s);
                                    int fl = editable.getSpanFlags(s);
                                    editable.removeSpan(s);
                                    if (sta < p) {
                                        editable.setSpan(s, sta, p, fl);
                                    }
                                    if (end > l) {
                                        editable.setSpan(spanForPartAfter(s, sta < p), l, end, fl);
                                    }
                                }
                            }
                            // A marker goes in when p is at the end of the text or the paragraph
                            // does not already start with one. The paragraph end is then read
                            // again because the text grew by one.
                            if (p == editable.length()
                                    || (BitmapUtils.isInRange(p,0,editable.length()-1) && editable.charAt(p) != 0x200B)) {
                                editable.insert(p, new String(new char[]{0x200B}));
                                p2++;
                                l = BitmapUtils.getParagraphEnd(p,getEditText());
                            }
                            ListNumberSpan span = new ListNumberSpan();
                            editable.setSpan(span, p, l, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            EditChangeData data = new EditChangeData(false, true, null, p, l, span);
                            recorder.recordChange(new EditChange(getEditText(), data));
                        }
                        // Continues from this paragraph's end; reaching p2 ends the walk.
                        p = l;
                        if (p == p2) {
                            break;
                        }
                    }
                    // Refreshes the active state for the current selection, then notifies the
                    // editor of this tool's change.
                    updateSelectionState(getEditText().getSelectionStart(), getEditText().getSelectionEnd());
                    getEditText().notifyToolChanged(RichNumberListTool.this);
                } else {
                    // Removing: each item that starts with a marker loses the marker and its span.
                    // Items without a leading marker keep their span.
                    for (ListNumberSpan span : numberSpans) {
                        int tmp = editable.getSpanStart(span);
                        if (BitmapUtils.isInRange(tmp,0,editable.length()-1)
                                && editable.charAt(tmp) == 0x200B) {
                            // Bounds are read before the delete, so the recorded range matches the
                            // text as it was.
                            int sta = editable.getSpanStart(span);
                            int end = editable.getSpanEnd(span);
                            editable.delete(tmp, tmp + 1);
                            editable.removeSpan(span);
                            EditChangeData data = new EditChangeData(false, false, null, sta, end, span);
                            recorder.recordChange(new EditChange(getEditText(), data));
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the shared active flag as the view's selected state. Does nothing until bindView has
     * set view.
     */
    @Override
    public void refreshState() {
        if (view != null) {
            if (isToolActive()) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }

    public boolean isToolActive() {
        return toolActive;
    }

    /**
     * Writes the shared flag and redraws; updateToolActive does the same.
     */
    public void setToolActive(boolean active) {
        toolActive = active;
        refreshState();
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * The tool counts as active only when each paragraph under the selection has an item span and
     * the last span starts with a marker. It also moves a caret that sits on a marker to just
     * after it, so typed text never lands before the marker.
     */
    @Override
    public void updateSelectionState(int selStart, int selEnd) {
        // A negative start leaves both the selection and the state unchanged.
        if (selStart <0){
            return;
        }
        Editable editable = getEditText().getEditableText();
        if (bulletMode){
            if ((selStart<editable.length()) && editable.charAt(selStart)==0x200b){
                NumberedListSpan[] cursor = editable.getSpans(selStart,selStart+1,NumberedListSpan.class);
                if (cursor != null && cursor.length>0){
                    // The end is raised to at least start + 1 so the new range is never reversed.
                    // Example: a caret at 5 on a marker becomes 6..6.
                    if (selStart+1>selEnd){
                        selEnd = selStart+1;
                    }
                    getEditText().setSelection(selStart+1,selEnd);
                }
            }
            int p1 = BitmapUtils.getParagraphStart(selStart,getEditText());
            int p2 = BitmapUtils.getParagraphEnd(selEnd,getEditText());
            // Spans overlapping the whole paragraph range are found with
            // RichBulletListItem.getOverlappingSpans.
            ArrayList<NumberedListSpan> spans = RichBulletListItem.getOverlappingSpans(editable, p1, p2, NumberedListSpan.class);
            boolean active = !spans.isEmpty();
            if (active) {
                // Needs one span per paragraph. Example: a selection over three paragraphs with
                // only two items stays inactive.
                active = spans.size() == BitmapUtils.getParagraphCount(getEditText(),selStart,selEnd);
            }

            if (active) {
                int last = spans.size() - 1;
                int start = editable.getSpanStart(spans.get(last));
                // A last span not starting with a marker, or an empty range (p1 == p2), counts as
                // inactive.
                if ((editable.charAt(start)!=0x200B)
                        || p1 == p2){
                    active = false;
                }
            }
            updateToolActive(active);
            return;
        }

        // Same caret adjustment as above, for ListNumberSpan items.
        if ((selStart<editable.length()) && editable.charAt(selStart)==0x200b){
            ListNumberSpan[] cursor = editable.getSpans(selStart,selStart+1,ListNumberSpan.class);
            if (cursor != null && cursor.length>0){
                if (selStart+1>selEnd){
                    selEnd = selStart+1;
                }
                getEditText().setSelection(selStart+1,selEnd);
            }
        }

        int p1 = BitmapUtils.getParagraphStart(selStart,getEditText());
        int p2 = BitmapUtils.getParagraphEnd(selEnd,getEditText());
        ListNumberSpan[] spans = editable.getSpans(p1, p2, ListNumberSpan.class);
        boolean active = spans!=null;
        if (active) {
            // Active needs as many number spans as paragraphs in the selection.
            active = spans.length == BitmapUtils.getParagraphCount(getEditText(),selStart,selEnd);
        }
        if (active) {
            int last = spans.length - 1;
            int start = editable.getSpanStart(spans[last]);
            int end = editable.getSpanEnd(spans[last]);
            // The last span must start with a marker and the range must not be empty.
            active = (editable.charAt(start)==0x200B)
                    && p1 != p2;
        }
        updateToolActive(active);
    }

    /**
     * Writes the shared flag, updates the view's selected state and redraws.
     */
    public void updateToolActive(boolean active) {
        toolActive = active;
        refreshState();
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * Counterpart of the click handler for bulletMode. It converts an adjacent BulletMarginSpan
     * run in place and adds or removes NumberedListSpan items. It keeps
     * MarkdownFirstLineIndentation while cutting other paragraph styles, and finds spans with
     * RichBulletListItem.getOverlappingSpans.
     */
    public final void toggleBulletList(EditText editText) {
        Editable editable = editText.getEditableText();
        int selStart = editText.getSelectionStart();
        int selEnd = editText.getSelectionEnd();
        int p1 = BitmapUtils.getParagraphStart(selStart,editText);
        int p2 = BitmapUtils.getParagraphEnd(selEnd,editText);
        int lines = editText.getLineCount();

        // Same in-place conversion as in the click handler: one BulletMarginSpan near a line that
        // starts with a marker.
        if (selStart == selEnd && editText.getLineCount()>1 && p1!=p2){
            ArrayList<BulletMarginSpan> list = RichBulletListItem.getOverlappingSpans(editable, p1, p2, BulletMarginSpan.class);
            Layout layout = editText.getLayout();
            int line = BitmapUtils.getLineOfOffset(editText,selStart);
            if (list.size() == 1){
                if (line > 0) {
                    if (BitmapUtils.isInRange(layout.getLineStart(line-1),0,editable.length()-1)
                            && editable.charAt(layout.getLineStart(line - 1))==0x200B){
                        safeReplaceWithBulletSpan(line, true, true);
                        updateSelectionState(getEditText().getSelectionStart(), getEditText().getSelectionEnd());
                        getEditText().notifyToolChanged(this);
                        return;
                    }
                }
                if (line<lines){
                    if (BitmapUtils.isInRange(layout.getLineStart(line + 1),0,editable.length()-1)
                            && editable.charAt(layout.getLineStart(line + 1))==0x200B){
                        safeReplaceWithBulletSpan(line, true, true);
                        updateSelectionState(getEditText().getSelectionStart(), getEditText().getSelectionEnd());
                        getEditText().notifyToolChanged(this);
                        return;
                    }
                }
            }
        }

        ArrayList<NumberedListSpan> spans = RichBulletListItem.getOverlappingSpans(editable,
                p1, p2, NumberedListSpan.class);

        // Items are added unless every paragraph already has a NumberedListSpan; the walk below
        // mirrors the click handler.
        if (p1 == p2 || spans.size() != BitmapUtils.getParagraphCount(getEditText(),selStart,selEnd)) {
            int p = p1;
            while (p <= p2) {
                int l = BitmapUtils.getParagraphEnd(p,getEditText());
                ArrayList<NumberedListSpan> tmp = RichBulletListItem.getOverlappingSpans(editable, p, l, NumberedListSpan.class);
                if (p == l || tmp.isEmpty()) {
                    ParagraphStyle[] style = editable.getSpans(p, l, ParagraphStyle.class);
                    for (ParagraphStyle s : style) {
                        // MarkdownFirstLineIndentation is the only paragraph style left in place
                        // here.
                        if (!(s instanceof MarkdownFirstLineIndentation)) {
                            int sta = editable.getSpanStart(s);
                            int end = editable.getSpanEnd(s);
                            int fl = editable.getSpanFlags(s);
                            editable.removeSpan(s);
                            if (sta < p) {
                                editable.setSpan(s, sta, p, fl);
                            }
                            if (end > l) {
                                editable.setSpan(spanForPartAfter(s, sta < p), l, end, fl);
                            }
                        }
                    }
                    // The marker is inserted and the paragraph end is read again after the text
                    // grows.
                    if (p == editable.length()
                            || (BitmapUtils.isInRange(p,0,editable.length()-1) && editable.charAt(p) != 0x200B)) {
                        editable.insert(p, new String(new char[]{0x200B}));
                        p2++;
                        l = BitmapUtils.getParagraphEnd(p,getEditText());
                    }
                    NumberedListSpan span = new NumberedListSpan();
                    editable.setSpan(span, p, l, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    EditChangeData data = new EditChangeData(false, true, null, p, l, span);
                    recorder.recordChange(new EditChange(getEditText(), data));
                }
                p = l;
                if (p == p2) {
                    break;
                }
            }
            updateSelectionState(getEditText().getSelectionStart(), getEditText().getSelectionEnd());
            getEditText().notifyToolChanged(this);
        } else {
            // Removes the marker and span of each item that starts with a marker, recording the
            // range read before the delete.
            for (NumberedListSpan span : spans) {
                int tmp = editable.getSpanStart(span);
                if (BitmapUtils.isInRange(tmp,0,editable.length()-1)
                        && editable.charAt(tmp) == 0x200B) {
                    int sta = editable.getSpanStart(span);
                    int end = editable.getSpanEnd(span);
                    editable.delete(tmp, tmp + 1);
                    editable.removeSpan(span);
                    EditChangeData data = new EditChangeData(false, false, null, sta, end, span);
                    recorder.recordChange(new EditChange(getEditText(), data));
                }
            }
        }
    }

    /**
     * Runs the conversion and swallows any exception it throws. This ends the recursive walk at
     * that point; changes already made remain.
     */
    public final void safeReplaceWithNumberSpan(int pos, boolean forward, boolean backward){
        try {
            replaceWithNumberSpan(pos,forward,backward);
        } catch (Exception e) {
        }
    }
    /**
     * Same exception handling, for the bullet conversion.
     */
    public final void safeReplaceWithBulletSpan(int pos, boolean forward, boolean backward){
        try {
            replaceWithBulletSpan(pos,forward,backward);
        } catch (Exception e) {
        }
    }

    /**
     * 将在这一行的BulletListSpan所作用的段落替换成ListNumberSpan
     *
     * forward和backward表示是否将相邻的段落也转换
     */
    public final void replaceWithNumberSpan(int pos, boolean forward, boolean backward){
        NoteEditText editText = getEditText();
        Layout layout = editText.getLayout();
        Editable editable = editText.getEditableText();
        String s = editText.getText().toString();
        // pos is a layout line index, not a text offset.
        int lineStart = layout.getLineStart(pos);
        int lineEnd = layout.getLineEnd(pos);
        //包含唯一一个bulletSpan，直接拿来用
        BulletListSpan[] spans = editable.getSpans(lineStart, lineEnd, BulletListSpan.class);
        // A line with no BulletListSpan, or with more than one, is left alone. This also ends the
        // recursive walk at the first line that is not a single bullet item.
        if (spans == null || spans.length != 1){
            return;
        }

        int bStart = editable.getSpanStart(spans[0]);
        int bEnd = editable.getSpanEnd(spans[0]);
        editable.removeSpan(spans[0]);
        // The new span takes exactly the old span's range; the text and marker stay as they are.
        editable.setSpan(new ListNumberSpan(), bStart, bEnd,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (forward) {
            // A span ending in '\n' on this line means the next item starts on the next line.
            // Otherwise the walk resumes on the line after the next line ending in a line break.
            if (lineEnd == bEnd && pos < editText.getLineCount() && s.charAt(bEnd - 1) == '\n'){
                safeReplaceWithNumberSpan(pos + 1, true, false);
            } else if (pos + 1 < editText.getLineCount()){
                // findNextLineBreak gives the first line from pos onward that ends in '\n', so i +
                // 1 is the first line of the next paragraph.
                int i = findNextLineBreak(pos);
                if (i!= -1){
                    safeReplaceWithNumberSpan(i + 1, true, false);
                }
            }
        }
        // Backward steps pass forward = false, so each direction only walks its own side. A span
        // starting at the line start with '\n' just before it means the previous item ends on line
        // pos - 1.
        if (backward) {
            if (lineStart == bStart && pos > 0 && s.charAt(bStart - 1) == '\n'){
                safeReplaceWithNumberSpan(pos - 1, false, true);
            } else if (pos > 0){
                // Otherwise the nearest earlier line ending in '\n' is the last line of the
                // previous paragraph.
                int i = findPrevLineBreak(pos - 1);
                if (i!= -1){
                    safeReplaceWithNumberSpan(i, false, true);
                }
            }
        }


    }

    /**
     * Same two-way walk as replaceWithNumberSpan. Here each single BulletMarginSpan paragraph
     * becomes a NumberedListSpan over the same range, until a line without exactly one such span
     * stops it.
     */
    public final void replaceWithBulletSpan(int pos, boolean forward, boolean backward){
        NoteEditText editText = getEditText();
        Layout layout = editText.getLayout();
        Editable editable = editText.getEditableText();
        String s = editText.getText().toString();
        int lineStart = layout.getLineStart(pos);
        int lineEnd = layout.getLineEnd(pos);

        BulletMarginSpan[] spans = editable.getSpans(lineStart, lineEnd, BulletMarginSpan.class);
        if (spans == null || spans.length != 1){
            return;
        }

        int bStart = editable.getSpanStart(spans[0]);
        int bEnd = editable.getSpanEnd(spans[0]);
        editable.removeSpan(spans[0]);
        editable.setSpan(new NumberedListSpan(), bStart, bEnd,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (forward) {
            if (lineEnd == bEnd && pos < editText.getLineCount() && s.charAt(bEnd - 1) == '\n'){
                safeReplaceWithBulletSpan(pos + 1, true, false);
            }else if (pos + 1 < editText.getLineCount()){
                int i = findNextLineBreak(pos);
                if (i!= -1){
                    safeReplaceWithBulletSpan(i + 1, true, false);
                }
            }
        }
        if (backward) {
            if (lineStart == bStart && pos > 0 && s.charAt(bStart - 1) == '\n'){
                safeReplaceWithBulletSpan(pos - 1, false, true);
            }else if (pos > 0){
                int i = findPrevLineBreak(pos - 1);
                if (i!= -1){
                    safeReplaceWithBulletSpan(i, false, true);
                }
            }
        }

    }

    public final int findPrevLineBreak(int pos){
        NoteEditText editText = getEditText();
        Layout layout = editText.getLayout();
        String s = editText.getText().toString();
        int end = layout.getLineEnd(pos);
        if (s.charAt(end - 1)=='\n'){
            return pos;
        }else if (pos > 0){
            return findPrevLineBreak(pos - 1);
        }else {
            return -1;
        }
    }

    /**
     * Forward search: returns the first line from pos whose last character is '\n'. It gives -1
     * when no line up to the last one has a break, as when the text does not end with one.
     */
    public final int findNextLineBreak(int pos){
        NoteEditText editText = getEditText();
        Layout layout = editText.getLayout();
        String s = editText.getText().toString();
        int end = layout.getLineEnd(pos);
        if (s.charAt(end - 1)=='\n'){
            return pos;
        }else if (pos + 1 < editText.getLineCount()){
            return findNextLineBreak(pos + 1);
        }else {
            return -1;
        }
    }


}
