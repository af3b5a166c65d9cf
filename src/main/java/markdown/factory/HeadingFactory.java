package markdown.factory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.core.spans.ThematicBreakSpan;

/**
 * Every heading gets the same themed style; nothing is read from the tag.
 */
public class HeadingFactory implements SpanFactory {
    @Nullable
    @Override
    public Object getSpans(@NonNull MarkwonConfiguration props, @NonNull RenderProps tag) {
        return new ThematicBreakSpan(props.theme());
    }
}
