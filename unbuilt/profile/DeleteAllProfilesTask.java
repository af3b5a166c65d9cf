/*
 * Runnable that logs and then calls ProfileServiceImpl.syncProfile with sync id 3, the delete-all
 * operation, and no specific profile id.
 */
package profile;

import remote.RemoteCallback;
import util.Logger;

public final class DeleteAllProfilesTask implements Runnable {
    public final ProfileServiceImpl service;
    public final RemoteCallback callback;

    public DeleteAllProfilesTask(ProfileServiceImpl service, RemoteCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Logger.info("delete all profileIds");
        // The empty string fails syncProfile's TextUtils.isEmpty check, so the request carries an
        // empty id list.
        ProfileServiceImpl.syncProfile(service, "", callback, 3);
    }
}
