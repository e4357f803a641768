/*
 * Walks the screens as a user taps, from a home subject through its divisions and grouped tutorial
 * index to a tutorial intent, and from the tests tab through a subject's number-sorted test list
 * to a test intent. Started activities are only recorded, so start reads each recorded intent,
 * checks its target and builds that activity for real. clickRowWithText then picks rows by the
 * text they show. After each list fills, the main looper is idled so rows are laid out before they
 * are searched.
 */
package com.lorvevel.app.screens.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorvevel.app.LaunchTest;
import com.lorvevel.app.R;
import com.lorvevel.app.TestServer;
import com.lorvevel.app.model.tutorials.TutorialInfo;
import com.lorvevel.app.screens.tests.subjectindexscreen.SubjectTestsIndexActivity;
import com.lorvevel.app.screens.tests.testscreen.TestActivity;
import com.lorvevel.app.screens.tutorials.subjectdetailedindex.SubjectDetailedIndexActivity;
import com.lorvevel.app.screens.tutorials.subjectindexscreen.SubjectTutorialsIndexActivity;
import com.lorvevel.app.screens.tutorials.tutorialscreen.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * From the home tabs through the subject indexes to a tutorial or a test, as a user taps.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexesTest {

    @Test
    public void aDetailedSubjectLeadsThroughItsDivisionAndIndexToATutorial() {
        HomeActivity home = LaunchTest.launchToHome();
        clickRowWithText(home.findViewById(R.id.list_subjects), "Quillscript");
        Activity divisions = start(home, SubjectDetailedIndexActivity.class);
        RecyclerView divisionList = divisions.findViewById(R.id.list_subject_divisions);
        TestServer.waitFor(() -> divisionList.getAdapter().getItemCount() == 2);
        // The adapter count can be reached before layout; idling lays the rows out so
        // clickRowWithText, which searches only attached children, can find "Basics".
        shadowOf(Looper.getMainLooper()).idle();
        clickRowWithText(divisionList, "Basics");

        Activity index = start(divisions, SubjectTutorialsIndexActivity.class);
        ExpandableListView topics = index.findViewById(R.id.subject_tutorials_index_list);
        TestServer.waitFor(() -> topics.getExpandableListAdapter() != null && topics.getExpandableListAdapter().getGroupCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Every group is expected to be expanded on open, which also puts the "Variables" child
        // row on screen to be clicked.
        for (int group = 0; group < topics.getExpandableListAdapter().getGroupCount(); group++) {
            assertTrue(topics.isGroupExpanded(group));
        }
        clickRowWithText(topics, "Variables");
        Intent tutorial = shadowOf(index).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        // The tutorial travels as a serializable TutorialInfo under "tutorial_data", and its url
        // is the bare page name.
        assertEquals("variables", ((TutorialInfo) tutorial.getSerializableExtra("tutorial_data")).getTutorialUrl());
    }

    @Test
    public void aTestSubjectListsItsTestsByNumberAndOpensOne() {
        HomeActivity home = LaunchTest.launchToHome();
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_navigation)).setSelectedItemId(R.id.item_tests);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView subjects = home.findViewById(R.id.list_subjects);
        TestServer.waitFor(() -> subjects.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        clickRowWithText(subjects, "Quillscript");

        Activity tests = start(home, SubjectTestsIndexActivity.class);
        RecyclerView list = tests.findViewById(R.id.subject_tests_index_list);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The server lists test 2 first; the screen sorts by number.
        ArrayList<View> first = new ArrayList<>();
        // findViewsWithText matches text that contains the string, ignoring case, so this checks
        // that the first row holds test 1.
        list.getChildAt(0).findViewsWithText(first, "Quillscript basics quiz", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, first.size());
        list.getChildAt(0).performClick();
        Intent test = shadowOf(tests).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
    }

    /**
     * Takes the next intent recorded on from, checks that it targets expected, and builds and sets
     * up that activity from the same intent so its extras arrive unchanged.
     */
    private static Activity start(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Clicks the first attached child row that contains a view whose text contains text, ignoring
     * case; rows not laid out are not searched, and the test fails if no row matches.
     */
    static void clickRowWithText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        fail("no row shows " + text);
    }
}
