/*
 * Runs each profile operation off the calling thread by handing a task to the ThreadPool executor.
 * Add and the two deletes come back to syncProfile, which checks the core's sync status, builds a
 * ProfileRequest from the package name, an id list and the sync id, and dispatches it as a
 * RemoteTask whose SyncProfileListener reports the outcome. Queries take a separate path through
 * QueryAllProfilesTask and QueryProfilesListener.
 */
package profile;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import core.CoreContext;
import remote.RemoteCallback;
import remote.RemoteTask;
import remote.TaskDispatcher;
import request.ProfileBody;
import request.ProfileRequest;
import util.Logger;
import util.ThreadPool;

public final class ProfileServiceImpl implements ProfileService {
    @Override
    public final void addProfile(String profileId, RemoteCallback<Integer> callback) {
        ThreadPool.getExecutor().execute(new AddProfileTask(this, profileId, callback));
    }

    @Override
    public final void queryAllProfiles(RemoteCallback<List<String>> callback) {
        ThreadPool.getExecutor().execute(new QueryAllProfilesTask(this, callback));
    }

    @Override
    public final void deleteAllProfiles(RemoteCallback<Integer> callback) {
        ThreadPool.getExecutor().execute(new DeleteAllProfilesTask(this, callback));
    }

    @Override
    public final void deleteProfile(String profileId, RemoteCallback<Integer> callback) {
        ThreadPool.getExecutor().execute(new DeleteProfileTask(this, profileId, callback));
    }

    // syncId: 1 adds, 2 deletes, 3 deletes all profile ids
    public static void syncProfile(ProfileServiceImpl service, String profileId, RemoteCallback callback, int syncId) {
        // A nonzero profile sync status from the core info leads to failure code 8102 on the
        // callback.
        if (CoreContext.getInstance().getCoreInfo().getProfileSyncStatus() != 0) {
            Logger.info("core not support sync profileInfo");
            if (callback != null) {
                callback.onFailure(8102);
                return;
            }
        }
        Context context = CoreContext.getInstance().getContext();
        List<ProfileId> profileIdList = new ArrayList<>();
        // Only a non-empty id is wrapped, so the delete-all call with an empty string sends an
        // empty list.
        if (!TextUtils.isEmpty(profileId)) {
            ProfileId profileIdItem = new ProfileId(profileId);
            profileIdList.add(profileIdItem);
        }

        // The body pairs the app's package name with the id list and the operation code taken from
        // syncId.
        ProfileRequest request = new ProfileRequest(new ProfileBody(context.getPackageName(), profileIdList, syncId));
        SyncProfileListener listener = new SyncProfileListener(service, callback, syncId);
        RemoteTask task = new RemoteTask<>(request, listener, 20000L);
        TaskDispatcher.getInstance().dispatch(task);
    }
}
