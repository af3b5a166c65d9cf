/*
 * Marker interface: a LeadingMarginSpan subtype that declares no members of its own.
 */
package com.zendarel.timenote.ui.note.component.span;

import android.text.style.LeadingMarginSpan;

public interface IndentMarginSpan extends LeadingMarginSpan {
}
