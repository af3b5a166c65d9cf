/*
 * Injection base class for OCRTextFragment, extending BaseFragment. Attaching wraps the host
 * context, then asks the lazily created FragmentComponentManager for its component and injects
 * through OCRTextFragmentComponent a single time. The wrapped context is what getContext and the
 * layout inflater expose, and view models are looked up through the Hilt factory before the
 * default one.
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
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_OCRTextFragment extends BaseFragment implements GeneratedComponentManagerHolder {
   /**
    * Context wrapper kept from the first initialization; later attaches check their activity
    * against it.
    */
   public ContextWrapper componentContext;
   /**
    * Taken from the FragmentGetContextFix flag together with the wrapper; when true, getContext
    * returns the cached wrapper instead of null after detach.
    */
   public boolean requiresContextFix;
   /**
    * volatile lets the unlocked first check in componentManager() see a fully built manager.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentManagerLock = new Object();
   /**
    * Guards injectIfNeeded; not reset, so a fragment is injected once per instance.
    */
   public boolean injected = false;

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public final FragmentComponentManager componentManager() {
      // Double-checked locking: the lock is taken only while the manager is still null, and the
      // second check ensures one creation.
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

   private void initializeComponentContext() {
      // Both fields are set together on the first call and left alone afterwards.
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.requiresContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public Context getContext() {
      // Returns null only when the base context is null and the flag was never set; otherwise the
      // wrapper is built if needed and returned.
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
      return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
   }

   @Override
   @CallSuper
   @MainThread
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // Captured before initialization so it holds the previous attach's wrapper; a different
      // activity makes checkState fail.
      ContextWrapper wrappedContext = this.componentContext;
      Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initializeComponentContext();
      this.injectIfNeeded();
   }

   @Override
   @CallSuper
   public void onAttach(Context context) {
      super.onAttach(context);
      // Wrapper setup comes before injection, after super.onAttach has attached the host.
      this.initializeComponentContext();
      this.injectIfNeeded();
   }

   public void injectIfNeeded() {
      if (!this.injected) {
         // Set ahead of inject so a nested call is a no-op; the component cast needs the
         // OCRTextFragmentComponent entry point.
         this.injected = true;
         ((OCRTextFragmentComponent)this.generatedComponent()).inject(UnsafeCasts.<OCRTextFragment>unsafeCast(this));
      }

   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the default factory so non-Hilt view models still resolve.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }
}
