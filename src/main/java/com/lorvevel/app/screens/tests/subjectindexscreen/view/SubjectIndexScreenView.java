/*
 * Screen view for the subject test-index screen: a toolbar with a custom title and a vertical
 * RecyclerView backed by SubjectIndexAdapter. The view registers itself as the adapter's click
 * listener and passes each test tap on to its own observers, so a click goes adapter, then this
 * view, then the activity. populateToolbar and populateList both use views made in
 * initializeContent, so they work only after it has run.
 */
package com.lorvevel.app.screens.tests.subjectindexscreen.view;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvevel.app.R;
import com.lorvevel.app.model.tests.SubjectInfo;
import com.lorvevel.app.model.tests.TestInfo;
import com.lorvevel.app.screens.common.ObservableScreenView;
import com.lorvevel.app.screens.tests.subjectindexscreen.SubjectIndexScreenObserver;

import java.util.List;

public class SubjectIndexScreenView extends ObservableScreenView<SubjectIndexScreenObserver> implements TestItemClickListener {

    private RecyclerView subjectIndexList;
    private Toolbar toolbar;
    private TextView toolbarText;

    private SubjectIndexAdapter adapter;

    @Override
    protected void initializeContent() {
        toolbar = findViewById(R.id.toolbar);
        // The back arrow only tells observers; the activity decides what back means.
        toolbar.setNavigationOnClickListener(v -> {
            for (SubjectIndexScreenObserver observer : getObservers()) {
                observer.onNavigationBackButtonPressed();

            }
        });
        toolbarText = findViewById(R.id.toolbar_text);
        subjectIndexList = findViewById(R.id.subject_tests_index_list);
        subjectIndexList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SubjectIndexAdapter();
        // Chains adapter clicks to this view, which forwards them through onTestItemClicked.
        adapter.registerObserver(this);
        subjectIndexList.setAdapter(adapter);
    }

    @Override
    public void onTestItemClicked(SubjectInfo subjectInfo, TestInfo item) {
        for (SubjectIndexScreenObserver observer : getObservers()) {
            observer.onTestItemClicked(subjectInfo, item);
        }
    }

    public void populateToolbar(SubjectInfo subjectInfo) {
        // Emptying the built-in title leaves the custom TextView as the only visible name.
        toolbar.setTitle("");
        toolbarText.setText(subjectInfo.getSubjectMainInfo().getSubjectName());
    }

    /**
     * Passes the subject along so the adapter can report it with each clicked test.
     */
    public void populateList(SubjectInfo subjectInfo, List<TestInfo> items) {
        adapter.updateList(subjectInfo, items);
    }
}
