/*
 * Feeds files to the browser's download listener without the storage permission, then answers the
 * single permission request. The tests check what reaches the shadow DownloadManager and what the
 * downloads screen, opened at menu row 2, shows.
 */
package com.allatix.hdvideodownloader.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DownloadsTest extends AppTestBase {

    /** The page hands the browser two files, then the user answers the permission request. */
    private void handOverTwoFilesAndAnswer(int answer) {
        start(null);
        activity.browserFragment.loadUrl("https://vimeo.com/1");
        DownloadListener listener = shadowOf(webView()).getDownloadListener();
        // With a null disposition, the file name comes from the URL and MIME type.
        listener.onDownloadStart("https://cdn.example.com/a/clip.mp4", "agent", null, "video/mp4", 100);
        listener.onDownloadStart("https://cdn.example.com/b/song.mp3", "agent", null, "audio/mpeg", 100);
        // Only the first file asked for the permission; the second waited in the same list.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // Code 100 matches FileDownloader, and the test expects the activity to hand the answer on
        // to it.
        activity.onRequestPermissionsResult(100, asked, new int[]{answer});
    }

    @Test
    public void grantedDownloadsAreListedOnTheDownloadsScreen() {
        handOverTwoFilesAndAnswer(PackageManager.PERMISSION_GRANTED);
        menuItem(2);
        ListView list = screenList("Downloads");
        assertEquals(2, list.getAdapter().getCount());
        // Names come from the URL paths, and "pending" means the shadow manager reports neither
        // running, done nor failed for these downloads.
        assertEquals("clip.mp4 - pending", list.getAdapter().getItem(0));
        assertEquals("song.mp3 - pending", list.getAdapter().getItem(1));
    }

    @Test
    public void refusedPermissionDownloadsNothing() {
        handOverTwoFilesAndAnswer(PackageManager.PERMISSION_DENIED);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Neither waiting file reached the manager.
        assertEquals(0, shadowOf(manager).getRequestCount());
        assertTrue(ShadowToast.showedToast("Downloads need the storage permission"));
    }

    @Test
    public void downloadsScreenWithNoneShowsTheEmptyLine() {
        start(null);
        menuItem(2);
        ListView list = screenList("Downloads");
        assertEquals(0, list.getAdapter().getCount());
        // With no rows, the list shows R.id.empty instead.
        assertEquals(View.VISIBLE, activity.getFragmentManager().findFragmentByTag("Downloads").getView()
                .findViewById(R.id.empty).getVisibility());
    }
}
