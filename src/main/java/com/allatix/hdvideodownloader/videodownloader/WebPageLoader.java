/*
 * Classifies the trimmed field text, then loads the result after clearing the list screens.
 */
package com.allatix.hdvideodownloader.videodownloader;

import android.net.Uri;
import android.util.Patterns;
import android.widget.EditText;

/**
 * Turns the text of the address field into a page and opens it in the activity's browser: an
 * address with a scheme as it is, a bare host with http://, anything else as a web search.
 */
public class WebPageLoader {

    private final EditText input;
    private final MainActivity activity;

    public WebPageLoader(EditText input, MainActivity activity) {
        this.input = input;
        this.activity = activity;
    }

    public void load() {
        String text = input.getText().toString().trim();
        // Blank input changes nothing, not even the screens shown.
        if (text.isEmpty()) {
            return;
        }
        String url;
        if (text.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")) {
            url = text;
        } else if (Patterns.WEB_URL.matcher(text).matches()) {
            url = "http://" + text;
        } else {
            url = "https://www.google.com/search?q=" + Uri.encode(text);
        }
        // The list screens share R.id.main with the browser and would cover it, so they go before
        // the page loads.
        activity.removeDownloadsFragment();
        activity.removeBookmarksFragment();
        activity.removeHistoryFragment();
        activity.browserFragment.loadUrl(url);
    }
}
