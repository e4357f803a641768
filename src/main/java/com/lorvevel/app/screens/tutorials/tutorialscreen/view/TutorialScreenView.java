/*
 * Screen view for reading a tutorial. It holds a toolbar, a content area with a progress bar, a
 * footer with previous and next buttons, a left settings drawer, a right subject index drawer, a
 * narrator container and an ad container. User actions are passed to every registered
 * TutorialScreenObserver. The index drawer is backed by a SubjectIndexAdapter that this view
 * observes, and each tutorial tap is relayed as onDrawerItemClicked. initializeContent must run
 * before the other methods, and populateScreen before populateIndexList.
 */
package com.lorvevel.app.screens.tutorials.tutorialscreen.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lorvevel.app.R;
import com.lorvevel.app.ads.AdContainer;
import com.lorvevel.app.model.tutorials.SubjectGroupInfo;
import com.lorvevel.app.model.tutorials.SubjectInfo;
import com.lorvevel.app.model.tutorials.TutorialInfo;
import com.lorvevel.app.screens.common.ObservableScreenView;
import com.lorvevel.app.screens.tutorials.tutorialscreen.TutorialScreenObserver;

import java.util.List;

public class TutorialScreenView extends ObservableScreenView<TutorialScreenObserver> implements TutorialItemClickListener {
    private LinearLayout contentLayout;
    private View progressBar;
    private Toolbar toolbar;
    private ViewGroup footerLayout;
    private Button previousButton;
    private Button nextButton;
    private DrawerLayout drawerLayout;
    private ImageButton downloadButton;
    private ImageButton shareButton;
    private ViewGroup miniSettingDrawer;
    private ExpandableListView subjectIndexList;
    private SubjectIndexAdapter adapter;
    private TextView toolbarText;
    private ImageButton drawerHandleLeft;
    private ImageButton drawerHandleRight;
    private FrameLayout narratorContainer;
    private AdContainer adContainer;

    /**
     * Looks up the child views once and wires the navigation, share, previous and next controls.
     * Each handler reads getObservers at click time, so observers registered after this call still
     * receive events.
     */
    @Override
    protected void initializeContent() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(view -> {
            for (TutorialScreenObserver listener : getObservers()) {
                listener.onNavigationBackButtonPressed();
            }
        });
        toolbarText = findViewById(R.id.toolbar_text);
        // The click handler for this button is set later, in updateDownloadButton, not here.
        downloadButton = findViewById(R.id.download_button);
        shareButton = findViewById(R.id.share_button);
        shareButton.setOnClickListener(view -> {
            for (TutorialScreenObserver listener : getObservers()) {
                listener.onShareButtonPressed();
            }
        });

        drawerLayout = findViewById(R.id.drawer_layout);
        contentLayout = findViewById(R.id.content_layout);
        footerLayout = findViewById(R.id.footer_layout);
        previousButton = findViewById(R.id.previous_button);
        previousButton.setOnClickListener(view -> {
            for (TutorialScreenObserver listener : getObservers()) {
                listener.onPrevButtonClicked();
            }
        });
        nextButton = findViewById(R.id.next_button);
        nextButton.setOnClickListener(view -> {
            for (TutorialScreenObserver listener : getObservers()) {
                listener.onNextButtonClicked();
            }
        });

        progressBar = findViewById(R.id.progress_bar);
        miniSettingDrawer = findViewById(R.id.settings_drawer_left);
        subjectIndexList = findViewById(R.id.subject_index_drawer_right);
        drawerHandleLeft = findViewById(R.id.drawer_handle_left);
        drawerHandleRight = findViewById(R.id.drawer_handle_right);
        narratorContainer = findViewById(R.id.narratorContainer);

