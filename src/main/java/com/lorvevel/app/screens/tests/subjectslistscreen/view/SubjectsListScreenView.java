/*
 * Screen view for the subjects list: wires the swipe-to-refresh layout, the list with its adapter
 * and the progress bar, and forwards refreshes and row taps to every registered screen observer.
 * It registers itself as the adapter's click listener, turning adapter taps into screen events.
 */
package com.lorvevel.app.screens.tests.subjectslistscreen.view;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvevel.app.R;
import com.lorvevel.app.model.tests.SubjectInfo;
import com.lorvevel.app.screens.common.ObservableScreenView;
import com.lorvevel.app.screens.tests.subjectslistscreen.SubjectsListScreenObserver;

import java.util.List;

public class SubjectsListScreenView extends ObservableScreenView<SubjectsListScreenObserver> implements SubjectsListItemClickListener {
    private SubjectsListAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private RecyclerView listSubjects;

    @Override
    protected void initializeContent() {
        refreshLayout = findViewById(R.id.refresh_layout);
        // The swipe spinner stops right after observers are told; progress of the actual load is
        // shown by the progress bar.
        refreshLayout.setOnRefreshListener(() -> {
            for (SubjectsListScreenObserver observer : getObservers()) {
                observer.onListRefresh();
            }
            refreshLayout.setRefreshing(false);
        });
        adapter = new SubjectsListAdapter();
        // Row taps arrive in onSubjectItemClicked below and are passed on to the screen observers.
        adapter.registerObserver(this);
        listSubjects = findViewById(R.id.list_subjects);
        listSubjects.setLayoutManager(new LinearLayoutManager(getContext()));
        listSubjects.setAdapter(adapter);
        progressBar = findViewById(R.id.progress_bar);
    }

    public void populateList(List<SubjectInfo> subjectInfoList) {
        adapter.updateList(subjectInfoList);
    }

    @Override
    public void onSubjectItemClicked(SubjectInfo subjectInfo) {
        for (SubjectsListScreenObserver observer : getObservers()) {
            observer.onSubjectItemClicked(subjectInfo);
        }
    }

    public void updateProgressBarVisibility(boolean visible) {
        // Hidden uses GONE, so the bar takes no layout space.
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
