/*
 * Wraps an InputConnection so that backspace from a soft keyboard can be intercepted. A
 * one-character delete before the cursor becomes a KEYCODE_DEL down/up pair sent through this
 * wrapper's own sendKeyEvent. There a registered DeleteListener may consume the key-down. All
 * other events and deletions pass to the wrapped connection.
 */
package ui.input;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.zendarel.timenote.ui.note.component.utils.DebugLogUtil;

public class DeletableInputConnection extends InputConnectionWrapper {

    public DeleteListener deleteListener;

    public DeletableInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    public void setDeleteListener(DeleteListener listener) {
        deleteListener = listener;
    }


    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {

        return super.commitText(text, newCursorPosition);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        DebugLogUtil.log("DeletableEditText---deleteSurroundingText--" + beforeLength + "----" + afterLength);

        // Only one character before and none after is rewritten; larger or forward deletions go
        // straight to the target. Because of the &&, if the down event returns false, the up event
        // is never sent.
        if (beforeLength == 1 && afterLength == 0) {
            // 发送KEYCODE_DEL删除键
            return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                    sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
        return super.deleteSurroundingText(beforeLength, afterLength);

    }


    @Override
    public boolean finishComposingText() {

        return super.finishComposingText();

    }



    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        DebugLogUtil.log("DeletableEditText---sendKeyEvent--");

        // Returning true from onDeleteKey consumes the key-down so the target never sees it, but
        // the matching key-up still reaches the target.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL &&
                event.getAction() == KeyEvent.ACTION_DOWN &&
                deleteListener != null &&
                deleteListener.onDeleteKey()) {
            return true;
        }
        return super.sendKeyEvent(event);
    }

    public interface DeleteListener {
        boolean onDeleteKey();
    }

}
