/*
 * Follows the narrator on a tutorial page. With the narrator display preference on, the test
 * presses Play, delivers the text-to-speech init result itself, and checks the spoken pieces and
 * the drawer locks. Playing locks both drawers closed, and they unlock when the reading ends or
 * when next is pressed mid-reading.
 */
package com.lorvevel.app.screens.tutorials;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.lorvevel.app.R;
import com.lorvevel.app.TestServer;
import com.lorvevel.app.preferences.AppPreference;
import com.lorvevel.app.screens.tutorials.tutorialscreen.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NarratorScreenTest {

    @Test
    public void narratorReadsThePageWithDrawersLockedUntilItEndsOrAnotherPageLoads() {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The preference is set before the page opens, so the page shows the narrator.
        AppPreference.NARRATOR_DISPLAY.setValue(app, true);
        TutorialActivity activity = TestServer.openDataStructuresPage("Linked lists", "linked-lists");
        FrameLayout narrator = activity.findViewById(R.id.narratorContainer);
        DrawerLayout drawers = activity.findViewById(R.id.drawer_layout);
        View next = activity.findViewById(R.id.next_button);
        // Page and index loaded: the narrator shows and the drawers are free.
        TestServer.waitFor(() -> narrator.getVisibility() == View.VISIBLE && next.getVisibility() == View.VISIBLE);
        ArrayList<View> found = new ArrayList<>();
        narrator.findViewsWithText(found, "Play", View.FIND_VIEWS_WITH_TEXT);
        View play = found.get(0);

        play.performClick();
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawers.getDrawerLockMode(Gravity.START));
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawers.getDrawerLockMode(Gravity.END));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test reports SUCCESS to the listener itself, then idles the looper so the queued
        // reading runs.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(getMainLooper()).idle();
        // Four pieces are spoken in page order: the heading, the paragraph and the two list items.
        assertEquals(Arrays.asList("Linked lists",
                "A linked list is a chain of nodes; each node holds a value and a link to the next node.",
                "1. Inserting at the head is fast.", "2. Reaching the n-th node walks the chain."),
                shadowOf(tts).getSpokenTextList());
        // After the last piece is spoken, the start drawer is unlocked again.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawers.getDrawerLockMode(Gravity.START));

        // Going to the next page while reading stops the narrator and frees the drawers.
        play.performClick();
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawers.getDrawerLockMode(Gravity.END));
        // Pressing next while reading must stop the narrator before the new page loads.
        next.performClick();
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawers.getDrawerLockMode(Gravity.END));
        TestServer.waitFor(() -> narrator.getVisibility() == View.VISIBLE);
        // Only the first piece was spoken again before the stop.
        assertEquals(5, shadowOf(tts).getSpokenTextList().size());
    }
}
