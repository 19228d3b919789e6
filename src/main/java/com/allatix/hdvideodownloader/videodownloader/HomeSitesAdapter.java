/*
 * Feeds a RecyclerView with a fixed table of video sites, one two-line row per site showing its
 * label over its address. A tap copies the row's address into the activity's R.id.web field and
 * hands that field to a new WebPageLoader. Opening a site therefore follows exactly the path of an
 * address the user typed, and leaves the field showing it.
 */
package com.allatix.hdvideodownloader.videodownloader;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

/** The video sites on the home screen; a tap opens the site as a typed address would. */
public class HomeSitesAdapter extends RecyclerView.Adapter<HomeSitesAdapter.SiteHolder> {

    /**
     * Each row is {label, address}, and every address carries a scheme, so WebPageLoader opens it
     * unchanged rather than searching for it.
     */
    private static final String[][] SITES = {
            {"Dailymotion", "https://www.dailymotion.com"},
            {"Vimeo", "https://vimeo.com"},
            {"Facebook", "https://m.facebook.com"},
            {"Instagram", "https://www.instagram.com"},
            {"Twitter", "https://mobile.twitter.com"},
            {"TED", "https://www.ted.com/talks"},
    };

    private final MainActivity activity;

    public HomeSitesAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public SiteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SiteHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(SiteHolder holder, int position) {
        final String[] site = SITES[position];
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(site[0]);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(site[1]);
        // The listener is set again on every bind because holders are recycled, and each listener
        // captures the row of its own position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText urlInput = activity.findViewById(R.id.web);
                urlInput.setText(site[1]);
                new WebPageLoader(urlInput, activity).load();
            }
        });
    }

    @Override
    public int getItemCount() {
        return SITES.length;
    }

    static class SiteHolder extends RecyclerView.ViewHolder {
        SiteHolder(View itemView) {
            super(itemView);
        }
    }
}
