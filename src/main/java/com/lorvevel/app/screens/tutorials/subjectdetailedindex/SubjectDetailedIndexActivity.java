/*
 * Shows the divisions of one tutorial subject. The subject arrives as a serializable extra built
 * by getCallIntent and is stored in SubjectDetailedIndexViewModel, where the header title is taken
 * from it. loadSubjectDetailedIndex then fetches the division list and hands it to
 * SubjectDetailedIndexScreenView. The activity observes that view for item clicks, which open
 * SubjectTutorialsIndexActivity, and for back navigation. It registers in onCreate and unregisters
 * in onDestroy.
 */
package com.lorvevel.app.screens.tutorials.subjectdetailedindex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.lorvevel.app.R;
import com.lorvevel.app.dialogs.ErrorDialogActionListener;
import com.lorvevel.app.dialogs.ErrorDialogHandler;
import com.lorvevel.app.model.tutorials.SubjectInfo;
import com.lorvevel.app.screens.BaseActivity;
import com.lorvevel.app.screens.tutorials.subjectdetailedindex.view.SubjectDetailedIndexScreenView;
import com.lorvevel.app.screens.tutorials.subjectdetailedindex.viewmodel.SubjectDetailedIndexViewModel;
import com.lorvevel.app.screens.tutorials.subjectindexscreen.SubjectTutorialsIndexActivity;

import hari.bounceview.BounceView;

import java.util.List;

public class SubjectDetailedIndexActivity extends BaseActivity implements SubjectDetailedIndexScreenObserver {

    /**
     * Key shared by getCallIntent and onCreate; both must use it for the subject to arrive.
     */
    private static final String SUBJECT_DATA = "subject_data";

    private SubjectDetailedIndexScreenView indexScreenView;
    private SubjectDetailedIndexViewModel viewModel;

    public static Intent getCallIntent(Context context, SubjectInfo subjectInfo) {
        Intent callIntent = new Intent(context, SubjectDetailedIndexActivity.class);
        callIntent.putExtra(SUBJECT_DATA, subjectInfo);
        return callIntent;
    }

    public SubjectDetailedIndexActivity() {
        indexScreenView = new SubjectDetailedIndexScreenView();
        viewModel = new SubjectDetailedIndexViewModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        indexScreenView.initRootView(LayoutInflater.from(this), R.layout.activity_subject_detailed_index, null);
        indexScreenView.registerObserver(this);

        // The provider's instance replaces the one made in the constructor, so the screen works
        // with the ViewModel that the provider keeps for this activity.
        viewModel = new ViewModelProvider(this).get(SubjectDetailedIndexViewModel.class);
        viewModel.setMainSubjectInfo((SubjectInfo) getIntent().getSerializableExtra(SUBJECT_DATA));

        // Uses widgets that the screen view looked up while its root was inflated, so this call
        // must come after initRootView.
        indexScreenView.populateScreen(viewModel.getMainSubjectInfo());
        loadSubjectDetailedIndex();

        setContentView(indexScreenView.getRootView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        indexScreenView.unRegisterObserver(this);
    }

    /**
     * Each call runs loadData and then adds an observer to the LiveData returned after it. A retry
     * from the error dialog calls this method again.
     */
    final void loadSubjectDetailedIndex() {
        viewModel.loadData();
        viewModel
                .getListSubjectDivisions()
                .observe(this, data -> {
                    if (data.isSuccess()) {
                        List<SubjectInfo> subjectsList = data.body();
                        SubjectInfo mainSubjectInfo = viewModel.getMainSubjectInfo();
                        // Each division takes the parent subject's icon name and color string, so
                        // its row matches the subject it came from.
                        for (SubjectInfo subjectInfo : subjectsList) {
                            subjectInfo.setSubjectIconName(mainSubjectInfo.getSubjectIconName());
                            subjectInfo.setSubjectColorString(mainSubjectInfo.getSubjectColorString());
                        }
                        indexScreenView.populateList(subjectsList);
                    } else {
                        // The response code is passed into the dialog. Pressing its button
                        // reloads, while cancelling leaves the screen as it is.
                        Dialog networkErrorDialog = ErrorDialogHandler.getInstance().createNetworkErrorDialog(getContext(), data.code(), new ErrorDialogActionListener() {
                            @Override
                            public void onDialogButtonPressed() {
                                loadSubjectDetailedIndex();
                            }

                            @Override
                            public void onDialogCancelled() {

                            }
                        });
                        BounceView.addAnimTo(networkErrorDialog);
                        networkErrorDialog.show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home (up) item closes this activity; other items are left to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSubjectItemClicked(SubjectInfo subjectInfo) {
        startActivity(SubjectTutorialsIndexActivity.getCallIntent(this, subjectInfo));
    }

    @Override
    public void onNavigationBackButtonPressed() {
        onBackPressed();
    }
}
