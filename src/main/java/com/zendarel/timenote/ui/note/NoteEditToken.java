package com.zendarel.timenote.ui.note;

/**
 * Empty final class; it declares no fields, constructors or methods.
 */
public final class NoteEditToken {
}
