/*
 * Builds the about screen from an inflated layout and forwards every tap on the toolbar navigation
 * icon, the share button and the website, privacy policy, terms of use and more-about-us rows to
 * all registered observers. ScreenView.initRootView calls initializeContent right after it
 * inflates the layout, so each findViewById lookup here runs against a root view that already
 * exists. Each click lambda reads the observer set when the tap happens, not when the listener is
 * wired. setAppVersion writes into the header subtitle, so it works only once initializeContent
 * has assigned that view.
 */
package com.lorvevel.app.screens.aboutus.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorvevel.app.R;
import com.lorvevel.app.screens.aboutus.AboutUsScreenObserver;
import com.lorvevel.app.screens.common.ObservableScreenView;

/**
 * View for the about us screen, which contains info about the app.
 */
public class AboutUsScreenView extends ObservableScreenView<AboutUsScreenObserver> {

    private Toolbar toolbar;
    private ImageView headImageView;
    private TextView headSubtitleView;
    private TextView appVersion;
    private View visitWebsite;
    private View privacyPolicy;
    private View moreAboutUs;
    private View termsOfUse;
    private ImageButton shareAppButton;

    @Override
    protected void initializeContent() {

        // Set up toolbar
        toolbar = findViewById(R.id.toolbar);
        // getObservers() is read inside the lambda, so observers registered after initialization
        // still receive the event; the set is a HashSet, so the order in which observers are
        // called is not defined.
        toolbar.setNavigationOnClickListener(view -> {
            for (AboutUsScreenObserver observer : getObservers()) {
                observer.onNavigationBackButtonPressed();
            }
        });

        //share app
        shareAppButton = findViewById(R.id.shareApp);
        // The share button follows the same pattern, and every observer gets onShareButtonClicked
        // for a single tap.
        shareAppButton.setOnClickListener(view -> {
            for (AboutUsScreenObserver observer : getObservers()) {
                observer.onShareButtonClicked();
            }
        });

        // Set up app information section
        headImageView = findViewById(R.id.head_image);
        // The header image is fixed here, while the subtitle under it stays empty until
        // setAppVersion fills it.
        headImageView.setImageResource(R.drawable.head_about_us);
        headSubtitleView = findViewById(R.id.head_subtitle);

        // Set up 'Visit Website' view
        visitWebsite = findViewById(R.id.visitWebsite);
        // These rows are plain Views, not buttons, so the whole row area takes the click.
        visitWebsite.setOnClickListener(view -> {
            for (AboutUsScreenObserver observer : getObservers()) {
                observer.onVisitWebsiteButtonClicked();
            }
        });

        // Set up 'Privacy Policy' view
        privacyPolicy = findViewById(R.id.privacyPolicy);
        privacyPolicy.setOnClickListener(view -> {
            for (AboutUsScreenObserver observer : getObservers()) {
                observer.onPrivacyPolicyButtonClicked();
            }
        });
        // Set up 'Terms of Use' view
        termsOfUse = findViewById(R.id.termsOfUse);
        termsOfUse.setOnClickListener(view -> {
            for (AboutUsScreenObserver observer : getObservers()) {
                observer.onTermsOfUseButtonClicked();
            }
        });
        // Set up 'More About Us' view
        moreAboutUs = findViewById(R.id.moreAboutUs);
        moreAboutUs.setOnClickListener(view -> {
            for (AboutUsScreenObserver observer : getObservers()) {
                observer.onMoreAboutUsButtonClicked();
            }
        });
    }

    /**
     * Writes the text into headSubtitleView, which is null until initRootView has run
     * initializeContent, so a call made before then throws a NullPointerException.
     */
    public void setAppVersion(String appVersion){
        headSubtitleView.setText(appVersion);
    }
}
