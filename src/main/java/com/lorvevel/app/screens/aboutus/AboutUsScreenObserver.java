/*
 * Callbacks the About Us view sends its observer, one per button on the screen, including the back
 * navigation button.
 */
package com.lorvevel.app.screens.aboutus;

public interface AboutUsScreenObserver {
    void onNavigationBackButtonPressed();
    void onShareButtonClicked();
    void onVisitWebsiteButtonClicked();
    void onTermsOfUseButtonClicked();
    void onPrivacyPolicyButtonClicked();
    void onMoreAboutUsButtonClicked();
}
