/*
 * Creates one WebView once the activity exists and keeps it in R.id.main, hidden until loadUrl.
 * Its client records each finished page in the "history" PageStore and answers requests to hosts
 * the presenter blocks with an empty response. The page's downloads go to a FileDownloader.
 * Showing the browser registers a pending back action with MainActivity; that action walks back
 * through the WebView's history and, at its start, hides the browser and clears itself.
 */
package com.allatix.hdvideodownloader.videodownloader.browsing_model;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allatix.hdvideodownloader.videodownloader.MainActivity;
import com.allatix.hdvideodownloader.videodownloader.R;
import com.allatix.hdvideodownloader.videodownloader.download_model.FileDownloader;
import com.allatix.hdvideodownloader.videodownloader.utils.PageStore;

import java.io.ByteArrayInputStream;

/**
 * Headless fragment that owns the browser's WebView. The WebView is put into the activity's
 * R.id.main container, over the home sites, and shows only while a page is open.
 */
public class BrowserFragment extends Fragment {

    public final BrowserPresenter presenter = new BrowserPresenter();
    private WebView webView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        // Filters are loaded before the client is installed, so even the first requests are
        // checked.
        presenter.updateAdFilters(activity);
        final PageStore history = new PageStore(activity, "history");
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // PageStore moves an address seen before to the top, so revisits do not duplicate
                // rows.
                history.add(url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // A URL with no host, where getHost returns null, is never blocked.
                if (presenter.isBlocked(Uri.parse(url).getHost())) {
                    // A non-null empty body stops the request, while returning null lets the
                    // WebView fetch it normally.
                    return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
                }
                return super.shouldInterceptRequest(view, url);
            }
        });
        webView.setDownloadListener(new FileDownloader((MainActivity) activity));
        webView.setVisibility(View.GONE);
        ((ViewGroup) activity.findViewById(R.id.main)).addView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the browser with the page; back then goes a page back, and from the first page home. */
    public void loadUrl(String url) {
        // Needs onActivityCreated to have run, since webView is created there.
        webView.loadUrl(url);
        show();
    }

    /** Takes the browser off the screen; its page is kept for reset(). */
    public void clear() {
        webView.setVisibility(View.GONE);
    }

    /** Shows the browser again with the page it had, if a page was opened. */
    public void reset() {
        if (getUrl() != null) {
            show();
        }
    }

    /** The address of the browser's page, or null when none was opened. */
    public String getUrl() {
        return webView.getUrl();
    }

    private void show() {
        webView.setVisibility(View.VISIBLE);
        MainActivity.setPendingAction(new MainActivity.ExitCallback() {
            @Override
            public void onExit() {
                // Example: after opening page A and then page B, the first back shows A. The
                // second back hides the browser and drops the action, so the next back is not
                // routed here.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    clear();
                    MainActivity.setPendingAction(null);
                }
            }
        });
    }
}
