/*
 * Builds the test-taking screen from a toolbar, a content area, a footer with a submit button, a
 * left settings drawer and a right index drawer, and turns user actions into TestScreenObserver
 * calls. All view fields are assigned in initializeContent, so the other methods depend on it
 * having run. Question groups must be supplied through setTestQuestionLayouts before submit can
 * collect their selections. Answer layouts must be supplied through setTestAnswersLayouts before
 * addAnswers fills them, and they stay hidden until showAnswers. Taps on the index list come back
 * through onTestItemClicked and are forwarded as drawer item clicks.
 */
package com.lorvevel.app.screens.tests.testscreen.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.htmlparser.radio.HtmlRadioGroup;
import com.lorvevel.app.R;
import com.lorvevel.app.ads.AdContainer;
import com.lorvevel.app.model.tests.SubjectInfo;
import com.lorvevel.app.model.tests.TestInfo;
import com.lorvevel.app.screens.common.ObservableScreenView;
import com.lorvevel.app.screens.tests.testscreen.TestAnswerData;
import com.lorvevel.app.screens.tests.testscreen.TestScreenObserver;

import java.util.ArrayList;
import java.util.List;

public class TestScreenView extends ObservableScreenView<TestScreenObserver> implements TestItemClickListener {
    private LinearLayout contentLayout;
    private TextView toolbarText;
    private Toolbar toolbar;
    private ViewGroup footerLayout, miniSettingDrawer;
    private AdContainer adContainer;
    private DrawerLayout drawerLayout;
    private Button submitButton;
    private View progressBar;
    private ImageButton drawerHandleLeft, drawerHandleRight;
    private List<ViewGroup> questionRadioGroups, answerLayouts;
    private RecyclerView subjectIndexList;

