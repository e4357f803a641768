/*
 * Tests the quiz screen. openTestOne opens the Quillscript tests list, taps test 1 and builds the
 * TestActivity from the intent that tap started, storing the activity and its content layout in
 * fields. part and firstQuestion index that layout, where each question takes two children.
 * Failures are produced by running the fetching step inside TestServer.withoutFile, and the retry
 * button is pressed after that block returns.
 */
package com.lorvevel.app.screens.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.library.htmlparser.radio.HtmlRadioGroup;
import com.lorvevel.app.R;
import com.lorvevel.app.TestServer;
import com.lorvevel.app.model.tests.SubjectInfo;
import com.lorvevel.app.screens.tests.subjectindexscreen.SubjectTestsIndexActivity;
import com.lorvevel.app.screens.tests.testscreen.TestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class TestScreenTest {

    /**
     * Set by openTestOne and null until it runs, so each test calls it first.
     */
    private TestActivity test;
    private LinearLayout content;

    @Before
    public void setUp() {
        TestServer.start();
    }

    /** Opens the Quillscript tests list and taps its first row, test 1. */
    private void openTestOne() {
        SubjectInfo subject = new Gson().fromJson("{\"subject\": {\"name\": \"Quillscript\", \"link\": \"quillscript\"}}", SubjectInfo.class);
        SubjectTestsIndexActivity index = Robolectric.buildActivity(SubjectTestsIndexActivity.class,
                SubjectTestsIndexActivity.getCallIntent(RuntimeEnvironment.getApplication(), subject)).setup().get();
        RecyclerView tests = index.findViewById(R.id.subject_tests_index_list);
        // The list shows two tests, and a row is tapped only once both are present.
        TestServer.waitFor(() -> tests.getChildCount() == 2);
        tests.getChildAt(0).performClick();
        test = Robolectric.buildActivity(TestActivity.class, shadowOf(index).getNextStartedActivity()).setup().get();
        content = test.findViewById(R.id.content_layout);
    }

    /** Child 2i of the page is question i's radio group (its text, then one option per row), 2i+1 its answer holder. */
    private ViewGroup part(int index) {
        return (ViewGroup) content.getChildAt(index);
    }

    private String firstQuestion() {
        return content.getChildCount() == 0 ? "" : ((TextView) part(0).getChildAt(0)).getText().toString();
    }

    @Test
    public void submitScoresAndColoursAnswersThenResetAndSwitchTest() {
        openTestOne();
        // Options are picked by child index, and child 0 of a group is the question text. Option B
        // of question 1 is child 1 + 1 = 2 of part(0), and option C of question 2 is child 1 + 2 =
        // 3 of part(2).
        TestServer.waitFor(() -> test.findViewById(R.id.footer_layout).getVisibility() == View.VISIBLE);
        ((RadioButton) part(0).getChildAt(1 + 1)).setChecked(true);   // B: right
        ((RadioButton) part(2).getChildAt(1 + 2)).setChecked(true);   // C: wrong (A)
        test.findViewById(R.id.submit_button).performClick();          // question 3 left open
        Dialog score = TestServer.shownDialog();
        // Only question 1 is right, so the score is 1 of 3, with the open question counted as not
        // correct.
        assertEquals("You answered 1 out of 3 questions correctly.", ((TextView) score.findViewById(R.id.message)).getText().toString());
        score.findViewById(R.id.positive_button).performClick();
        // colours[i] is the expected card colour for question i, in the order answered right,
        // answered wrong, left open. Every answer holder, part(2i + 1), is visible after the
        // dialog closes.
        int[] colours = {0xFFCCFFCC, 0xFFFFCCCC, 0xFFDEDEDE};
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, part(2 * i + 1).getVisibility());
            assertEquals(colours[i], ((CardView) part(2 * i + 1).findViewById(R.id.answer_card)).getCardBackgroundColor().getDefaultColor());
        }
        // part(3) holds question 2's answer, the wrong one, so it shows the right option and its
        // explanation.
        assertEquals("Correct answer: A Both ends are included.", ((TextView) part(3).findViewById(R.id.answer_text)).getText().toString());

        ((Toolbar) test.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.reset_test, 0);
        // Reset empties question 1's answer holder and clears its selection, reported as -1.
        assertEquals(0, part(1).getChildCount());
        assertEquals(-1, ((HtmlRadioGroup) part(0)).getIndexOfSelection());

        RecyclerView drawer = test.findViewById(R.id.subject_index_drawer_right);
        // The drawer's second row switches to the other test, whose first question differs.
        drawer.getChildAt(1).performClick();
        TestServer.waitFor(() -> firstQuestion().equals("1. Which keyword declares a function?"));
    }

    @Test
    public void failedAnswersShowErrorDialogWhoseRetryScoresTheTest() {
        openTestOne();
        TestServer.waitFor(() -> test.findViewById(R.id.footer_layout).getVisibility() == View.VISIBLE);
        ((RadioButton) part(0).getChildAt(1 + 1)).setChecked(true);   // B: right
        // The answers file is withheld only while submit runs, so the retry afterwards produces
        // the normal score.
        Dialog error = TestServer.withoutFile("quillscript/tests/1_answer.json", () -> {
            test.findViewById(R.id.submit_button).performClick();
            return TestServer.shownDialog();
        });
        error.findViewById(R.id.button).performClick();
        // Waiting for a dialog newer than the error one ensures the score dialog is shown before
        // its message is read.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != error);
        assertEquals("You answered 1 out of 3 questions correctly.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void fontSizeChangeReloadsTheTestSmaller() {
        openTestOne();
        TestServer.waitFor(() -> !firstQuestion().isEmpty());
        float size = ((TextView) part(0).getChildAt(0)).getTextSize();
        test.findViewById(R.id.setting_font_size).performClick();
        Dialog fontSize = ShadowDialog.getLatestDialog();
        ((SeekBar) fontSize.findViewById(R.id.seekbar)).setProgress(0);
        fontSize.findViewById(R.id.positive_button).performClick();
        // Progress 0 halves the question's text size.
        assertEquals(size / 2, ((TextView) part(0).getChildAt(0)).getTextSize(), 0.01);
    }

    @Test
    public void failedTestLoadShowsErrorDialogWhoseRetryLoadsIt() {
        // The whole open runs inside the block, so the first page load fails and the retry after
        // the block loads it.
        Dialog error = TestServer.withoutFile("quillscript/tests/1.html", () -> {
            openTestOne();
            return TestServer.shownDialog();
        });
        error.findViewById(R.id.button).performClick();
        TestServer.waitFor(() -> firstQuestion().equals("1. Which keyword names a value in Quillscript?"));
    }
}
