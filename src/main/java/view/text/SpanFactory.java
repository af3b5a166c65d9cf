/*
 * Spannable factory that returns text unchanged when it is already Spannable, keeping its spans on
 * the same object, and otherwise wraps it in a new SpannableString; one shared instance is
 * exposed.
 */
package view.text;

import android.text.Spannable;
import android.text.SpannableString;

import androidx.annotation.NonNull;

public class SpanFactory extends Spannable.Factory {
    @NonNull
    public static SpanFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public Spannable newSpannable(CharSequence source) {
        if (source instanceof Spannable) {
            return (Spannable) source;
        }

        return new SpannableString(source);
    }

    public static class SingletonHolder {
        public static final SpanFactory INSTANCE = new SpanFactory();

        public static SpanFactory getInstance() {
            return INSTANCE;
        }
    }
}
