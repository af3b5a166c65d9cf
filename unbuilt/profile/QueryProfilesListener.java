/*
 * Relays the query's outcome to the owning task's callback: a response is cast to ProfileBody and
 * its id list goes to onSuccess, an error code goes to onFailure; with no callback both are
 * dropped.
 */
package profile;

import remote.ResponseListener;
import request.ProfileBody;
import serial.Payload;
import util.Logger;

public final class QueryProfilesListener implements ResponseListener {
    public final QueryAllProfilesTask task;

    public QueryProfilesListener(QueryAllProfilesTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(Payload response) {
        // The payload must be a ProfileBody; any other type throws ClassCastException here.
        ProfileBody result = (ProfileBody) response;
        if (task.callback != null) {
            Logger.info("query success");
            task.callback.onSuccess(result.getProfileIds());
        }
    }

    @Override
    public final void onError(int errorCode) {
        if (task.callback != null) {
            Logger.info("query err : " + String.valueOf(errorCode));
            task.callback.onFailure(errorCode);
        }
    }
}
