/*
 * Runnable for the query operation: it repeats syncProfile's sync-status check, then dispatches a
 * ProfileRequest with an empty id list and type 4 as a RemoteTask. Its listener holds a reference
 * back to this task and reaches the caller's callback through it.
 */
package profile;

import android.content.Context;

import java.util.ArrayList;

import core.CoreContext;
import remote.RemoteCallback;
import remote.RemoteTask;
import remote.TaskDispatcher;
import request.ProfileBody;
import request.ProfileRequest;
import util.Logger;

public final class QueryAllProfilesTask implements Runnable {
    public final ProfileServiceImpl service;
    public final RemoteCallback callback;

    public QueryAllProfilesTask(ProfileServiceImpl service, RemoteCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Logger.info("query all profileIds");
        // A nonzero sync status means the core cannot sync profile info; the callback receives
        // failure code 8102.
        if (CoreContext.getInstance().getCoreInfo().getProfileSyncStatus() != 0) {
            Logger.info("core not support sync profileInfo");
            if (callback != null) {
                callback.onFailure(8102);
                return;
            }
        }
        Context context = CoreContext.getInstance().getContext();
        // Left empty because the query names no particular ids.
        ArrayList<ProfileId> profileIdList = new ArrayList<>();
        // type 4 queries all profile ids
        ProfileRequest request = new ProfileRequest(new ProfileBody(context.getPackageName(), profileIdList, 4));
        // Passing this task lets the listener read callback from it when the response arrives.
        QueryProfilesListener listener = new QueryProfilesListener(this);
        RemoteTask task = new RemoteTask<>(request, listener, 20000L);
        TaskDispatcher.getInstance().dispatch(task);
    }
}
