/*
 * Hosts the main screen: a toolbar with search, tab navigation that swaps one fragment into the
 * container, and a search-results list. The view model remembers the current tab, and both
 * onCreate and onCreateOptionsMenu read it to restore the fragment and the reset menu item. Search
 * text goes to the SearchResultUpdater singleton, whose shared list backs the results adapter.
 * When the tutorials fragment reports the subjects list, a one-time database sync runs on the disk
 * executor. Exiting with back takes a second press within two seconds.
 */
package com.lorvevel.app.screens.home;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;

import com.lorvevel.app.AppExecutors;
import com.lorvevel.app.R;
import com.lorvevel.app.database.DatabaseSync;
import com.lorvevel.app.database.downloads.Tutorial;
import com.lorvevel.app.filehandling.FileHandler;
import com.lorvevel.app.model.SearchResult;
import com.lorvevel.app.model.tutorials.SubjectInfo;
import com.lorvevel.app.model.tutorials.SubjectsListInfo;
import com.lorvevel.app.model.tutorials.TutorialInfo;
import com.lorvevel.app.preferences.AppPreference;
import com.lorvevel.app.screens.BaseActivity;
import com.lorvevel.app.screens.common.SearchResultClickListener;
import com.lorvevel.app.screens.curious.articleslistscreen.CuriousFragment;
import com.lorvevel.app.screens.downloads.DownloadsFragment;
import com.lorvevel.app.screens.downloads.viewmodel.DownloadsViewModel;
import com.lorvevel.app.screens.home.view.HomeScreenView;
import com.lorvevel.app.screens.home.viewmodel.HomeScreenViewModel;
import com.lorvevel.app.screens.settings.SettingsFragment;
import com.lorvevel.app.screens.tests.subjectslistscreen.TestsFragment;
import com.lorvevel.app.screens.tutorials.subjectslistscreen.SubjectsListNetworkResponseListener;
import com.lorvevel.app.screens.tutorials.subjectslistscreen.TutorialsFragment;
import com.lorvevel.app.screens.tutorials.tutorialscreen.TutorialActivity;

import java.util.List;

