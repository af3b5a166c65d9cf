/*
 * Holds one read-only String value as its only property.
 */
package com.zendarel.timenote.ui.note.component.span

class ContentHolder(
    val value: String
)
