/*
 * Runnable that logs and then hands its service, profile id and callback to
 * ProfileServiceImpl.syncProfile with sync id 1, the add operation, so the work runs on whichever
 * thread executes it.
 */
package profile;

import remote.RemoteCallback;
import util.Logger;

public final class AddProfileTask implements Runnable {
    public final ProfileServiceImpl service;
    public final RemoteCallback callback;
    public final String profileId;

    public AddProfileTask(ProfileServiceImpl service, String profileId, RemoteCallback callback) {
        this.service = service;
        this.profileId = profileId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Logger.info("add profileId");
        ProfileServiceImpl.syncProfile(service, profileId, callback, 1);
    }
}
