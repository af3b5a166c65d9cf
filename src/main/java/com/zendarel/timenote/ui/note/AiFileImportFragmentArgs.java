/*
 * Holds the navigation arguments of the AI file import screen in one string-keyed map.
 * key_file_path is required and non-null, while key_note_title and key_folder_id are optional and
 * default to null. fromBundle and fromSavedStateHandle read and check them from either source,
 * toBundle and toSavedStateHandle write them back, and Builder assembles a new set or edits a copy
 * of an existing one. equals, hashCode and toString work through the getters.
 */
package com.zendarel.timenote.ui.note;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AiFileImportFragmentArgs implements NavArgs {
  /**
   * After either static factory the map holds all three keys, but an object built from
   * Builder(String) holds only the keys that were actually set.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Left empty for the static factories, which fill the map themselves.
   */
  private AiFileImportFragmentArgs() {
  }

  /**
   * Copies the Builder's entries, so later setter calls on that Builder do not reach the built
   * object.
   */
  private AiFileImportFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Reads a Bundle, failing with IllegalArgumentException when the file path key is missing or
   * holds null.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static AiFileImportFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AiFileImportFragmentArgs __result = new AiFileImportFragmentArgs();
    // Gives the Bundle this class's loader so that parceled values can be unmarshalled before any
    // key is read.
    bundle.setClassLoader(AiFileImportFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("key_file_path")) {
      String keyFilePath;
      keyFilePath = bundle.getString("key_file_path");
      if (keyFilePath == null) {
        throw new IllegalArgumentException("Argument \"key_file_path\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("key_file_path", keyFilePath);
    } else {
      throw new IllegalArgumentException("Required argument \"key_file_path\" is missing and does not have an android:defaultValue");
    }
    // A present key is copied as it is, even when its value is null, and an absent key is stored
    // explicitly as null, so the map always carries the key.
    if (bundle.containsKey("key_note_title")) {
      String keyNoteTitle;
      keyNoteTitle = bundle.getString("key_note_title");
      __result.arguments.put("key_note_title", keyNoteTitle);
    } else {
      __result.arguments.put("key_note_title", null);
    }
    if (bundle.containsKey("key_folder_id")) {
      String keyFolderId;
      keyFolderId = bundle.getString("key_folder_id");
      __result.arguments.put("key_folder_id", keyFolderId);
    } else {
      __result.arguments.put("key_folder_id", null);
    }
    return __result;
  }

  /**
   * Follows the same rules as fromBundle: the file path is required and non-null, and the title
   * and folder id are optional with a null default.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static AiFileImportFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AiFileImportFragmentArgs __result = new AiFileImportFragmentArgs();
    if (savedStateHandle.contains("key_file_path")) {
      String keyFilePath;
      keyFilePath = savedStateHandle.get("key_file_path");
      if (keyFilePath == null) {
        throw new IllegalArgumentException("Argument \"key_file_path\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("key_file_path", keyFilePath);
    } else {
      throw new IllegalArgumentException("Required argument \"key_file_path\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("key_note_title")) {
      String keyNoteTitle;
      keyNoteTitle = savedStateHandle.get("key_note_title");
      __result.arguments.put("key_note_title", keyNoteTitle);
    } else {
      __result.arguments.put("key_note_title", null);
    }
    if (savedStateHandle.contains("key_folder_id")) {
      String keyFolderId;
      keyFolderId = savedStateHandle.get("key_folder_id");
      __result.arguments.put("key_folder_id", keyFolderId);
    } else {
      __result.arguments.put("key_folder_id", null);
    }
    return __result;
  }

  /**
   * Never null: each factory, Builder constructor and setKeyFilePath rejects a missing or null
   * path before this map can be built.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public String getKeyFilePath() {
    return (String) arguments.get("key_file_path");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getKeyFolderId() {
    return (String) arguments.get("key_folder_id");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getKeyNoteTitle() {
    return (String) arguments.get("key_note_title");
  }

  /**
   * Writes the path when present, which every object has, and writes both optional keys even when
   * they are null, so the Bundle always carries all three keys.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("key_file_path")) {
      String keyFilePath = (String) arguments.get("key_file_path");
      __result.putString("key_file_path", keyFilePath);
    }
    if (arguments.containsKey("key_note_title")) {
      String keyNoteTitle = (String) arguments.get("key_note_title");
      __result.putString("key_note_title", keyNoteTitle);
    } else {
      __result.putString("key_note_title", null);
    }
    if (arguments.containsKey("key_folder_id")) {
      String keyFolderId = (String) arguments.get("key_folder_id");
      __result.putString("key_folder_id", keyFolderId);
    } else {
      __result.putString("key_folder_id", null);
    }
    return __result;
  }

  /**
   * Mirrors toBundle, so the handle always holds all three keys and can be read back with
   * fromSavedStateHandle.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("key_file_path")) {
      String keyFilePath = (String) arguments.get("key_file_path");
      __result.set("key_file_path", keyFilePath);
    }
    if (arguments.containsKey("key_note_title")) {
      String keyNoteTitle = (String) arguments.get("key_note_title");
      __result.set("key_note_title", keyNoteTitle);
    } else {
      __result.set("key_note_title", null);
    }
    if (arguments.containsKey("key_folder_id")) {
      String keyFolderId = (String) arguments.get("key_folder_id");
      __result.set("key_folder_id", keyFolderId);
    } else {
      __result.set("key_folder_id", null);
    }
    return __result;
  }

  /**
   * Key presence counts as well as value: an object built with Builder(String) and no title lacks
   * key_note_title, while one from fromBundle holds it as null, so the two compare unequal even
   * though every getter returns the same value.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AiFileImportFragmentArgs that = (AiFileImportFragmentArgs) object;
    if (arguments.containsKey("key_file_path") != that.arguments.containsKey("key_file_path")) {
      return false;
    }
    if (getKeyFilePath() != null ? !getKeyFilePath().equals(that.getKeyFilePath()) : that.getKeyFilePath() != null) {
      return false;
    }
    if (arguments.containsKey("key_note_title") != that.arguments.containsKey("key_note_title")) {
      return false;
    }
    if (getKeyNoteTitle() != null ? !getKeyNoteTitle().equals(that.getKeyNoteTitle()) : that.getKeyNoteTitle() != null) {
      return false;
    }
    if (arguments.containsKey("key_folder_id") != that.arguments.containsKey("key_folder_id")) {
      return false;
    }
    if (getKeyFolderId() != null ? !getKeyFolderId().equals(that.getKeyFolderId()) : that.getKeyFolderId() != null) {
      return false;
    }
    return true;
  }

  /**
   * Combines only the three values, not key presence, so objects that differ only by a missing
   * versus a null optional key hash alike. Example: path "a" with no title or folder gives 31*1+97
   * = 128, then 31*128 = 3968, then 31*3968 = 123008.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getKeyFilePath() != null ? getKeyFilePath().hashCode() : 0);
    result = 31 * result + (getKeyNoteTitle() != null ? getKeyNoteTitle().hashCode() : 0);
    result = 31 * result + (getKeyFolderId() != null ? getKeyFolderId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AiFileImportFragmentArgs{"
        + "keyFilePath=" + getKeyFilePath()
        + ", keyNoteTitle=" + getKeyNoteTitle()
        + ", keyFolderId=" + getKeyFolderId()
        + "}";
  }

  /**
   * Mutable form of the arguments: start from a file path or from an existing object, change
   * values with the chained setters, then call build, which copies the map into a new object.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the entries, so setters called on this Builder leave the original object unchanged.
     */
    public Builder(@NonNull AiFileImportFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * The run-time null check is needed because the NonNull annotation alone does not stop a null
     * argument from reaching the map.
     */
    public Builder(@NonNull String keyFilePath) {
      if (keyFilePath == null) {
        throw new IllegalArgumentException("Argument \"key_file_path\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("key_file_path", keyFilePath);
    }

    @NonNull
    public AiFileImportFragmentArgs build() {
      AiFileImportFragmentArgs result = new AiFileImportFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getKeyFilePath() {
      return (String) arguments.get("key_file_path");
    }

    /**
     * Rejects null so that the path stays non-null in every built object.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setKeyFilePath(@NonNull String keyFilePath) {
      if (keyFilePath == null) {
        throw new IllegalArgumentException("Argument \"key_file_path\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("key_file_path", keyFilePath);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getKeyFolderId() {
      return (String) arguments.get("key_folder_id");
    }

    /**
     * Null is accepted and stored as a present key, which equals treats differently from never
     * calling this setter.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setKeyFolderId(@Nullable String keyFolderId) {
      this.arguments.put("key_folder_id", keyFolderId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getKeyNoteTitle() {
      return (String) arguments.get("key_note_title");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setKeyNoteTitle(@Nullable String keyNoteTitle) {
      this.arguments.put("key_note_title", keyNoteTitle);
      return this;
    }
  }
}
