// Stand-in for the StartApp SDK's banner (an ad service that can't be had here): an empty view.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Banner extends View {

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There is no ad to show: the banner stays empty. */
    public void showBanner() {
    }
}
