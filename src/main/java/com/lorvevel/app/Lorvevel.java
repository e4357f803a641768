/*
 * Holds the app's name, package, contact email and URLs as enum constants. The site URL comes from
 * the lorvevel.website.url system property when it is set.
 */
package com.lorvevel.app;

/*
This class contains the all required urls that are used in the app
 */

public enum Lorvevel {

    APP_NAME("LearnHub"),

    WEBSITE_URL(System.getProperty("lorvevel.website.url", "https://www.learnhub.example/")),
    DEV_ENV_WEBSITE_URL("https://devenv.learnhub.example/"),

    PACKAGE_NAME(BuildConfig.APPLICATION_ID),
    PRIVACY_POLICY_URL(WEBSITE_URL + "privacy"),
    TERMS_OF_USE_URL(WEBSITE_URL + "terms"),
    ABOUT_US_URL(WEBSITE_URL + "about"),
    EMAIL_ADDRESS("contact@learnhub.example"),
    REPORT_ERROR(WEBSITE_URL + "core/api/sendEmail"),
    SUBJECT_ICONS_URL(WEBSITE_URL + "include/core/icons/"),
    SUBJECT_WHITE_ICONS_URL(WEBSITE_URL + "include/core/icons/white_icons/"),
    SUBJECT_PURPLE_ICONS_URL(WEBSITE_URL + "include/core/icons/purple_icons/");

    private final String value;

    Lorvevel(String s) {
        value = s;
    }

    /**
     * Returns the stored string so that constants can be concatenated directly.
     */
    @Override
    public String toString() {
        return value;
    }
}