public class HomeActivity extends BaseActivity implements HomeScreenObserver, SearchResultClickListener,
        SubjectsListNetworkResponseListener {
    /**
     * Activity-scoped, so it is a different instance from the fragment-scoped one
     * DownloadsFragment gets.
     */
    private DownloadsViewModel downloadsViewModel;
    private HomeScreenViewModel viewModel;
    /**
     * Created with each activity instance, so recreate builds a fresh screen view.
     */
    private HomeScreenView homeScreenView = new HomeScreenView();
    /**
     * Set by the first back press and cleared two seconds later by a posted callback.
     */
    private boolean exitConfirmationRequired = false;
    private Toast toastExitConfirmation = null;
    /**
     * Fragments are cached so choosing a tab again reuses its instance; settings is the exception
     * and is rebuilt on every show.
     */
    private TutorialsFragment tutorialsFragment = null;
    private TestsFragment testsFragment = null;
    private CuriousFragment curiousFragment = null;
    private DownloadsFragment downloadsFragment = null;
    private SettingsFragment settingsFragment = null;
    private SearchResultsListAdapter searchResultsListAdapter = null;
    private AppExecutors appExecutors;


    public static Intent getCallIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model survives recreate, so the current tab is kept across it.
        viewModel = new ViewModelProvider(this).get(HomeScreenViewModel.class);
        downloadsViewModel = new ViewModelProvider(this).get(DownloadsViewModel.class);

        homeScreenView.initRootView(LayoutInflater.from(this), R.layout.activity_home_screen, null);
        homeScreenView.registerObserver(this);

        appExecutors = new AppExecutors();

        // Must follow initRootView, because the toolbar comes from the inflated root.
        setSupportActionBar(homeScreenView.getToolbar());

        // One Toast instance is kept so the exiting second press can cancel the one still showing.
        toastExitConfirmation = Toast.makeText(this, getResources().getString(R.string.back_press_again_to_exit),
                Toast.LENGTH_SHORT);

        // Shows the tab the view model holds, so after recreate the user stays on the same tab.
        showFragment(viewModel.getCurrentTab());

        // The adapter gets the updater's own list object; updateResults changes that list in
        // place, so onTextQuery only needs notifyDataSetChanged.
        searchResultsListAdapter = new SearchResultsListAdapter(this,
                SearchResultUpdater.getInstance().getList());
        searchResultsListAdapter.registerObserver(this);
        homeScreenView.populateResultsList(searchResultsListAdapter);

        // The root was inflated with a null parent, so it is attached here as the content view.
        setContentView(homeScreenView.getRootView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the view's and the adapter's observer sets.
        homeScreenView.unRegisterObserver(this);
        if (searchResultsListAdapter != null) {
            searchResultsListAdapter.unRegisterObserver(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_activity_menu, menu);
        // Connects the search action view to this activity's searchable configuration.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        homeScreenView.handleSearchView((SearchView) menu.findItem(R.id.search).getActionView(),
                searchManager.getSearchableInfo(getComponentName()));

        // The reset item is shown only on the settings tab; onNavigationItemSelected calls
        // invalidateOptionsMenu so this runs again after each tab change.
        switch (viewModel.getCurrentTab()) {
            case SETTINGS:
                menu.findItem(R.id.reset).setVisible(true);
                break;

            default:
                menu.findItem(R.id.reset).setVisible(false);
                break;
        }
        return true;
    }

    @Override
    public void onNavigationItemSelected(HomeScreenTab tab) {
        showFragment(tab);
        invalidateOptionsMenu();
    }

    @Override
    public boolean onTextQuery(String query) {
        // Recomputes results into the shared list, then redraws the adapter; false is handed back
        // to the view.
        SearchResultUpdater.getInstance().updateResults(query);
        searchResultsListAdapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.reset) {
            // settingsFragment is null if settings was never opened in this activity instance, and
            // then nothing is reset.
            if (settingsFragment != null) {
                settingsFragment.resetPreferences();
            }

            // Showing settings again builds a new settings fragment, which redraws with the reset
            // values.
            if (viewModel.getCurrentTab() == HomeScreenTab.SETTINGS) {
                showFragment(HomeScreenTab.SETTINGS);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The screen view handles back first; the exit logic runs only when it returns false.
        if (!homeScreenView.onBackPressed()) {
            if (!exitConfirmationRequired) {
                exitConfirmationRequired = true;
                toastExitConfirmation.show();

                // After 2000 ms the flag clears, so a second press later than that shows the toast
                // again instead of exiting.
                new Handler().postDelayed(() -> exitConfirmationRequired = false, 2000);
            } else {
                // Cancels the toast so it does not stay on screen after the activity closes.
                toastExitConfirmation.cancel();
                super.onBackPressed();
            }
        }
    }

    private void showFragment(HomeScreenTab tab) {
        // The tab is stored before the swap, so onCreateOptionsMenu, run after
        // invalidateOptionsMenu, sees the new tab.
        viewModel.setCurrentTab(tab);
        homeScreenView.updateHeadComponents(tab);

        switch (tab) {
            case TUTORIALS:
                if (tutorialsFragment == null) {
                    tutorialsFragment = new TutorialsFragment();
                }

                // Set on every show, so subject-list responses reach
                // onSubjectsListNetworkResponseObtained on this activity.
                tutorialsFragment.setNetworkResponseListener(this);
                getSupportFragmentManager().beginTransaction().replace(R.id.container,
                        tutorialsFragment).commit();
                break;

            case TESTS:
                if (testsFragment == null) {
                    testsFragment = new TestsFragment();
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.container,
                        testsFragment).commit();
                break;

            case CURIOUS:
                if (curiousFragment == null) {
                    curiousFragment = new CuriousFragment();
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.container,
                        curiousFragment).commit();
                break;

            case DOWNLOADS:
                if (downloadsFragment == null) {
                    downloadsFragment = new DownloadsFragment();
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.container,
                        downloadsFragment).commit();
                break;


            case SETTINGS:
                // Unlike the other tabs, a new settings fragment is created every time, which is
                // what lets reset redraw the screen.
                settingsFragment = new SettingsFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.container,
                        settingsFragment).commit();
                break;
        }
    }

    @Override
    public void onSearchResultTapped(SearchResult result) {
        // Both objects are read from the result's Bundle under their class simple names; if either
        // is missing the tap is ignored.
        SubjectInfo subjectInfo = (SubjectInfo) result.getData().getSerializable(SubjectInfo.class.getSimpleName());
        TutorialInfo tutorialInfo = (TutorialInfo) result.getData().getSerializable(TutorialInfo.class.getSimpleName());
        if (subjectInfo != null && tutorialInfo != null) {
            getContext().startActivity(TutorialActivity.getCallIntent(getContext(), subjectInfo,
                    tutorialInfo));
        }
    }

    @Override
    public void onSubjectsListNetworkResponseObtained(SubjectsListInfo subjectsListInfo) {
        // Runs off the main thread on the disk executor.
        appExecutors.diskIO().execute(() -> {
            // The preference flag makes the sync run once: it is cleared only after every download
            // is inserted and the json file is deleted, so stopping earlier leaves it set for the
            // next response.
            if ((Boolean) AppPreference.DATABASE_SYNC_REQUIRED.getValue(getContext())) {
                List<Tutorial> downloads = DatabaseSync.getInstance().performSync(getContext(), subjectsListInfo);
                for (Tutorial tutorial: downloads) {
                    // Each synced tutorial is inserted through the activity-scoped view model.
                    downloadsViewModel.insert(tutorial);
                }
                FileHandler.getInstance().deleteFromFilesDir(getContext(), "tutorials.json");
                AppPreference.DATABASE_SYNC_REQUIRED.setValue(getContext(), false);
            }
        });
    }

    @Override
    public void onPreferenceChanged(String key, Object newValue) {
        super.onPreferenceChanged(key, newValue);
        // Recreate rebuilds the activity so the new night mode applies, while the view model keeps
        // the current tab.
        if (key.equals(AppPreference.NIGHT_MODE.key())) {
            recreate();
        }
    }
}
