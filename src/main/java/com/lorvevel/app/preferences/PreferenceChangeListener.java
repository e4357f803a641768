/*
 * Callback for a preference change, given the preference key and its new value as a plain Object.
 */
package com.lorvevel.app.preferences;

public interface PreferenceChangeListener {
    void onPreferenceChanged(String key, Object newValue);
}
