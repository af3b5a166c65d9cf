/*
 * STAND-IN (not part of the app): one push platform of the vendor push plugin (ym_flutter_push,
 * not on Maven), with the members the app's Honor provider implements.
 */
package com.cynenex.ym_flutter_push.base;

import android.content.Context;

public abstract class BaseMixPushProvider {
    public abstract String getPlatformName();

    public abstract String getRegisterId(Context context);

    public abstract boolean isSupport(Context context);

    public abstract void register(Context context, RegisterType registerType);

    public abstract void setRegisterId(String registerId);

    public abstract void unRegister(Context context);
}
