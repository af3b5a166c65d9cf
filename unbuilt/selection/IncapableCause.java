/*
 * Describes why an action is refused and how to tell the user. show2 switches on the cause's type:
 * it shows an IncapableDialog, does nothing, or shows a short toast of the message. Constructors
 * that omit the type keep TYPE_TOAST, and title stays null unless given.
 */
package selection;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.zhihu.matisse.internal.ui.widget.IncapableDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IncapableCause {
    @Retention(RetentionPolicy.SOURCE)
    public @interface CauseType {
    }

    public static final int TYPE_TOAST = 0;
    public static final int TYPE_DIALOG = 1;
    public static final int TYPE_NONE = 2;

    public int type = TYPE_TOAST;

    public String title;
    public String message;

    public IncapableCause(String message) {
        this.message = message;
    }

    public IncapableCause(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public IncapableCause(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public IncapableCause(int type, String title, String message) {
        this.type = type;
        this.title = title;
        this.message = message;
    }

    public static void show2(Context context, IncapableCause cause) {
        // A null cause shows nothing.
        if (cause == null) return;

        switch (cause.type) {
            case TYPE_DIALOG:
                IncapableDialog incapableDialog = IncapableDialog.C(cause.title, cause.message);
                // The dialog path needs the context to be a FragmentActivity, whose support
                // fragment manager hosts the dialog under its class name; any other context throws
                // ClassCastException.
                incapableDialog.show(((FragmentActivity) context).getSupportFragmentManager(),
                        IncapableDialog.class.getName());
                break;
            case TYPE_NONE:
                break;
            case TYPE_TOAST:
            // Type values other than dialog or none fall through to the toast.
            default:
                Toast.makeText(context, cause.message, Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
