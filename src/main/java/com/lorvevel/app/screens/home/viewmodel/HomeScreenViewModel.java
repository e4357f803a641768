/*
 * Holds the selected home tab in a ViewModel, so it survives configuration changes, and starts at
 * TUTORIALS until setCurrentTab is called.
 */
package com.lorvevel.app.screens.home.viewmodel;

import androidx.lifecycle.ViewModel;

import com.lorvevel.app.screens.home.HomeScreenTab;

public class HomeScreenViewModel extends ViewModel {
    private HomeScreenTab currentTab = HomeScreenTab.TUTORIALS;

    public HomeScreenTab getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(HomeScreenTab currentTab) {
        this.currentTab = currentTab;
    }
}
