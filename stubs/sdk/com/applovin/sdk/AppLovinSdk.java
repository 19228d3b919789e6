// Stand-in for the AppLovin SDK (an ad service that can't be had here): reaches no network and
// has no ad, so every load answers failedToReceiveAd.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    /** The error code this stand-in gives: it never has an ad to serve. */
    private static final int NO_AD = -1;
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    /**
     * Does nothing here, where the real SDK sets itself up.
     */
    public static void initializeSdk(Context context) {
    }

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public AdService getAdService() {
        return new AdService();
    }

    public static class AdService {
        public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
            listener.failedToReceiveAd(NO_AD);
        }
    }
}
