/*
 * STAND-IN (not part of the app): JPush's wake-result receiver (the Android JPush SDK is not on
 * Maven Central; io.github.jpush:jiguang-sdk there is the server-side REST SDK). A broadcast with
 * the int extra EXTRA_TYPE tells the app how it was woken; it reaches onWake(context, type), which
 * by default calls onWake(type).
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakedResultReceiver extends BroadcastReceiver {
    public static final String ACTION = "cn.jpush.android.intent.WakedReceiver";
    public static final String EXTRA_TYPE = "type";

    @Override
    public void onReceive(Context context, Intent intent) {
        onWake(context, intent.getIntExtra(EXTRA_TYPE, 0));
    }

    public void onWake(Context context, int type) {
        onWake(type);
    }

    public void onWake(int type) {
    }
}
