/*
 * Extends the page list over the "bookmarks" store with a button that stores the browser's current
 * address and then reloads the rows from the store.
 */
package com.allatix.hdvideodownloader.videodownloader.bookmarks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.allatix.hdvideodownloader.videodownloader.MainActivity;
import com.allatix.hdvideodownloader.videodownloader.PageListFragment;
import com.allatix.hdvideodownloader.videodownloader.R;

/** The bookmarks, newest first, with a button that bookmarks the page open in the browser. */
public class BookmarksFragment extends PageListFragment {

    public BookmarksFragment() {
        super("bookmarks");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View bookmarkButton = view.findViewById(R.id.bookmarkButton);
        // Only this screen shows the shared layout's button; the history screen leaves it as the
        // layout has it.
        bookmarkButton.setVisibility(View.VISIBLE);
        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = ((MainActivity) getActivity()).browserFragment.getUrl();
                // A page that clear() took off the screen still counts, since clear keeps it.
                if (url == null) {
                    Toast.makeText(getActivity(), "No page is open", Toast.LENGTH_SHORT).show();
                    return;
                }
                store.add(url);
                // Reloading rather than inserting keeps the rows in the store's order, where a
                // re-added address moves to the top instead of appearing twice.
                adapter.clear();
                adapter.addAll(store.load());
            }
        });
        return view;
    }
}
