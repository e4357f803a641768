/*
 * Checks with Robolectric that Narrator speaks the content views in order through TextToSpeech,
 * saying the set image description for an ImageView and reading the text inside table rows. The
 * play/pause control is found by its "Play" text in the container handed to the narrator. The test
 * starts, pauses and resumes narration, then checks the spoken pieces, the listener events and
 * that narration has ended.
 */
package com.library.narrator;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NarratorTest {

    @Test
    public void readsContentInOrderAndResumesWherePaused() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout content = new LinearLayout(context);
        content.addView(textView(context, "Arrays"));
        content.addView(new ImageView(context));
        TableLayout table = new TableLayout(context);
        TableRow row = new TableRow(context);
        row.addView(textView(context, "Cells side by side."));
        table.addView(row);
        content.addView(table);
        FrameLayout container = new FrameLayout(context);
        Narrator narrator = new Narrator(content, container);
        narrator.setImageDescription("An image");
        List<String> events = new ArrayList<>();
        narrator.setNarrationListener(new NarrationListener() {
            public void onNarrationStarted() { events.add("started"); }
            public void onNarrationPaused() { events.add("paused"); }
            public void onNarrationStopped() { events.add("stopped"); }
            public void onNarrationCompleted() { events.add("completed"); }
        });
        ArrayList<View> found = new ArrayList<>();
        container.findViewsWithText(found, "Play", View.FIND_VIEWS_WITH_TEXT);
        View playPause = found.get(0);

        playPause.performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow engine does not report initialisation itself, so success is signalled by hand
        // before anything can be spoken.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Paused while the first piece is spoken: play starts that piece again.
        playPause.performClick();
        // Runs the work posted to the main looper so the pause and then the resume take effect.
        shadowOf(getMainLooper()).idle();
        playPause.performClick();
        shadowOf(getMainLooper()).idle();

        // Arrays is spoken twice because the pause came during it and resuming starts that piece
        // again; the image is read as its description, then the table cell.
        assertEquals(Arrays.asList("Arrays", "Arrays", "An image", "Cells side by side."), shadowOf(tts).getSpokenTextList());
        // Narration runs to its end, so it ends with completed and never reports stopped.
        assertEquals(Arrays.asList("started", "paused", "started", "completed"), events);
        assertFalse(narrator.isNarrating());
    }

    private static TextView textView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        return textView;
    }
}
