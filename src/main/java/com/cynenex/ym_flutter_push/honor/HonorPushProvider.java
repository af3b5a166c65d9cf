/*
 * Connects the Honor push channel to the mixed-push framework. isSupport first screens the device
 * by its Build strings, then asks the Honor SDK whether push works, retrying that check after an
 * SDK init if the first call throws. register only initializes the SDK. The token arrives later
 * and is kept in one static field shared by every instance. That field is written by
 * setRegisterId, setCachedRegisterId or requestToken's callback, cleared when deletePushToken
 * succeeds, and read by getRegisterId, which returns null until a token has been stored.
 */
package com.cynenex.ym_flutter_push.honor;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;
import com.cynenex.ym_flutter_push.base.BaseMixPushProvider;
import com.cynenex.ym_flutter_push.base.RegisterType;

import java.util.Locale;

public class HonorPushProvider extends BaseMixPushProvider {

    public static final String HONOR = "honor";
    /**
     * Static so the message service, which holds no provider instance, can store the token;
     * volatile so a write from an SDK callback is visible to later reads.
     */
    private static volatile String regId;


    /**
     * Asynchronous; only onSuccess stores the token, while a failure just logs and leaves any
     * earlier value in regId.
     */
    private void requestToken(HonorPushClient client) {
        client.getPushToken(new HonorPushCallback<String>() {
            @Override
            public void onSuccess(String token) {
                regId = token;
                Log.i("YmPushClient", "Honor getPushToken success: " + token);
            }

            @Override
            public void onFailure(int errorCode, String errorString) {
                Log.e("YmPushClient", "Honor getPushToken failed code=" + errorCode + " message=" + errorString);
            }
        });
    }

    /**
     * Static entry point used by UnifiedHonorMessageService.onNewToken to update the shared token.
     */
    public static void setCachedRegisterId(String token) {
        regId = token;
    }

    /**
     * Never throws: if the check fails both directly and after init, it returns false, so
     * isSupport treats an SDK failure as no support.
     */
    public static boolean isHonorPushSupported(Context context) {
        Context applicationContext = context.getApplicationContext();
        HonorPushClient client = HonorPushClient.getInstance();
        try {
            // The direct check may fail before the SDK is initialized; retry after init.
            boolean supported = client.checkSupportHonorPush(applicationContext);
            Log.i("YmPushClient", "Honor push support check result: " + supported);
            return supported;
        } catch (Throwable firstError) {
            Log.w("YmPushClient", "Honor checkSupport direct call failed, retry after init", firstError);
            try {
                // This init passes false, whereas register initializes with true.
                client.init(applicationContext, false);
                boolean supported = client.checkSupportHonorPush(applicationContext);
                Log.i("YmPushClient", "Honor push support check result after init: " + supported);
                return supported;
            } catch (Throwable e) {
                Log.e("YmPushClient", "Honor push support check failed after init", e);
                return false;
            }
        }
    }

    /**
     * Case-insensitive substring test over five Build fields, with null fields read as empty
     * strings; the first field that matches is logged and ends the search. For example, BRAND
     * "HONOR" lowercases to "honor" and returns true at the first test.
     */
    public static boolean looksLikeHonorDevice() {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        String model = Build.MODEL == null ? "" : Build.MODEL.toLowerCase(Locale.ROOT);
        String device = Build.DEVICE == null ? "" : Build.DEVICE.toLowerCase(Locale.ROOT);
        String product = Build.PRODUCT == null ? "" : Build.PRODUCT.toLowerCase(Locale.ROOT);

        if (brand.contains("honor") || brand.contains("magic")) {
            Log.d("YmPushClient", "Honor device detected by BRAND: " + brand);
            return true;
        }
        if (manufacturer.contains("honor")) {
            Log.d("YmPushClient", "Honor device detected by MANUFACTURER: " + manufacturer);
            return true;
        }
        // Like BRAND, MODEL also accepts "magic", whereas MANUFACTURER, DEVICE and PRODUCT accept
        // only "honor".
        if (model.contains("honor") || model.contains("magic") || model.contains("honor")) {
            Log.d("YmPushClient", "Honor device detected by MODEL: " + model);
            return true;
        }
        if (device.contains("honor") || device.contains("honor")) {
            Log.d("YmPushClient", "Honor device detected by DEVICE: " + device);
            return true;
        }
        if (product.contains("honor") || product.contains("honor")) {
            Log.d("YmPushClient", "Honor device detected by PRODUCT: " + product);
            return true;
        }

        Log.d("YmPushClient", "Not a Honor device - Brand: " + brand + ", Manufacturer: " + manufacturer + ", Model: " + model);
        return false;
    }

    @Override
    public String getPlatformName() {
        //平台名称
        return HONOR;
    }

    @Override
    public String getRegisterId(Context context) {
        //返回注册id
        return regId;
    }

    /**
     * The cheap Build-string screen runs first, so the SDK is touched only on devices that look
     * like Honor.
     */
    @Override
    public boolean isSupport(Context context) {
        //判断是否为 荣耀设备
        if (!HonorPushProvider.looksLikeHonorDevice()) {
            Log.i("YmPushClient", "Honor push not supported: Not a Honor device");
            return false;
        }

        //判断当前手机是否支持荣耀推送
        if (!HonorPushProvider.isHonorPushSupported(context)) {
            Log.i("YmPushClient", "Honor push not supported: Device does not support Honor push");
            return false;
        }
        
        Log.i("YmPushClient", "Honor push is fully supported on this device");
        return true;
    }

    /**
     * No token is fetched here; regId is filled later through onNewToken or setRegisterId.
     */
    @Override
    public void register(Context context, RegisterType registerType) {
        // 获取HonorPush的Client类的实例
        HonorPushClient client = HonorPushClient.getInstance();
        // 初始化荣耀推送
        client.init(context.getApplicationContext(), true);
    }

    @Override
    public void setRegisterId(String registerId) {
        //设置注册id
        regId = registerId;
    }
    @Override
    public void unRegister(Context context) {
        // regId is cleared only when deletion succeeds; on failure, getRegisterId keeps returning
        // the old token.
        HonorPushClient.getInstance().deletePushToken(new HonorPushCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // 清理上次注册的id
                regId = null;
            }

            @Override
            public void onFailure(int i, String errString) {
                Log.e("YmPushClient", "Honor delete token failed code=" + i + " message=" + errString);
            }
        });
    }
}
