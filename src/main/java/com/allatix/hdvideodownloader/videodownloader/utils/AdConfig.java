/*
 * Static, mutable switches shared by the ad rotation; unityTestMode is a boxed Boolean, so it may
 * also be null.
 */
package com.allatix.hdvideodownloader.videodownloader.utils;

/**
 * Switches for the ad rotation: Unity and AppLovin are tried on the turns that allow them, and
 * StartApp takes every other turn.
 */
public class AdConfig {
    public static boolean unityEnabled = true;
    public static boolean appLovinEnabled = true;
    public static Boolean unityTestMode = false;
}
