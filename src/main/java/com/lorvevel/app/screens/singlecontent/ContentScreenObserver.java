/*
 * Lets a content screen report a navigation back button press to its observer.
 */
package com.lorvevel.app.screens.singlecontent;

public interface ContentScreenObserver {
    void onNavigationBackButtonPressed();
}
