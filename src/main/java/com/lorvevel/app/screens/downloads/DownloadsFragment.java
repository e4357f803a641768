/*
 * Shows the downloaded tutorials and handles taps on them. The screen view and view model are set
 * up once per fragment instance and reused when the view is recreated. Each onCreateView observes
 * the view model's LiveData with the view lifecycle and registers this fragment as observer, and
 * onDestroyView unregisters it. A row tap opens the content activity. A delete tap removes the
 * database row by a "subject/tutorial" id, then the text file, then each image file.
 */
package com.lorvevel.app.screens.downloads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lorvevel.app.R;
import com.lorvevel.app.database.downloads.Tutorial;
import com.lorvevel.app.filehandling.FileHandler;
import com.lorvevel.app.screens.downloads.view.DownloadsScreenView;
import com.lorvevel.app.screens.downloads.viewmodel.DownloadsViewModel;
import com.lorvevel.app.screens.singlecontent.ContentActivity;

public class DownloadsFragment extends Fragment implements DownloadsListScreenObserver {
    private DownloadsScreenView downloadsScreenView;
    private DownloadsViewModel downloadsViewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is built only the first time, or again after invalidateScreen has cleared it;
        // ViewModelProvider returns the same view model for this fragment either way.
        if (downloadsScreenView == null) {
            downloadsScreenView = new DownloadsScreenView();
            downloadsScreenView.initRootView(inflater, R.layout.fragment_downloads, container);

            downloadsViewModel = new ViewModelProvider(this).get(DownloadsViewModel.class);
        }

        // Observing with getViewLifecycleOwner ties the subscription to this view, so each
        // onCreateView adds a fresh observer and the old one ends when its view is destroyed.
        loadDownloadsList();

        downloadsScreenView.registerObserver(this);
        return downloadsScreenView.getRootView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onCreateView, so taps are not delivered to this fragment
        // while it has no view.
        downloadsScreenView.unRegisterObserver(this);
    }

    private void loadDownloadsList() {
        downloadsViewModel.getAllDownloadedTutorials().observe(getViewLifecycleOwner(), tutorialList -> {
            downloadsScreenView.populateList(tutorialList);
            // The empty-list message is toggled on every emission, including the first.
            downloadsScreenView.updateEmptyListMessageVisibility(tutorialList.isEmpty());
        });
    }

    /**
     * Clearing the screen view forces the next onCreateView to inflate a new root view.
     */
    public void invalidateScreen() {
        downloadsScreenView = null;
    }

    @Override
    public void onDownloadedTutorialClicked(Tutorial tutorial) {
        startActivity(ContentActivity.getCallIntent(requireActivity(), tutorial));
    }

    @Override
    public void onDownloadedTutorialDeleteClicked(Tutorial tutorial) {
        // The database id joins subject URL and tutorial URL with a slash: "math" and "algebra"
        // give "math/algebra".
        downloadsViewModel.delete(tutorial.getSubjectUrl() + "/" + tutorial.getTutorialUrl());
        FileHandler.getInstance().deleteTextFile(requireActivity(), tutorial.getSubjectUrl(),
                tutorial.getTutorialUrl());

        // Image names are stored as one string split by ";;", so "a.png;;b.png" leads to two image
        // deletions under the tutorial's subject.
        String[] imageFiles = tutorial.getImages().split(";;");
        for (String imageFile: imageFiles) {
            FileHandler.getInstance().deleteImageFile(requireActivity(), tutorial.getSubjectUrl(), imageFile);
        }
    }
}
