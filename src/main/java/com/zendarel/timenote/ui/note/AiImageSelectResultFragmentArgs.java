/*
 * Carries the single navigation argument of the AI image selection result screen, an array of
 * image URI strings under key_image_uris. The key must be present when read from a Bundle or a
 * SavedStateHandle, but its value may be null. The to methods write it back, and Builder creates a
 * new set or edits a copy of an existing one.
 */
package com.zendarel.timenote.ui.note;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

public class AiImageSelectResultFragmentArgs implements NavArgs {
  /**
   * Holds the array reference itself; putAll in the constructor and in Builder copies the
   * reference, not the elements.
   */
  private final HashMap arguments = new HashMap();

  private AiImageSelectResultFragmentArgs() {
  }

  private AiImageSelectResultFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static AiImageSelectResultFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AiImageSelectResultFragmentArgs __result = new AiImageSelectResultFragmentArgs();
    bundle.setClassLoader(AiImageSelectResultFragmentArgs.class.getClassLoader());
    // The key must be present, but a null array is stored without a check, which matches the
    // Nullable getter.
    if (bundle.containsKey("key_image_uris")) {
      String[] keyImageUris;
      keyImageUris = bundle.getStringArray("key_image_uris");
      __result.arguments.put("key_image_uris", keyImageUris);
    } else {
      throw new IllegalArgumentException("Required argument \"key_image_uris\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static AiImageSelectResultFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AiImageSelectResultFragmentArgs __result = new AiImageSelectResultFragmentArgs();
    if (savedStateHandle.contains("key_image_uris")) {
      String[] keyImageUris;
      keyImageUris = savedStateHandle.get("key_image_uris");
      __result.arguments.put("key_image_uris", keyImageUris);
    } else {
      throw new IllegalArgumentException("Required argument \"key_image_uris\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Returns the stored array itself, so writing into its elements changes this object and any
   * Builder or object that shares the same array.
   */
  @SuppressWarnings("unchecked")
  @Nullable
  public String[] getKeyImageUris() {
    return (String[]) arguments.get("key_image_uris");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("key_image_uris")) {
      String[] keyImageUris = (String[]) arguments.get("key_image_uris");
      __result.putStringArray("key_image_uris", keyImageUris);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("key_image_uris")) {
      String[] keyImageUris = (String[]) arguments.get("key_image_uris");
      __result.set("key_image_uris", keyImageUris);
    }
    return __result;
  }

  /**
   * String[].equals is identity, so only objects holding the same array object, or both null,
   * compare equal; arrays with equal contents do not.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AiImageSelectResultFragmentArgs that = (AiImageSelectResultFragmentArgs) object;
    if (arguments.containsKey("key_image_uris") != that.arguments.containsKey("key_image_uris")) {
      return false;
    }
    if (getKeyImageUris() != null ? !getKeyImageUris().equals(that.getKeyImageUris()) : that.getKeyImageUris() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode hashes the elements and returns 0 for null, so a null array gives 31*1+0 =
    // 31.
    int result = 1;
    result = 31 * result + Arrays.hashCode(getKeyImageUris());
    return result;
  }

  @Override
  public String toString() {
    // The array is concatenated directly, so the output shows its type-and-hash form rather than
    // its elements.
    return "AiImageSelectResultFragmentArgs{"
        + "keyImageUris=" + getKeyImageUris()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the map entries but shares the array object with the original.
     */
    public Builder(@NonNull AiImageSelectResultFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Accepts null, because the argument itself is nullable and only the key's presence is
     * required.
     */
    public Builder(@Nullable String[] keyImageUris) {
      this.arguments.put("key_image_uris", keyImageUris);
    }

    @NonNull
    public AiImageSelectResultFragmentArgs build() {
      AiImageSelectResultFragmentArgs result = new AiImageSelectResultFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String[] getKeyImageUris() {
      return (String[]) arguments.get("key_image_uris");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setKeyImageUris(@Nullable String[] keyImageUris) {
      this.arguments.put("key_image_uris", keyImageUris);
      return this;
    }
  }
}
