package com.zendarel.timenote.ui.note.component.toolitem;

import android.text.style.AlignmentSpan;
import android.view.View;

import com.zendarel.timenote.ui.note.MultiEditChangeRecorder;
import com.zendarel.timenote.ui.note.component.EditChangeData;
import com.zendarel.timenote.ui.note.component.NoteEditText;

import java.util.List;

/**
 * Base for editor tools. attachEditText must run first, since getEditText returns null until then.
 */
public abstract class RichToolItem {
    public NoteEditText editText;
    public static final String ZERO_WIDTH_SPACE = "\u200b";
    public MultiEditChangeRecorder recorder;
    public List<EditChangeData> changes;

    public View view;

    public NoteEditText getEditText() {
        return editText;
    }

    public void onEditTextAttached() {

    }

    public void setRecorder(MultiEditChangeRecorder recorder) {
        this.recorder = recorder;
    }

    public void attachEditText(NoteEditText editText) {
        // The field is set before the hook runs, so onEditTextAttached can use getEditText.
        this.editText = editText;
        onEditTextAttached();
    }

    public abstract void onSelectionChanged(int selStart, int selEnd, boolean changed);

    public abstract void bindView(View view);

    /**
     * Refreshes the state of the bound tool view.
     */
    public abstract void refreshState();

    public abstract void updateSelectionState(int selStart, int selEnd);

    /**
     * The span to set again on the part after a paragraph, once span was taken off it. Where span
     * stays on the part before (keptBefore), an alignment, which can cover several paragraphs,
     * gets a copy there, since setting the same span again would move it.
     */
    protected static Object spanForPartAfter(Object span, boolean keptBefore) {
        return keptBefore && span instanceof AlignmentSpan.Standard
                ? new AlignmentSpan.Standard(((AlignmentSpan.Standard) span).getAlignment()) : span;
    }

}
