/*
 * Screens that can host ads, each tagged with the simple class name of its activity, which
 * getScreenName returns.
 */
package com.lorvevel.app.ads;

import com.lorvevel.app.screens.tests.testscreen.TestActivity;
import com.lorvevel.app.screens.tutorials.tutorialscreen.TutorialActivity;

public enum AdScreen {

    TUTORIAL_SCREEN(TutorialActivity.class.getSimpleName()),
    TEST_SCREEN(TestActivity.class.getSimpleName());

    private String screenName;

    AdScreen(String screenName) {
        this.screenName = screenName;
    }

    public String getScreenName() {
        return this.screenName;
    }
}
