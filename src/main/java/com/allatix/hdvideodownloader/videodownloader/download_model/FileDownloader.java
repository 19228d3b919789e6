/*
 * Each download arrives as a URL, user agent, content disposition and MIME type. With the storage
 * permission granted, it goes straight to the system DownloadManager. Otherwise it waits in a
 * list, and only the first waiting file registers this object as MainActivity.delegate and asks
 * for the permission, so a burst of files yields a single request. The answer downloads or drops
 * every waiting file and empties the list, so the next file to arrive without the permission asks
 * again.
 */
package com.allatix.hdvideodownloader.videodownloader.download_model;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.allatix.hdvideodownloader.videodownloader.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the files that a page hands the browser with Android's DownloadManager. Without the
 * storage permission it becomes MainActivity.delegate, asks for it and keeps the files until the
 * answer comes.
 */
public class FileDownloader implements DownloadListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Must match the code the activity passes back to onRequestPermissionsResult; results with
     * other codes are ignored.
     */
    private static final int REQUEST_CODE = 100;
    private final MainActivity activity;
    private final List<String[]> waiting = new ArrayList<>();

    public FileDownloader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Indexes 0 to 3 are what download() reads; the content length is not kept.
        String[] file = {url, userAgent, contentDisposition, mimeType};
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            download(file);
            return;
        }
        waiting.add(file);
        if (waiting.size() == 1) {
            activity.delegate = this;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // An empty result, as when the request is dismissed, counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            for (String[] file : waiting) {
                download(file);
            }
        } else {
            Toast.makeText(activity, "Downloads need the storage permission", Toast.LENGTH_LONG).show();
        }
        waiting.clear();
    }

    private void download(String[] file) {
        String name = URLUtil.guessFileName(file[0], file[2], file[3]);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(file[0]));
        request.setMimeType(file[3]);
        request.addRequestHeader("User-Agent", file[1]);
        request.setTitle(name);
        request.setDescription(file[0]);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        Toast.makeText(activity, "Downloading " + name, Toast.LENGTH_SHORT).show();
    }
}
