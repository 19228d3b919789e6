/*
 * Base list screen over a PageStore. onCreateView opens the store named by the subclass, fills an
 * ArrayAdapter with its addresses and sends taps back to this class. store and adapter are open to
 * subclasses so they can add addresses and refresh the rows.
 */
package com.allatix.hdvideodownloader.videodownloader;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.allatix.hdvideodownloader.videodownloader.utils.PageStore;

/**
 * A screen in R.id.main that lists the addresses of a PageStore; a tap opens one in the browser
 * as a typed address would, which takes the screen away.
 */
public class PageListFragment extends Fragment implements AdapterView.OnItemClickListener {

    private final String storeName;
    protected PageStore store;
    protected ArrayAdapter<String> adapter;

    protected PageListFragment(String storeName) {
        this.storeName = storeName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_list, container, false);
        // Built here rather than in the constructor because getActivity() is only available once
        // the fragment is attached.
        store = new PageStore(getActivity(), storeName);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, store.load());
        ListView list = view.findViewById(R.id.list);
        // With no addresses the list hides and R.id.empty shows instead.
        list.setEmptyView(view.findViewById(R.id.empty));
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap goes through the address field, so WebPageLoader also removes this screen before
        // loading.
        EditText urlInput = getActivity().findViewById(R.id.web);
        urlInput.setText(adapter.getItem(position));
        new WebPageLoader(urlInput, (MainActivity) getActivity()).load();
    }
}
