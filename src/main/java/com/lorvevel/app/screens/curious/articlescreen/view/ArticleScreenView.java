/*
 * Binds the article screen's layout. initializeContent looks up the toolbar, header, content,
 * footer, progress and ad views once, and sends back-navigation and share taps to every registered
 * ArticleScreenObserver. Callers then fill the header text from an ArticleContent, switch between
 * the progress bar and the content area while loading, and show or hide the share button, header
 * and footer. The content LinearLayout and the ad container are handed out so other code can add
 * views into them.
 */
package com.lorvevel.app.screens.curious.articlescreen.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorvevel.app.R;
import com.lorvevel.app.ads.AdContainer;
import com.lorvevel.app.model.curious.ArticleContent;
import com.lorvevel.app.screens.common.ObservableScreenView;
import com.lorvevel.app.screens.curious.articlescreen.ArticleScreenObserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ArticleScreenView extends ObservableScreenView<ArticleScreenObserver> {
    private Toolbar toolbar;
    private TextView toolbarText;
    private TextView articleTitleView;
    private TextView articleDateView;
    private TextView articleAuthorView;
    private ImageButton shareButton;
    private ViewGroup headerLayout;
    private LinearLayout contentLayout;
    private ViewGroup footerLayout;
    private View progressBar;
    private AdContainer adContainer;

    @Override
    protected void initializeContent() {
        toolbar = findViewById(R.id.toolbar);
        // The observer list is read when the tap happens, so observers registered after
        // initializeContent still receive it.
        toolbar.setNavigationOnClickListener(v -> {
            for (ArticleScreenObserver observer : getObservers()) {
                observer.onNavigationBackButtonPressed();
            }
        });
        toolbarText = findViewById(R.id.toolbar_text);
        articleTitleView = findViewById(R.id.article_title);
        articleDateView = findViewById(R.id.article_date);
        articleAuthorView = findViewById(R.id.article_author);
        shareButton = findViewById(R.id.share_button);
        shareButton.setOnClickListener(v -> {
            for (ArticleScreenObserver observer : getObservers()) {
                observer.onShareButtonPressed();
            }
        });
        headerLayout = findViewById(R.id.header_layout);
        contentLayout = findViewById(R.id.content_layout);
        footerLayout = findViewById(R.id.footer_layout);
        progressBar = findViewById(R.id.progress_bar);
        adContainer = findViewById(R.id.ad_container);
    }

    public void populateScreen(ArticleContent articleContent) {
        // The create time is a string of seconds since the epoch, and Date needs milliseconds: for
        // example "60" becomes 60 * 1000 = 60000 ms. A string that is not a whole number makes
        // Long.parseLong throw NumberFormatException.
        final Date dateSinceEpoch=new Date(Long.parseLong(articleContent.getArticleCreateTime())*1000);
        // Locale.ENGLISH keeps the month abbreviation in English whatever the device language is.
        // SimpleDateFormat still uses the device's default time zone to pick the day.
        final String usDateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(dateSinceEpoch);
        articleTitleView.setText(articleContent.getArticleTitle());
        articleDateView.setText(usDateFormat);
        articleAuthorView.setText(articleContent.getAuthorName());
    }

    /**
     * Returns the layout that is on screen, so views other code adds to it appear directly in the
     * article body.
     */
    public LinearLayout getParserContentView() {
        return contentLayout;
    }

    /**
     * Content and progress bar always get opposite visibility. GONE rather than INVISIBLE frees
     * the hidden view's space in the layout.
     */
    public void setLoadingInProgress(boolean setLoading){
        contentLayout.setVisibility((setLoading) ? View.GONE : View.VISIBLE);
        progressBar.setVisibility((setLoading) ? View.VISIBLE : View.GONE);
    }

    public void updateShareButtonVisibility(boolean showShareButton) {
        shareButton.setVisibility((showShareButton) ? View.VISIBLE : View.GONE);
    }

    public void updateHeaderLayoutVisibility(boolean showHeader) {
        headerLayout.setVisibility((showHeader) ? View.VISIBLE : View.GONE);
    }

    public void updateFooterLayoutVisibility(boolean showFooter) {
        footerLayout.setVisibility((showFooter) ? View.VISIBLE : View.GONE);
    }

    public AdContainer getAdContainer() {
        return adContainer;
    }
}
