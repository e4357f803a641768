/*
 * Drives the home screen's search through Robolectric. One test types a query into the toolbar's
 * SearchView and checks the results list and the order in which back presses are handled. The
 * other puts a result into the SearchResultUpdater singleton list and taps it to start a tutorial.
 * Both tests share that list, so an entry left in it carries into the next test in the process,
 * and the second test clears it at its end.
 */
package com.lorvevel.app.screens.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.lorvevel.app.LaunchTest;
import com.lorvevel.app.R;
import com.lorvevel.app.model.SearchResult;
import com.lorvevel.app.model.tutorials.SubjectInfo;
import com.lorvevel.app.model.tutorials.TutorialInfo;
import com.lorvevel.app.screens.tutorials.tutorialscreen.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void queriesReachTheResultsListAndBackFirstCollapsesTheField() {
        HomeActivity home = LaunchTest.launchToHome();
        SearchView searchView = (SearchView) ((Toolbar) home.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.search).getActionView();
        ListView results = home.findViewById(R.id.search_results_listview);
        // An entry is placed in the list first, so the zero count checked below shows that the
        // query refilled the list, not that the list started empty.
        SearchResultUpdater.getInstance().getList().add(new SearchResult());

        searchView.setIconified(false);
        searchView.setQuery("arrays", false);
        // Idling the main looper runs the work posted by the query change before the adapter is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The subjects' onSearch gives nothing, so the list is refilled empty.
        assertEquals(0, results.getAdapter().getCount());

        // Back goes to the search field first: it clears the query, then collapses the field.
        home.onBackPressed();
        home.onBackPressed();
        assertTrue(searchView.isIconified());
        // Neither press reached the activity's own back handling: it is not finishing and showed
        // no toast.
        assertFalse(home.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aResultWithSubjectAndTutorialOpensIt() {
        HomeActivity home = LaunchTest.launchToHome();
        ListView results = home.findViewById(R.id.search_results_listview);
        SearchResult result = new SearchResult();
        result.setSearchTitle("Arrays");
        // The result's Bundle holds the subject and the tutorial under their classes' simple
        // names, each built by Gson with only its URL field set.
        result.getData().putSerializable(SubjectInfo.class.getSimpleName(),
                new Gson().fromJson("{\"subject_url\":\"datastructures\"}", SubjectInfo.class));
        result.getData().putSerializable(TutorialInfo.class.getSimpleName(),
                new Gson().fromJson("{\"page_url\":\"arrays\"}", TutorialInfo.class));
        SearchResultUpdater.getInstance().getList().add(result);
        ((android.widget.BaseAdapter) results.getAdapter()).notifyDataSetChanged();
        // The list was changed directly, so the adapter is notified and the looper idled before
        // the row is found by its text.
        shadowOf(Looper.getMainLooper()).idle();

        IndexesTest.clickRowWithText(results, "Arrays");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), intent.getComponent().getClassName());
        SearchResultUpdater.getInstance().getList().clear();
    }
}
