/*
 * Calls the installed WebViewClient the way the engine does for each resource: a non-null response
 * means the request was blocked, and null means it goes through.
 */
package com.allatix.hdvideodownloader.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.Switch;

import org.junit.Test;

public class AdBlockingTest extends AppTestBase {

    private WebResourceResponse request(String url) {
        WebViewClient client = shadowOf(webView()).getWebViewClient();
        return client.shouldInterceptRequest(webView(), url);
    }

    @Test
    public void requestsToListedAdHostsAreBlockedByDefault() throws Exception {
        start(null);
        WebResourceResponse blocked = request("https://securepubads.doubleclick.net/tag.js");
        assertNotNull(blocked);
        // read() returning -1 shows the blocking response has an empty body.
        assertEquals(-1, blocked.getData().read());
        // The listed host itself is blocked, as well as its subdomain.
        assertNotNull(request("http://doubleclick.net/"));
        assertNull(request("https://vimeo.com/video.mp4"));
        // A host that only ends with the same letters is not a subdomain, so it passes.
        assertNull(request("https://notdoubleclick.net/"));
    }

    @Test
    public void switchTurnedOffThenRefreshedBlocksNothing() {
        start(null);
        ((Switch) activity.findViewById(R.id.adBlockerSwitch)).setChecked(false);
        // Expects turning the switch off to have saved adBlockON as false, so this reload reads no
        // hosts.
        activity.browserFragment.presenter.updateAdFilters(activity);
        assertNull(request("https://securepubads.doubleclick.net/tag.js"));
    }
}
