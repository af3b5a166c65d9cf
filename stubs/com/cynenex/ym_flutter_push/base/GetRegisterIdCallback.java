/*
 * STAND-IN (not part of the app): the registration-id callback of the vendor push plugin
 * (ym_flutter_push, not on Maven). Called on the main thread, with null when no id came.
 */
package com.cynenex.ym_flutter_push.base;

public abstract class GetRegisterIdCallback {
    public abstract void callback(MixPushPlatform mixPushPlatform);
}
