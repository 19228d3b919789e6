/*
 * Robolectric tests for the update check made when MainActivity starts: serve aims the static
 * ApiClient.retrofit at a local MockWebServer with one queued reply, and startWithReply starts the
 * screen and polls for a dialog or toast. Dialogs show for status 1, updateAvailable yes in any
 * case and latestVersion 1.1 or 2.0; bad replies and a closed server toast instead.
 */
package com.allatix.hdvideodownloader.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.allatix.hdvideodownloader.videodownloader.utils.ApiClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpdateCheckTest extends AppTestBase {

    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Points the update check at the server, which answers once with the reply. */
    private void serve(MockResponse reply) {
        server.enqueue(reply);
        // ApiClient.retrofit is static, so each serve replaces it before start to send the next
        // check to this test's server.
        ApiClient.retrofit = new Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    /** Starts the app against the server with the reply, and waits for the check to answer. */
    private void startWithReply(String body) throws Exception {
        serve(new MockResponse().setBody(body));
        start(null);
        // takeRequest blocks until the app's request arrives, so polling starts only once the
        // check was sent.
        assertEquals("/update", server.takeRequest().getPath());
        // Each round sleeps 20 ms for the network thread, then runs queued main-thread work,
        // stopping at the first dialog or toast or after 50 rounds, about a second.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(20);
            idle(0);
        }
    }

    /**
     * For example release(1, "yes", "1.1", "1") gives status as the number 1 and the other fields
     * as strings "yes", "1.1" and "1", with the same url every time.
     */
    private static String release(int status, String available, String version, String type) {
        return "{\"status\":" + status + ",\"updateAvailable\":\"" + available + "\",\"latestVersion\":\"" + version
                + "\",\"updateType\":\"" + type + "\",\"url\":\"https://example.com/new.apk\"}";
    }

    @Test
    public void newerReleaseShowsTheDialogThatCanBePostponed() throws Exception {
        startWithReply(release(1, "yes", "1.1", "1"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnYes).performClick();
        assertEquals("https://example.com/new.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateHasNoNotNow() throws Exception {
        startWithReply(release(1, "YES", "2.0", "2"));
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).getVisibility());
    }

    @Test
    public void noDialogForTheInstalledVersionOrNoUpdate() throws Exception {
        // None of these three starts shows a dialog, so each waits out the full second, and the
        // final checks cover all three.
        startWithReply(release(1, "yes", "1.0", "1"));
        startWithReply(release(1, "no", "1.1", "1"));
        startWithReply(release(0, "yes", "1.1", "1"));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void noDialogWhenTheScreenIsGoneBeforeTheReply() throws Exception {
        // The 300 ms delay keeps the reply in flight while the screen is torn down.
        serve(new MockResponse().setBody(release(1, "yes", "1.1", "1")).setBodyDelay(300, TimeUnit.MILLISECONDS));
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        server.takeRequest();
        screen.pause().stop().destroy();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            idle(0);
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void badReplyOrNoServerToastsServerNotConnected() throws Exception {
        startWithReply("<html>not json</html>");
        assertEquals("Server Not Connected", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The retrofit from the last serve now points at the shut server; the wait allows up to
        // 100 rounds, about two seconds.
        server.shutdown();
        start(null);
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(20);
            idle(0);
        }
        assertEquals("Server Not Connected", ShadowToast.getTextOfLatestToast());
    }
}
