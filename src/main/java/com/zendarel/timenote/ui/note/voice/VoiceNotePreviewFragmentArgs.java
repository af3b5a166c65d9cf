/*
 * Holds the single navigation argument of the voice note preview screen, a non-null String under
 * the key "voice_note_key", inside a HashMap. fromBundle and fromSavedStateHandle read it and
 * throw IllegalArgumentException when it is absent or null. toBundle and toSavedStateHandle write
 * it back under the same key. VoiceNotePreviewFragmentArgsBuilder edits a separate copy of the
 * map, and equals, hashCode and toString look only at that one entry.
 */
package com.zendarel.timenote.ui.note.voice;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class VoiceNotePreviewFragmentArgs implements NavArgs {
  /**
   * Raw map from argument key to value; every getter casts the stored value back to String.
   */
  public final HashMap arguments = new HashMap();

  /**
   * Empty instance used only by the two factory methods, which put the key in before returning it.
   */
  private VoiceNotePreviewFragmentArgs() {
  }

  public VoiceNotePreviewFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later changes to argumentsMap do not reach this object.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static VoiceNotePreviewFragmentArgs fromBundle(@NonNull Bundle bundle) {
    VoiceNotePreviewFragmentArgs __result = new VoiceNotePreviewFragmentArgs();
    // Set before any read so the bundle unparcels its values with this class's loader.
    bundle.setClassLoader(VoiceNotePreviewFragmentArgs.class.getClassLoader());
    // Example: a bundle mapping voice_note_key to "n1" gives args whose getVoiceNoteKey() returns
    // "n1"; a bundle without the key throws rather than returning empty args.
    if (bundle.containsKey("voice_note_key")) {
      String voiceNoteKey;
      voiceNoteKey = bundle.getString("voice_note_key");
      if (voiceNoteKey == null) {
        throw new IllegalArgumentException("Argument \"voice_note_key\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("voice_note_key", voiceNoteKey);
    } else {
      throw new IllegalArgumentException("Required argument \"voice_note_key\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static VoiceNotePreviewFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    VoiceNotePreviewFragmentArgs __result = new VoiceNotePreviewFragmentArgs();
    String voiceNoteKey;
    // Same rules as fromBundle: an absent key or a stored null both throw, so a returned instance
    // always holds a non-null key.
    if (savedStateHandle.contains("voice_note_key")) {
      voiceNoteKey = savedStateHandle.get("voice_note_key");
      if (voiceNoteKey == null) {
        throw new IllegalArgumentException("Argument \"voice_note_key\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("voice_note_key", voiceNoteKey);
    } else {
      throw new IllegalArgumentException("Required argument \"voice_note_key\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getVoiceNoteKey() {
    // Returns whatever the map holds for the key, cast to String; a value of another type would
    // throw ClassCastException here.
    return (String) arguments.get("voice_note_key");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // With the key absent nothing is written, and reading that bundle back through fromBundle
    // would throw.
    if (arguments.containsKey("voice_note_key")) {
      String voiceNoteKey = (String) arguments.get("voice_note_key");
      __result.putString("voice_note_key", voiceNoteKey);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("voice_note_key")) {
      String voiceNoteKey = (String) arguments.get("voice_note_key");
      __result.set("voice_note_key", voiceNoteKey);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    VoiceNotePreviewFragmentArgs that = (VoiceNotePreviewFragmentArgs) object;
    // Presence is compared first, so an instance lacking the key never equals one that holds it.
    if (arguments.containsKey("voice_note_key") != that.arguments.containsKey("voice_note_key")) {
      return false;
    }
    // Null-aware comparison: equal when both keys are null or both are equal strings.
    if (getVoiceNoteKey() != null ? !getVoiceNoteKey().equals(that.getVoiceNoteKey()) : that.getVoiceNoteKey() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts from 1, so the result is 31 plus the key's hash, or exactly 31 when the key is null.
    result = 31 * result + (getVoiceNoteKey() != null ? getVoiceNoteKey().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "VoiceNotePreviewFragmentArgs{"
        + "voiceNoteKey=" + getVoiceNoteKey()
        + "}";
  }

  public static final class VoiceNotePreviewFragmentArgsBuilder {
    public final HashMap arguments = new HashMap();

    public VoiceNotePreviewFragmentArgsBuilder(@NonNull VoiceNotePreviewFragmentArgs original) {
      // Copies the original's entries, so the builder's setters leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    public VoiceNotePreviewFragmentArgsBuilder(@NonNull String voiceNoteKey) {
      if (voiceNoteKey == null) {
        throw new IllegalArgumentException("Argument \"voice_note_key\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("voice_note_key", voiceNoteKey);
    }

    @NonNull
    public VoiceNotePreviewFragmentArgs build() {
      // The constructor copies the map again, so changes made to the builder after build() do not
      // alter the built args.
      VoiceNotePreviewFragmentArgs result = new VoiceNotePreviewFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public VoiceNotePreviewFragmentArgsBuilder setVoiceNoteKey(@NonNull String voiceNoteKey) {
      // Checked at run time because the non-null annotation alone does not stop a null caller.
      if (voiceNoteKey == null) {
        throw new IllegalArgumentException("Argument \"voice_note_key\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("voice_note_key", voiceNoteKey);
      // Returns the builder so setter calls can be chained.
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getVoiceNoteKey() {
      return (String) arguments.get("voice_note_key");
    }
  }
}
