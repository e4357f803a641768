/*
 * Serves as the base for activities that react to the night-mode preference: each one registers as
 * an observer in onCreate and unregisters in onDestroy. It also offers helpers to set the window
 * background and to darken a color.
 */
package com.lorvevel.app.screens;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.lorvevel.app.preferences.AppPreference;
import com.lorvevel.app.preferences.PreferenceChangeListener;

public abstract class BaseActivity extends AppCompatActivity implements PreferenceChangeListener {
    /**
     * Scales each RGB channel to 80%, which darkens the color while alpha is left as it is.
     */
    private final float MANIPULATION_FACTOR = 0.80f;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration lasts from creation to destruction; onDestroy removes it again, so a
        // destroyed activity is no longer called back.
        AppPreference.NIGHT_MODE.registerObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppPreference.NIGHT_MODE.unRegisterObserver(this);
    }

    protected void setWindowBackgroundColor(@ColorInt int color) {
        getWindow().setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * Multiplies R, G and B by the factor and rounds, keeping alpha; for example 0xFF808080 gives
     * channels 128 × 0.8 = 102.4, rounded to 102, so the result is 0xFF666666.
     */
    protected int manipulateColor(int color) {
        int a = Color.alpha(color);
        int r = Math.round(Color.red(color) * MANIPULATION_FACTOR);
        int g = Math.round(Color.green(color) * MANIPULATION_FACTOR);
        int b = Math.round(Color.blue(color) * MANIPULATION_FACTOR);
        return Color.argb(a,
                Math.min(r, 255),
                Math.min(g, 255),
                Math.min(b, 255));
    }

    @Override
    public void onPreferenceChanged(String key, Object newValue) {
        // The key must be non-null, and for the night-mode key newValue must be a Boolean, or the
        // cast throws; any other key is ignored.
        if (key.equals(AppPreference.NIGHT_MODE.key())) {
            boolean nightModeEnabled = (Boolean) newValue;
            // Sets the app-wide default night mode, which AppCompat applies to its activities, not
            // only this one.
            AppCompatDelegate.setDefaultNightMode(nightModeEnabled ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /**
     * Returns the activity itself, so subclasses can call getContext() the way they would in a
     * fragment or view.
     */
    protected Context getContext() {
        return this;
    }
}
