package com.lorvevel.app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.lorvevel.app.common.Observable;
import com.lorvevel.app.model.tutorials.SubjectInfo;
import com.lorvevel.app.model.tutorials.TutorialInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's preferences, kept in the default SharedPreferences under the keys that the rows of
 * app_preferences use. Values of other types than Boolean, Float and Integer are kept as JSON.
 */
public enum AppPreference implements Observable<PreferenceChangeListener> {

    NIGHT_MODE("night_mode", Boolean.class, false),
    FONT_SIZE_FACTOR("font_size_factor", Float.class, 1.0f),
    BACKGROUND_COLOR("background_color", Integer.class, 0),
    KEEP_SCREEN_ON("keep_screen_on", Boolean.class, false),
    NARRATOR_DISPLAY("narrator_display", Boolean.class, false),
    CONTINUE_ITEM_PRESENT("continue_item_present", Boolean.class, false),
    CONTINUE_SUBJECT_INFO("continue_subject_info", SubjectInfo.class, null),
    CONTINUE_TUTORIAL_INFO("continue_tutorial_info", TutorialInfo.class, null),
    DATABASE_SYNC_REQUIRED("database_sync_required", Boolean.class, true);

    /**
     * Background colour options as opaque ARGB values; BACKGROUND_COLOR stores an index into it.
     */
    public static int[] bgColorOptions = {0xFFFFFFFF, 0xFFF5ECD7, 0xFFE6F4E6, 0xFFE3EEF9, 0xFFFFF8D6, 0xFFECEEF0};

    private final String key;
    private final Class<?> type;
    private final Object defaultValue;
    private final List<PreferenceChangeListener> observers = new ArrayList<>();

    AppPreference(String key, Class<?> type, Object defaultValue) {
        this.key = key;
        this.type = type;
        this.defaultValue = defaultValue;
    }

    public String key() {
        return key;
    }

    public Object getValue(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        if (type == Boolean.class) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (type == Float.class) {
            return preferences.getFloat(key, (Float) defaultValue);
        } else if (type == Integer.class) {
            return preferences.getInt(key, (Integer) defaultValue);
        }
        return new Gson().fromJson(preferences.getString(key, null), type);
    }

    public void setValue(Context context, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (type == Boolean.class) {
            editor.putBoolean(key, (Boolean) value);
        } else if (type == Float.class) {
            editor.putFloat(key, (Float) value);
        } else if (type == Integer.class) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, new Gson().toJson(value));
        }
        editor.apply();
    }

    /**
     * Removes the stored value, so getValue gives the default again.
     */
    public void reset(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply();
    }

    @Override
    public void registerObserver(PreferenceChangeListener observer) {
        observers.add(observer);
    }

    @Override
    public void unRegisterObserver(PreferenceChangeListener observer) {
        observers.remove(observer);
    }

    /**
     * Iterates over a copy, since an observer may unregister while it is told, e.g. an activity
     * recreated for night mode.
     */
    public void notifyAllListeners(String key, Object newValue) {
        for (PreferenceChangeListener observer : new ArrayList<>(observers)) {
            observer.onPreferenceChanged(key, newValue);
        }
    }
}
