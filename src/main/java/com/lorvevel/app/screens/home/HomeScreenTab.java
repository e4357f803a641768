/*
 * The five home tabs. Each one pairs a header image drawable with a header description string,
 * both used for the header shown with that tab.
 */
package com.lorvevel.app.screens.home;

import com.lorvevel.app.R;

public enum HomeScreenTab {
    TUTORIALS(R.drawable.home_head_tutorials, R.string.head_tutorials_description),
    TESTS(R.drawable.home_head_tests, R.string.head_tests_description),
    CURIOUS(R.drawable.home_head_curious, R.string.head_curious_description),
    DOWNLOADS(R.drawable.home_head_downloads, R.string.head_downloads_description),
    SETTINGS(R.drawable.home_head_settings, R.string.head_settings_description);

    int headImageResId;
    int headDesTextResId;

    /**
     * Both ids come from R, so each constant's values are fixed at build time.
     */
    HomeScreenTab(int headImageResId, int headDesTextResId) {
        this.headImageResId = headImageResId;
        this.headDesTextResId = headDesTextResId;
    }

    public int getHeadImageResId() {
        return headImageResId;
    }

    public int getHeadDesTextResId() {
        return headDesTextResId;
    }
}
