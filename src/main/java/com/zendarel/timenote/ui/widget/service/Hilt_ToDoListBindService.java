package com.zendarel.timenote.ui.widget.service;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ToDoListBindService: injects the service's fields once, in onCreate.
 */
public abstract class Hilt_ToDoListBindService extends Service implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so that a manager published by one thread is seen fully built by any other thread.
     */
    public volatile ServiceComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @CallSuper
    @Override
    public void onCreate() {
        // Injection must come before super.onCreate so the subclass never sees unset fields.
        inject();
        super.onCreate();
    }

    @Override
    public final ServiceComponentManager componentManager() {
        // Double-checked locking: the unlocked check skips the lock once the manager exists, and
        // the locked check stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    public void inject() {
        // Set before injecting, so later calls do nothing.
        if (!this.injected) {
            this.injected = true;
            ((ToDoListBindService_GeneratedInjector) this.generatedComponent()).inject(UnsafeCasts.<ToDoListBindService>unsafeCast(this));
        }
    }
}
