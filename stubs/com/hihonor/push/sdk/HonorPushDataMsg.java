/*
 * STAND-IN (not part of the app): a data message of the Honor push SDK (not on Maven Central).
 */
package com.hihonor.push.sdk;

public class HonorPushDataMsg {
    private final String data;

    public HonorPushDataMsg(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "HonorPushDataMsg{data=" + data + "}";
    }
}
