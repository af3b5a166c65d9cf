/*
 * Runnable that logs and then passes its service, profile id and callback to
 * ProfileServiceImpl.syncProfile with sync id 2, removing that single profile id.
 */
package profile;

import remote.RemoteCallback;
import util.Logger;

public final class DeleteProfileTask implements Runnable {
    public final ProfileServiceImpl service;
    public final RemoteCallback callback;
    public final String profileId;

    public DeleteProfileTask(ProfileServiceImpl service, String profileId, RemoteCallback callback) {
        this.service = service;
        this.profileId = profileId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Logger.info("delete profileId");
        ProfileServiceImpl.syncProfile(service, profileId, callback, 2);
    }
}
