/*
 * Empty final class with no fields or methods; only its type exists.
 */
package com.zendarel.timenote.ui.widget;

public final class WidgetMarkerTwo {
}
