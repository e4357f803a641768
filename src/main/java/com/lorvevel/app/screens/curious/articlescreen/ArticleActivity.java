/*
 * Shows one article whose id comes from an intent extra. onCreate inflates the prepared view,
 * applies the background colour and keep-screen-on preferences, sets up the view model and the
 * HTML parser, and starts loading. A successful response fills the header and passes the article
 * body to the parser with the code syntax theme, the "tutorial" style token and the current font
 * factor. A failed response or a parse failure shows a network error dialog whose button retries
 * the whole load. A banner ad is requested on every resume, and both observer registrations are
 * removed in onDestroy.
 */
package com.lorvevel.app.screens.curious.articlescreen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.library.htmlparser.HtmlContent;
import com.library.htmlparser.HtmlParser;
import com.lorvevel.app.R;
import com.lorvevel.app.ads.AdManager;
import com.lorvevel.app.ads.AdScreen;
import com.lorvevel.app.ads.AdType;
import com.lorvevel.app.dialogs.ErrorDialogActionListener;
import com.lorvevel.app.dialogs.ErrorDialogHandler;
import com.lorvevel.app.model.curious.ArticleContent;
import com.lorvevel.app.preferences.AppPreference;
import com.lorvevel.app.screens.BaseActivity;
import com.lorvevel.app.screens.curious.articlescreen.view.ArticleScreenView;
import com.lorvevel.app.screens.curious.articlescreen.viewmodel.ArticleScreenViewModel;

import hari.bounceview.BounceView;

public class ArticleActivity extends BaseActivity implements ArticleScreenObserver,
        HtmlParser.OnParsingListener{

    /**
     * Extra key that getCallIntent writes and loadArticleContent reads, so the two must stay the
     * same.
     */
    private static final String ARTICLE_ID = "article_id";

    private ArticleScreenView articleScreenView;
    private ArticleScreenViewModel viewModel;
    private HtmlParser htmlParser;

    public ArticleActivity() {
        // The view object is created with the activity, but it has no root view until onCreate
        // calls initRootView.
        articleScreenView = new ArticleScreenView();
    }

    public static Intent getCallIntent(Context context, String articleId) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra(ARTICLE_ID, articleId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleScreenView.initRootView(LayoutInflater.from(this), R.layout.activity_article_screen, null);
        articleScreenView.registerObserver(this);

        // Set app level background color, if not in night mode
        if (!(boolean) AppPreference.NIGHT_MODE.getValue(getContext())) {
            // The stored value is an index into bgColorOptions; for example, 2 selects
            // bgColorOptions[2], and an index outside the array throws.
            int bgColorOptionIndex = (int) AppPreference.BACKGROUND_COLOR.getValue(getContext());
            setWindowBackgroundColor(AppPreference.bgColorOptions[bgColorOptionIndex]);
        }

        // Set up view model
        viewModel = new ViewModelProvider(this).get(ArticleScreenViewModel.class);

        htmlParser = new HtmlParser(articleScreenView.getParserContentView());
        // The listener is registered before the first load, so parse callbacks for that load reach
        // this activity.
        htmlParser.registerOnParsingListener(this);
        loadArticleContent();

        // Manage display state
        boolean keepScreenOn = (boolean) AppPreference.KEEP_SCREEN_ON.getValue(getContext());
        articleScreenView.getRootView().setKeepScreenOn(keepScreenOn);

        // The root view was inflated with a null parent, so setting it as the content view is what
        // puts it on screen.
        setContentView(articleScreenView.getRootView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen requests the banner ad again into the
        // view's ad container.
        this.handleAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        articleScreenView.unRegisterObserver(this);
        // Pairs with the registrations in onCreate. LiveData observers need no removal here
        // because they are tied to this lifecycle.
        htmlParser.unRegisterOnParsingListener(this);
    }

    /*
     ******************************
     * ArticleScreenObserver methods
     ******************************
     */
    @Override
    public void onNavigationBackButtonPressed() {
        onBackPressed();
    }

    @Override
    public void onShareButtonPressed() {

    }

    /*
     ***********************************
     * HtmlParser.OnParsingListener methods
     ***********************************
     */
    @Override
    public void onParsingStarted(HtmlParser parser) {
    }

    @Override
    public void onParsingSuccessful(HtmlParser parser) {
    }

    @Override
    public void onParsingFailed(HtmlParser parser, String reason) {
        // Passes 0 where the response code goes for network failures, since a parse failure
        // carries no response code. Pressing the button reloads the article from the network.
        Dialog dialog = ErrorDialogHandler.getInstance().createNetworkErrorDialog(getContext(), 0,
                new ErrorDialogActionListener() {
                    @Override
                    public void onDialogButtonPressed() {
                        loadArticleContent();
                    }

                    @Override
                    public void onDialogCancelled() {
                        // NO-OP
                    }
                });
        BounceView.addAnimTo(dialog);
        dialog.show();
    }

    /*
     **************************
     * Helper methods
     **************************
     */
    final void loadArticleContent() {
        // The font factor is read for each request, so a retry picks up any FONT_SIZE_FACTOR
        // change made since the first load.
        float fontFactor = (float) AppPreference.FONT_SIZE_FACTOR.getValue(getContext());
        // The loading state is cleared at the end of the observer callback in both the success and
        // the error branch.
        articleScreenView.setLoadingInProgress(true);
        // A retry observes the new request only, so observers do not pile up.
        if (viewModel.getArticleLiveData() != null) {
            viewModel.getArticleLiveData().removeObservers(this);
        }
        // The LiveData is fetched again after this call, so the observer attaches to whatever
        // LiveData the view model holds once the new request has started.
        viewModel.loadArticleContent(getIntent().getStringExtra(ARTICLE_ID));
        // With this activity as lifecycle owner, results are delivered only while it is at least
        // started, and the observer is dropped on destroy.
        viewModel.getArticleLiveData().observe(this, articleContNetworkResponse -> {
            if (articleContNetworkResponse.isSuccess()) {
                ArticleContent articleContent = articleContNetworkResponse.body();
                articleScreenView.populateScreen(articleContent);
                articleScreenView.updateHeaderLayoutVisibility(true);
                // Example: a body of "<p>Hi</p>" with a stored factor of 1.2 is parsed with the
                // view model's theme, the "tutorial" style token and a text scale of 1.2.
                HtmlContent htmlContent = new HtmlContent.Builder(articleContent.getArticleBody())
                        .withCodeSyntaxTheme(viewModel.getCodeSyntaxTheme())
                        .withStyleToken("tutorial")
                        .withTextScaleFactor(fontFactor)
                        .build();
                htmlParser.parseHTMLContent(htmlContent);
            } else {
                // The response code goes to the dialog, and its button starts a fresh load, which
                // first removes this observer.
                Dialog dialog = ErrorDialogHandler.getInstance().createNetworkErrorDialog(getContext(),
                        articleContNetworkResponse.code(),
                        new ErrorDialogActionListener() {
                            @Override
                            public void onDialogButtonPressed() {
                                loadArticleContent();
                            }

                            @Override
                            public void onDialogCancelled() {
                                // NO-OP
                            }
                        });
                BounceView.addAnimTo(dialog);
                dialog.show();
            }
            articleScreenView.setLoadingInProgress(false);
        });
    }

    private void handleAds() {
        // Always a banner, tagged as the tutorial screen, and placed in the container the view
        // supplies.
        AdManager.getInstance().displayAd(AdType.BANNER, AdScreen.TUTORIAL_SCREEN, articleScreenView.getAdContainer());
    }
}
