/*
 * Asynchronous profile-id operations reporting through callbacks: Integer results for add and the
 * deletes, a String list for the query.
 */
package profile;

import java.util.List;

import remote.RemoteCallback;

public interface ProfileService {

    void addProfile(String profileId, RemoteCallback<Integer> callback);

    void queryAllProfiles(RemoteCallback<List<String>> callback);

    void deleteAllProfiles(RemoteCallback<Integer> callback);

    void deleteProfile(String profileId, RemoteCallback<Integer> callback);
}
