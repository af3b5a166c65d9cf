/*
 * STAND-IN (not part of the app): the client of the vendor's Flutter push plugin (ym_flutter_push,
 * not on Maven), written from the app's calls (manager.OfflinePushManager and the Honor provider).
 * init() picks the first provider that supports the device among the plugin's providers
 * (PROVIDERS: the app's Honor provider) and registers it. getRegisterId() asks that provider for its
 * id, waiting on the main thread (every 200 ms, up to 5 s) while it has none yet when asked to wait;
 * with no provider or no id it answers null. Clicked and received messages go to the listeners set.
 */
package com.cynenex.ym_flutter_push.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class YmPushClient {
    /** The plugin's platform providers, by class name, in order of preference. */
    static final String[] PROVIDERS = {"com.cynenex.ym_flutter_push.honor.HonorPushProvider"};
    private static final long RETRY_MS = 200L;
    private static final int MAX_TRIES = 25;
    private static final YmPushClient INSTANCE = new YmPushClient();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseMixPushProvider defaultProvider;
    private MessageListener clickedListener;
    private MessageListener receivedListener;

    public interface MessageListener {
        void onMessage(MixPushMessage message);
    }

    public static YmPushClient getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        defaultProvider = null;
        for (String name : PROVIDERS) {
            BaseMixPushProvider provider;
            try {
                provider = (BaseMixPushProvider) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | LinkageError e) {
                continue;
            }
            if (provider.isSupport(context)) {
                defaultProvider = provider;
                provider.register(context, RegisterType.NOTIFICATION);
                return;
            }
        }
    }

    public BaseMixPushProvider getDefaultProvider() {
        return defaultProvider;
    }

    public void setOnNotificationClickedListener(MessageListener listener) {
        clickedListener = listener;
    }

    public void setOnNotificationReceivedListener(MessageListener listener) {
        receivedListener = listener;
    }

    public void onNotificationClicked(MixPushMessage message) {
        MessageListener listener = clickedListener;
        if (listener != null) {
            listener.onMessage(message);
        }
    }

    public void onNotificationReceived(MixPushMessage message) {
        MessageListener listener = receivedListener;
        if (listener != null) {
            listener.onMessage(message);
        }
    }

    public void getRegisterId(Context context, GetRegisterIdCallback callback, boolean waitForId) {
        handler.post(() -> ask(context, callback, waitForId ? MAX_TRIES : 1));
    }

    private void ask(Context context, GetRegisterIdCallback callback, int triesLeft) {
        BaseMixPushProvider provider = defaultProvider;
        if (provider == null) {
            callback.callback(null);
            return;
        }
        String regId = provider.getRegisterId(context);
        if (regId != null && !regId.isEmpty()) {
            callback.callback(new MixPushPlatform(provider.getPlatformName(), regId));
        } else if (triesLeft > 1) {
            handler.postDelayed(() -> ask(context, callback, triesLeft - 1), RETRY_MS);
        } else {
            callback.callback(new MixPushPlatform(provider.getPlatformName(), null));
        }
    }
}
