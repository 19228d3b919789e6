/*
 * Holds the set of ad hosts as a volatile reference. updateAdFilters builds a fresh set and swaps
 * it in whole, and isBlocked, which the WebView calls off the main thread, reads whichever set is
 * current.
 */
package com.allatix.hdvideodownloader.videodownloader.browsing_model;

import android.app.Activity;

import com.allatix.hdvideodownloader.videodownloader.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Keeps the browser's ad filters: the ad hosts of assets/adhosts.txt while adBlockON is set. */
public class BrowserPresenter {

    private volatile Set<String> adHosts = Collections.emptySet();

    /** Reloads the filters from the setting adBlockON in "settings" (true when never saved). */
    public void updateAdFilters(Activity activity) {
        Set<String> hosts = new HashSet<>();
        if (activity.getSharedPreferences("settings", Activity.MODE_PRIVATE).getBoolean(activity.getString(R.string.adBlockON), true)) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("adhosts.txt")))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    // Lines are trimmed and blank ones skipped; if reading fails, the hosts read
                    // so far are kept.
                    if (!line.trim().isEmpty()) {
                        hosts.add(line.trim());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        adHosts = hosts;
    }

    /** True for a filtered host and for its subdomains. */
    public boolean isBlocked(String host) {
        // Strips one label at a time: "a.b.net" is checked as "a.b.net", then "b.net", then "net",
        // so "notb.net" never matches "b.net". A null host returns false.
        for (String domain = host; domain != null; ) {
            if (adHosts.contains(domain)) {
                return true;
            }
            int dot = domain.indexOf('.');
            domain = dot < 0 ? null : domain.substring(dot + 1);
        }
        return false;
    }
}
