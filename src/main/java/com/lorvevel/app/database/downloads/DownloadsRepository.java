/*
 * Facade over TutorialDao for downloaded tutorials. It opens the shared database and fetches the
 * list of all tutorials and the subject list once, holding both as LiveData for its lifetime.
 * Inserts and deletes go to the database's write executor, so callers never block on them.
 */
package com.lorvevel.app.database.downloads;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

public class DownloadsRepository {

    private TutorialDao tutorialDao;
    private LiveData<List<Tutorial>> downloadedTutorials;
    private LiveData<List<String>> downloadedTutorialSubjects;

    public DownloadsRepository(Application application) {
        DownloadsDatabase downloadsDatabase = DownloadsDatabase.getDatabase(application);
        this.tutorialDao = downloadsDatabase.tutorialDao();
        // Queried once; the getters always hand back these same LiveData objects.
        this.downloadedTutorials = tutorialDao.getAllTutorials();
        this.downloadedTutorialSubjects = tutorialDao.getSubjectsOfAllTutorials();
    }

    public LiveData<List<Tutorial>> getAllDownloadedTutorials() {
        return this.downloadedTutorials;
    }

    public LiveData<List<String>> getSubjectsOfAllDownloadedTutorials() {
        return this.downloadedTutorialSubjects;
    }

    public void insert(final Tutorial tutorial) {
        // Fire-and-forget: the write runs later on a pool thread, and the caller gets no result or
        // error back.
        DownloadsDatabase.databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                tutorialDao.insert(tutorial);
            }
        });
    }

    /**
     * The argument goes to TutorialDao.delete as a path, the joined subject/tutorial form that
     * DatabaseSync builds.
     */
    public void delete(final String subjectUrl_tutorialUrl) {
        DownloadsDatabase.databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                tutorialDao.delete(subjectUrl_tutorialUrl);
            }
        });
    }

    public LiveData<Integer> getTutorialsCount(String path) {
        return tutorialDao.getTutorialsCount(path);
    }

    public LiveData<List<Tutorial>> getAllTutorialsForSubject(String subjectUrl) {
        return tutorialDao.getAllTutorialsForSubject(subjectUrl);
    }
}