        adContainer = findViewById(R.id.ad_container);

    }

    /**
     * Must run before populateIndexList, which uses the adapter created here. The toolbar title is
     * cleared so that only toolbarText shows the subject name. Registering this view with the
     * adapter routes tutorial taps into onTutorialItemClicked.
     */
    public void populateScreen(SubjectInfo subjectInfo) {
        toolbar.setTitle("");
        toolbarText.setText(subjectInfo.getSubjectName());
        adapter = new SubjectIndexAdapter(subjectInfo);
        adapter.registerObserver(this);
        subjectIndexList.setAdapter(adapter);
        int groupCount = adapter.getGroupCount();
        for (int groupPos = 0; groupPos < groupCount; groupPos++) {
            subjectIndexList.expandGroup(groupPos);
        }
    }

    /**
     * Expands every group after the update so the whole index starts open. For example, three
     * groups give expandGroup(0), expandGroup(1) and expandGroup(2).
     */
    public void populateIndexList(List<SubjectGroupInfo> subjectGroupInfoList) {
        adapter.updateList(subjectGroupInfoList);
        int groupCount = adapter.getGroupCount();
        for (int groupPos = 0; groupPos < groupCount; groupPos++) {
            subjectIndexList.expandGroup(groupPos);
        }
    }

    /**
     * Locking both sides closed stops the user from swiping either drawer open. unLockDrawers
     * restores swiping on both sides.
     */
    public void lockDrawers() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
    }

    public void unLockDrawers() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
    }

    public FrameLayout getNarratorContainer() {
        return narratorContainer;
    }

    public void showNarratorView() {
        narratorContainer.setVisibility(View.VISIBLE);
    }

    public void hideNarratorView() {
        narratorContainer.setVisibility(View.GONE);
    }

    /**
     * Any state other than VISIBLE, including INVISIBLE, toggles to VISIBLE.
     */
    public void toggleNarratorView() {
        if (narratorContainer.getVisibility() == View.VISIBLE) {
            hideNarratorView();
        } else {
            showNarratorView();
        }
    }

    public LinearLayout getParserContentView() {
        return contentLayout;
    }

    public void addSettingsDrawerView(View view) {
        miniSettingDrawer.addView(view);
    }

    /**
     * The content and the progress bar are always set to opposite states, so exactly one of them
     * is shown.
     */
    public void setLoadingInProgress(boolean isLoading) {
        contentLayout.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Acts only on the drawer at the absolute right side, only if it is open, and closes it with
     * animation.
     */
    public void closeDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT))
            drawerLayout.closeDrawer(Gravity.RIGHT, true);
    }

    public void hideFooter() {
        footerLayout.setVisibility(View.GONE);
    }

    /**
     * GONE removes a hidden button from the layout, unlike INVISIBLE, which would still reserve
     * its space.
     */
    public void showFooter(boolean isPrevVisible, boolean isNextVisible) {
        footerLayout.setVisibility(View.VISIBLE);
        previousButton.setVisibility(isPrevVisible ? View.VISIBLE : View.GONE);
        nextButton.setVisibility(isNextVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The list view treats this position as a flat position that counts group rows and the child
     * rows of expanded groups.
     */
    public void highlightDrawerListItem(int dataPosition) {
        subjectIndexList.setItemChecked(dataPosition, true);
    }

    /**
     * The subject is dropped here, and observers receive only the tutorial through
     * onDrawerItemClicked.
     */
    @Override
    public void onTutorialItemClicked(SubjectInfo subjectInfo, TutorialInfo tutorialInfo) {
        for (TutorialScreenObserver observer : getObservers()) {
            observer.onDrawerItemClicked(tutorialInfo);
        }
    }

    /**
     * The click handler is reassigned on every call but holds no state, so repeated calls change
     * only the icon and the visibility.
     */
    public void updateDownloadButton(boolean shouldDisplay, boolean isDownloaded) {
        downloadButton.setImageResource(isDownloaded ? R.drawable.icon_tick : R.drawable.icon_download);
        downloadButton.setVisibility(shouldDisplay ? View.VISIBLE : View.GONE);
        downloadButton.setOnClickListener(v -> {
            for (TutorialScreenObserver observer : getObservers()) {
                observer.onDownloadButtonPressed();
            }
        });
    }

    public void updateShareButtonVisibility(boolean isVisible) {
        shareButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void updateDrawerHandleLeftVisibility(boolean isVisible) {
        drawerHandleLeft.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void updateDrawerHandleRightVisibility(boolean isVisible) {
        drawerHandleRight.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public AdContainer getAdContainer() {
        return adContainer;
    }
}
