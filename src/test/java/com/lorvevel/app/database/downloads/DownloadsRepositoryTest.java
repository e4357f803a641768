/*
 * Checks the downloads repository against its database: rows are written by path, replaced when
 * the same path is inserted again, counted and deleted by exact path, and grouped by subject.
 * Writes and queries complete off the test thread, so each check reads its LiveData through await,
 * which keeps the data observed and runs the main looper until the expected state shows up.
 */
package com.lorvevel.app.database.downloads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DownloadsRepositoryTest {

    @Test
    public void insertReplacesByPathCountsByPathDeletesByPath() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The database is one per process: start from an empty table.
        DownloadsDatabase.databaseWriteExecutor.submit(
                () -> DownloadsDatabase.getDatabase(application).tutorialDao().deleteAll()).get();
        DownloadsRepository repository = new DownloadsRepository(application);
        TutorialDownloadHelper helper = TutorialDownloadHelper.getInstance();

        Tutorial loops = helper.getDownloadableTutorial("/java/loops");
        repository.insert(loops);
        // Waiting for the first row means the renamed second insert of the same path replaces a
        // stored row instead of racing the first insert.
        await(repository.getAllDownloadedTutorials(), list -> list.size() == 1);
        loops.setTutorialName("Loops");
        repository.insert(loops);
        repository.insert(helper.getDownloadableTutorial("/java/arrays"));
        repository.insert(helper.getDownloadableTutorial("/python/lists"));

        // Three rows, not four, prove that the second insert of /java/loops replaced the first
        // one; waiting for the new name makes sure the replacement has landed before names are
        // compared.
        List<Tutorial> all = await(repository.getAllDownloadedTutorials(), list -> list.size() == 3
                && list.stream().anyMatch(t -> t.getTutorialName().equals("Loops")));
        assertEquals(Arrays.asList("Loops", "arrays", "lists"),
                all.stream().map(Tutorial::getTutorialName).sorted().collect(Collectors.toList()));
        List<String> subjects = await(repository.getSubjectsOfAllDownloadedTutorials(), list -> list.size() == 2);
        assertEquals(Arrays.asList("java", "python"), subjects.stream().sorted().collect(Collectors.toList()));
        // The leading slash is not stored, so the count key is "java/loops"; a predicate of true
        // just waits for the first value.
        assertEquals(1, (int) await(repository.getTutorialsCount("java/loops"), count -> true));
        // A bare subject counts nothing, so the count matches the whole path rather than a prefix.
        assertEquals(0, (int) await(repository.getTutorialsCount("java"), count -> true));

        repository.delete("java/loops");
        assertEquals(0, (int) await(repository.getTutorialsCount("java/loops"), count -> count == 0));
        // After the delete, java keeps only arrays, which shows that delete removed one row by
        // path and not the whole subject.
        assertEquals(1, await(repository.getAllTutorialsForSubject("java"), list -> list.size() == 1).size());
    }

    /** Observes until the value satisfies done or five seconds pass; returns the last value. */
    private static <T> T await(LiveData<T> liveData, Predicate<T> done) throws InterruptedException {
        // The no-op observer keeps the LiveData active so its source can push values; it is
        // removed before returning.
        Observer<T> observer = value -> { };
        liveData.observeForever(observer);
        long deadline = System.currentTimeMillis() + 5000;
        // When the deadline passes, the last value (possibly null) is returned as it stands, so
        // the caller's assertEquals fails with a readable diff instead of a timeout.
        while ((liveData.getValue() == null || !done.test(liveData.getValue())) && System.currentTimeMillis() < deadline) {
            // Idling the main looper delivers values posted from background threads before
            // getValue is read again.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        liveData.removeObserver(observer);
        return liveData.getValue();
    }
}
