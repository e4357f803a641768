/*
 * Wraps the home screen layout and turns widget events into calls on its registered
 * HomeScreenObserver instances. initializeContent looks up the toolbar, the collapsing header, the
 * bottom navigation and the search results list. A bottom navigation tap becomes
 * onNavigationItemSelected with a HomeScreenTab, and every search text edit or submit becomes
 * onTextQuery. The owning screen pushes state back in through handleSearchView,
 * populateResultsList and updateHeadComponents. It also calls onBackPressed to learn whether the
 * back press was used to close the search view.
 */
package com.lorvevel.app.screens.home.view;

import android.app.SearchableInfo;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorvevel.app.R;
import com.lorvevel.app.Lorvevel;
import com.lorvevel.app.screens.common.ObservableScreenView;
import com.lorvevel.app.screens.home.HomeScreenObserver;
import com.lorvevel.app.screens.home.HomeScreenTab;
import com.lorvevel.app.screens.home.SearchResultsListAdapter;

public class HomeScreenView extends ObservableScreenView<HomeScreenObserver>
        implements BottomNavigationView.OnNavigationItemSelectedListener,
        SearchView.OnQueryTextListener {

    private BottomNavigationView bottomNavigationView;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Toolbar toolbar;
    private ImageView headImageView;
    private TextView headSubtitleView;

    private ListView searchResultsListView = null;
    private SearchView searchView;

    @Override
    protected void initializeContent() {
        toolbar = findViewById(R.id.toolbar);
        // The toolbar's own title is cleared, and the app name is set on the collapsing layout
        // instead.
        toolbar.setTitle("");
        toolbar.inflateMenu(R.menu.home_activity_menu);

        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        collapsingToolbarLayout.setTitle(Lorvevel.APP_NAME.toString());

        headImageView = findViewById(R.id.head_image);
        headSubtitleView = findViewById(R.id.head_subtitle);

        bottomNavigationView = findViewById(R.id.home_bottom_navigation);
        BottomNavigationViewHelper.removeShiftMode(bottomNavigationView);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        bottomNavigationView.setSelectedItemId(0);

        searchResultsListView = findViewById(R.id.search_results_listview);
    }

    /**
     * Returns the toolbar whose menu is inflated in initializeContent, and it is null until that
     * method has run.
     */
    public Toolbar getToolbar() {
        return toolbar;
    }

    // method to set search view in the toolbar menu
    public void handleSearchView(SearchView searchView, SearchableInfo searchableInfo) {
        // Keeps the search view for onBackPressed and lets it expand to any width. Every text
        // change and submit is routed to this class's OnQueryTextListener methods.
        this.searchView = searchView;
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setSearchableInfo(searchableInfo);
        searchView.setOnQueryTextListener(this);
    }


    /**
     * Each call replaces the list's adapter. This must follow initializeContent, because the list
     * field is null until then.
     */
    public void populateResultsList(SearchResultsListAdapter searchResultsListAdapter) {
        searchResultsListView.setAdapter(searchResultsListAdapter);
    }


    /**
     * Returns true only when a search view is set and expanded; it is then collapsed and the back
     * press counts as handled. It returns false when no search view is set yet or it is already
     * iconified, so the caller applies its own back handling.
     */
    public boolean onBackPressed() {
        if (searchView == null)
            return false;
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return true;
        }
        return false;
    }

    /**
     * Maps the tapped menu item id to a tab, and any id not listed falls through to TUTORIALS. It
     * always returns true, so the tapped item is shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // performing action based on the item clicked.
        switch (item.getItemId()) {
            case R.id.item_tests:
                selectTabAndNotify(HomeScreenTab.TESTS);
                break;

            case R.id.item_curious:
                selectTabAndNotify(HomeScreenTab.CURIOUS);
                break;

            case R.id.item_downloads:
                selectTabAndNotify(HomeScreenTab.DOWNLOADS);
                break;

            case R.id.item_settings:
                selectTabAndNotify(HomeScreenTab.SETTINGS);
                break;

            default:
                selectTabAndNotify(HomeScreenTab.TUTORIALS);
                break;
        }
        return true;
    }

    /**
     * Submit and every text change send the same onTextQuery call, so observers cannot tell the
     * two apart. Returning true stops the SearchView's default submit action.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        for(HomeScreenObserver observer : getObservers())
            observer.onTextQuery(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        for(HomeScreenObserver observer : getObservers())
            observer.onTextQuery(newText);
        return true;
    }

    /**
     * Sets the header image and subtitle from the resource ids carried by the tab. The bottom
     * navigation selection is not changed here.
     */
    public void updateHeadComponents(HomeScreenTab selectedTab) {
        headImageView.setImageResource(selectedTab.getHeadImageResId());
        headSubtitleView.setText(selectedTab.getHeadDesTextResId());
    }

    /**
     * Only notifies observers; nothing here stores the tab or updates the header.
     */
    private void selectTabAndNotify(HomeScreenTab homeScreenTab) {
        for(HomeScreenObserver observer : getObservers())
            observer.onNavigationItemSelected(homeScreenTab);
    }

}
