/*
 * Empty class that declares no fields, methods or constructors of its own.
 */
package com.zendarel.timenote;

public class TimeNotePlaceholder {
}
