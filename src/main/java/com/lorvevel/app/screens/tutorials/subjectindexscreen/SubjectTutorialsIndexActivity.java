/*
 * Shows the tutorial index of the subject passed in through the intent and opens a tutorial when a
 * row is tapped. onCreate builds the screen view, observes it, hands the subject to the view model
 * and view, then loads and observes the result. Success fills the expandable list; failure shows a
 * network error dialog whose button retries the load.
 */
package com.lorvevel.app.screens.tutorials.subjectindexscreen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;

import androidx.lifecycle.ViewModelProvider;

import com.lorvevel.app.R;
import com.lorvevel.app.dialogs.ErrorDialogActionListener;
import com.lorvevel.app.dialogs.ErrorDialogHandler;
import com.lorvevel.app.model.tutorials.SubjectInfo;
import com.lorvevel.app.model.tutorials.TutorialInfo;
import com.lorvevel.app.screens.BaseActivity;
import com.lorvevel.app.screens.tutorials.subjectindexscreen.view.SubjectIndexScreenView;
import com.lorvevel.app.screens.tutorials.subjectindexscreen.viewmodel.SubjectIndexViewModel;
import com.lorvevel.app.screens.tutorials.tutorialscreen.TutorialActivity;

import hari.bounceview.BounceView;

public class SubjectTutorialsIndexActivity extends BaseActivity implements SubjectIndexScreenObserver {

    /**
     * Intent extra key shared by getCallIntent and onCreate, so both must use this constant.
     */
    private static final String SUBJECT_DATA = "subject_data";

    private SubjectIndexScreenView subjectIndexScreenView;
    private SubjectIndexViewModel viewModel;

    public SubjectTutorialsIndexActivity(){
        subjectIndexScreenView = new SubjectIndexScreenView();
        viewModel = new SubjectIndexViewModel();
    }

    /**
     * onCreate reads the subject back from this extra and passes it to populateScreen without a
     * null check, so the screen should be started with this intent.
     */
    public static Intent getCallIntent(Context context, SubjectInfo subjectInfo){
        Intent intent = new Intent(context,SubjectTutorialsIndexActivity.class);
        intent.putExtra(SUBJECT_DATA,subjectInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);

        subjectIndexScreenView.initRootView(LayoutInflater.from(this),R.layout.activity_tutorial_subject_index,null);
        subjectIndexScreenView.registerObserver(this);

        // The constructor's instance is replaced by the one scoped to this activity through
        // ViewModelProvider, which holds the subject and the loaded data.
        viewModel = new ViewModelProvider(this).get(SubjectIndexViewModel.class);
        viewModel.setSubjectInfo((SubjectInfo) getIntent().getSerializableExtra(SUBJECT_DATA));
        // Must run before loadSubjectIndex, because populateScreen creates the adapter that
        // populateList later fills.
        subjectIndexScreenView.populateScreen(viewModel.getSubjectInfo());

        loadSubjectIndex();

        setContentView(subjectIndexScreenView.getRootView());
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();

        subjectIndexScreenView.unRegisterObserver(this);
    }

    /**
     * Each call, including a retry from the error dialog, starts a fresh load and observes the
     * LiveData it produces, bound to this activity's lifecycle.
     */
    final void loadSubjectIndex(){
        viewModel.loadData();
        viewModel.getGroupListLiveData().observe(this,listNetworkResponse -> {
            if(listNetworkResponse.isSuccess()){
                subjectIndexScreenView.populateList(listNetworkResponse.body());
            }
            else{
                Dialog dialog = ErrorDialogHandler.getInstance()
                        .createNetworkErrorDialog(getContext(), listNetworkResponse.code(), new ErrorDialogActionListener() {
                            @Override
                            public void onDialogButtonPressed() {
                                loadSubjectIndex();
                            }

                            @Override
                            public void onDialogCancelled() {
                            }
                        });

                BounceView.addAnimTo(dialog);
                dialog.show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTutorialItemClicked(SubjectInfo subjectInfo,TutorialInfo tutorialInfo) {
        startActivity(TutorialActivity.getCallIntent(this,subjectInfo,tutorialInfo));
    }

    @Override
    public void onNavigationBackButtonPressed(){
        onBackPressed();
    }
}
