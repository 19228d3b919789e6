/*
 * Reads every row the DownloadManager returns once, when the view is built, into two parallel
 * lists. One holds the shown text "title - state"; the other holds, at the same index, the
 * download id for finished rows or null for the rest. A tap looks up its position in the id list
 * and, for a finished download, starts a viewer on the file's content URI with the stored MIME
 * type.
 */
package com.allatix.hdvideodownloader.videodownloader.download_model.fragments;

import android.app.DownloadManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.allatix.hdvideodownloader.videodownloader.R;

import java.util.ArrayList;
import java.util.List;

/** Lists the downloads of the DownloadManager; a tap on a finished one opens its file. */
public class DownloadsFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * One entry per row, in row order, so list positions index it directly.
     */
    private final List<Long> finishedIds = new ArrayList<>();
    private DownloadManager downloadManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_list, container, false);
        downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        List<String> rows = new ArrayList<>();
        Cursor cursor = downloadManager.query(new DownloadManager.Query());
        while (cursor.moveToNext()) {
            int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            rows.add(cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE)) + " - " + state(status));
            // The null keeps the index aligned for rows that cannot be opened yet.
            finishedIds.add(status == DownloadManager.STATUS_SUCCESSFUL
                    ? cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID)) : null);
        }
        // The cursor is closed once the rows are copied out; nothing reads it afterward.
        cursor.close();
        ListView list = view.findViewById(R.id.list);
        list.setEmptyView(view.findViewById(R.id.empty));
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(this);
        return view;
    }

    private static String state(int status) {
        switch (status) {
            case DownloadManager.STATUS_SUCCESSFUL:
                return "done";
            case DownloadManager.STATUS_FAILED:
                return "failed";
            case DownloadManager.STATUS_RUNNING:
                return "running";
            // Paused and pending downloads both read "pending".
            default:
                return "pending";
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Long downloadId = finishedIds.get(position);
        if (downloadId != null) {
            Intent open = new Intent(Intent.ACTION_VIEW);
            open.setDataAndType(downloadManager.getUriForDownloadedFile(downloadId),
                    downloadManager.getMimeTypeForDownloadedFile(downloadId));
            // The read grant lets the chosen app open the content URI without needing its own
            // storage access.
            open.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(open);
        }
    }
}
