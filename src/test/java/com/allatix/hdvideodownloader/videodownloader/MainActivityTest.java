/*
 * Robolectric tests that drive MainActivity through its views, drawer menu and back key, and judge
 * each step by shownPage, toasts, dialogs and started activities. Addresses go in two ways: type
 * fires the keyboard Go action, while tapGo focuses the field and clicks the Go button, the path
 * on which the tests see even-numbered loads held back. Some tests call start twice to get a fresh
 * screen for a second case.
 */
package com.allatix.hdvideodownloader.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    /**
     * Keyboard path only: the Go button is never clicked, so the editor action handler is
     * exercised on its own.
     */
    private void type(String text) {
        EditText web = activity.findViewById(R.id.web);
        web.setText(text);
        web.onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    private void tapGo(String text) {
        EditText web = activity.findViewById(R.id.web);
        web.setText(text);
        web.requestFocus();
        // Focus is also set on the shadow activity, so code that asks the activity for its focused
        // view finds this field when the button is clicked.
        shadowOf(activity).setCurrentFocus(web);
        activity.findViewById(R.id.go).performClick();
    }

    @Test
    public void startsToTheHomeScreen() {
        start(null);
        ListView menu = activity.findViewById(R.id.menu);
        // Six drawer entries with About last at index 5, the index aboutShowsTheAboutDialog taps.
        assertEquals(6, menu.getAdapter().getCount());
        assertEquals("About", menu.getAdapter().getItem(5));
        RecyclerView homeSites = activity.findViewById(R.id.homeSites);
        assertEquals(6, homeSites.getAdapter().getItemCount());
        assertNull(shownPage());
    }

    @Test
    public void keyboardActionTurnsTheTextIntoAPage() {
        start(null);
        type("");
        assertNull(shownPage());
        type("https://vimeo.com/channels");
        assertEquals("https://vimeo.com/channels", shownPage());
        type("dailymotion.com");
        assertEquals("http://dailymotion.com", shownPage());
        type("funny cats");
        assertEquals("https://www.google.com/search?q=funny%20cats", shownPage());
        // A YouTube host is refused even in mixed case, and the search page from the step before
        // stays shown.
        type("m.YouTube.com");
        assertEquals("https://www.google.com/search?q=funny%20cats", shownPage());
        assertTrue(ShadowToast.showedToast("youtube is not available Due to the Google Policy"));
    }

    @Test
    public void goLoadsOddCountsAtOnceAndEvenCountsAfterTheAdTurn() {
        start(null);
        tapGo("vimeo.com");
        assertEquals("http://vimeo.com", shownPage());
        // The second Go does not load at once: vimeo stays until idle(100), after which the
        // counter reads 2 and the ad state 1.
        tapGo("ted.com");
        assertEquals("http://vimeo.com", shownPage());
        idle(100);
        assertEquals("http://ted.com", shownPage());
        assertEquals(2, activity.clickCounter.getCount());
        assertEquals(1, activity.clickCounter.getAdState());
        tapGo("youtube.com");
        assertEquals("http://ted.com", shownPage());
        assertTrue(ShadowToast.showedToast("youtube is not available Due to the Google Policy"));
    }

    @Test
    public void addressFromAnotherAppLoadsOnceAndYoutubeIsRefused() {
        start("https://vimeo.com/1");
        assertEquals("https://vimeo.com/1", shownPage());
        // After another page is loaded, a second onStart must not load the handed-in address
        // again.
        activity.browserFragment.loadUrl("https://vimeo.com/2");
        activity.onStart();
        assertEquals("https://vimeo.com/2", shownPage());

        start("https://www.youtube.com/watch?v=1");
        assertNull(shownPage());
        assertTrue(ShadowToast.showedToast("youtube is not available Due to the Google Policy"));
    }

    @Test
    public void homeSiteTapOpensTheSite() {
        start(null);
        RecyclerView homeSites = activity.findViewById(R.id.homeSites);
        // Raw ints given to measure are MeasureSpecs with mode bits zero, so UNSPECIFIED; the list
        // has children to click only once measured and laid out.
        homeSites.measure(320, 480);
        homeSites.layout(0, 0, 320, 480);
        homeSites.getChildAt(1).performClick();
        assertEquals("https://vimeo.com", shownPage());
    }

    @Test
    public void drawerOpensAndItsHomeAndBrowserItemsWork() {
        start(null);
        DrawerLayout drawer = activity.findViewById(R.id.drawer);
        activity.findViewById(R.id.menuButton).performClick();
        drawFrames();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.browserFragment.loadUrl("https://vimeo.com");
        // Item 3 is tapped first so that Home, item 0, is seen to undo it: drawer shut, no page,
        // no fragment tagged Bookmarks, no exit callback.
        menuItem(3);
        menuItem(0);
        drawFrames();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(shownPage());
        assertNull(activity.getFragmentManager().findFragmentByTag("Bookmarks"));
        assertNull(VideoWDSApp.getInstance().exitCallback);
        // Item 1 brings back the page loaded before Home.
        menuItem(1);
        assertEquals("https://vimeo.com", shownPage());
    }

    @Test
    public void backClosesTheDrawerThenGoesBackAPageThenHome() {
        start(null);
        activity.findViewById(R.id.menuButton).performClick();
        drawFrames();
        activity.browserFragment.loadUrl("https://vimeo.com/2");
        // The first back only closes the open drawer and keeps the page.
        activity.onBackPressed();
        drawFrames();
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer)).isDrawerOpen(GravityCompat.START));
        assertEquals("https://vimeo.com/2", shownPage());
        // With history in the web view, back goes back once in it; without history, back leaves
        // the page for home.
        shadowOf(webView()).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView()).getGoBackInvocations());
        shadowOf(webView()).setCanGoBack(false);
        activity.onBackPressed();
        assertNull(shownPage());
        assertNull(VideoWDSApp.getInstance().exitCallback);
    }

    @Test
    public void backAtHomeAsksToRateOrExit() {
        start(null);
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        // The negative button starts this app's Play Store page.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://play.google.com/store/apps/details?id=" + activity.getPackageName(), store.getDataString());

        // A fresh screen, so the positive button is tested on a dialog of its own: it starts the
        // home screen and finishes the activity.
        start(null);
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsTheAboutDialog() {
        start(null);
        menuItem(5);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
