/*
 * Tests the tutorial page reached from the Data Structures index. openFromIndex builds the index,
 * taps a row by its flat position and builds a TutorialActivity from the started intent, keeping
 * the activity and its content layout in fields. heading returns an empty string until the layout
 * has children, so waits can poll it during loading. The second test makes the page fetch fail
 * inside TestServer.withoutFile and retries after it.
 */
package com.lorvevel.app.screens.tutorials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.library.htmlparser.table.TableTagLayout;
import com.lorvevel.app.Lorvevel;
import com.lorvevel.app.R;
import com.lorvevel.app.TestServer;
import com.lorvevel.app.model.tutorials.SubjectInfo;
import com.lorvevel.app.screens.tutorials.subjectindexscreen.SubjectTutorialsIndexActivity;
import com.lorvevel.app.screens.tutorials.tutorialscreen.TutorialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class TutorialScreenTest {

    private TutorialActivity tutorial;
    private LinearLayout content;

    @Before
    public void setUp() {
        TestServer.start();
    }

    /** Opens the Data Structures index and taps the index row at the flat position. */
    private void openFromIndex(int row) {
        SubjectInfo subject = new Gson().fromJson("{\"subject_name\": \"Data Structures\", \"subject_url\": \"datastructures\"}", SubjectInfo.class);
        SubjectTutorialsIndexActivity index = Robolectric.buildActivity(SubjectTutorialsIndexActivity.class,
                SubjectTutorialsIndexActivity.getCallIntent(RuntimeEnvironment.getApplication(), subject)).setup().get();
        ExpandableListView rows = index.findViewById(R.id.subject_tutorials_index_list);
        // The index shows five rows; flat position 1 opens Arrays and 2 opens Linked lists.
        TestServer.waitFor(() -> rows.getChildCount() == 5);
        rows.getChildAt(row).performClick();
        tutorial = Robolectric.buildActivity(TutorialActivity.class, shadowOf(index).getNextStartedActivity()).setup().get();
        content = tutorial.findViewById(R.id.content_layout);
    }

    private String heading() {
        return content.getChildCount() == 0 ? "" : ((TextView) content.getChildAt(0)).getText().toString();
    }

    private Dialog pickSetting(int settingId) {
        tutorial.findViewById(settingId).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsPageWithIndexFooterSettingsAndShare() {
        openFromIndex(1);
        View footer = tutorial.findViewById(R.id.footer_layout);
        ExpandableListView drawer = tutorial.findViewById(R.id.subject_index_drawer_right);
        TestServer.waitFor(() -> heading().equals("Arrays") && footer.getVisibility() == View.VISIBLE);
        // Children are read by index: 4 is the code block holding a monospace text view, 5 the
        // image whose drawable is waited for, and 6 the table whose row 1, cell 1 holds O(1).
        TextView code = (TextView) ((ViewGroup) content.getChildAt(4)).getChildAt(0);
        assertTrue(code.getText().toString().startsWith("int[] scores = new int[3];"));
        assertEquals(Typeface.MONOSPACE, code.getTypeface());
        ImageView image = (ImageView) content.getChildAt(5);
        TestServer.waitFor(() -> image.getDrawable() != null);
        assertEquals("O(1)", ((TextView) ((ViewGroup) ((TableTagLayout) content.getChildAt(6)).getChildAt(1)).getChildAt(1)).getText().toString());
        // The right drawer lists the same five rows and checks the open page, and previous is
        // hidden on Arrays.
        assertEquals(5, drawer.getCount());
        assertEquals(1, drawer.getCheckedItemPosition());
        assertEquals(View.GONE, tutorial.findViewById(R.id.previous_button).getVisibility());

        tutorial.findViewById(R.id.next_button).performClick();
        TestServer.waitFor(() -> heading().equals("Linked lists"));
        // Next moves the drawer's check to position 2 along with the page.
        assertEquals(2, drawer.getCheckedItemPosition());
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.previous_button).getVisibility());
        tutorial.findViewById(R.id.previous_button).performClick();
        TestServer.waitFor(() -> heading().equals("Arrays"));

        float size = ((TextView) content.getChildAt(0)).getTextSize();
        Dialog fontSize = pickSetting(R.id.setting_font_size);
        ((SeekBar) fontSize.findViewById(R.id.seekbar)).setProgress(100);
        fontSize.findViewById(R.id.positive_button).performClick();
        // Progress 100 scales the heading's text size by 1.5.
        assertEquals(size * 1.5f, ((TextView) content.getChildAt(0)).getTextSize(), 0.01);
        Dialog colour = pickSetting(R.id.setting_background_color);
        // Option 2 sets the window's decor background to the asserted colour.
        colour.findViewById(R.id.colorOption2).performClick();
        colour.findViewById(R.id.positive_button).performClick();
        assertEquals(0xFFE6F4E6, ((ColorDrawable) tutorial.getWindow().getDecorView().getBackground()).getColor());

        tutorial.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(tutorial).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Share starts a chooser wrapping ACTION_SEND whose text ends with the page's website URL.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(Lorvevel.WEBSITE_URL + "datastructures/arrays"));
    }

    @Test
    public void failedPageShowsErrorDialogWhoseRetryLoadsIt() {
        // The page is withheld only inside the block, so opening row 2 shows the error dialog, and
        // the retry afterwards loads the page.
        Dialog error = TestServer.withoutFile("datastructures/linked-lists.html", () -> {
            openFromIndex(2);
            return TestServer.shownDialog();
        });
        error.findViewById(R.id.button).performClick();
        TestServer.waitFor(() -> heading().equals("Linked lists"));
    }
}
