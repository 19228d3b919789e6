/*
 * Persists two integers in the "clickCounter" preferences file: the count, 0 when unsaved, and the
 * ad state, 1 when unsaved. Each setter writes with apply, so later reads in the process see the
 * value at once while the disk write finishes in the background.
 */
package com.allatix.hdvideodownloader.videodownloader.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The click count and the ad state of the ad rotation, kept in SharedPreferences. Ad state 1 lets
 * Unity or AppLovin take the next ad turn; it starts at 1.
 */
public class ClickCounter {

    private final SharedPreferences preferences;

    public ClickCounter(Context context) {
        preferences = context.getSharedPreferences("clickCounter", Context.MODE_PRIVATE);
    }

    public int getCount() {
        return preferences.getInt("count", 0);
    }

    public void setCount(int count) {
        preferences.edit().putInt("count", count).apply();
    }

    public int getAdState() {
        return preferences.getInt("adState", 1);
    }

    public void setAdState(int adState) {
        preferences.edit().putInt("adState", adState).apply();
    }
}
