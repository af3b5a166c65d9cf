package markdown.factory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.noties.markwon.core.CoreProps;

import render.PropertyBag;
import render.RenderSettings;
import render.SpanProvider;
import styles.BulletItemStyle;
import styles.OrderedItemStyle;

public class ListItemFactory implements SpanProvider {
    @Nullable
    @Override
    public Object createSpan(@NonNull RenderSettings props, @NonNull PropertyBag tag) {
        final Object item;
        // Only an exact BULLET match makes a bullet item; any other value takes the ordered
        // branch.
        if (CoreProps.ListItemType.BULLET == CoreProps.a.g(tag)) {
            item = new BulletItemStyle(
                    props.getTheme(),
                    CoreProps.b.g(tag)
            );
        } else {
            // ordered items are prefixed with their number, a dot and a no-break space
            final String prefix = String.valueOf(CoreProps.c.g(tag)) + ".\u00A0";
            // If the tag yields 3, the prefix reads "3." followed by the no-break space.
            item = new OrderedItemStyle(
                    props.getTheme(),
                    prefix
            );
        }

        return item;
    }
}
