/*
 * STAND-IN (not part of the app): the Honor push SDK client (served only from Honor's repository;
 * it talks to the Honor push service on the phone). Written from the app's calls: a device is
 * supported when its brand or maker is Honor; init with auto-init issues this install's token (kept
 * in the app's preferences) and hands it to the app's HonorMessageService declared in the manifest,
 * on the main thread; getPushToken answers it; deletePushToken drops it.
 */
package com.hihonor.push.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private static final String PREFS = "honor_push_standin";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        return brand.contains("honor") || maker.contains("honor");
    }

    public void init(Context context, boolean autoInit) {
        this.context = context.getApplicationContext();
        if (autoInit) {
            String token = token(true);
            handler.post(() -> {
                HonorMessageService service = messageService();
                if (service != null) {
                    service.onNewToken(token);
                }
            });
        }
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        if (context == null) {
            handler.post(() -> callback.onFailure(8001, "not initialized"));
            return;
        }
        String token = token(true);
        handler.post(() -> callback.onSuccess(token));
    }

    public void deletePushToken(HonorPushCallback<Void> callback) {
        if (context == null) {
            handler.post(() -> callback.onFailure(8001, "not initialized"));
            return;
        }
        prefs().edit().remove("token").apply();
        handler.post(() -> callback.onSuccess(null));
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String token(boolean create) {
        String token = prefs().getString("token", null);
        if (token == null && create) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString("token", token).apply();
        }
        return token;
    }

    private HonorMessageService messageService() {
        Intent intent = new Intent(HonorMessageService.ACTION).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(intent, 0);
        if (found == null || found.isEmpty()) {
            return null;
        }
        try {
            return (HonorMessageService) Class.forName(found.get(0).serviceInfo.name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
