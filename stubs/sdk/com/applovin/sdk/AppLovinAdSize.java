// Stand-in for the AppLovin SDK's ad sizes (an ad service that can't be had here).
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();
}