    @Override
    protected void initializeContent() {
        toolbar = findViewById(R.id.toolbar);
        // Back navigation is not handled here, and each observer decides what it means.
        toolbar.setNavigationOnClickListener(v -> {
            // Notify observers that user pressed the navigation back button
            for (TestScreenObserver observer : getObservers()) {
                observer.onNavigationBackButtonPressed();
            }
        });
        toolbar.inflateMenu(R.menu.test_activity_menu);
        // Returning true only for the reset item marks it as consumed, and every other item falls
        // through as unhandled.
        toolbar.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == R.id.reset_test) {
                // Notify observers that user reset the test
                for (TestScreenObserver observer : getObservers()) {
                    observer.onTestReset();
                }
                return true;
            }
            return false;
        });
        toolbarText = findViewById(R.id.toolbar_text);
        drawerLayout = findViewById(R.id.drawer_layout);
        contentLayout = findViewById(R.id.content_layout);
        footerLayout = findViewById(R.id.footer_layout);
        submitButton = findViewById(R.id.submit_button);
        submitButton.setOnClickListener(v -> {
            // Selections are gathered afresh inside the loop, so each observer gets its own list.
            // Groups that are not HtmlRadioGroup are skipped and leave no entry, and when no
            // question layouts are set the list is empty.
            for (TestScreenObserver observer : getObservers()) {
                List<Integer> results = new ArrayList<>();
                if (questionRadioGroups != null) {
                    for (ViewGroup viewGroup : questionRadioGroups) {
                        if (viewGroup instanceof HtmlRadioGroup) {
                            results.add(((HtmlRadioGroup) viewGroup).getIndexOfSelection());
                        }
                    }
                }
                observer.onTestSubmit(results);
            }
        });
        progressBar = findViewById(R.id.progress_bar);
        miniSettingDrawer = findViewById(R.id.settings_drawer_left);
        subjectIndexList = findViewById(R.id.subject_index_drawer_right);
        // The index list needs a layout manager before populateList gives it an adapter, or it
        // lays out no rows.
        subjectIndexList.setLayoutManager(new LinearLayoutManager(getContext()));
        drawerHandleLeft = findViewById(R.id.drawer_handle_left);
        drawerHandleRight = findViewById(R.id.drawer_handle_right);
        adContainer = findViewById(R.id.ad_container);

    }

    public void populateScreen(SubjectInfo subjectInfo) {
        // The toolbar title is emptied so that only the subject name in the separate toolbar text
        // shows.
        toolbar.setTitle("");
        toolbarText.setText(subjectInfo.getSubjectMainInfo().getSubjectName());
    }

    public void populateList(SubjectInfo subjectInfo, List<TestInfo> testInfoList) {
        // A new adapter is built on every call, with this view registered as its click listener,
        // so each tap on a test row reaches onTestItemClicked.
        SubjectIndexAdapter subjectIndexAdapter = new SubjectIndexAdapter(subjectInfo, testInfoList);
        subjectIndexAdapter.registerObserver(this);
        subjectIndexList.setAdapter(subjectIndexAdapter);
    }

    public void setLoadingInProgress(boolean isLoading) {
        // The content and the progress bar always show opposite states: loading hides the content,
        // and finishing shows it again.
        contentLayout.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    public LinearLayout getParserContentView() {
        return contentLayout;
    }

    public void addSettingsDrawerView(View view) {
        miniSettingDrawer.addView(view);
    }

    public void setTestQuestionLayouts(List<ViewGroup> viewGroups) {
        // The groups are copied into a new list, so later changes to the caller's list do not
        // alter which selections submit collects.
        questionRadioGroups = new ArrayList<>();
        questionRadioGroups.addAll(viewGroups);
    }

    public void setTestAnswersLayouts(List<ViewGroup> viewGroups) {
        // Copied in the same way as the question layouts, and layout i must match answer i passed
        // to addAnswers.
        answerLayouts = new ArrayList<>();
        answerLayouts.addAll(viewGroups);
    }

    public void addAnswers(List<TestAnswerData> testAnswerData) {
        // Does nothing when no answer layouts were set or the counts differ, because answers are
        // matched to layouts by index.
        if (answerLayouts == null || answerLayouts.size() != testAnswerData.size()) return;
        for (int i = 0; i < answerLayouts.size(); i++) {
            // Inflated with the layout as parent for its layout params but not attached, so it can
            // be added after the old views are cleared.
            View answerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_test_answer, answerLayouts.get(i), false);
            ((TextView) answerView.findViewById(R.id.answer_text)).setText(testAnswerData.get(i).getAnswer());
            ((CardView) answerView.findViewById(R.id.answer_card)).setCardBackgroundColor(testAnswerData.get(i).getColor());
            // Clearing first keeps a single answer view in each layout when addAnswers runs again.
            answerLayouts.get(i).removeAllViews();
            answerLayouts.get(i).removeAllViewsInLayout();
            answerLayouts.get(i).addView(answerView);
            // Answers start hidden, and showAnswers reveals them.
            answerLayouts.get(i).setVisibility(View.GONE);
        }
    }

    public void hideAnswers() {
        if (answerLayouts != null) {
            for (View v : answerLayouts) {
                v.setVisibility(View.GONE);
            }
        }
    }

    public void showAnswers() {
        if (answerLayouts != null) {
            for (View v : answerLayouts) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    public void closeIndexDrawer() {
        // Only the right-hand drawer is checked and closed, with animation.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT, true);
        }
    }

    public void lockIndexDrawer() {
        // No gravity is given, so every drawer in the layout is locked shut, not only the
        // right-hand one.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void unLockDrawer() {
        // Likewise unlocks every drawer of the layout.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void hideFooter() {
        footerLayout.setVisibility(View.GONE);
    }

    public void showFooter() {
        footerLayout.setVisibility(View.VISIBLE);
    }

    public void updateDrawerHandleLeftVisibility(boolean visible) {
        drawerHandleLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void updateDrawerHandleRightVisibility(boolean visible) {
        drawerHandleRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public AdContainer getAdContainer() {
        return adContainer;
    }

    @Override
    public void onTestItemClicked(SubjectInfo subjectInfo, TestInfo testInfo) {
        for (TestScreenObserver observer : getObservers()) {
            observer.onDrawerItemClicked(testInfo);
        }
    }


}
