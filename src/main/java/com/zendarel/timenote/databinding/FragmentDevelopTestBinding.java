/*
 * Binds the developer-test layout: a Toolbar, several LinearLayout rows, two TextViews and three
 * SwitchButton toggles from the kyleduo switchbutton library, under a ConstraintLayout root. The
 * inflate overloads inflate R.layout.fragment_develop_test and hand the root to bind, which looks
 * up twelve children by id in a fixed order. The first lookup that returns null leaves the labeled
 * block, and a NullPointerException names that id. Several field names differ from their layout
 * ids, so match fields to the layout through bind rather than by name.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.zendarel.timenote.R;

public final class FragmentDevelopTestBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound to layout id about_us; the Toolbar suffix exists only in the field name.
   */
  @NonNull
  public final Toolbar aboutUsToolbar;

  @NonNull
  public final LinearLayout clearDatabase;

  @NonNull
  public final LinearLayout clearSettingCache;

  /**
   * curVersion is the TextView, while curVersionBox below is the separate LinearLayout bound to
   * cur_version_box.
   */
  @NonNull
  public final TextView curVersion;

  @NonNull
  public final LinearLayout curVersionBox;

  @NonNull
  public final TextView openFileName;

  @NonNull
  public final LinearLayout reportError;

  @NonNull
  public final LinearLayout test;

  @NonNull
  public final LinearLayout testDebugging;

  /**
   * Bound to testSwitchBtn; vipButton and vipSwitchButton are bound to vipBtn and vipSwitchBtn in
   * the same way.
   */
  @NonNull
  public final SwitchButton testSwitchButton;

  /**
   * vipButton and vipSwitchButton are two different SwitchButton views with different ids, not two
   * names for one view.
   */
  @NonNull
  public final SwitchButton vipButton;

  @NonNull
  public final SwitchButton vipSwitchButton;

  public FragmentDevelopTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar aboutUsToolbar, @NonNull LinearLayout clearDatabase,
      @NonNull LinearLayout clearSettingCache, @NonNull TextView curVersion,
      @NonNull LinearLayout curVersionBox, @NonNull TextView openFileName,
      @NonNull LinearLayout reportError, @NonNull LinearLayout test,
      @NonNull LinearLayout testDebugging, @NonNull SwitchButton testSwitchButton,
      @NonNull SwitchButton vipButton, @NonNull SwitchButton vipSwitchButton) {
    this.rootView = rootView;
    this.aboutUsToolbar = aboutUsToolbar;
    this.clearDatabase = clearDatabase;
    this.clearSettingCache = clearSettingCache;
    this.curVersion = curVersion;
    this.curVersionBox = curVersionBox;
    this.openFileName = openFileName;
    this.reportError = reportError;
    this.test = test;
    this.testDebugging = testDebugging;
    this.testSwitchButton = testSwitchButton;
    this.vipButton = vipButton;
    this.vipSwitchButton = vipSwitchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevelopTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes stay unresolved until a caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevelopTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_develop_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevelopTestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every lookup, so after a break it holds the id that was not found and
    // later views are skipped.
    missingId: {
      id = R.id.about_us;
      Toolbar aboutUsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsToolbar == null) {
        break missingId;
      }

      id = R.id.clear_database;
      LinearLayout clearDatabase = ViewBindings.findChildViewById(rootView, id);
      if (clearDatabase == null) {
        break missingId;
      }

      id = R.id.clear_setting_cache;
      LinearLayout clearSettingCache = ViewBindings.findChildViewById(rootView, id);
      if (clearSettingCache == null) {
        break missingId;
      }

      id = R.id.cur_version;
      TextView curVersion = ViewBindings.findChildViewById(rootView, id);
      if (curVersion == null) {
        break missingId;
      }

      id = R.id.cur_version_box;
      LinearLayout curVersionBox = ViewBindings.findChildViewById(rootView, id);
      if (curVersionBox == null) {
        break missingId;
      }

      id = R.id.openFileName;
      TextView openFileName = ViewBindings.findChildViewById(rootView, id);
      if (openFileName == null) {
        break missingId;
      }

      id = R.id.report_error;
      LinearLayout reportError = ViewBindings.findChildViewById(rootView, id);
      if (reportError == null) {
        break missingId;
      }

      id = R.id.test;
      LinearLayout test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.test_debugging;
      LinearLayout testDebugging = ViewBindings.findChildViewById(rootView, id);
      if (testDebugging == null) {
        break missingId;
      }

      id = R.id.testSwitchBtn;
      // The SwitchButton type is inferred from the variable, so a different view class under this
      // id fails with ClassCastException.
      SwitchButton testSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (testSwitchButton == null) {
        break missingId;
      }

      id = R.id.vipBtn;
      SwitchButton vipButton = ViewBindings.findChildViewById(rootView, id);
      if (vipButton == null) {
        break missingId;
      }

      id = R.id.vipSwitchBtn;
      SwitchButton vipSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (vipSwitchButton == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // after every lookup has passed.
      return new FragmentDevelopTestBinding((ConstraintLayout) rootView, aboutUsToolbar,
          clearDatabase, clearSettingCache, curVersion, curVersionBox, openFileName, reportError,
          test, testDebugging, testSwitchButton, vipButton, vipSwitchButton);
    }
    // The numeric id is turned into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
