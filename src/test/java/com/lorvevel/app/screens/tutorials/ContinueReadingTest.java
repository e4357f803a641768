/*
 * Tests the offer to continue a tutorial. openArrays loads the Arrays page of Data Structures, and
 * the controller then pauses, saves state and stops without finishing, after which a home launch
 * is expected to show the continue dialog. The first test accepts the offer and follows the
 * reopened tutorial to its share link. The second declines once and leaves through back once, and
 * checks that neither leaves an offer for later launches. openArrays starts TestServer itself,
 * since the class has no setup method.
 */
package com.lorvevel.app.screens.tutorials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvevel.app.LaunchTest;
import com.lorvevel.app.R;
import com.lorvevel.app.TestServer;
import com.lorvevel.app.model.tutorials.SubjectInfo;
import com.lorvevel.app.model.tutorials.TutorialInfo;
import com.lorvevel.app.screens.home.HomeActivity;
import com.lorvevel.app.screens.tutorials.tutorialscreen.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ContinueReadingTest {

    @Test
    public void tutorialLeftWithoutBackIsOfferedAndYesReopensIt() {
        // Pausing, saving state and stopping without finishing leaves the tutorial as if the user
        // switched away instead of pressing back.
        openArrays().pause().saveInstanceState(new Bundle()).stop();

        HomeActivity home = LaunchTest.launchToHome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.continue_from_where_left),
                ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.positive_button).performClick();

        Intent reopen = shadowOf(home).getNextStartedActivity();
        // The intent that Yes started is built into a new TutorialActivity to check that it
        // reopens the same subject and page.
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, reopen).setup().get();
        View share = tutorial.findViewById(R.id.share_button);
        TestServer.waitFor(() -> share.getVisibility() == View.VISIBLE);
        assertEquals("Data Structures", ((TextView) tutorial.findViewById(R.id.toolbar_text)).getText().toString());
        share.performClick();
        Intent shared = shadowOf(tutorial).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("datastructures/arrays"));
    }

    @Test
    public void noOrBackClearsTheSavedTutorial() {
        openArrays().pause().saveInstanceState(new Bundle()).stop();
        LaunchTest.launchToHome();
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
        // The dialog count after No is the baseline, so a later home launch that adds no dialog
        // shows the saved tutorial was cleared.
        int shown = ShadowDialog.getShownDialogs().size();
        LaunchTest.launchToHome();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        ActivityController<TutorialActivity> left = openArrays();
        // Returning to the tutorial and then leaving with back must clear the saved page just as
        // No did.
        left.pause().saveInstanceState(new Bundle()).stop().restart().resume();
        left.get().onBackPressed();
        LaunchTest.launchToHome();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /** Opens the Arrays page of Data Structures and waits until it has loaded. */
    private static ActivityController<TutorialActivity> openArrays() {
        TestServer.start();
        Gson gson = new Gson();
        SubjectInfo subject = gson.fromJson("{\"subject_name\": \"Data Structures\", \"subject_url\": \"datastructures\","
                + " \"subject_color\": \"#009688\", \"detailed_homepage\": \"no\"}", SubjectInfo.class);
        TutorialInfo arrays = gson.fromJson("{\"page_name\": \"Arrays\", \"page_url\": \"arrays\"}", TutorialInfo.class);
        ActivityController<TutorialActivity> controller = Robolectric.buildActivity(TutorialActivity.class,
                TutorialActivity.getCallIntent(RuntimeEnvironment.getApplication(), subject, arrays)).setup();
        View share = controller.get().findViewById(R.id.share_button);
        // The visible share button marks a loaded page, and callers rely on that before moving the
        // controller on.
        TestServer.waitFor(() -> share.getVisibility() == View.VISIBLE);
        return controller;
    }
}
