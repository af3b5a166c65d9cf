package com.zendarel.timenote.ui.widget;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.zendarel.timenote.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import fh.d_2;
import fh.i_2;

import wg.a_2;

/**
 * Base for the widget activities. Injection happens when the context becomes available, through a
 * listener added in the constructor.
 */
public abstract class Hilt_WidgetActivity extends BaseActivity implements d_2 {
    public volatile a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_WidgetActivity() {
        initOnContextListener();
    }

    /**
     * The listener calls injectIfNecessary virtually, so a subclass override runs in place of this
     * method.
     */
    public final void initOnContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override // androidx.activity.contextaware.OnContextAvailableListener
            public void onContextAvailable(Context context) {
                Hilt_WidgetActivity.this.injectIfNecessary();
            }
        });
    }

    @Override
    public final Object s() {
        return z().s();
    }

    @Override
    public final a_2 z() {
        // Double-checked locking. The volatile read skips the lock once the manager exists, and
        // the inner check keeps it to one instance.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public a_2 createComponentManager() {
        return new a_2(this);
    }

    public void injectIfNecessary() {
        // The flag is set first, so repeat calls from listeners do nothing, and a failed inject is
        // not retried.
        if (!this.injected) {
            this.injected = true;
            ((WidgetActivityComponent) s()).inject((WidgetActivity) i_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is given the default factory to wrap, rather than replacing it.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
