package com.zendarel.timenote;

import androidx.annotation.CallSuper;

import com.zendarel.base.BaseApplication;

import hiltinternal.GeneratedComponentManager;
import hiltinternal.TypeCaster;

import hiltmanagers.ApplicationComponentManager;
import hiltmanagers.ComponentSupplier;

import hiltmodules.ApplicationModule;

public abstract class Hilt_TimeNoteApp extends BaseApplication implements GeneratedComponentManager {
    /**
     * The component is built only when the supplier's get() runs, and this application is handed
     * to its module.
     */
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
                @Override
                public Object get() {
                    return com.zendarel.timenote.TimeNoteComponent.builder()
                            .applicationModule(new ApplicationModule(Hilt_TimeNoteApp.this)).build();
                }
            });

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public boolean injected = false;

    @Override
    @CallSuper
    public void onCreate() {
        // Injection comes before super.onCreate, so injected fields are set before the superclass
        // runs its startup code.
        inject();
        super.onCreate();
    }

    public void inject() {
        // Only the first call injects; later calls do nothing.
        if (!injected) {
            injected = true;
            ((TimeNoteAppComponent)generatedComponent()).inject((TimeNoteApp) TypeCaster.cast(this));

        }
    }
}
