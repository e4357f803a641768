/*
 * Screen view for a subject's tutorial index: a toolbar with back navigation above an expandable
 * list of groups. It listens to adapter taps and passes them, like toolbar back presses, to every
 * registered SubjectIndexScreenObserver. populateScreen must run before populateList, since only
 * populateScreen creates the adapter.
 */
package com.lorvevel.app.screens.tutorials.subjectindexscreen.view;

import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorvevel.app.R;
import com.lorvevel.app.model.tutorials.SubjectGroupInfo;
import com.lorvevel.app.model.tutorials.SubjectInfo;
import com.lorvevel.app.model.tutorials.TutorialInfo;
import com.lorvevel.app.screens.common.ObservableScreenView;
import com.lorvevel.app.screens.tutorials.subjectindexscreen.SubjectIndexScreenObserver;

import java.util.List;

public class SubjectIndexScreenView extends ObservableScreenView<SubjectIndexScreenObserver> implements TutorialItemClickListener {

    private Toolbar toolbar;
    private TextView toolbarText;
    private ExpandableListView subjectIndexList;
    private SubjectIndexAdapter adapter;

    @Override
    protected void initializeContent(){
        //setting up the toolbar
        toolbar = findViewById(R.id.toolbar);
        // Back presses are only forwarded; the host decides what happens.
        toolbar.setNavigationOnClickListener(v -> {
            for (SubjectIndexScreenObserver observer : getObservers()) {
                observer.onNavigationBackButtonPressed();
            }

        });

        toolbarText = findViewById(R.id.toolbar_text);
        subjectIndexList = findViewById(R.id.subject_tutorials_index_list);
    }

    @Override
    public void onTutorialItemClicked(SubjectInfo subjectInfo, TutorialInfo tutorialInfo) {
        for(SubjectIndexScreenObserver observer : getObservers())
            observer.onTutorialItemClicked(subjectInfo,tutorialInfo);
    }

    public void populateScreen(SubjectInfo subjectInfo){
        // The toolbar's own title is emptied and the subject name goes into toolbarText instead.
        toolbar.setTitle("");
        toolbarText.setText(subjectInfo.getSubjectName());

        // Each call builds a new adapter bound to this subject and registered with this view.
        adapter = new SubjectIndexAdapter(subjectInfo);
        adapter.registerObserver(this);
        subjectIndexList.setAdapter(adapter);
    }

    public void populateList(List<SubjectGroupInfo> list){
        // Groups are expanded after the update using the new count; with three groups, positions
        // 0, 1 and 2 open.
        adapter.updateList(list);

        //expanding all the groups
        for(int i = 0, n = adapter.getGroupCount();i < n;i++)
            subjectIndexList.expandGroup(i);
    }
}
