/*
 * Holds the two navigation arguments of the note edit screen, note_key and keyword, in one untyped
 * map, and converts them to and from a Bundle or a SavedStateHandle. Both readers require the
 * note_key entry to exist, though its value may be null. For keyword, both readers substitute the
 * empty string when it is absent and throw when it is present but null. Both writers copy note_key
 * only if the map has it and always write keyword. A nested Builder fills the same kind of map to
 * create new instances.
 */
package com.zendarel.timenote.ui.note;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class NoteEditFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name. The values are expected to be Strings; the getters cast on
   * read, so a value of another type fails only when it is read.
   */
  public final HashMap arguments = new HashMap();

  /**
   * Used by the factory methods, which start from an empty map and fill it themselves.
   */
  private NoteEditFragmentArgs() {
  }

  public NoteEditFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries, so later changes to argumentsMap do not affect this instance.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static NoteEditFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NoteEditFragmentArgs __result = new NoteEditFragmentArgs();
    // Sets the class loader before any read, so bundle contents are unparceled with this class's
    // loader.
    bundle.setClassLoader(NoteEditFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("note_key")) {
      String noteKey;
      noteKey = bundle.getString("note_key");
      __result.arguments.put("note_key", noteKey);
    } else {
      // A missing note_key is an error. A present null value is accepted, because note_key is the
      // nullable argument.
      throw new IllegalArgumentException("Required argument \"note_key\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("keyword")) {
      String keyword;
      keyword = bundle.getString("keyword");
      if (keyword == null) {
        throw new IllegalArgumentException("Argument \"keyword\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("keyword", keyword);
    } else {
      // An absent keyword defaults to the empty string. For example, a bundle holding only
      // note_key "a" yields keyword "".
      __result.arguments.put("keyword", "");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static NoteEditFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    NoteEditFragmentArgs __result = new NoteEditFragmentArgs();
    // Same rules as fromBundle: note_key must be present but may be null, and keyword is optional
    // but rejected when explicitly null.
    if (savedStateHandle.contains("note_key")) {
      String noteKey;
      noteKey = savedStateHandle.get("note_key");
      __result.arguments.put("note_key", noteKey);
    } else {
      throw new IllegalArgumentException("Required argument \"note_key\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("keyword")) {
      String keyword;
      keyword = savedStateHandle.get("keyword");
      if (keyword == null) {
        throw new IllegalArgumentException("Argument \"keyword\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("keyword", keyword);
    } else {
      __result.arguments.put("keyword", "");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getKeyword() {
    // Returns null only when the map has no keyword entry. That can happen for instances built
    // from the public map constructor, or from a Builder on which setKeyword was never called.
    return (String) arguments.get("keyword");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getNoteKey() {
    return (String) arguments.get("note_key");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // note_key is written only if present, so passing an instance without it through toBundle and
    // then fromBundle throws.
    if (arguments.containsKey("note_key")) {
      String noteKey = (String) arguments.get("note_key");
      __result.putString("note_key", noteKey);
    }
    if (arguments.containsKey("keyword")) {
      String keyword = (String) arguments.get("keyword");
      __result.putString("keyword", keyword);
    } else {
      // keyword is always written, with the empty string as the fallback, which matches the
      // default used by the readers.
      __result.putString("keyword", "");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    // Same presence rules as toBundle: note_key is written only if present, and keyword always,
    // falling back to the empty string.
    if (arguments.containsKey("note_key")) {
      String noteKey = (String) arguments.get("note_key");
      __result.set("note_key", noteKey);
    }
    if (arguments.containsKey("keyword")) {
      String keyword = (String) arguments.get("keyword");
      __result.set("keyword", keyword);
    } else {
      __result.set("keyword", "");
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    NoteEditFragmentArgs that = (NoteEditFragmentArgs) object;
    // Compares key presence as well as value, so a missing note_key is not equal to a note_key
    // mapped to null.
    if (arguments.containsKey("note_key") != that.arguments.containsKey("note_key")) {
      return false;
    }
    if (getNoteKey() != null ? !getNoteKey().equals(that.getNoteKey()) : that.getNoteKey() != null) {
      return false;
    }
    if (arguments.containsKey("keyword") != that.arguments.containsKey("keyword")) {
      return false;
    }
    if (getKeyword() != null ? !getKeyword().equals(that.getKeyword()) : that.getKeyword() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Combines the two values in a fixed order with multiplier 31; a missing or null value counts
    // as 0. For example, note_key null and keyword "" give 31 * (31 * 1 + 0) + 0 = 961.
    int result = 1;
    result = 31 * result + (getNoteKey() != null ? getNoteKey().hashCode() : 0);
    result = 31 * result + (getKeyword() != null ? getKeyword().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NoteEditFragmentArgs{"
        + "noteKey=" + getNoteKey()
        + ", keyword=" + getKeyword()
        + "}";
  }

  /**
   * Builds new args. The String constructor always sets note_key, while keyword stays absent until
   * setKeyword is called.
   */
  public static final class Builder {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull NoteEditFragmentArgs original) {
      // Copies the original's entries, so later builder changes leave the source instance
      // untouched.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@Nullable String noteKey) {
        this.arguments.put("note_key", noteKey);
    }

    @NonNull
    public NoteEditFragmentArgs build() {
      // The args constructor copies the map again, so further builder calls do not alter instances
      // already built.
      NoteEditFragmentArgs result = new NoteEditFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setKeyword(@NonNull String keyword) {
      // Explicit runtime check, because the annotation alone does not stop a caller from passing
      // null.
      if (keyword == null) {
        throw new IllegalArgumentException("Argument \"keyword\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("keyword", keyword);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setNoteKey(@Nullable String noteKey) {
      this.arguments.put("note_key", noteKey);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getKeyword() {
      return (String) arguments.get("keyword");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getNoteKey() {
      return (String) arguments.get("note_key");
    }
  }
}
