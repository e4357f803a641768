/*
 * Callbacks from the home screen view for tab selection and search text; onTextQuery returns a
 * boolean back to the view.
 */
package com.lorvevel.app.screens.home;

public interface HomeScreenObserver {
    void onNavigationItemSelected(HomeScreenTab tab);
    boolean onTextQuery(String query);
}
