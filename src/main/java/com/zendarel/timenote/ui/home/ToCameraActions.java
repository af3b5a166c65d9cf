/*
 * Builds a new navigation direction with no arguments for the to_camera action id on every call.
 */
package com.zendarel.timenote.ui.home;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.zendarel.timenote.R;

public class ToCameraActions {
  @NonNull
  public static NavDirections toCamera() {
    return new ActionOnlyNavDirections(R.id.to_camera);
  }
}
