/*
 * Exercises the settings screen opened from the home drawer. Each test reaches the
 * SettingsFragment through openSettings, taps preference rows with clickRow, and checks the saved
 * AppPreference values, dialogs, toasts and started intents. Every helper idles the main looper
 * after a click, so posted work has run before any assertion. Night mode is process-wide state in
 * AppCompatDelegate, so the @After method turns it off again.
 */
package com.lorvevel.app.screens.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvevel.app.LaunchTest;
import com.lorvevel.app.R;
import com.lorvevel.app.TestServer;
import com.lorvevel.app.preferences.AppPreference;
import com.lorvevel.app.screens.aboutus.AboutUsActivity;
import com.lorvevel.app.screens.home.HomeActivity;
import com.lorvevel.app.screens.tutorials.tutorialscreen.TutorialActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void dayMode() {
        // The default night mode is static, so leaving it on would start later tests in dark mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void dialogsSaveTheChoiceAndContactUsGoesToEmail() {
        HomeActivity home = LaunchTest.launchToHome();
        SettingsFragment settings = openSettings(home);

        Dialog dialog = clickRow(settings, "font_size_factor");
        ((SeekBar) dialog.findViewById(R.id.seekbar)).setProgress(75);
        // Only the positive button stores the choice. Progress 75 is expected to save 1.25, which
        // fits 0.5 + progress/100; the tutorial tests likewise expect 100 to give 1.5 and 0 to
        // give 0.5.
        dialog.findViewById(R.id.positive_button).performClick();
        assertEquals(1.25f, (float) AppPreference.FONT_SIZE_FACTOR.getValue(home), 0.001f);

        dialog = clickRow(settings, "background_color");
        // The stored value is the option's number, so colorOption3 saves 3.
        dialog.findViewById(R.id.colorOption3).performClick();
        dialog.findViewById(R.id.positive_button).performClick();
        assertEquals(3, AppPreference.BACKGROUND_COLOR.getValue(home));

        // An empty name is rejected first, then an empty message, each with its own toast.
        contactUs(settings, "", "Hello");
        assertEquals(home.getString(R.string.name_not_entered), ShadowToast.getTextOfLatestToast());
        contactUs(settings, "Ann", "");
        assertEquals(home.getString(R.string.message_not_entered), ShadowToast.getTextOfLatestToast());
        // Neither rejected attempt started an activity.
        assertNull(shadowOf(home).getNextStartedActivity());
        contactUs(settings, "Ann", "Hello");
        // A valid form starts a chooser whose EXTRA_INTENT is the SENDTO email, with the sender
        // name appended to "Feedback from ".
        Intent email = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("Feedback from Ann", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hello", email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }

    @Test
    public void rowsStartTheirScreensAndKeepScreenOnReachesTheTutorial() {
        HomeActivity home = LaunchTest.launchToHome();
        SettingsFragment settings = openSettings(home);

        clickRow(settings, "narrator_display");
        Intent tts = shadowOf(home).getNextStartedActivity();
        assertEquals("com.android.settings.TTS_SETTINGS", tts.getAction());
        // The row opens the system text-to-speech settings and leaves the switch unchecked.
        assertFalse(((SwitchPreference) settings.findPreference("narrator_display")).isChecked());

        clickRow(settings, "rate_app");
        assertEquals("market://details?id=com.lorvevel.app", shadowOf(home).getNextStartedActivity().getDataString());
        // On a device with no app store the link opens nothing, and a toast says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        clickRow(settings, "rate_app");
        assertEquals(home.getString(R.string.no_app_store), ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        clickRow(settings, "about_app");
        assertEquals(AboutUsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The row sets the stored flag, and a tutorial opened afterwards must apply it to its
        // drawer layout once the page has loaded.
        clickRow(settings, "keep_screen_on");
        assertEquals(true, AppPreference.KEEP_SCREEN_ON.getValue(home));
        TutorialActivity tutorial = TestServer.openDataStructuresPage("Arrays", "arrays");
        TestServer.waitFor(() -> tutorial.findViewById(R.id.share_button).getVisibility() == View.VISIBLE);
        assertTrue(tutorial.findViewById(R.id.drawer_layout).getKeepScreenOn());
    }

    @Test
    public void nightModeSwitchRecreatesHomeDarkAndBlocksTheColourDialog() throws Exception {
        // This must run before the home is launched, so that only this test's activity follows the
        // switch.
        forgetActivitiesOfEarlierTests();
        HomeActivity home = LaunchTest.launchToHome();
        SettingsFragment settings = openSettings(home);
        List<Activity> recreated = new ArrayList<>();
        // The recreated home is expected to carry the same Intent object, so the identity check
        // picks it out from any other activity created.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Callbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                if (activity.getIntent() == home.getIntent()) {
                    recreated.add(activity);
                }
            }
        });

        clickRow(settings, "night_mode");
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(home.isDestroyed());
        HomeActivity dark = (HomeActivity) recreated.get(recreated.size() - 1);
        assertNotSame(home, dark);
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                dark.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

        SettingsFragment darkSettings = (SettingsFragment) dark.getSupportFragmentManager().findFragmentById(R.id.container);
        // Counting shown dialogs before the tap lets the later assertion prove that the
        // background-colour row opened none in night mode.
        int dialogs = ShadowDialog.getShownDialogs().size();
        clickRow(darkSettings, "background_color");
        assertEquals(dark.getString(R.string.background_color_limitation_night_mode), ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void resetMenuItemOnSettingsRestoresTheDefaults() {
        HomeActivity home = LaunchTest.launchToHome();
        SettingsFragment settings = openSettings(home);
        // Both settings are first moved off their defaults (keep screen on to true, font factor to
        // 1.5), so the reset has something to undo.
        clickRow(settings, "keep_screen_on");
        Dialog dialog = clickRow(settings, "font_size_factor");
        ((SeekBar) dialog.findViewById(R.id.seekbar)).setProgress(100);
        dialog.findViewById(R.id.positive_button).performClick();

        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.reset, 0);
        idle();
        assertEquals(1.0f, (float) AppPreference.FONT_SIZE_FACTOR.getValue(home), 0f);
        assertEquals(false, AppPreference.KEEP_SCREEN_ON.getValue(home));
        // The fragment is fetched again, so the switch checked is the one now shown, whether or
        // not the reset replaced the fragment.
        SettingsFragment shown = (SettingsFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        assertFalse(((SwitchPreference) shown.findPreference("keep_screen_on")).isChecked());
    }

    /**
     * The host never destroys the activities of earlier tests: they still observe NIGHT_MODE and
     * AppCompat's night mode, and the switch would recreate them on loopers reset since.
     */
    private static void forgetActivitiesOfEarlierTests() throws Exception {
        // getDeclaredField reads the private fields by name and throws NoSuchFieldException, which
        // the method declares, if a name changes. The delegate collection is static, so it is read
        // with a null target.
        Field observers = AppPreference.class.getDeclaredField("observers");
        observers.setAccessible(true);
        ((List<?>) observers.get(AppPreference.NIGHT_MODE)).clear();
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
    }

    private static SettingsFragment openSettings(HomeActivity home) {
        // Idling after the click lets the fragment transaction commit before the container is
        // read.
        home.findViewById(R.id.item_settings).performClick();
        idle();
        return (SettingsFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Binds the row of the preference with this key as the list does and taps it, then returns
     * the latest dialog.
     */
    private static Dialog clickRow(SettingsFragment settings, String key) {
        RecyclerView list = settings.getListView();
        PreferenceGroupAdapter adapter = (PreferenceGroupAdapter) list.getAdapter();
        // A fresh holder of the row's view type is created and bound at the key's adapter
        // position, so the click reaches the preference whether or not the RecyclerView has laid
        // that row out.
        int position = adapter.getPreferenceAdapterPosition(key);
        PreferenceViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        row.itemView.performClick();
        idle();
        // This is the newest dialog of the whole run, so a row that opens no dialog returns an
        // older one or null.
        return ShadowDialog.getLatestDialog();
    }

    private static void contactUs(SettingsFragment settings, String name, String message) {
        Dialog dialog = clickRow(settings, "contact_us");
        ((EditText) dialog.findViewById(R.id.sender_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.message_body)).setText(message);
        // The positive button checks the fields: a failure shows a toast, and success starts the
        // email chooser.
        dialog.findViewById(R.id.positive_button).performClick();
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so work posted by a click is done when the
        // caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Empty bodies for the other callbacks let the anonymous subclass in the night-mode test
     * override only onActivityCreated.
     */
    private abstract static class Callbacks implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }
}
