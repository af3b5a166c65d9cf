package markdown.factory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.noties.markwon.core.CoreProps;

import render.PropertyBag;
import render.RenderSettings;
import render.SpanProvider;
import styles.OrderedListStyle;

/**
 * Combines the theme with the value read from the tag through CoreProps.d; each call makes a new
 * span.
 */
public class OrderedListFactory implements SpanProvider {
    @Nullable
    @Override
    public Object createSpan(@NonNull RenderSettings props, @NonNull PropertyBag tag) {
        return new OrderedListStyle(
                props.getTheme(),
                CoreProps.d.g(tag)
        );
    }
}
