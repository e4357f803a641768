/*
 * Receives the preference that changed and its new value as a plain Object.
 */
package com.lorvevel.app.screens.common.minisettings;

import com.lorvevel.app.preferences.AppPreference;

public interface MiniSettingItemValueChangeListener {
    void onValueChange(AppPreference appPreference, Object newValue);
}
