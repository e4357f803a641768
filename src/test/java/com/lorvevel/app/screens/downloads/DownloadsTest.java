/*
 * Follows a downloaded tutorial from the tutorial screen into the Downloads tab, opens it offline
 * and deletes it. The second test checks that a tutorial at a nested path is saved under matching
 * folders. The first test empties the shared database through the UI, downloads the Arrays page
 * with its image, and checks the files, the button icon, the repeat-press toast and the list row.
 * It then opens the row while the server page is withheld, and finally deletes it and checks that
 * both the row and the files are gone.
 */
package com.lorvevel.app.screens.downloads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvevel.app.LaunchTest;
import com.lorvevel.app.R;
import com.lorvevel.app.TestServer;
import com.lorvevel.app.screens.home.HomeActivity;
import com.lorvevel.app.screens.singlecontent.ContentActivity;
import com.lorvevel.app.screens.tutorials.tutorialscreen.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    @Test
    public void downloadedTutorialIsListedOpensOfflineAndIsDeleted() {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = LaunchTest.launchToHome();
        home.findViewById(R.id.item_downloads).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = home.findViewById(R.id.list_downloads);
        View emptyMessage = home.findViewById(R.id.empty_list_message);
        // Rows of earlier test classes stay in the database: delete them as a user would.
        TestServer.waitFor(() -> emptyMessage.getVisibility() == View.VISIBLE || list.getChildCount() > 0);
        // Each pass deletes the top row and waits for the adapter to shrink; the count is captured
        // per pass because the lambda needs an effectively final value.
        while (list.getChildCount() > 0) {
            int count = list.getAdapter().getItemCount();
            list.getChildAt(0).findViewById(R.id.delete).performClick();
            TestServer.waitFor(() -> list.getAdapter().getItemCount() < count);
        }
        TestServer.waitFor(() -> emptyMessage.getVisibility() == View.VISIBLE);

        // Open Linked lists, go back with the footer to Arrays, the page with an image, and
        // download it there; a second press only toasts.
        TutorialActivity tutorialScreen = TestServer.openDataStructuresPage("Linked lists", "linked-lists");
        View previous = tutorialScreen.findViewById(R.id.previous_button);
        ImageButton download = tutorialScreen.findViewById(R.id.download_button);
        TestServer.waitFor(() -> previous.getVisibility() == View.VISIBLE && download.getVisibility() == View.VISIBLE);
        previous.performClick();
        TestServer.waitFor(() -> download.getVisibility() == View.VISIBLE);
        download.performClick();
        // The page text is saved as a file named after its path, and its image under a separate
        // images folder of the subject.
        File text = new File(app.getFilesDir(), "datastructures/arrays");
        File image = new File(app.getFilesDir(), "datastructures/images/array-cells.png");
        // Only the tick icon shows that the download has finished; waiting for the files alone
        // could run ahead of the button update.
        TestServer.waitFor(() -> text.exists() && image.exists()
                && shadowOf(download.getDrawable()).getCreatedFromResId() == R.drawable.icon_tick);
        // The repeat press happens after the tick, so it hits the already-downloaded branch and
        // only shows a toast.
        download.performClick();
        assertEquals(app.getString(R.string.already_downloaded), ShadowToast.getTextOfLatestToast());

        // The Downloads tab lists it; a tap opens it from the saved files, with the server's page gone.
        TestServer.waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Arrays", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Data Structures", ((TextView) row.findViewById(R.id.subtitle)).getText().toString());
        assertEquals(View.GONE, emptyMessage.getVisibility());
        // Building ContentActivity inside the block means its content can only come from the saved
        // files, since the server page is withheld.
        TestServer.withoutFile("datastructures/arrays.html", () -> {
            row.performClick();
            Intent open = shadowOf(home).getNextStartedActivity();
            ContentActivity offline = Robolectric.buildActivity(ContentActivity.class, open).setup().get();
            LinearLayout content = offline.findViewById(R.id.content_layout);
            assertEquals("Arrays", ((TextView) content.getChildAt(0)).getText().toString());
            ImageView picture = findImage(content);
            TestServer.waitFor(() -> picture.getDrawable() != null);
            return offline;
        });

        // Delete removes the row and the files.
        row.findViewById(R.id.delete).performClick();
        TestServer.waitFor(() -> emptyMessage.getVisibility() == View.VISIBLE);
        // The empty message can appear before the RecyclerView drops its last child, so the looper
        // is idled before the child count is checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(0, list.getChildCount());
        assertFalse(text.exists());
        assertFalse(image.exists());
    }

    @Test
    public void aTutorialInASubfolderIsSavedInThatFolder() {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TutorialActivity tutorialScreen = TestServer.openDataStructuresPage("Binary trees", "trees/binary-tree");
        ImageButton download = tutorialScreen.findViewById(R.id.download_button);
        TestServer.waitFor(() -> download.getVisibility() == View.VISIBLE);
        download.performClick();
        TestServer.waitFor(() -> shadowOf(download.getDrawable()).getCreatedFromResId() == R.drawable.icon_tick);
        // The path trees/binary-tree becomes a nested directory under datastructures rather than a
        // flattened file name.
        assertTrue(new File(app.getFilesDir(), "datastructures/trees/binary-tree").exists());
    }

    /**
     * Returns the first direct ImageView child of the layout and throws AssertionError if there is
     * none, which fails the test.
     */
    private static ImageView findImage(LinearLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ImageView) {
                return (ImageView) layout.getChildAt(i);
            }
        }
        throw new AssertionError("no image");
    }
}
