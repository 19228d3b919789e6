/*
 * Stores the list as one newline-joined string under the key "pages" of the named preferences
 * file, and load splits it into a fresh mutable list.
 */
package com.allatix.hdvideodownloader.videodownloader.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A list of page addresses, newest first, kept in SharedPreferences across restarts. */
public class PageStore {

    private final SharedPreferences preferences;

    public PageStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public List<String> load() {
        String pages = preferences.getString("pages", "");
        // The empty case is needed because splitting "" would yield one empty address.
        return pages.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(pages.split("\n")));
    }

    /** Puts the address first, taking it from where it stood before. */
    public void add(String url) {
        List<String> pages = load();
        // Example: [b, a] plus a gives [a, b]; only the first equal entry is removed.
        pages.remove(url);
        pages.add(0, url);
        preferences.edit().putString("pages", TextUtils.join("\n", pages)).apply();
    }
}
