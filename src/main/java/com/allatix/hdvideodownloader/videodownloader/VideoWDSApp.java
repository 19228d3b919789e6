/*
 * Exposes the running application through a static getter, which is set in onCreate and is null
 * before it. It also carries exitCallback, a single shared slot that each later assignment
 * overwrites.
 */
package com.allatix.hdvideodownloader.videodownloader;

import android.app.Application;

/**
 * The application. It holds the pending back action that the browser sets through
 * MainActivity.setPendingAction and that MainActivity.onBackPressed runs.
 */
public class VideoWDSApp extends Application {

    private static VideoWDSApp instance;
    public MainActivity.ExitCallback exitCallback;

    public static VideoWDSApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
