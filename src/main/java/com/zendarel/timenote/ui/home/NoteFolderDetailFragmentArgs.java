/*
 * Holds the single navigation argument key_folder, a NoteFolderData, and moves it between a
 * Bundle, a SavedStateHandle and typed access. fromBundle and fromSavedStateHandle read the key
 * into a fresh instance and reject a missing key. toBundle and toSavedStateHandle write the key
 * back only if it is present. Builder assembles or edits a map, which build copies into a new
 * instance. equals tells an absent key apart from a key holding null, while hashCode looks only at
 * the value.
 */
package com.zendarel.timenote.ui.home;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.zendarel.timenote.data.NoteFolderData;

import java.io.Serializable;
import java.util.HashMap;

public class NoteFolderDetailFragmentArgs implements NavArgs {
  @NonNull
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private NoteFolderDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public NoteFolderDetailFragmentArgs(@NonNull HashMap argumentsMap) {
    // putAll copies the entries, so later changes to argumentsMap don't reach this instance; the
    // NoteFolderData values themselves are shared.
    arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static NoteFolderDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NoteFolderDetailFragmentArgs __result = new NoteFolderDetailFragmentArgs();
    // The class loader is set before reading so that the framework can rebuild a NoteFolderData
    // stored in the bundle.
    bundle.setClassLoader(NoteFolderDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("key_folder")) {
      // This runtime check is on the class, not the value: if NoteFolderData is neither Parcelable
      // nor Serializable, reading fails even though the key exists.
      if (!Parcelable.class.isAssignableFrom(NoteFolderData.class) && !Serializable.class.isAssignableFrom(NoteFolderData.class)) {
        throw new UnsupportedOperationException(NoteFolderData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      NoteFolderData keyFolder;
      keyFolder = (NoteFolderData) bundle.get("key_folder");
      __result.arguments.put("key_folder", keyFolder);
    } else {
      throw new IllegalArgumentException("Required argument \"key_folder\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static NoteFolderDetailFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    NoteFolderDetailFragmentArgs __result = new NoteFolderDetailFragmentArgs();
    if (savedStateHandle.contains("key_folder")) {
      NoteFolderData keyFolder;
      // Unlike fromBundle, no type check runs here; the stored value is taken as it is, null
      // included.
      keyFolder = savedStateHandle.get("key_folder");
      __result.arguments.put("key_folder", keyFolder);
    } else {
      throw new IllegalArgumentException("Required argument \"key_folder\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public NoteFolderData getKeyFolder() {
    // Returns null both when the key is absent and when it holds null; arguments.containsKey tells
    // the two cases apart.
    return (NoteFolderData) arguments.get("key_folder");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("key_folder")) {
      NoteFolderData keyFolder = (NoteFolderData) arguments.get("key_folder");
      // A null value takes the Parcelable branch, since casting null succeeds for any type; an
      // absent key yields an empty bundle.
      if (Parcelable.class.isAssignableFrom(NoteFolderData.class) || keyFolder == null) {
        __result.putParcelable("key_folder", (Parcelable) Parcelable.class.cast(keyFolder));
      } else if (Serializable.class.isAssignableFrom(NoteFolderData.class)) {
        __result.putSerializable("key_folder", (Serializable) Serializable.class.cast(keyFolder));
      } else {
        throw new UnsupportedOperationException(NoteFolderData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("key_folder")) {
      NoteFolderData keyFolder = (NoteFolderData) arguments.get("key_folder");
      if (Parcelable.class.isAssignableFrom(NoteFolderData.class) || keyFolder == null) {
        __result.set("key_folder", (Parcelable) Parcelable.class.cast(keyFolder));
      } else if (Serializable.class.isAssignableFrom(NoteFolderData.class)) {
        __result.set("key_folder", (Serializable) Serializable.class.cast(keyFolder));
      } else {
        throw new UnsupportedOperationException(NoteFolderData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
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
    NoteFolderDetailFragmentArgs that = (NoteFolderDetailFragmentArgs) object;
    // Example: an instance without the key and one with key_folder mapped to null are not equal,
    // though both hash to 31 * 1 + 0 = 31.
    if (arguments.containsKey("key_folder") != that.arguments.containsKey("key_folder")) {
      return false;
    }
    if (getKeyFolder() != null ? !getKeyFolder().equals(that.getKeyFolder()) : that.getKeyFolder() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getKeyFolder() != null ? getKeyFolder().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "NoteFolderDetailFragmentArgs{"
        + "keyFolder=" + getKeyFolder()
        + "}";
  }

  public static final class Builder {
    @NonNull
    public final HashMap arguments = new HashMap();

    public Builder(@NonNull NoteFolderDetailFragmentArgs original) {
      // Copies an existing instance's map, so edits made through the setter leave the original
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@Nullable NoteFolderData keyFolder) {
      this.arguments.put("key_folder", keyFolder);
    }

    @NonNull
    public NoteFolderDetailFragmentArgs build() {
      // The constructor copies the map, so later setKeyFolder calls on this builder don't alter
      // instances already built.
      NoteFolderDetailFragmentArgs result = new NoteFolderDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setKeyFolder(@Nullable NoteFolderData keyFolder) {
      this.arguments.put("key_folder", keyFolder);
      return this;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public NoteFolderData getKeyFolder() {
      return (NoteFolderData) arguments.get("key_folder");
    }
  }
}
