package com.zendarel.timenote.testing;

import androidx.appcompat.app.AppCompatDelegate;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.Collection;

/**
 * Before each test: AppCompat forgets the activities that earlier tests left running. Tests don't
 * destroy their activities, and Robolectric resets the main looper between tests, so a window
 * left with a traversal pending can't be torn down; a later night-mode change would recreate it
 * and fail on the lost traversal barrier.
 */
public class ForgetEarlierActivities implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
            delegates.setAccessible(true);
            ((Collection<?>) delegates.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
