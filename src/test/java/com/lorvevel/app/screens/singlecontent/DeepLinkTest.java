/*
 * Opens ContentActivity the way a browser link to the website would, through open. The tests check
 * the loaded page, back navigation to the home screen, and the error dialog for a link path the
 * screen rejects. TestServer is started before each test for the page loads.
 */
package com.lorvevel.app.screens.singlecontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorvevel.app.Lorvevel;
import com.lorvevel.app.R;
import com.lorvevel.app.TestServer;
import com.lorvevel.app.screens.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /** The VIEW intent a browser sends for a link to the website. */
    private static ContentActivity open(String path) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(Lorvevel.WEBSITE_URL + path))
                .setClass(RuntimeEnvironment.getApplication(), ContentActivity.class);
        // The explicit class targets ContentActivity directly, and setup() takes it through
        // create, start and resume.
        return Robolectric.buildActivity(ContentActivity.class, link).setup().get();
    }

    @Test
    public void linkOpensThePageAndBackGoesHome() {
        ContentActivity content = open("datastructures/arrays");
        LinearLayout page = content.findViewById(R.id.content_layout);
        TestServer.waitFor(() -> page.getChildCount() > 0);
        // The content layout's first child is the page heading, and the toolbar shows the link's
        // first path segment.
        assertEquals("Arrays", ((TextView) page.getChildAt(0)).getText().toString());
        assertEquals("datastructures", ((TextView) content.findViewById(R.id.toolbar_text)).getText().toString());

        Toolbar toolbar = content.findViewById(R.id.toolbar);
        toolbar.getChildAt(0).performClick();   // the navigation (back) button
        assertEquals(HomeActivity.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
        // Back starts HomeActivity and finishes this screen.
        assertTrue(content.isFinishing());
    }

    @Test
    public void malformedLinkShowsErrorDialogWhoseButtonClosesTheScreen() {
        // A path with only the subject segment is rejected, and the error dialog is already
        // showing when setup returns.
        ContentActivity content = open("datastructures");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button).performClick();
        assertTrue(content.isFinishing());
    }
}
