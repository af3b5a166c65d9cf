/*
 * Base for TimeNoteApp that owns the application-wide Hilt component. ApplicationComponentManager
 * builds a TimeNoteComponent from the supplier, with this application passed in as its context.
 * onCreate injects the app before the superclass's onCreate runs.
 */
package com.zendarel.timenote;

import androidx.annotation.CallSuper;

import com.zendarel.base.BaseApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TimeNoteApp extends BaseApplication implements GeneratedComponentManagerHolder {
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
                @Override
                public Object get() {
                    return com.zendarel.timenote.TimeNoteComponent.builder()
                            .applicationContextModule(new ApplicationContextModule(Hilt_TimeNoteApp.this)).build();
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
        // Injection comes first so the app's injected fields are already set when
        // BaseApplication.onCreate runs.
        inject();
        super.onCreate();
    }

    public void inject() {
        // The injected flag means repeated calls inject only once.
        if (!injected) {
            injected = true;
            ((TimeNoteAppInjector)generatedComponent()).inject(UnsafeCasts.<TimeNoteApp>unsafeCast(this));

        }
    }
}
