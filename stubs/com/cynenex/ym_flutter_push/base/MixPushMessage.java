/*
 * STAND-IN (not part of the app): the push message of the vendor's Flutter push plugin
 * (ym_flutter_push, not on Maven), with the fields the app reads and writes.
 */
package com.cynenex.ym_flutter_push.base;

public class MixPushMessage {
    private String title;
    private String description;
    private String payload;
    private String platform;
    private boolean passThrough;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getPayload() { return payload; }
    public void setPayload(String payload) { this.payload = payload; }
    public String getPlatform() { return platform; }
    public void setPlatform(String platform) { this.platform = platform; }
    public boolean isPassThrough() { return passThrough; }
    public void setPassThrough(boolean passThrough) { this.passThrough = passThrough; }

    @Override
    public String toString() {
        return "MixPushMessage{title=" + title + ", description=" + description + ", payload=" + payload
                + ", platform=" + platform + ", passThrough=" + passThrough + "}";
    }
}
