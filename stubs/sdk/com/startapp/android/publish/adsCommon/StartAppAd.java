// Stand-in for the StartApp SDK's interstitial (an ad service that can't be had here): it has no
// ad, so every showAd answers adNotDisplayed and the app's own fallback runs.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public boolean showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(this);
        return false;
    }
}
