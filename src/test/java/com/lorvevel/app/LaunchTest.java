/*
 * Launches the app with Robolectric from its launcher intent through the splash screen to the home
 * screen and checks the subjects loaded from the shared test server. The helper launchToHome is
 * also used by AppStart, so it returns the home activity only once its subject list is filled.
 */
package com.lorvevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvevel.app.screens.home.HomeActivity;
import com.lorvevel.app.screens.splash.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Starts the app from its launcher: the splash logo's animation leads to home, which loads
     * the subjects from the server. The host's part: run the logo animation on the UI thread.
     */
    public static HomeActivity launchToHome() {
        // The server must run before the app reads its website URL, which it reads only once.
        TestServer.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        ((AnimatedVectorDrawable) ((ImageView) splash.findViewById(R.id.logo)).getDrawable()).forceAnimationOnUI();
        // Advances the main looper clock so the logo animation ends and the splash starts the next
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
        // The intent the splash started is the one home is built from, so home gets what the
        // splash passed on.
        Intent next = shadowOf(splash).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        RecyclerView subjects = home.findViewById(R.id.list_subjects);
        // The sample server has two subjects; waiting for both guards against checking a list that
        // is still loading.
        TestServer.waitFor(() -> subjects.getAdapter() != null && subjects.getAdapter().getItemCount() == 2);
        // Lets the RecyclerView lay out its rows, since the test reads them with getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void launcherLeadsToHomeShowingTheServersSubjects() {
        HomeActivity home = launchToHome();
        // With no stored preference the night mode is off.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        RecyclerView subjects = home.findViewById(R.id.list_subjects);
        assertEquals("Quillscript", ((TextView) subjects.getChildAt(0).findViewById(R.id.subject_title)).getText().toString());
        assertEquals("Data Structures", ((TextView) subjects.getChildAt(1).findViewById(R.id.subject_title)).getText().toString());
    }
}
