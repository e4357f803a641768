/*
 * Owns the downloads RecyclerView, its adapter and the empty-list message. It relays adapter taps
 * to its own set of DownloadsListScreenObserver, so the fragment never talks to the adapter
 * directly.
 */
package com.lorvevel.app.screens.downloads.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvevel.app.R;
import com.lorvevel.app.database.downloads.Tutorial;
import com.lorvevel.app.screens.common.ObservableScreenView;
import com.lorvevel.app.screens.downloads.DownloadsListScreenObserver;

import java.util.List;

public class DownloadsScreenView extends ObservableScreenView<DownloadsListScreenObserver>
                                    implements DownloadItemClickListener {
    private RecyclerView downloadsList;
    private DownloadsListAdapter adapter;
    private TextView emptyListMessage;

    @Override
    protected void initializeContent() {
        downloadsList = findViewById(R.id.list_downloads);
        adapter = new DownloadsListAdapter();

        // This view is the adapter's listener, so a tap travels adapter, then this view, then each
        // screen observer.
        adapter.registerObserver(this);

        downloadsList.setLayoutManager(new LinearLayoutManager(getContext()));
        downloadsList.setAdapter(adapter);
        ((DefaultItemAnimator)downloadsList.getItemAnimator()).setSupportsChangeAnimations(true);

        emptyListMessage = findViewById(R.id.empty_list_message);
    }

    public void populateList(List<Tutorial> tutorialList) {
        adapter.updateList(tutorialList);
    }

    public void updateEmptyListMessageVisibility(boolean listEmpty) {
        // GONE rather than INVISIBLE, so the message takes no space while the list has items.
        emptyListMessage.setVisibility(listEmpty ? View.VISIBLE: View.GONE);
    }

    @Override
    public void onDownloadItemClicked(Tutorial tutorial) {
        // Fans each tap out to every observer the base class holds.
        for (DownloadsListScreenObserver observer: getObservers()) {
            observer.onDownloadedTutorialClicked(tutorial);
        }
    }

    @Override
    public void onDownloadItemDeleteClicked(Tutorial tutorial) {
        for (DownloadsListScreenObserver observer: getObservers()) {
            observer.onDownloadedTutorialDeleteClicked(tutorial);
        }
    }
}
