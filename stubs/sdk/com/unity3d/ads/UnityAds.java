// Stand-in for the Unity Ads SDK (an ad service that can't be had here): reaches no network and
// never has an ad ready, so the app falls through to its other ad turns.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {

    public enum FinishState {}

    public enum UnityAdsError {}

    /**
     * Unlike the real SDK, never calls the listener.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }
}
