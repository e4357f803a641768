/*
 * At process start, applies the saved night-mode preference as the app-wide theme and then
 * initializes OneSignal push notifications.
 */
package com.lorvevel.app;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.onesignal.OneSignal;
import com.lorvevel.app.preferences.AppPreference;

public class LorvevelApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Set the default theme as per the user's preference
        boolean nightMode = (boolean) AppPreference.NIGHT_MODE.getValue(getApplicationContext());

        // Both branches set the mode explicitly, so a false preference forces the light theme
        // instead of following the system.
        if (nightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        // Notifications arriving while the app is open still appear as system notifications, and
        // the device unsubscribes when notifications are disabled.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }

}
