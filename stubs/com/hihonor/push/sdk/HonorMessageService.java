/*
 * STAND-IN (not part of the app): the Honor push SDK's message service (not on Maven Central). The
 * app declares its subclass in the manifest for ACTION; the stand-in client hands it new tokens.
 */
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HonorMessageService extends Service {
    public static final String ACTION = "com.hihonor.push.action.MESSAGING_EVENT";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(HonorPushDataMsg msg) {
    }
}
