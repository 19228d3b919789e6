/*
 * Runs MainActivity under Robolectric as a launch rather than an assertion. It builds the activity
 * with the chosen intent through create, start and resume, then lets the main looper run for about
 * five seconds. Afterward it reports toasts and dialog texts to stdout and saves the drawn screen
 * as a PNG.
 */
package com.allatix.hdvideodownloader.videodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allatix.hdvideodownloader.videodownloader.utils.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's start, not a test: does Android's part under Robolectric. It starts MainActivity with
 * the launcher intent, or with a VIEW intent for -Durl=ADDRESS, points ApiClient at the update
 * server of -Dupdate.url=BASE when given, runs the main looper for a few seconds, prints the
 * toasts and dialogs shown and writes target/screen.png. Run: mvn test -Dtest=AppStart [-D...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String updateUrl = System.getProperty("update.url");
        if (updateUrl != null) {
            // Assigned before the activity is built, so the client is already in place when the
            // activity starts.
            ApiClient.retrofit = new Retrofit.Builder().baseUrl(updateUrl)
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        String url = System.getProperty("url");
        Intent intent = url == null
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Fifty rounds of a real 100 ms sleep followed by an idle give work on other threads, such
        // as network replies, time to post back and run.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Toasts shown: " + ShadowToast.shownToastCount() + ", the last: " + ShadowToast.getTextOfLatestToast());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Every dialog ever shown is listed, with whether it is still showing.
            System.out.println("Dialog " + (dialog.isShowing() ? "showing" : "hidden") + ":" + texts(dialog.getWindow().getDecorView()));
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap is sized from the decor view's laid-out size; native graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative, so target must exist under the working directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }

    private static String texts(View view) {
        // An invisible view contributes nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Texts are gathered depth-first: a dialog with a title and one button yields " [Title]
        // [OK]", since buttons are TextViews.
        String texts = view instanceof TextView ? " [" + ((TextView) view).getText() + "]" : "";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts += texts(((ViewGroup) view).getChildAt(i));
            }
        }
        return texts;
    }
}
