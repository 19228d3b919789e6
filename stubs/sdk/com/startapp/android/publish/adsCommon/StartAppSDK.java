// Stand-in for the StartApp SDK (an ad service that can't be had here): reaches no network.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
