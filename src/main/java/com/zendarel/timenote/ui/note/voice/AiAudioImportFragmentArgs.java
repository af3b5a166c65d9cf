/*
 * Holds the single navigation argument of the audio import screen, a non-null String under the key
 * "key_audio_path", inside a HashMap. fromBundle and fromSavedStateHandle read it and throw
 * IllegalArgumentException when it is missing or null. toBundle and toSavedStateHandle write it
 * back under the same key. Builder assembles or edits a separate copy of the map, and equals,
 * hashCode and toString depend only on that one entry.
 */
package com.zendarel.timenote.ui.note.voice;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AiAudioImportFragmentArgs implements NavArgs {
  /**
   * Raw map from argument key to value; every getter casts the stored value back to String.
   */
  public final HashMap arguments = new HashMap();

  /**
   * Empty instance used only by the two factory methods, which fill the map before returning it.
   */
  private AiAudioImportFragmentArgs() {
  }

  public AiAudioImportFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later changes to argumentsMap do not reach this object.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static AiAudioImportFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AiAudioImportFragmentArgs __result = new AiAudioImportFragmentArgs();
    // Set before any read so the bundle unparcels its values with this class's loader.
    bundle.setClassLoader(AiAudioImportFragmentArgs.class.getClassLoader());
    // Example: a bundle mapping key_audio_path to "rec.m4a" yields args whose getKeyAudioPath()
    // returns "rec.m4a"; an empty bundle throws instead of yielding empty args.
    if (bundle.containsKey("key_audio_path")) {
      String keyAudioPath;
      keyAudioPath = bundle.getString("key_audio_path");
      if (keyAudioPath == null) {
        throw new IllegalArgumentException("Argument \"key_audio_path\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("key_audio_path", keyAudioPath);
    } else {
      throw new IllegalArgumentException("Required argument \"key_audio_path\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static AiAudioImportFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    AiAudioImportFragmentArgs __result = new AiAudioImportFragmentArgs();
    String keyAudioPath;
    // Same rules as fromBundle: an absent key or a stored null both throw, so a returned instance
    // always holds a non-null path.
    if (savedStateHandle.contains("key_audio_path")) {
      keyAudioPath = savedStateHandle.get("key_audio_path");
      if (keyAudioPath == null) {
        throw new IllegalArgumentException("Argument \"key_audio_path\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("key_audio_path", keyAudioPath);
    } else {
      throw new IllegalArgumentException("Required argument \"key_audio_path\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getKeyAudioPath() {
    // Returns whatever the map holds for the key, cast to String; a value of another type would
    // throw ClassCastException here.
    return (String) arguments.get("key_audio_path");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // With the key absent nothing is written, and reading that bundle back through fromBundle
    // would throw.
    if (arguments.containsKey("key_audio_path")) {
      String keyAudioPath = (String) arguments.get("key_audio_path");
      __result.putString("key_audio_path", keyAudioPath);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("key_audio_path")) {
      String keyAudioPath = (String) arguments.get("key_audio_path");
      __result.set("key_audio_path", keyAudioPath);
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
    AiAudioImportFragmentArgs that = (AiAudioImportFragmentArgs) object;
    // Presence is compared first, so an instance lacking the key never equals one that holds it.
    if (arguments.containsKey("key_audio_path") != that.arguments.containsKey("key_audio_path")) {
      return false;
    }
    // Null-aware comparison: equal when both paths are null or both are equal strings.
    if (getKeyAudioPath() != null ? !getKeyAudioPath().equals(that.getKeyAudioPath()) : that.getKeyAudioPath() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts from 1, so the result is 31 plus the path's hash, or exactly 31 when the path is
    // null.
    result = 31 * result + (getKeyAudioPath() != null ? getKeyAudioPath().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AiAudioImportFragmentArgs{"
        + "keyAudioPath=" + getKeyAudioPath()
        + "}";
  }

  public static final class Builder {
    public final HashMap arguments = new HashMap();

    public Builder(@NonNull AiAudioImportFragmentArgs original) {
      // Copies the original's entries, so the builder's setters leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String keyAudioPath) {
      if (keyAudioPath == null) {
        throw new IllegalArgumentException("Argument \"key_audio_path\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("key_audio_path", keyAudioPath);
    }

    @NonNull
    public AiAudioImportFragmentArgs build() {
      // The constructor copies the map again, so changing the builder after build() does not alter
      // the built args.
      AiAudioImportFragmentArgs result = new AiAudioImportFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setKeyAudioPath(@NonNull String keyAudioPath) {
      // Checked at run time because the non-null annotation alone does not stop a null caller.
      if (keyAudioPath == null) {
        throw new IllegalArgumentException("Argument \"key_audio_path\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("key_audio_path", keyAudioPath);
      // Returns the builder so setter calls can be chained.
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getKeyAudioPath() {
      return (String) arguments.get("key_audio_path");
    }
  }
}
