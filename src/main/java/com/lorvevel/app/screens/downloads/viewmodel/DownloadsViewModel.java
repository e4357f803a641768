/*
 * Android view model over the downloads repository. The constructor builds the repository from the
 * application and fetches the all-tutorials LiveData once, so every caller of
 * getAllDownloadedTutorials shares that one stream. The other methods forward straight to the
 * repository.
 */
package com.lorvevel.app.screens.downloads.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.lorvevel.app.database.downloads.DownloadsRepository;
import com.lorvevel.app.database.downloads.Tutorial;

import java.util.List;

public class DownloadsViewModel extends AndroidViewModel {
    private DownloadsRepository downloadsRepository;
    private LiveData<List<Tutorial>> downloadedTutorials;

    public DownloadsViewModel(@NonNull Application application) {
        super(application);
        // Uses the Application rather than an Activity context, so the repository does not keep a
        // screen that the view model outlives.
        downloadsRepository = new DownloadsRepository(application);
        downloadedTutorials = downloadsRepository.getAllDownloadedTutorials();
    }

    public LiveData<List<Tutorial>> getAllDownloadedTutorials() {
        return downloadedTutorials;
    }

    public void insert(Tutorial tutorial) {
        downloadsRepository.insert(tutorial);
    }

    /**
     * DownloadsFragment passes ids in the "subjectUrl/tutorialUrl" form.
     */
    public void delete(String tutorialId) {
        downloadsRepository.delete(tutorialId);
    }

    /**
     * Forwarded on each call; unlike getAllDownloadedTutorials, nothing is cached here.
     */
    public LiveData<Integer> getTutorialCount(String path) {
        return downloadsRepository.getTutorialsCount(path);
    }

    public LiveData<List<Tutorial>> getAllTutorialsForSubject(String subjectUrl) {
        return downloadsRepository.getAllTutorialsForSubject(subjectUrl);
    }
}
