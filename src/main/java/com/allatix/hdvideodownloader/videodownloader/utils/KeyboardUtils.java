/*
 * Hides the soft keyboard of the window whose token is given, through the system input method
 * service.
 */
package com.allatix.hdvideodownloader.videodownloader.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hides the keyboard however it was opened.
        manager.hideSoftInputFromWindow(windowToken, 0);
    }
}
