/*
 * Covers the home screen: which fragment, subtitle and reset menu item each bottom tab shows, the
 * press-back-twice-to-exit rule and its timeout, where the first two subjects lead, and how
 * subject loads fail. One failure test checks that a tests list whose tab has been left shows no
 * dialog; the other checks that a failed subjects load offers a retry that fills the list and
 * closes the dialog.
 */
package com.lorvevel.app.screens.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorvevel.app.LaunchTest;
import com.lorvevel.app.R;
import com.lorvevel.app.TestServer;
import com.lorvevel.app.screens.curious.articleslistscreen.CuriousFragment;
import com.lorvevel.app.screens.downloads.DownloadsFragment;
import com.lorvevel.app.screens.settings.SettingsFragment;
import com.lorvevel.app.screens.tests.subjectslistscreen.TestsFragment;
import com.lorvevel.app.screens.tutorials.subjectdetailedindex.SubjectDetailedIndexActivity;
import com.lorvevel.app.screens.tutorials.subjectindexscreen.SubjectTutorialsIndexActivity;
import com.lorvevel.app.screens.tutorials.subjectslistscreen.TutorialsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void eachTabShowsItsScreenAndHeaderAndResetShowsOnSettingsOnly() {
        HomeActivity home = LaunchTest.launchToHome();
        BottomNavigationView tabs = home.findViewById(R.id.home_bottom_navigation);
        TextView subtitle = home.findViewById(R.id.head_subtitle);
        // The three arrays are read by the same index, one tab per position, so they must stay in
        // the same order.
        int[] items = {R.id.item_tests, R.id.item_curious, R.id.item_downloads, R.id.item_settings, R.id.item_tutorials};
        Class<?>[] screens = {TestsFragment.class, CuriousFragment.class, DownloadsFragment.class, SettingsFragment.class, TutorialsFragment.class};
        int[] texts = {R.string.head_tests_description, R.string.head_curious_description,
                R.string.head_downloads_description, R.string.head_settings_description, R.string.head_tutorials_description};
        for (int i = 0; i < items.length; i++) {
            tabs.setSelectedItemId(items[i]);
            // Tab switches commit fragment transactions on the main looper, so it is idled before
            // the container's fragment is read.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(screens[i], shown.getClass());
            assertEquals(home.getString(texts[i]), subtitle.getText().toString());
            Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
            // The reset item is expected to be visible only while the settings tab is selected.
            assertEquals(items[i] == R.id.item_settings, menu.findItem(R.id.reset).isVisible());
        }
    }

    @Test
    public void backTwiceLeavesAndOnceOnlyWarns() {
        HomeActivity home = LaunchTest.launchToHome();
        // The first press should only warn with a toast; the second press, right after it, should
        // finish the activity.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.back_press_again_to_exit), ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void backAfterTheWarningExpiresWarnsAgain() {
        HomeActivity home = LaunchTest.launchToHome();
        home.onBackPressed();
        // Advancing the main looper clock by 2100 ms lets the warning run out, as the test name
        // says, so the next press only warns again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
    }

    @Test
    public void subjectsOpenTheirDetailedIndexOrTheirTutorialIndex() {
        HomeActivity home = LaunchTest.launchToHome();
        RecyclerView subjects = home.findViewById(R.id.list_subjects);
        // Row 0 is expected to open a detailed index and row 1 a plain tutorial index.
        subjects.getChildAt(0).performClick();
        Intent detailed = shadowOf(home).getNextStartedActivity();
        assertEquals(SubjectDetailedIndexActivity.class.getName(), detailed.getComponent().getClassName());
        subjects.getChildAt(1).performClick();
        Intent index = shadowOf(home).getNextStartedActivity();
        assertEquals(SubjectTutorialsIndexActivity.class.getName(), index.getComponent().getClassName());
    }

    @Test
    public void aTestsListFailingAfterItsTabIsLeftShowsNoDialog() {
        HomeActivity home = LaunchTest.launchToHome();
        BottomNavigationView tabs = home.findViewById(R.id.home_bottom_navigation);
        TestServer.withoutFile("tests/includes/subjects.json", () -> {
            // The tab is left before the main looper can take the answer.
            tabs.setSelectedItemId(R.id.item_tests);
            // Running pending transactions makes the tests fragment attach and start its load now,
            // before the tab is switched away from it.
            home.getSupportFragmentManager().executePendingTransactions();
            View progress = home.findViewById(R.id.progress_bar);
            tabs.setSelectedItemId(R.id.item_tutorials);
            home.getSupportFragmentManager().executePendingTransactions();
            // Once the progress bar has left VISIBLE, the failed load has been handled, so the
            // missing dialog afterwards is a real result and not just early.
            TestServer.waitFor(() -> progress.getVisibility() != View.VISIBLE);
            return null;
        });
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedSubjectsLoadOffersRetryThatLoadsThem() {
        TestServer.start();
        Dialog[] shown = new Dialog[1];
        // The error dialog appears during setup, so it is captured inside the block and passed out
        // through the array.
        HomeActivity home = TestServer.withoutFile("include/core/mobile-app-data/subject.json", () -> {
            HomeActivity opened = Robolectric.buildActivity(HomeActivity.class).setup().get();
            shown[0] = TestServer.shownDialog();
            return opened;
        });
        Dialog error = shown[0];
        assertEquals(home.getString(R.string.error_message_server),
                ((TextView) error.findViewById(R.id.error_message)).getText().toString());
        error.findViewById(R.id.button).performClick();
        RecyclerView list = home.findViewById(R.id.list_subjects);
        // The retry runs with the file available again, so the list fills with both subjects and
        // the dialog must be dismissed.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertFalse(error.isShowing());
    }
}
