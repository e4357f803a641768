/*
 * Builds the settings list from an XML preference resource and attaches this fragment as change
 * and click listener to the preferences it handles. Value changes are forwarded to the listeners
 * registered on the AppPreference entry with the same key. Clicks on the font size, background
 * color, contact and about items open dialogs or other screens, and the rate item opens an app
 * store page. Dialog results are written back through AppPreference.setValue, and resetPreferences
 * calls reset on every AppPreference entry.
 */
package com.lorvevel.app.screens.settings;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.lorvevel.app.R;
import com.lorvevel.app.Lorvevel;
import com.lorvevel.app.common.EmailComposer;
import com.lorvevel.app.dialogs.DialogActionListener;
import com.lorvevel.app.dialogs.DialogHandler;
import com.lorvevel.app.preferences.ActivitySwitchPreference;
import com.lorvevel.app.preferences.AppPreference;
import com.lorvevel.app.screens.aboutus.AboutUsActivity;

import hari.bounceview.BounceView;

public class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /**
     * Each of these is looked up by key in onCreatePreferences. The XML must define every key, or
     * the matching init method throws a NullPointerException when it attaches a listener.
     */
    private Preference fontSizePref, bgColorPref, nightModePref, screenAlwaysOnPref, rateAppPref, contactUsPref, aboutAppPref;
    private ActivitySwitchPreference narratorDisplayPref;

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        // Inflation comes first because every init method below looks up its preference by key in
        // the inflated hierarchy.
        setPreferencesFromResource(R.xml.app_preferences, rootKey);
        initFontSizePref();
        initBgColorPref();
        initNightModePref();
        initScreenAlwaysOnPref();
        initNarratorDisplayPref();
        initRateAppPref();
        initContactUsPref();
        initAboutAppPref();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setDivider(null);
        setDivider(ContextCompat.getDrawable(getActivity(), R.drawable.divider_vertical_list));
        // The divider height is given in pixels.
        setDividerHeight(10);
    }

    /**
     * Matches the changed preference to its AppPreference entry by key and passes the key and the
     * new value to that entry's listeners. Returning true lets the preference library save the new
     * value.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        for(AppPreference appPreference:AppPreference.values())
            if(preference.getKey().equals(appPreference.key()))
                appPreference.notifyAllListeners(appPreference.key(), newValue);

        return true;
    }

    /**
     * Dispatches on the preference key, and a key with no case does nothing. It returns false,
     * reporting the click as not consumed.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (preference.getKey()) {
            case "font_size_factor":
                // font size factor
                float selectedValue = (float) AppPreference.FONT_SIZE_FACTOR.getValue(requireActivity());
                // The font size factor is cast to float, so the stored value must be a Float or a
                // ClassCastException is thrown. Only the positive button stores a result; negative
                // and cancel leave the factor unchanged.
                Dialog sizeChooser = DialogHandler.getInstance().createFontSizeDialog(
                        requireActivity(), selectedValue, new DialogActionListener() {
                            @Override
                            public void onDialogPositiveButtonPressed(Object selectedData) {
                                AppPreference.FONT_SIZE_FACTOR.setValue(requireActivity(), selectedData);
                            }

                            @Override
                            public void onDialogNegativeButtonPressed() { }

                            @Override
                            public void onDialogCancelled() { }
                        });
                BounceView.addAnimTo(sizeChooser);
                sizeChooser.show();
                break;

            case "background_color":
                // background color
                if((boolean)AppPreference.NIGHT_MODE.getValue(requireActivity())) {
                    // In night mode the background color cannot be changed here, so a toast
                    // explains this and no dialog opens.
                    Toast.makeText(requireActivity(), R.string.background_color_limitation_night_mode,
                            Toast.LENGTH_SHORT).show();
                }
                else {
                    // The chosen option is stored as the dialog returns it. ContentActivity later
                    // casts the stored value to int and uses it as an index into
                    // AppPreference.bgColorOptions.
                    Dialog bgColorChooser = DialogHandler.getInstance().createColorOptionsDialog(
                            requireActivity(), new DialogActionListener() {
                                @Override
                                public void onDialogPositiveButtonPressed(Object selectedData) {
                                    AppPreference.BACKGROUND_COLOR.setValue(requireActivity(), selectedData);
                                }

                                @Override
                                public void onDialogNegativeButtonPressed() { }

                                @Override
                                public void onDialogCancelled() { }
                            });
                    BounceView.addAnimTo(bgColorChooser);
                    bgColorChooser.show();
                }
                break;

            // The market scheme is opened by an installed app store, and the app's package name
            // selects its page.
            case "rate_app":
                // rate and review
                Intent reviewIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + Lorvevel.PACKAGE_NAME.toString()));
                // Without an app store to open the link, a short toast is shown instead.
                try {
                    startActivity(reviewIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(requireActivity(), R.string.no_app_store, Toast.LENGTH_SHORT).show();
                }
                break;

            case "contact_us":
                final Dialog contactUsDialog = DialogHandler.getInstance()
                        .createContactUsDialog(requireActivity(), new DialogActionListener() {
                            @Override
                            public void onDialogPositiveButtonPressed(Object selectedData) {
                                // Acts only when the dialog returns exactly two CharSequences,
                                // name first and then message. Any other data is ignored.
                                if(selectedData instanceof CharSequence[]) {
                                    CharSequence[] dataArray = (CharSequence[])selectedData;
                                    if(dataArray.length == 2) {
                                        CharSequence name = dataArray[0];
                                        CharSequence message = dataArray[1];
                                        EmailComposer.getInstance().composeEmail(
                                                requireActivity(), name, message);
                                    }
                                }
                            }

                            @Override
                            public void onDialogNegativeButtonPressed() { }

                            @Override
                            public void onDialogCancelled() { }
                        });
                // Unlike the font size and color dialogs, this one gets no bounce animation.
                contactUsDialog.show();
                break;

            case "about_app":
                // about app
                startActivity(AboutUsActivity.getCallIntent(requireActivity()));
                break;
        }

        return false;
    }

    /**
     * Calls reset on every AppPreference entry. The fragment must be attached, since
     * requireActivity throws otherwise.
     */
    public void resetPreferences() {
        // calling reset method on each preference
        for(AppPreference appPreference : AppPreference.values())
            appPreference.reset(requireActivity());
    }

    /**
     * Font size gets both listeners: a click opens the chooser dialog, and value changes are
     * forwarded to the preference's listeners.
     */
    private void initFontSizePref() {
        fontSizePref = findPreference(AppPreference.FONT_SIZE_FACTOR.key());
        fontSizePref.setOnPreferenceChangeListener(this);
        fontSizePref.setOnPreferenceClickListener(this);
    }

    /**
     * Only a click listener is attached here; the color is chosen in the dialog opened from
     * onPreferenceClick.
     */
    private void initBgColorPref() {
        bgColorPref = findPreference(AppPreference.BACKGROUND_COLOR.key());
        bgColorPref.setOnPreferenceClickListener(this);
    }

    /**
     * Night mode and keep-screen-on only forward value changes and have no click handling.
     */
    private void initNightModePref() {
        nightModePref = findPreference(AppPreference.NIGHT_MODE.key());
        nightModePref.setOnPreferenceChangeListener(this);
    }

    private void initScreenAlwaysOnPref() {
        screenAlwaysOnPref = findPreference(AppPreference.KEEP_SCREEN_ON.key());
        screenAlwaysOnPref.setOnPreferenceChangeListener(this);
    }

    /**
     * Besides the change listener, this uses ActivitySwitchPreference's own setOnClickListener. A
     * click opens the system text-to-speech settings in a new task.
     */
    private void initNarratorDisplayPref() {
        narratorDisplayPref = findPreference(
                AppPreference.NARRATOR_DISPLAY.key());
        narratorDisplayPref.setOnPreferenceChangeListener(this);

        narratorDisplayPref.setOnClickListener(view -> {
            final Intent intent = new Intent();
            intent.setAction("com.android.settings.TTS_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
    }

    /**
     * Rate, contact and about use fixed string keys rather than AppPreference keys, and these must
     * match the case labels in onPreferenceClick.
     */
    private void initRateAppPref() {
        rateAppPref = findPreference("rate_app");
        rateAppPref.setOnPreferenceClickListener(this);
    }

    private void initContactUsPref() {
        contactUsPref = findPreference("contact_us");
        contactUsPref.setOnPreferenceClickListener(this);
    }

    private void initAboutAppPref() {
        aboutAppPref = findPreference("about_app");
        aboutAppPref.setOnPreferenceClickListener(this);
    }
    
}
