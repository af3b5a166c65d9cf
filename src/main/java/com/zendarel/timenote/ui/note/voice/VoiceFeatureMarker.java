/*
 * Empty final class that declares no fields or methods.
 */
package com.zendarel.timenote.ui.note.voice;

public final class VoiceFeatureMarker {}
