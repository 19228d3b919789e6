// Stand-in for the StartApp SDK's ad (an ad service that can't be had here).
package com.startapp.android.publish.adsCommon;

public class Ad {
}
