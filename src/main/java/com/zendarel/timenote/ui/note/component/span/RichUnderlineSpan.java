/*
 * UnderlineSpan subclass with no added behaviour, giving these underlines a type of their own.
 */
package com.zendarel.timenote.ui.note.component.span;

import android.text.style.UnderlineSpan;

public class RichUnderlineSpan extends UnderlineSpan {
}
