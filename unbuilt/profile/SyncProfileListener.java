/*
 * Reports a finished add or delete to its callback: any response counts as success, and an error
 * code is forwarded to onFailure; the sync id only labels the log lines.
 */
package profile;

import remote.RemoteCallback;
import remote.ResponseListener;
import request.ProfileBody;
import serial.Payload;
import util.Logger;

public final class SyncProfileListener implements ResponseListener {

    public final ProfileServiceImpl service;
    public final RemoteCallback callback;
    public final int syncId;

    public SyncProfileListener(ProfileServiceImpl service, RemoteCallback callback, int syncId) {
        this.service = service;
        this.callback = callback;
        this.syncId = syncId;
    }

    @Override
    public final void onResponse(Payload response) {
        ProfileBody result = (ProfileBody) response;
        if (callback != null) {
            Logger.info(syncId + " sync success");
            // Success always carries 0, whatever the response body holds.
            callback.onSuccess(0);
        }
    }

    @Override
    public final void onError(int errorCode) {
        if (callback != null) {
            Logger.info(syncId + " sync err : " + errorCode);
            callback.onFailure(errorCode);
        }
    }
}
