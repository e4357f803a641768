/*
 * Opens the About Us screen and checks the version subtitle and the intent each row fires: a share
 * wrapped in a chooser and four browser views of fixed addresses. It then checks that the
 * toolbar's back button finishes the activity. Robolectric records started activities rather than
 * launching them, so each click is followed by reading the next recorded intent.
 */
package com.lorvevel.app.screens.aboutus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorvevel.app.Lorvevel;
import com.lorvevel.app.R;
import com.lorvevel.app.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    @Test
    public void showsVersionStartsEachLinkAndBackCloses() {
        TestServer.start();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                AboutUsActivity.getCallIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertEquals("Version 7.0.3", ((TextView) about.findViewById(R.id.head_subtitle)).getText().toString());

        about.findViewById(R.id.shareApp).performClick();
        // The click starts a chooser, and the chooser keeps the actual ACTION_SEND intent under
        // EXTRA_INTENT.
        Intent share = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(about.getString(R.string.share_app_text_body), share.getStringExtra(Intent.EXTRA_TEXT));

        assertOpens(about, R.id.visitWebsite, Lorvevel.WEBSITE_URL);
        assertOpens(about, R.id.termsOfUse, Lorvevel.TERMS_OF_USE_URL);
        assertOpens(about, R.id.privacyPolicy, Lorvevel.PRIVACY_POLICY_URL);
        assertOpens(about, R.id.moreAboutUs, Lorvevel.ABOUT_US_URL);

        Toolbar toolbar = about.findViewById(R.id.toolbar);
        // Every toolbar ImageButton except shareApp is clicked, which includes Toolbar's own
        // navigation button; shareApp is skipped because it would only record another share
        // intent.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton && child.getId() != R.id.shareApp) {
                child.performClick();
            }
        }
        assertTrue(about.isFinishing());
    }

    /**
     * Clicks one row, takes the intent it started, and checks for a VIEW of url.toString().
     * Recorded intents are consumed in order, so each row must be checked right after its own
     * click.
     */
    private static void assertOpens(AboutUsActivity about, int rowId, Lorvevel url) {
        about.findViewById(rowId).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url.toString(), intent.getDataString());
    }
}
