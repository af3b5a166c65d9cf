/*
 * Declares an empty final utility class that has no members.
 */
package com.zendarel.timenote.ui.note.component.span;

public final class SpanUtils {}
