/*
 * Receives Honor SDK callbacks: a new token goes into HonorPushProvider's static cache, and each
 * data message is wrapped as a pass-through MixPushMessage tagged "honor" and handed to the shared
 * YmPushClient.
 */
package com.cynenex.ym_flutter_push.honor;

import android.util.Log;

import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;
import com.cynenex.ym_flutter_push.base.MixPushMessage;
import com.cynenex.ym_flutter_push.base.YmPushClient;

public class UnifiedHonorMessageService extends HonorMessageService {
    @Override
    public void onNewToken(String s) {
        Log.i("YmPushClient", "Honor onNewToken: " + s);
        HonorPushProvider.setCachedRegisterId(s);
    }

    @Override
    public void onMessageReceived(HonorPushDataMsg event) {
        Log.i("YmPushClient", "Honor onMessageReceived: " + event);
        MixPushMessage message = new MixPushMessage();
        message.setPlatform(HonorPushProvider.HONOR);
        // The data is handed over as the payload without parsing.
        message.setPayload(event.getData());
        message.setPassThrough(true);
        YmPushClient.getInstance().onNotificationReceived(message);
    }
}
