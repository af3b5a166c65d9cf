package markdown.factory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.noties.markwon.core.CoreProps;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.core.spans.HeadingSpan;

/**
 * Combines the theme with the value read from the tag through CoreProps.d; each call makes a new
 * span.
 */
public class OrderedListFactory implements SpanFactory {
    @Nullable
    @Override
    public Object getSpans(@NonNull MarkwonConfiguration props, @NonNull RenderProps tag) {
        return new HeadingSpan(
                props.theme(),
                CoreProps.HEADING_LEVEL.require(tag)
        );
    }
}
