/*
 * Parser that turns JSON text into a ProfileId by wrapping the text in a JsonBuffer and reading
 * one string from it.
 */
package profile;

import serial.JsonBuffer;
import serial.JsonSerializable;
import util.Logger;

public final class ProfileIdFactory implements JsonSerializable.Parser {
    @Override
    public final JsonSerializable fromJson(String json) {
        return parse(json);
    }

    public static ProfileId parse(String json) {
        try {
            final JsonBuffer jsonData = new JsonBuffer(json);
            return new ProfileId(jsonData);
        } catch (Exception e) {
            Logger.error(8101, e.getMessage());
            return null;
        }
    }
}
