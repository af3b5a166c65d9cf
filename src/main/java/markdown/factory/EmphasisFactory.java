package markdown.factory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.core.spans.CodeBlockSpan;

/**
 * Makes a new themed emphasis span per call; the tag is not consulted.
 */
public class EmphasisFactory implements SpanFactory {
    @Nullable
    @Override
    public Object getSpans(@NonNull MarkwonConfiguration props, @NonNull RenderProps tag) {
        return new CodeBlockSpan(props.theme());
    }
}
