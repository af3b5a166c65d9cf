/*
 * Inserts a divider at the selection when its view is clicked, replacing any selected text. The
 * divider is CommonChar.PH_Zero drawn by a ReplacementSpan sized to the editor's content width and
 * kept on its own line by line breaks. richMode picks HorizontalLineSpan and adds only the breaks
 * that are missing; otherwise RichSplitLineSpan is used with SPLIT_TEXT. The selection and state
 * callbacks do nothing.
 */
package com.zendarel.timenote.ui.note.component.toolitem;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.view.View;

import com.zendarel.timenote.data.CommonChar;
import com.zendarel.timenote.ext.Statistical;
import com.zendarel.timenote.ui.note.component.span.HorizontalLineSpan;
import com.zendarel.timenote.ui.note.component.span.RichSplitLineSpan;

public class RichSplitLineTool extends RichToolItem implements View.OnClickListener{

    public static final String TAG_SPLIT = "RichToolSplitLine";
    public static final String SPLIT_TEXT = "\n" + CommonChar.PH_Zero + "\n";
    public boolean richMode = false;

    @Override
    public void bindView(View v) {
        view = v;
        view.setOnClickListener(this);
    }

    @Override
    public void updateSelectionState(int selStart, int selEnd) {

    }

    @Override
    public void refreshState() {

    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd, boolean isChange) {

    }

    @Override
    public void onClick(View v) {
        Editable editable = getEditText().getEditableText();
        // min and max put a backwards selection in order before the replace.
        int selStart = Math.min(getEditText().getSelectionStart(), getEditText().getSelectionEnd());
        int selEnd = Math.max(getEditText().getSelectionStart(), getEditText().getSelectionEnd());
        // Content width less 36 becomes the span's width. Example: a width of 1080 with 48 padding
        // on each side gives 948.
        int width = getEditText().getWidth() - getEditText().getPaddingLeft() - getEditText().getPaddingRight() - 36;

        String pre = SPLIT_TEXT;
        if (richMode) {
            // A break is added on a side only when the text there does not already have one; the
            // start or end of the text counts as missing.
            boolean left = selStart > 0 && editable.charAt(selStart - 1) == '\n';
            boolean right = selEnd < editable.length() && editable.charAt(selEnd) == '\n';
            pre = (left ? "" : "\n") + CommonChar.PH_Zero + (right ? "" : "\n");
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(pre);
        ReplacementSpan span = richMode ? (new HorizontalLineSpan(width)) : (new RichSplitLineSpan(width));
        // The span covers only the placeholder found in pre, so the line breaks stay plain text.
        int start = pre.indexOf(CommonChar.PH_Zero);
        ssb.setSpan(span, start, start + CommonChar.PH_Zero.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editable.replace(selStart, selEnd, ssb);
        Statistical.INSTANCE.reportEventWithValue("gengduozifugongneng", "\u5206\u5272\u7ebf\u6362\u884c");
    }
}
