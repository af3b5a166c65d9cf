package markdown.factory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import render.PropertyBag;
import render.RenderSettings;
import render.SpanProvider;
import styles.HeadingStyle;

/**
 * Every heading gets the same themed style; nothing is read from the tag.
 */
public class HeadingFactory implements SpanProvider {
    @Nullable
    @Override
    public Object createSpan(@NonNull RenderSettings props, @NonNull PropertyBag tag) {
        return new HeadingStyle(props.getTheme());
    }
}
