/*
 * Wraps the subjects screen layout: a two-column grid, a swipe-to-refresh container and a progress
 * bar. It relays refresh gestures and item clicks to its registered observers, listening to its
 * own adapter to catch clicks. initializeContent must run before populateList or
 * updateProgressBarVisibility, since both use the views it looks up.
 */
package com.lorvevel.app.screens.tutorials.subjectslistscreen.view;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvevel.app.R;
import com.lorvevel.app.model.tutorials.SubjectInfo;
import com.lorvevel.app.screens.common.ObservableScreenView;
import com.lorvevel.app.screens.tutorials.subjectslistscreen.SubjectsListScreenObserver;

import java.util.List;

public class SubjectsListScreenView extends ObservableScreenView<SubjectsListScreenObserver> implements SubjectsListItemClickListener {

    private RecyclerView listSubjects;
    private SubjectsListAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar progressBar;

    public SubjectsListScreenView() {
    }

    @Override
    protected void initializeContent() {
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(() -> {
            for (SubjectsListScreenObserver observer : getObservers()) {
                observer.onListRefresh();
            }
            // Stops the swipe spinner right away without waiting for the load; the progress bar is
            // the loading indicator.
            refreshLayout.setRefreshing(false);
        });

        listSubjects = findViewById(R.id.list_subjects);
        // Two columns per row.
        listSubjects.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new SubjectsListAdapter();
        adapter.registerObserver(this);
        listSubjects.setAdapter(adapter);
        progressBar = findViewById(R.id.progress_bar);
    }

    @Override
    public void onSubjectItemClicked(SubjectInfo subjectInfo) {
        for (SubjectsListScreenObserver observer : getObservers()) {
            observer.onSubjectItemClicked(subjectInfo);
        }
    }

    public void populateList(List<SubjectInfo> subjectInfoList) {
        adapter.updateList(subjectInfoList);
    }

    public void updateProgressBarVisibility(boolean isVisible) {
        // GONE removes the bar from the layout instead of leaving empty space.
        progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

}
