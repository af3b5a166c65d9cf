/*
 * Gives NoteOcrTextFragment its dependency injection by sitting between it and BaseFragment. On
 * the first onAttach it wraps the host context with FragmentComponentManager, then injects the
 * fragment once through the NoteOcrTextFragmentComponent entry point, which it reaches through a
 * lazily built component manager. getContext and onGetLayoutInflater hand out wrapped contexts,
 * and view models come from the Hilt fragment factory layered over the default one.
 */
package com.zendarel.timenote.ui.note.ocr;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.zendarel.timenote.base.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_NoteOcrTextFragment extends BaseFragment implements GeneratedComponentManagerHolder {
   /**
    * Wrapper over the host context, built the first time it is needed and then kept;
    * onAttach(Activity) compares its activity with a new host's.
    */
   public ContextWrapper componentContext;
   /**
    * Copied from FragmentGetContextFix when the wrapper is built; while true, getContext keeps
    * returning the wrapper even after the base context is null.
    */
   public boolean requiresContextFix;
   /**
    * volatile is needed for the double-checked locking in componentManager(); without it another thread could see
    * a partly built manager.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentManagerLock = new Object();
   /**
    * Raised before the first injection, so repeated attaches, or both onAttach overloads running,
    * inject at most once.
    */
   public boolean injected = false;

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public final FragmentComponentManager componentManager() {
      // The outer check skips the lock once the manager exists; the inner one, under the lock,
      // stops two threads from each creating a manager.
      if (this.componentManager == null) {
         synchronized(this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   public FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   /**
    * Does nothing once the wrapper exists, so both fields keep the values from the first call.
    */
   private void initializeComponentContext() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.requiresContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public Context getContext() {
      // Before the first attach the base context is null and the flag is still false, so this
      // returns null as a plain fragment would.
      if (super.getContext() == null && !this.requiresContextFix) {
         return null;
      } else {
         initializeComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
      // The inflater is cloned around a wrapper so views inflated for this fragment see its
      // component.
      return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
   }

   @Override
   @CallSuper
   @MainThread
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // Read before initializeComponentContext runs, so null means first attach; a kept wrapper
      // whose activity differs from the new one fails the check.
      ContextWrapper wrappedContext = this.componentContext;
      Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initializeComponentContext();
      this.injectIfNeeded();
   }

   @Override
   @CallSuper
   public void onAttach(Context context) {
      super.onAttach(context);
      this.initializeComponentContext();
      this.injectIfNeeded();
   }

   public void injectIfNeeded() {
      if (!this.injected) {
         // The flag is raised before inject so a re-entrant call cannot inject twice; the casts
         // require this object to be a NoteOcrTextFragment.
         this.injected = true;
         ((NoteOcrTextFragmentComponent)this.generatedComponent()).inject(UnsafeCasts.<NoteOcrTextFragment>unsafeCast(this));
      }

   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hilt's factory serves view models it knows about and passes other requests to the default
      // factory given here.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }
}
