/*
 * Shows the grid of subjects and opens the right index screen for a tapped subject. The screen
 * view and view model are created once per fragment instance and the first load starts there. Each
 * load shows the progress bar, asks the view model to load, then observes its LiveData. A success
 * fills the grid, initializes search results, may offer a continue dialog and passes the body to
 * an optional listener. A failure shows a network error dialog whose button reloads. The continue
 * preferences are cleared whichever way that dialog ends.
 */
package com.lorvevel.app.screens.tutorials.subjectslistscreen;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lorvevel.app.R;
import com.lorvevel.app.dialogs.DialogActionListener;
import com.lorvevel.app.dialogs.DialogHandler;
import com.lorvevel.app.dialogs.ErrorDialogActionListener;
import com.lorvevel.app.dialogs.ErrorDialogHandler;
import com.lorvevel.app.model.tutorials.SubjectInfo;
import com.lorvevel.app.model.tutorials.TutorialInfo;
import com.lorvevel.app.networking.NetworkResponse;
import com.lorvevel.app.preferences.AppPreference;
import com.lorvevel.app.screens.home.SearchResultUpdater;
import com.lorvevel.app.screens.tutorials.subjectdetailedindex.SubjectDetailedIndexActivity;
import com.lorvevel.app.screens.tutorials.subjectindexscreen.SubjectTutorialsIndexActivity;
import com.lorvevel.app.screens.tutorials.subjectslistscreen.view.SubjectsListScreenView;
import com.lorvevel.app.screens.tutorials.subjectslistscreen.viewmodel.SubjectsListViewModel;
import com.lorvevel.app.screens.tutorials.tutorialscreen.TutorialActivity;

import hari.bounceview.BounceView;

public class TutorialsFragment extends Fragment implements SubjectsListScreenObserver {

    private SubjectsListScreenView subjectsListScreenView;
    private SubjectsListViewModel viewModel;

    private SubjectsListNetworkResponseListener networkResponseListener;

    public TutorialsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view survives onCreateView being called again, so creation and the first load happen
        // once. The observer is registered on every call because onDestroyView removes it.
        if (null == subjectsListScreenView) {
            subjectsListScreenView = new SubjectsListScreenView();
            subjectsListScreenView.initRootView(inflater, R.layout.fragment_subjects, container);

            // Scoped to this fragment, so the same view model comes back while the fragment lives.
            viewModel = new ViewModelProvider(this).get(SubjectsListViewModel.class);

            loadSubjectsList();
        }
        subjectsListScreenView.registerObserver(this);
        return subjectsListScreenView.getRootView();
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

    /**
     * Only a detailedHomePage of "yes", in any letter case, opens the detailed index. Null or any
     * other value opens the plain tutorials index.
     */
    @Override
    public void onSubjectItemClicked(SubjectInfo subjectInfo) {
        //Starting detailed index activity for this subject
        if (subjectInfo.getDetailedHomePage() != null && subjectInfo.getDetailedHomePage().equalsIgnoreCase("yes")) {
            requireActivity().startActivity(SubjectDetailedIndexActivity.getCallIntent(requireActivity(), subjectInfo));
        } else
            requireActivity().startActivity(SubjectTutorialsIndexActivity.getCallIntent(requireActivity(), subjectInfo));
    }

    /**
     * Optional; while it is null, loaded lists are not forwarded anywhere.
     */
    public void setNetworkResponseListener(SubjectsListNetworkResponseListener networkResponseListener) {
        this.networkResponseListener = networkResponseListener;
    }

    final void loadSubjectsList() {
        subjectsListScreenView.updateProgressBarVisibility(true);
        viewModel.loadData();

        // The activity is the lifecycle owner here, so delivery follows the activity's lifecycle
        // rather than the fragment view's.
        viewModel.getSubjectsListLiveData().observe(requireActivity(), subjectsListInfoNetworkResponse -> {

            // A null response is treated the same as an unsuccessful one.
            if (null != subjectsListInfoNetworkResponse && subjectsListInfoNetworkResponse.isSuccess()) {
                subjectsListScreenView.populateList(subjectsListInfoNetworkResponse.body().getSubjectsList());

                // The search updater receives the whole response body, not only the subjects list.
                SearchResultUpdater.getInstance().initialize(subjectsListInfoNetworkResponse.body());

                checkAndShowContinueDialog();

                if (null != networkResponseListener) {
                    networkResponseListener.onSubjectsListNetworkResponseObtained(subjectsListInfoNetworkResponse.body());
                }
            } else {
                // requireActivity throws when the fragment is detached, so the dialog is skipped
                // in that case.
                if (getActivity() != null) {
                    // A null response has no code of its own.
                    Dialog dialog = ErrorDialogHandler.getInstance().createNetworkErrorDialog(requireActivity(),
                            subjectsListInfoNetworkResponse == null ? NetworkResponse.RESPONSE_CODE_UNKNOWN : subjectsListInfoNetworkResponse.code(), new ErrorDialogActionListener() {
                                @Override
                                public void onDialogButtonPressed() {
                                    // Retrying reruns the full load, including showing the
                                    // progress bar again.
                                    loadSubjectsList();
                                }

                                @Override
                                public void onDialogCancelled() {
                                }
                            });
                    // When no dialog is returned, nothing is shown and no error reaches the user.
                    if (dialog != null) {
                        BounceView.addAnimTo(dialog);
                        dialog.show();
                    }
                }
            }

            // Runs after both branches, so the progress bar is hidden on success and on failure.
            subjectsListScreenView.updateProgressBarVisibility(false);
        });

    }


    /**
     * Offers the dialog only when the CONTINUE_ITEM_PRESENT preference is true. The cast unboxes
     * the stored value, so that value must be a Boolean.
     */
    private void checkAndShowContinueDialog() {
        if (getActivity() != null) {

            if ((boolean) AppPreference.CONTINUE_ITEM_PRESENT.getValue(requireActivity())) {
                Dialog dialog = DialogHandler.getInstance().createContinueDialog(requireActivity(), new DialogActionListener() {
                    @Override
                    public void onDialogPositiveButtonPressed(Object data) {


                        // The intent is built from the stored subject and tutorial before the
                        // reset that clears them, so this order must stay.
                        Intent intent = TutorialActivity.getCallIntent(requireActivity(),
                                (SubjectInfo) AppPreference.CONTINUE_SUBJECT_INFO.getValue(requireActivity()),
                                (TutorialInfo) AppPreference.CONTINUE_TUTORIAL_INFO.getValue(requireActivity())
                        );
                        resetContinuePreferences();
                        startActivity(intent);
                    }

                    @Override
                    public void onDialogNegativeButtonPressed() {
                        resetContinuePreferences();
                    }

                    @Override
                    public void onDialogCancelled() {
                        resetContinuePreferences();
                    }
                });
                BounceView.addAnimTo(dialog);
                dialog.show();
            }
        }
    }

    /**
     * Clears all three entries together, so the continue dialog is not offered again after any
     * outcome.
     */
    private void resetContinuePreferences() {
        AppPreference.CONTINUE_ITEM_PRESENT.reset(requireActivity());
        AppPreference.CONTINUE_SUBJECT_INFO.reset(requireActivity());
        AppPreference.CONTINUE_TUTORIAL_INFO.reset(requireActivity());
    }

}
