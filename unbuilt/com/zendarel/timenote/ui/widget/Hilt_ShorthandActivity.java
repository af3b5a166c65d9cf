package com.zendarel.timenote.ui.widget;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import fh.d_2;
import fh.i_2;

/**
 * Keeps its own injected2 flag, separate from the injected flag it inherits.
 */
public abstract class Hilt_ShorthandActivity extends WidgetActivity {
    public boolean injected2 = false;

    /**
     * Runs from the constructor, so the listener exists before any context is available.
     */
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
        // This listener and the inherited one both reach this override. injected2 makes the second
        // call do nothing.
        if (!this.injected2) {
            this.injected2 = true;
            ((ShorthandActivityComponent) ((d_2) i_2.a(this)).s()).inject((ShorthandActivity) i_2.a(this));
        }
    }
}
