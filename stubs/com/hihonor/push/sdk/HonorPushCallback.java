/*
 * STAND-IN (not part of the app): the Honor push SDK's result callback (the SDK is served only from
 * Honor's own repository, not Maven Central).
 */
package com.hihonor.push.sdk;

public interface HonorPushCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorString);
}
