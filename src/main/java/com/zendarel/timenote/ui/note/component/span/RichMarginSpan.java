/*
 * Marker type adding nothing to LeadingMarginSpan; BulletListSpan implements it.
 */
package com.zendarel.timenote.ui.note.component.span;

import android.text.style.LeadingMarginSpan;

public interface RichMarginSpan extends LeadingMarginSpan {
}
