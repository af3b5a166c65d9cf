/*
 * Carries the five string arguments of one navigation destination in a single raw HashMap, keyed
 * by the same strings used in a Bundle or SavedStateHandle. fromBundle and fromSavedStateHandle
 * read and check incoming state, while toBundle and toSavedStateHandle write it back out. The
 * nested Builder fills its own map, which build() copies into a new instance. key_task_id and
 * key_category must be present and non-null. key_audio_path, key_file_name and key_file_ext may be
 * null, and the read paths store them as null when they are absent. The getters, equals, hashCode
 * and toString all read through the shared map.
 */
package com.zendarel.timenote.ui.note;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AiRecognizeProgressFragmentArgs implements NavArgs {
  /**
   * Holds every argument. The map is raw, so the String type is enforced only by the casts in the
   * getters, where a non-String value would raise a ClassCastException.
   */
  public final HashMap arguments = new HashMap();

  /**
   * Used only by the two static factories, which then fill the map one key at a time.
   */
  private AiRecognizeProgressFragmentArgs() {
  }

  /**
   * Copies the given entries without checking them, so the required keys are present only if the
   * caller supplied them. Later changes to the passed map do not reach this instance, because
   * putAll copies the entries into this object's own map.
   */
  @SuppressWarnings("unchecked")
  public AiRecognizeProgressFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Reads the keys in a fixed order and throws IllegalArgumentException at the first required key
   * that is missing or null, so a handle without key_task_id fails before key_category is looked
   * at. Optional keys are always put, either with the stored value or with null, so every result
   * holds all five keys.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static AiRecognizeProgressFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AiRecognizeProgressFragmentArgs __result = new AiRecognizeProgressFragmentArgs();
    if (savedStateHandle.contains("key_task_id")) {
      // contains() is true even when the stored value is null, so the null case has to be rejected
      // separately.
      @NonNull String keyTaskId = savedStateHandle.get("key_task_id");
      if (keyTaskId == null) {
        throw new IllegalArgumentException("Argument \"key_task_id\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("key_task_id", keyTaskId);
    } else {
      throw new IllegalArgumentException("Required argument \"key_task_id\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("key_category")) {
      @NonNull String keyCategory = savedStateHandle.get("key_category");
      if (keyCategory == null) {
        throw new IllegalArgumentException("Argument \"key_category\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("key_category", keyCategory);
    } else {
      throw new IllegalArgumentException("Required argument \"key_category\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("key_audio_path")) {
      @Nullable String keyAudioPath = savedStateHandle.get("key_audio_path");
      __result.arguments.put("key_audio_path", keyAudioPath);
    } else {
      // Putting an explicit null instead of leaving the key out makes equals() treat a handle
      // without this key the same as one holding null here.
      __result.arguments.put("key_audio_path", null);
    }
    if (savedStateHandle.contains("key_file_name")) {
      @Nullable String keyFileName = savedStateHandle.get("key_file_name");
      __result.arguments.put("key_file_name", keyFileName);
    } else {
      __result.arguments.put("key_file_name", null);
    }
    if (savedStateHandle.contains("key_file_ext")) {
      @Nullable String keyFileExt = savedStateHandle.get("key_file_ext");
      __result.arguments.put("key_file_ext", keyFileExt);
    } else {
      __result.arguments.put("key_file_ext", null);
    }
    return __result;
  }

  /**
   * Uses the same checks and order as fromSavedStateHandle, but reads through getString. getString
   * returns null for a value of another type, so a required key of the wrong type fails as if it
   * were null.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static AiRecognizeProgressFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AiRecognizeProgressFragmentArgs __result = new AiRecognizeProgressFragmentArgs();
    // Sets the loader the bundle uses if it still has to unparcel its contents, which the first
    // containsKey call can trigger.
    bundle.setClassLoader(AiRecognizeProgressFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("key_task_id")) {
      @NonNull String keyTaskId;
      keyTaskId = bundle.getString("key_task_id");
      if (keyTaskId == null) {
        throw new IllegalArgumentException("Argument \"key_task_id\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("key_task_id", keyTaskId);
    } else {
      throw new IllegalArgumentException("Required argument \"key_task_id\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("key_category")) {
      @NonNull String keyCategory;
      keyCategory = bundle.getString("key_category");
      if (keyCategory == null) {
        throw new IllegalArgumentException("Argument \"key_category\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("key_category", keyCategory);
    } else {
      throw new IllegalArgumentException("Required argument \"key_category\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("key_audio_path")) {
      @Nullable String keyAudioPath;
      keyAudioPath = bundle.getString("key_audio_path");
      __result.arguments.put("key_audio_path", keyAudioPath);
    } else {
      __result.arguments.put("key_audio_path", null);
    }
    if (bundle.containsKey("key_file_name")) {
      @Nullable String keyFileName;
      keyFileName = bundle.getString("key_file_name");
      __result.arguments.put("key_file_name", keyFileName);
    } else {
      __result.arguments.put("key_file_name", null);
    }
    if (bundle.containsKey("key_file_ext")) {
      @Nullable String keyFileExt;
      keyFileExt = bundle.getString("key_file_ext");
      __result.arguments.put("key_file_ext", keyFileExt);
    } else {
      __result.arguments.put("key_file_ext", null);
    }
    return __result;
  }

  /**
   * Returns null both when the key is absent and when it holds null. A Builder started from the
   * two required values leaves this key absent until setAudioPath is called.
   */
  @SuppressWarnings("unchecked")
  @Nullable
  public String getAudioPath() {
    return (String) arguments.get("key_audio_path");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCategory() {
    return (String) arguments.get("key_category");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getFileExt() {
    return (String) arguments.get("key_file_ext");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getFileName() {
    return (String) arguments.get("key_file_name");
  }

  /**
   * Non-null for instances from the two static factories and from Builder. An instance made from
   * an arbitrary map through the public constructor can return null here.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public String getTaskId() {
    return (String) arguments.get("key_task_id");
  }

  /**
   * Writes the required keys only when they are present, but writes every optional key, using null
   * when it is absent. Example: an instance from Builder("t1", "c") with no setters gives a Bundle
   * of five entries, three of them null. fromBundle of that Bundle holds all five keys, so it does
   * not equal the builder-made instance, which lacks the three optional keys.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("key_task_id")) {
      String keyTaskId = (String) arguments.get("key_task_id");
      __result.putString("key_task_id", keyTaskId);
    }
    if (arguments.containsKey("key_category")) {
      String keyCategory = (String) arguments.get("key_category");
      __result.putString("key_category", keyCategory);
    }
    if (arguments.containsKey("key_audio_path")) {
      String keyAudioPath = (String) arguments.get("key_audio_path");
      __result.putString("key_audio_path", keyAudioPath);
    } else {
      __result.putString("key_audio_path", null);
    }
    if (arguments.containsKey("key_file_name")) {
      String keyFileName = (String) arguments.get("key_file_name");
      __result.putString("key_file_name", keyFileName);
    } else {
      __result.putString("key_file_name", null);
    }
    if (arguments.containsKey("key_file_ext")) {
      String keyFileExt = (String) arguments.get("key_file_ext");
      __result.putString("key_file_ext", keyFileExt);
    } else {
      __result.putString("key_file_ext", null);
    }
    return __result;
  }

  /**
   * Mirrors toBundle key for key, so fromSavedStateHandle reverses it under the same conditions.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("key_task_id")) {
      String keyTaskId = (String) arguments.get("key_task_id");
      __result.set("key_task_id", keyTaskId);
    }
    if (arguments.containsKey("key_category")) {
      String keyCategory = (String) arguments.get("key_category");
      __result.set("key_category", keyCategory);
    }
    if (arguments.containsKey("key_audio_path")) {
      String keyAudioPath = (String) arguments.get("key_audio_path");
      __result.set("key_audio_path", keyAudioPath);
    } else {
      __result.set("key_audio_path", null);
    }
    if (arguments.containsKey("key_file_name")) {
      String keyFileName = (String) arguments.get("key_file_name");
      __result.set("key_file_name", keyFileName);
    } else {
      __result.set("key_file_name", null);
    }
    if (arguments.containsKey("key_file_ext")) {
      String keyFileExt = (String) arguments.get("key_file_ext");
      __result.set("key_file_ext", keyFileExt);
    } else {
      __result.set("key_file_ext", null);
    }
    return __result;
  }

  /**
   * For each key in turn, two instances differ if one holds the key and the other does not, or if
   * their values differ under String.equals, with null equal to null. Key presence matters as well
   * as value, so an absent key and a key holding null do not match.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AiRecognizeProgressFragmentArgs that = (AiRecognizeProgressFragmentArgs) object;
    if (arguments.containsKey("key_task_id") != that.arguments.containsKey("key_task_id")) {
      return false;
    }
    if (getTaskId() != null ? !getTaskId().equals(that.getTaskId()) : that.getTaskId() != null) {
      return false;
    }
    if (arguments.containsKey("key_category") != that.arguments.containsKey("key_category")) {
      return false;
    }
    if (getCategory() != null ? !getCategory().equals(that.getCategory()) : that.getCategory() != null) {
      return false;
    }
    if (arguments.containsKey("key_audio_path") != that.arguments.containsKey("key_audio_path")) {
      return false;
    }
    if (getAudioPath() != null ? !getAudioPath().equals(that.getAudioPath()) : that.getAudioPath() != null) {
      return false;
    }
    if (arguments.containsKey("key_file_name") != that.arguments.containsKey("key_file_name")) {
      return false;
    }
    if (getFileName() != null ? !getFileName().equals(that.getFileName()) : that.getFileName() != null) {
      return false;
    }
    if (arguments.containsKey("key_file_ext") != that.arguments.containsKey("key_file_ext")) {
      return false;
    }
    if (getFileExt() != null ? !getFileExt().equals(that.getFileExt()) : that.getFileExt() != null) {
      return false;
    }
    return true;
  }

  /**
   * Combines the five values in the same order as equals: it starts from 1, multiplies by 31 at
   * each step and uses 0 for null. Key presence is not hashed, which still agrees with equals,
   * because equal instances hold equal values. With all five values null the steps give 31, 961,
   * 29791, 923521 and 28629151.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getTaskId() != null ? getTaskId().hashCode() : 0);
    result = 31 * result + (getCategory() != null ? getCategory().hashCode() : 0);
    result = 31 * result + (getAudioPath() != null ? getAudioPath().hashCode() : 0);
    result = 31 * result + (getFileName() != null ? getFileName().hashCode() : 0);
    result = 31 * result + (getFileExt() != null ? getFileExt().hashCode() : 0);
    return result;
  }

  /**
   * Absent values and null values both print as null.
   */
  @Override
  public String toString() {
    return "AiRecognizeProgressFragmentArgs{"
        + "keyTaskId=" + getTaskId()
        + ", keyCategory=" + getCategory()
        + ", keyAudioPath=" + getAudioPath()
        + ", keyFileName=" + getFileName()
        + ", keyFileExt=" + getFileExt()
        + "}";
  }

  /**
   * Builds or edits argument sets. Each setter writes straight into the builder's own map and
   * returns the builder so calls can be chained.
   */
  public static final class Builder {
    public final HashMap arguments = new HashMap();

    /**
     * Copies the original's entries, so setters on this builder never change the original
     * instance.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull AiRecognizeProgressFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Starts from the two required values only. The three optional keys stay absent until their
     * setters run, so the getters return null for them.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull String keyTaskId, @NonNull String keyCategory) {
      if (keyTaskId == null) {
        throw new IllegalArgumentException("Argument \"key_task_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("key_task_id", keyTaskId);
      if (keyCategory == null) {
        throw new IllegalArgumentException("Argument \"key_category\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("key_category", keyCategory);
    }

    /**
     * Passes the current map to the public constructor, which copies it, so setter calls made
     * after build() do not affect instances already built.
     */
    @NonNull
    public AiRecognizeProgressFragmentArgs build() {
      AiRecognizeProgressFragmentArgs result = new AiRecognizeProgressFragmentArgs(arguments);
      return result;
    }

    /**
     * Accepts null and stores it as a present key, which equals() tells apart from a key that was
     * never set.
     */
    @NonNull
    public Builder setAudioPath(@Nullable String keyAudioPath) {
      this.arguments.put("key_audio_path", keyAudioPath);
      return this;
    }

    /**
     * Throws IllegalArgumentException on null before writing, so the previous category stays in
     * place.
     */
    @NonNull
    public Builder setCategory(@NonNull String keyCategory) {
      if (keyCategory == null) {
        throw new IllegalArgumentException("Argument \"key_category\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("key_category", keyCategory);
      return this;
    }

    @NonNull
    public Builder setFileExt(@Nullable String keyFileExt) {
      this.arguments.put("key_file_ext", keyFileExt);
      return this;
    }

    @NonNull
    public Builder setFileName(@Nullable String keyFileName) {
      this.arguments.put("key_file_name", keyFileName);
      return this;
    }

    @NonNull
    public Builder setTaskId(@NonNull String keyTaskId) {
      if (keyTaskId == null) {
        throw new IllegalArgumentException("Argument \"key_task_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("key_task_id", keyTaskId);
      return this;
    }

    /**
     * Reads the builder's current map, so it reflects the setter calls made so far.
     */
    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @Nullable
    public String getAudioPath() {
      return (String) arguments.get("key_audio_path");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public String getCategory() {
      return (String) arguments.get("key_category");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @Nullable
    public String getFileExt() {
      return (String) arguments.get("key_file_ext");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @Nullable
    public String getFileName() {
      return (String) arguments.get("key_file_name");
    }

    /**
     * Non-null when the builder came from Builder(String, String), or from an instance that held a
     * task id.
     */
    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public String getTaskId() {
      return (String) arguments.get("key_task_id");
    }
  }
}
