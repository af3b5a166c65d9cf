package com.zendarel.timenote.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_VipUnlimitedStorageDialog extends DialogFragment implements GeneratedComponentManagerHolder {
  // Lazily created holder of this fragment's component.
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Whether the fix that makes getContext() return null before attachment is disabled.
   */
  public boolean disableGetContextFix;

  /**
   * Whether this fragment has already been injected.
   */
  public boolean injected = false;

  @Nullable public ContextWrapper contextWrapper;
  public Hilt_VipUnlimitedStorageDialog() {

  }

  public Hilt_VipUnlimitedStorageDialog(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking. Because componentManager is volatile, the unlocked read sees a fully
    // built object, and only one is ever created.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final void initContext() {
    // Runs only while contextWrapper is null. Later calls keep the first wrapper and flag even if
    // the attached context changes.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(
          super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Called when the Fragment is attached to the current context.
   *
   * @param context the context currently attached.
   */
  @CallSuper
  @Override
  public void onAttach(Context context) {
    // Calls super first so super.getContext() is set for initContext. Injection comes last because
    // it needs the component reached through generatedComponent().
    super.onAttach(context);
    initContext();
    inject();
  }

  /**
   * Fails when the fragment is attached again to a different activity, since it must not be
   * retained.
   */
  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before initContext so the check compares against the earlier attachment, not this one.
    ContextWrapper contextWrapper = this.contextWrapper;
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initContext();
    inject();
  }

  public void inject() {
    if (!injected) {
      // Set before injecting so a reentrant call cannot inject twice.
      injected = true;
      ((VipUnlimitedStorageDialogInjector) generatedComponent()).inject((VipUnlimitedStorageDialog) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // The flag stays false until initContext runs, so this returns null before the first attach.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the default factory along so it stays available beside Hilt's.
    return DefaultViewModelFactories
            .getFragmentFactory(
                    this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloned so the inflater returned by super is left unchanged.
    return superLayoutInflater
        .cloneInContext(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
