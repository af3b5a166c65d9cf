package com.zendarel.timenote.bridge;

import bv.k_2;

import app.common.c_2;

/**
 * 原生登录相关的事件键与通道名称。
 */
public final class NativeLoginEvents {
    @k_2
    public static final java.lang.String NATIVE_LOGIN_CHANNEL = "android_native_login";
    @k_2
    public static final java.lang.String PHONE_LOGIN_SUCCESS_EVENT = "event_android_native_phone_login_success";
    @k_2
    public static final com.zendarel.timenote.bridge.NativeLoginEvents INSTANCE = new NativeLoginEvents();
    @k_2
    public static final java.lang.String NATIVE_USER_INFO_BIND_CHANNEL = "android_native_user_info_bind";
    
    /**
     * 手机号登录成功后通知全局事件。
     */
    public final void postPhoneLoginSuccess() {
        // The event key is repeated here as a literal; keep it identical to
        // PHONE_LOGIN_SUCCESS_EVENT when changing either.
        c_2.d(this, "event_android_native_phone_login_success").setValue(Boolean.TRUE);
    }
    
    /**
     * Private, so INSTANCE is the only object.
     */
    private NativeLoginEvents() {
        super();
    }
}
