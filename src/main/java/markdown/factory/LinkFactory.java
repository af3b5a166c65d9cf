package markdown.factory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.noties.markwon.core.CoreProps;
import io.noties.markwon.core.spans.LinkSpan;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;

/**
 * Each link span gets the theme, a value from the tag through CoreProps.e and the configured link
 * resolver.
 */
public class LinkFactory implements SpanFactory {
    @Nullable
    @Override
    public Object getSpans(@NonNull MarkwonConfiguration props, @NonNull RenderProps tag) {
        return new LinkSpan(
                props.theme(),
                CoreProps.LINK_DESTINATION.require(tag),
                props.linkResolver()
        );
    }
}
