/*
 * Checks the one-time sync that turns tutorial files already on disk into database rows. Files are
 * written before the app launches, the counts for their paths are observed, and the test waits
 * until the sync has added the known subject, cleared the DATABASE_SYNC_REQUIRED preference and
 * deleted the old tutorials.json. A file added afterwards stays unsynced on the next launch, which
 * shows the sync does not run twice.
 */
package com.lorvevel.app.screens.downloads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.lorvevel.app.LaunchTest;
import com.lorvevel.app.TestServer;
import com.lorvevel.app.database.downloads.DownloadsRepository;
import com.lorvevel.app.filehandling.FileHandler;
import com.lorvevel.app.preferences.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadsSyncTest {

    @Test
    public void tutorialFilesOnDiskBecomeRowsOnTheNextSubjectsLoadOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FileHandler files = FileHandler.getInstance();
        files.saveTextFile(app, "datastructures", "linked-lists", "<div id=\"body-content\">Linked lists</div>");
        // A folder of a subject the server no longer lists is left out.
        files.saveTextFile(app, "retired", "old-page", "old");
        // An empty tutorials.json is created so the wait can confirm that the sync removes it.
        File oldIndex = new File(app.getFilesDir(), "tutorials.json");
        oldIndex.createNewFile();
        DownloadsRepository repository = new DownloadsRepository(app);
        // These LiveData are observed before launch so their counts refresh once the sync writes
        // rows.
        LiveData<Integer> synced = observed(repository.getTutorialsCount("datastructures/linked-lists"));
        LiveData<Integer> retired = observed(repository.getTutorialsCount("retired/old-page"));

        LaunchTest.launchToHome();
        TestServer.waitFor(() -> Integer.valueOf(1).equals(synced.getValue())
                && !(Boolean) AppPreference.DATABASE_SYNC_REQUIRED.getValue(app) && !oldIndex.exists());
        assertEquals(0, (int) retired.getValue());

        // The next subjects load syncs nothing more.
        files.saveTextFile(app, "datastructures", "stacks", "<div id=\"body-content\">Stacks</div>");
        LiveData<Integer> later = observed(repository.getTutorialsCount("datastructures/stacks"));
        LaunchTest.launchToHome();
        TestServer.waitFor(() -> later.getValue() != null);
        // Absence of a row cannot be awaited, so the test allows a fixed half second for any sync
        // to run and then idles the main looper to deliver its result before asserting zero.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, (int) later.getValue());
    }

    /**
     * Attaches a no-op observer that is never removed, so the LiveData stays active and keeps its
     * value current for the rest of the test.
     */
    private static <T> LiveData<T> observed(LiveData<T> liveData) {
        liveData.observeForever(value -> { });
        return liveData;
    }
}
