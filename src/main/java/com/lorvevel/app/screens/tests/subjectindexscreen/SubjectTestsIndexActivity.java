/*
 * Lists a subject's tests. The SubjectInfo arrives as an intent extra and is stored in the view
 * model, its name fills the toolbar, and the view model's list is sorted by test number and shown.
 * A failed load opens a network error dialog whose button retries. The activity observes its
 * screen view, so test clicks open the test screen and the toolbar arrow goes back.
 */
package com.lorvevel.app.screens.tests.subjectindexscreen;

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
import com.lorvevel.app.model.tests.SubjectInfo;
import com.lorvevel.app.model.tests.TestInfo;
import com.lorvevel.app.screens.BaseActivity;
import com.lorvevel.app.screens.tests.subjectindexscreen.view.SubjectIndexScreenView;
import com.lorvevel.app.screens.tests.subjectindexscreen.viewmodel.SubjectIndexViewModel;
import com.lorvevel.app.screens.tests.testscreen.TestActivity;

import hari.bounceview.BounceView;

import java.util.Collections;
import java.util.List;

public class SubjectTestsIndexActivity extends BaseActivity implements SubjectIndexScreenObserver {

    /**
     * Extra key shared by getCallIntent, which writes the subject, and onCreate, which reads it
     * back.
     */
    private static final String SUBJECT_DATA = "subject_data";

    private SubjectIndexScreenView subjectIndexScreenView = new SubjectIndexScreenView();
    private SubjectIndexViewModel viewModel = new SubjectIndexViewModel();

    /**
     * Builds the only intent this screen expects, carrying the subject whose tests should be
     * listed.
     */
    public static Intent getCallIntent(Context context, SubjectInfo subjectInfo) {
        Intent intent = new Intent(context, SubjectTestsIndexActivity.class);
        intent.putExtra(SUBJECT_DATA, subjectInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is inflated before anything touches the toolbar or list, since
        // populateData and the list updates use views found during this step.
        subjectIndexScreenView.initRootView(LayoutInflater.from(this), R.layout.activity_test_subject_index, null);
        subjectIndexScreenView.registerObserver(this);
        viewModel = new ViewModelProvider(this).get(SubjectIndexViewModel.class);
        // The subject must be in the view model before populateData and the list callback read it
        // through getSubjectInfo.
        viewModel.setSubjectInfo((SubjectInfo) getIntent().getSerializableExtra(SUBJECT_DATA));
        populateData(viewModel.getSubjectInfo());

        loadSubjectIndex();
        // The content view is set after the first data requests, but the result is shown whenever
        // the LiveData delivers it.
        setContentView(subjectIndexScreenView.getRootView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subjectIndexScreenView.unRegisterObserver(this);
    }

    private void populateData(SubjectInfo subjectInfo) {
        subjectIndexScreenView.populateToolbar(subjectInfo);
    }

    /**
     * Starts a load and observes the view model's result with this activity as lifecycle owner, so
     * updates arrive only while the activity is active.
     */
    final void loadSubjectIndex() {
        viewModel.loadData();
        viewModel.getTestsListLiveData().observe(this, response -> {
            if (response.isSuccess()) {
                List<TestInfo> items = response.body();
                // The sort is numeric, so tests "2" and "10" come out as 2 then 10, where string
                // order would put "10" first. A test number that is not an integer throws
                // NumberFormatException, and the list from the response is sorted in place.
                Collections.sort(items, (item1, item2) -> Integer.parseInt(item1.getTestNumber()) - Integer.parseInt(item2.getTestNumber()));
                subjectIndexScreenView.populateList(viewModel.getSubjectInfo(), items);
            } else {
                // The HTTP status code from the response is handed to the dialog factory.
                Dialog errorDialog = ErrorDialogHandler.getInstance().createNetworkErrorDialog(getContext(),
                        response.code(), new ErrorDialogActionListener() {

                    @Override
                    public void onDialogButtonPressed() {
                        // The retry button simply runs the whole load again.
                        loadSubjectIndex();
                    }

                    // Cancelling the dialog takes no action, so the list stays empty.
                    @Override
                    public void onDialogCancelled() {
                    }
                });
                BounceView.addAnimTo(errorDialog);
                errorDialog.show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action bar's home (up) item closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTestItemClicked(SubjectInfo subjectInfo, TestInfo testInfo) {
        startActivity(TestActivity.getCallIntent(this, subjectInfo, testInfo));
    }

    @Override
    public void onNavigationBackButtonPressed() {
        onBackPressed();
    }
}
