/*
 * Holds the native-login channel names and event key. It also posts the phone-login success event
 * to a shared LiveData looked up by that key string.
 */
package com.zendarel.timenote.bridge;

import app.common.LiveDataExtKtKt;

/**
 * 原生登录相关的事件键与通道名称。
 */
public final class NativeLoginEvents {
    public static final java.lang.String NATIVE_LOGIN_CHANNEL = "android_native_login";
    public static final java.lang.String PHONE_LOGIN_SUCCESS_EVENT = "event_android_native_phone_login_success";
    public static final com.zendarel.timenote.bridge.NativeLoginEvents INSTANCE = new NativeLoginEvents();
    public static final java.lang.String NATIVE_USER_INFO_BIND_CHANNEL = "android_native_user_info_bind";
    
    /**
     * 手机号登录成功后通知全局事件。
     */
    public final void postPhoneLoginSuccess() {
        // The key literal repeats PHONE_LOGIN_SUCCESS_EVENT, so observers must use that same
        // string.
        LiveDataExtKtKt.anyLiveData(this, "event_android_native_phone_login_success").setValue(Boolean.TRUE);
    }
    
    private NativeLoginEvents() {
        super();
    }
}
