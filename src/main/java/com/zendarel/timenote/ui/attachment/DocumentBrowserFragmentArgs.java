/*
 * Carries one navigation argument, the string "uri", in a raw HashMap keyed by name. fromBundle
 * and fromSavedStateHandle read it in and throw when the key is absent. toBundle and
 * toSavedStateHandle write it back out, and the nested Builder assembles or copies instances.
 * getUri, equals, hashCode and toString all read from that same map.
 */
package com.zendarel.timenote.ui.attachment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class DocumentBrowserFragmentArgs implements NavArgs {
  public final HashMap values = new HashMap();

  private DocumentBrowserFragmentArgs() {
  }

  public DocumentBrowserFragmentArgs(HashMap argumentsMap) {
    this.values.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static DocumentBrowserFragmentArgs fromBundle(@NonNull Bundle bundle) {
    DocumentBrowserFragmentArgs __result = new DocumentBrowserFragmentArgs();
    // Set before any read, so the bundle unparcels its contents with this class's loader.
    bundle.setClassLoader(DocumentBrowserFragmentArgs.class.getClassLoader());
    // Only the key's presence is required: a key mapped to null is accepted and stored, so getUri
    // can still return null.
    if (bundle.containsKey("uri")) {
      String uri;
      uri = bundle.getString("uri");
      __result.values.put("uri", uri);
    } else {
      throw new IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static DocumentBrowserFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    DocumentBrowserFragmentArgs __result = new DocumentBrowserFragmentArgs();
    if (savedStateHandle.contains("uri")) {
      String uri;
      uri = savedStateHandle.get("uri");
      __result.values.put("uri", uri);
    } else {
      throw new IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getUri() {
    return (String) values.get("uri");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Only a present key is written, so args built without a uri give an empty bundle, which
    // fromBundle would reject.
    if (values.containsKey("uri")) {
      String uri = (String) values.get("uri");
      __result.putString("uri", uri);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (values.containsKey("uri")) {
      String uri = (String) values.get("uri");
      __result.set("uri", uri);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    DocumentBrowserFragmentArgs that = (DocumentBrowserFragmentArgs) object;
    // Presence is compared before values, so an absent key and a stored null are unequal here,
    // although hashCode gives both 31 (31 * 1 + 0).
    if (values.containsKey("uri") != that.values.containsKey("uri")) {
      return false;
    }
    if (getUri() != null ? !getUri().equals(that.getUri()) : that.getUri() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getUri() != null ? getUri().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DocumentBrowserFragmentArgs{"
        + "uri=" + getUri()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public static final class Builder {
    public final HashMap values = new HashMap();

    public Builder(@NonNull DocumentBrowserFragmentArgs original) {
      this.values.putAll(original.values);
    }

    public Builder(@Nullable String uri) {
      this.values.put("uri", uri);
    }

    @NonNull
    public DocumentBrowserFragmentArgs build() {
      // The constructor copies the map with putAll, so setUri calls made after build leave the
      // returned args unchanged.
      DocumentBrowserFragmentArgs result = new DocumentBrowserFragmentArgs(values);
      return result;
    }

    @Nullable
    public String getUri() {
      return (String) values.get("uri");
    }

    @NonNull
    public Builder setUri(@Nullable String uri) {
      this.values.put("uri", uri);
      return this;
    }
  }
}
