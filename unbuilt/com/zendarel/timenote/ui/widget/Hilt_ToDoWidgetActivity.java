package com.zendarel.timenote.ui.widget;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import fh.d_2;
import fh.i_2;

public abstract class Hilt_ToDoWidgetActivity extends WidgetActivity {
    public boolean injected3 = false;

    public Hilt_ToDoWidgetActivity() {
        initOnContextListener3();
    }

    private void initOnContextListener3() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override // androidx.activity.contextaware.OnContextAvailableListener
            public void onContextAvailable(Context context) {
                Hilt_ToDoWidgetActivity.this.injectIfNecessary();
            }
        });
    }

    @Override
    public void injectIfNecessary() {
        // The flag is set before inject, so later listener calls and a failing injection do not
        // run it again.
        if (!this.injected3) {
            this.injected3 = true;
            ((ToDoWidgetActivityComponent) ((d_2) i_2.a(this)).s()).inject((ToDoWidgetActivity) i_2.a(this));
        }
    }
}
