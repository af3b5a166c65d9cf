/*
 * Adds a second one-time injection step on top of WidgetActivity. The constructor registers a
 * context-available listener that calls injectIfNecessary, and the override injects through
 * ShorthandActivityComponent, guarded by its own injected2 flag.
 */
package com.zendarel.timenote.ui.widget;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;


public abstract class Hilt_ShorthandActivity extends WidgetActivity {
    public boolean injected2 = false;

    public Hilt_ShorthandActivity() {
        initOnContextListener2();
    }

    private void initOnContextListener2() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override // androidx.activity.contextaware.OnContextAvailableListener
            public void onContextAvailable(Context context) {
                Hilt_ShorthandActivity.this.injectIfNecessary();
            }
        });
    }

    @Override
    public void injectIfNecessary() {
        // The call is virtual, so any listener on this object that calls injectIfNecessary lands
        // here; setting the flag before inject keeps injection to one run.
        if (!this.injected2) {
            this.injected2 = true;
            ((ShorthandActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
        }
    }
}
