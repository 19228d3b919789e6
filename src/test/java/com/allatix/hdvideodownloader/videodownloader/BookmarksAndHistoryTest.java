/*
 * Drives the history and bookmarks screens through the side menu, where the tests open bookmarks
 * at row 3 and history at row 4. The tests check the order, opening a page by tap, and keeping
 * bookmarks across restarts.
 */
package com.allatix.hdvideodownloader.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BookmarksAndHistoryTest extends AppTestBase {

    private void tapBookmarkButton() {
        // Reaches the button through the fragment tagged "Bookmarks", which must be on screen.
        activity.getFragmentManager().findFragmentByTag("Bookmarks").getView().findViewById(R.id.bookmarkButton).performClick();
    }

    @Test
    public void historyListsVisitedPagesNewestFirstAndATapOpensOne() {
        start(null);
        visit("https://vimeo.com/1");
        visit("https://vimeo.com/2");
        menuItem(4);
        ListView list = screenList("History");
        assertEquals(2, list.getAdapter().getCount());
        // The later visit comes first.
        assertEquals("https://vimeo.com/2", list.getAdapter().getItem(0));
        tap(list, 1);
        idle(0);
        assertEquals("https://vimeo.com/1", shownPage());
        // Opening a page removed the history screen from main.
        assertNull(activity.getFragmentManager().findFragmentByTag("History"));
    }

    @Test
    public void bookmarksAreKeptAcrossRestartsAndATapOpensOne() {
        start(null);
        visit("https://vimeo.com/1");
        menuItem(3);
        tapBookmarkButton();
        visit("https://vimeo.com/2");
        tapBookmarkButton();
        assertEquals(2, screenList("Bookmarks").getAdapter().getCount());

        // Building a second activity plays the app's restart, and the saved preferences carry over
        // to it.
        start(null);
        menuItem(3);
        ListView list = screenList("Bookmarks");
        assertEquals("https://vimeo.com/2", list.getAdapter().getItem(0));
        assertEquals("https://vimeo.com/1", list.getAdapter().getItem(1));
        tap(list, 1);
        idle(0);
        assertEquals("https://vimeo.com/1", shownPage());
    }

    @Test
    public void bookmarkWithNoPageOpenToastsAndAddsNothing() {
        start(null);
        menuItem(3);
        // No page has been opened in this activity, so the browser's address is null.
        tapBookmarkButton();
        assertTrue(ShadowToast.showedToast("No page is open"));
        assertEquals(0, screenList("Bookmarks").getAdapter().getCount());
    }
}
