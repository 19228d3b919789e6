package com.allatix.hdvideodownloader.videodownloader;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsToTheHomeScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView menu = activity.findViewById(R.id.menu);
        assertEquals(6, menu.getAdapter().getCount());
        assertEquals("About", menu.getAdapter().getItem(5));
        RecyclerView homeSites = activity.findViewById(R.id.homeSites);
        assertEquals(6, homeSites.getAdapter().getItemCount());
    }
}
