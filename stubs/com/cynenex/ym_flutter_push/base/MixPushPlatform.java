/*
 * STAND-IN (not part of the app): a push platform's name with the registration id it issued
 * (vendor push plugin ym_flutter_push, not on Maven).
 */
package com.cynenex.ym_flutter_push.base;

public class MixPushPlatform {
    private final String platformName;
    private final String regId;

    public MixPushPlatform(String platformName, String regId) {
        this.platformName = platformName;
        this.regId = regId;
    }

    public String getPlatformName() { return platformName; }
    public String getRegId() { return regId; }
}
