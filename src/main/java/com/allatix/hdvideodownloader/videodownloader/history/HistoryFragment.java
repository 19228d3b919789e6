/*
 * A page list over the "history" store, the preferences file that BrowserFragment adds to when a
 * page finishes loading.
 */
package com.allatix.hdvideodownloader.videodownloader.history;

import com.allatix.hdvideodownloader.videodownloader.PageListFragment;

/** The pages the browser has shown, newest first, as BrowserFragment records them. */
public class HistoryFragment extends PageListFragment {

    public HistoryFragment() {
        super("history");
    }
}
