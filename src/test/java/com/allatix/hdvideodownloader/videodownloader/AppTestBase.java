/*
 * Shared harness for the app tests. start builds a resumed MainActivity, and the helpers find the
 * browser's WebView in R.id.main, tap list rows, advance the paused main looper's clock and read
 * screens by fragment tag.
 */
package com.allatix.hdvideodownloader.videodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Starts MainActivity as Android does and plays the user's and the engine's parts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected MainActivity activity;

    protected MainActivity start(String viewUrl) {
        // A later call replaces activity while saved preferences stay, which is how tests check
        // that data is kept across restarts.
        Intent intent = viewUrl == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(viewUrl));
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return activity;
    }

    protected static void idle(long millis) {
        // Advances the looper's clock and runs the tasks due within that span, without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper while frames are drawn, so the drawer can move. */
    protected void drawFrames() {
        // Forty frames of 16 ms cover about 640 ms.
        for (int i = 0; i < 40; i++) {
            idle(16);
            activity.getWindow().getDecorView().draw(new android.graphics.Canvas(
                    android.graphics.Bitmap.createBitmap(320, 480, android.graphics.Bitmap.Config.ARGB_8888)));
        }
    }

    protected static void tap(ListView list, int position) {
        // The row view is built fresh from the adapter, and the position also serves as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    protected void menuItem(int position) {
        tap(activity.findViewById(R.id.menu), position);
        // The 200 ms lets work posted by the menu tap run before the test looks at the screen.
        idle(200);
    }

    protected WebView webView() {
        ViewGroup main = activity.findViewById(R.id.main);
        for (int i = 0; i < main.getChildCount(); i++) {
            if (main.getChildAt(i) instanceof WebView) {
                return (WebView) main.getChildAt(i);
            }
        }
        // Throws instead of returning null, so a missing browser fails the test at once.
        throw new AssertionError("no browser in main");
    }

    /** The page the browser shows, or null when it is off the screen. */
    protected String shownPage() {
        WebView webView = webView();
        return webView.getVisibility() == View.VISIBLE ? shadowOf(webView).getLastLoadedUrl() : null;
    }

    /** Opens the page as a typed address and lets the engine report it loaded. */
    protected void visit(String url) {
        // Must come before loadUrl: it makes the shadow report the loads that follow as
        // successful, which fires onPageFinished and records the page in history.
        shadowOf(webView()).performSuccessfulPageLoadClientCallbacks();
        activity.browserFragment.loadUrl(url);
        idle(0);
    }

    /** The list that the screen under the tag shows in main. */
    protected ListView screenList(String tag) {
        // Throws NullPointerException if no fragment has that tag.
        return activity.getFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.list);
    }
}
