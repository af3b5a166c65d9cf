/*
 * Abstract base that joins an activity to Hilt's activity component. The constructor registers a
 * listener, so injection through WidgetActivityComponent happens when the activity's context
 * becomes available, not in any method a subclass writes. The component manager is built lazily
 * under a lock and shared by generatedComponent and injection, and the view-model factory is
 * wrapped with Hilt's activity factory.
 */
package com.zendarel.timenote.ui.widget;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.zendarel.timenote.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;



public abstract class Hilt_WidgetActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_WidgetActivity() {
        // Registered in the constructor so the listener is in place before the androidx activity
        // dispatches context availability during onCreate.
        initOnContextListener();
    }

    public final void initOnContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override // androidx.activity.contextaware.OnContextAvailableListener
            public void onContextAvailable(Context context) {
                Hilt_WidgetActivity.this.injectIfNecessary();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Volatile read first; the lock and the second null check keep creation to one manager
        // when threads race.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Not final; componentManager calls it only while no manager has been stored yet.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void injectIfNecessary() {
        if (!this.injected) {
            // The flag is set before inject, so re-entrant calls and a failed injection do not
            // inject again. The method is not final, so the listener runs a subclass's override
            // when one exists.
            this.injected = true;
            ((WidgetActivityComponent) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the superclass factory, which is passed in as the
        // delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
