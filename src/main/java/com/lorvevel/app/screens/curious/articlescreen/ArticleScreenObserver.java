/*
 * Callbacks for the article screen's back navigation and share actions; ArticleActivity implements
 * them.
 */
package com.lorvevel.app.screens.curious.articlescreen;

public interface ArticleScreenObserver {
    void onNavigationBackButtonPressed();

    void onShareButtonPressed();
}
