/*
 * Builds the detailed index screen's widgets and relays user actions to registered
 * SubjectDetailedIndexScreenObserver instances. It registers itself as the click listener on its
 * SubjectDivisionsListAdapter, so a row click passes from the adapter to this view and on to each
 * observer. Toolbar navigation clicks go out the same way. populateScreen fills the header, and
 * populateList replaces the adapter's rows.
 */
package com.lorvevel.app.screens.tutorials.subjectdetailedindex.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorvevel.app.R;
import com.lorvevel.app.model.tutorials.SubjectInfo;
import com.lorvevel.app.screens.common.ObservableScreenView;
import com.lorvevel.app.screens.tutorials.subjectdetailedindex.SubjectDetailedIndexScreenObserver;

import java.util.List;

public class SubjectDetailedIndexScreenView extends ObservableScreenView<SubjectDetailedIndexScreenObserver> implements SubjectItemClickListener {

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ImageView headImage;
    private TextView headSubtitle;
    private Toolbar toolbar;
    private TextView toolbarText;
    private RecyclerView listSubjectDivisions;
    private SubjectDivisionsListAdapter adapter;

    @Override
    protected void initializeContent() {
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        headImage = findViewById(R.id.head_image);
        headImage.setImageResource(R.drawable.head_detailed_index);
        headSubtitle = findViewById(R.id.head_subtitle);
        toolbar = findViewById(R.id.toolbar);
        // Every registered observer gets the back callback, so with no observer registered the
        // click does nothing.
        toolbar.setNavigationOnClickListener(v -> {
            for (SubjectDetailedIndexScreenObserver observer : getObservers()) observer.onNavigationBackButtonPressed();
        });
        toolbarText = findViewById(R.id.toolbar_text);

        adapter = new SubjectDivisionsListAdapter();
        // Connects adapter row clicks to onSubjectItemClicked below.
        adapter.registerObserver(this);
        listSubjectDivisions = findViewById(R.id.list_subject_divisions);
        listSubjectDivisions.setLayoutManager(new LinearLayoutManager(getContext()));
        listSubjectDivisions.setAdapter(adapter);
    }

    @Override
    public void onSubjectItemClicked(SubjectInfo subjectInfo) {
        for (SubjectDetailedIndexScreenObserver observer : getObservers()) observer.onSubjectItemClicked(subjectInfo);
    }

    public void populateScreen(SubjectInfo subjectInfo) {
        // The toolbar's own title is blanked, so the subject name shows only through the
        // collapsing layout's title.
        toolbar.setTitle("");
        collapsingToolbarLayout.setTitle(subjectInfo.getSubjectName());
    }

    public void populateList(List<SubjectInfo> subjectsList) {
        adapter.updateList(subjectsList);
    }
}
