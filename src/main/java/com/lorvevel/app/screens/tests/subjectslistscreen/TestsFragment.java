/*
 * Shows the subjects list and opens a subject's tests index when one is tapped. The fragment keeps
 * its screen view between view recreations, building it and its view model and starting the first
 * load only when no screen view exists; invalidateScreen drops it so the next onCreateView starts
 * over. Refresh requests and failed-load retries both go through loadSubjectsList, which shows the
 * progress bar, replaces the view model's live data and observes the new instance.
 */
package com.lorvevel.app.screens.tests.subjectslistscreen;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lorvevel.app.R;
import com.lorvevel.app.dialogs.ErrorDialogActionListener;
import com.lorvevel.app.dialogs.ErrorDialogHandler;
import com.lorvevel.app.model.tests.SubjectInfo;
import com.lorvevel.app.screens.tests.subjectindexscreen.SubjectTestsIndexActivity;
import com.lorvevel.app.screens.tests.subjectslistscreen.view.SubjectsListScreenView;
import com.lorvevel.app.screens.tests.subjectslistscreen.viewmodel.SubjectsListViewModel;

import hari.bounceview.BounceView;

public class TestsFragment extends Fragment implements SubjectsListScreenObserver {
    private SubjectsListScreenView subjectsListScreenView;
    private SubjectsListViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a later onCreateView the existing root view is reused, so the list is not fetched
        // again.
        if (subjectsListScreenView == null) {
            subjectsListScreenView = new SubjectsListScreenView();
            subjectsListScreenView.initRootView(inflater, R.layout.fragment_subjects, container);
            viewModel = new ViewModelProvider(this).get(SubjectsListViewModel.class);
            loadSubjectsList();
        }
        // Registered on every view creation and removed in onDestroyView, so taps and refreshes
        // reach the fragment only while its view exists.
        subjectsListScreenView.registerObserver(this);
        return subjectsListScreenView.getRootView();
    }

    final void loadSubjectsList() {
        subjectsListScreenView.updateProgressBarVisibility(true);
        viewModel.loadData();
        // The new live data is observed with the activity as lifecycle owner, so results keep
        // arriving while that activity is alive.
        viewModel.getSubjectsListLiveData().observe(requireActivity(), subjectsListNetworkResponse -> {
            if (subjectsListNetworkResponse.isSuccess()) {
                subjectsListScreenView.populateList(subjectsListNetworkResponse.body());
            } else if (getActivity() != null) {
                Dialog errorDialog = ErrorDialogHandler.getInstance().createNetworkErrorDialog(requireActivity(), subjectsListNetworkResponse.code(), new ErrorDialogActionListener() {
                    @Override
                    public void onDialogButtonPressed() {
                        loadSubjectsList();
                    }

                    @Override
                    public void onDialogCancelled() {
                    }
                });
                if (errorDialog != null) {
                    BounceView.addAnimTo(errorDialog);
                    errorDialog.show();
                }
            }
            subjectsListScreenView.updateProgressBarVisibility(false);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        subjectsListScreenView.unRegisterObserver(this);
    }

    @Override
    public void onListRefresh() {
        loadSubjectsList();
    }

    @Override
    public void onSubjectItemClicked(SubjectInfo subjectInfo) {
        requireActivity().startActivity(SubjectTestsIndexActivity.getCallIntent(requireActivity(), subjectInfo));
    }

    public void invalidateScreen() {
        this.subjectsListScreenView = null;
    }
}
