/*
 * Plain public fields that the JSON converter fills by name from the update server's reply, so the
 * names must match its keys.
 */
package com.allatix.hdvideodownloader.videodownloader.utils;

/** The update server's reply: the latest release and whether it must be installed. */
public class UpdateInfo {
    public int status;
    public String updateAvailable;
    public String latestVersion;
    /** "1": the user may postpone it; "2": the update is forced. */
    public String updateType;
    public String url;
}
