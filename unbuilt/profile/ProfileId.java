/*
 * Wraps one profile id string and converts it to and from JSON through JsonBuffer: the buffer
 * constructor reads the next string, and toJson writes the id into a fresh buffer; FACTORY parses
 * instances from JSON text.
 */
package profile;

import org.json.JSONException;

import serial.JsonBuffer;
import serial.JsonSerializable;

public final class ProfileId implements JsonSerializable {
    public String profileId;
    public static JsonSerializable.Parser<ProfileId> FACTORY = new ProfileIdFactory();

    public ProfileId(JsonBuffer json) throws JSONException {
        profileId = json.nextString();
    }

    public ProfileId(String profileId) {
        this.profileId = profileId;
    }

    @Override
    public final String toJson() {
        JsonBuffer json = new JsonBuffer();
        json.putString(profileId);
        return json.toJsonString();
    }

    public final String getProfileId() {
        return profileId;
    }
}
