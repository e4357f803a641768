/*
 * Shows one tutorial, read from local storage when a Tutorial arrives as an intent extra, or
 * fetched over the network when the activity is opened with a data URI whose path names a subject
 * and a tutorial. onCreate builds the screen view and applies the saved background color outside
 * night mode. It hands the screen's parser view to an HtmlParser and keeps the chosen tutorial in
 * a ContentViewModel, and each load path passes the tutorial's HTML to that parser. Any other
 * intent shows an error dialog whose button closes the activity. The screen's back button returns
 * to the home screen when the tutorial came from a URI, and performs a normal back otherwise.
 */
package com.lorvevel.app.screens.singlecontent;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.library.htmlparser.HtmlContent;
import com.library.htmlparser.HtmlParser;
import com.lorvevel.app.Lorvevel;
import com.lorvevel.app.R;
import com.lorvevel.app.database.downloads.Tutorial;
import com.lorvevel.app.database.downloads.TutorialDownloadHelper;
import com.lorvevel.app.dialogs.ErrorDialogActionListener;
import com.lorvevel.app.dialogs.ErrorDialogHandler;
import com.lorvevel.app.filehandling.FileHandler;
import com.lorvevel.app.preferences.AppPreference;
import com.lorvevel.app.screens.BaseActivity;
import com.lorvevel.app.screens.home.HomeActivity;
import com.lorvevel.app.screens.singlecontent.view.ContentScreenView;

import hari.bounceview.BounceView;

public class ContentActivity extends BaseActivity implements
        ContentScreenObserver, HtmlParser.OnParsingListener {

    /**
     * Key for the Serializable Tutorial extra; getCallIntent writes it and onCreate reads it.
     */
    private static final String TUTORIAL_DATA = "tutorial_data";

    /**
     * Builds the intent for the local-content path: the tutorial travels as an extra, so onCreate
     * takes its first branch.
     */
    public static Intent getCallIntent(Context context, Tutorial tutorial) {
        Intent intent = new Intent(context, ContentActivity.class);
        intent.putExtra(TUTORIAL_DATA, tutorial);
        return intent;
    }

    private HtmlParser htmlParser;
    private ContentViewModel contentViewModel;
    private ContentScreenView contentScreenView = new ContentScreenView();
    /**
     * Set only when the content came from a data URI; it changes what the navigation back button
     * does.
     */
    private boolean fromExternalSource = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initialising the root view
        contentScreenView.initRootView(LayoutInflater.from(this), R.layout.activity_content_screen, null);
        // Registered here and removed in onDestroy, so this activity receives the screen's
        // back-navigation callback while it exists.
        contentScreenView.registerObserver(this);

        /* setting window background color when night mode is off */
        if(!(boolean)AppPreference.NIGHT_MODE.getValue(getContext())) {
            // The stored option is cast to int and used as an index into
            // AppPreference.bgColorOptions, so it must lie within that array's bounds.
            int selectedOptionIndex = (int) AppPreference.BACKGROUND_COLOR.getValue(getContext());
            setWindowBackgroundColor(AppPreference.bgColorOptions[selectedOptionIndex]);
        }

        // passing parsing content view to html parser
        htmlParser = new HtmlParser(contentScreenView.getParserContentView());
        htmlParser.registerOnParsingListener(this);

        // ViewModelProvider returns the same ContentViewModel across configuration changes of this
        // activity.
        contentViewModel = new ViewModelProvider(this).get(ContentViewModel.class);

        // A Tutorial extra takes precedence over a data URI when both are present.
        if(getIntent().getSerializableExtra(TUTORIAL_DATA) != null &&
                getIntent().getSerializableExtra(TUTORIAL_DATA) instanceof Tutorial) {
            // getting tutorial object passed from the caller
            Tutorial tutorial = (Tutorial) getIntent().getSerializableExtra(TUTORIAL_DATA);
            contentViewModel.setTutorial(tutorial);
            // Loading runs before populateScreen, and both read the tutorial just stored in the
            // view model.
            loadDownloadedContent();
            contentScreenView.populateScreen(contentViewModel.getTutorial());
        }
        else if(getIntent().getData() != null &&
                isDataPathCorrect(getIntent().getData().getPath())) {
            // The whole path, leading slash included, is passed as the tutorial URL; for example
            // "/java/arrays" is passed unchanged.
            String tutorialUrl = getIntent().getData().getPath();
            Tutorial tutorial = TutorialDownloadHelper.getInstance().getDownloadableTutorial(tutorialUrl);
            contentViewModel.setTutorial(tutorial);
            loadNetworkContent();
            contentScreenView.populateScreen(contentViewModel.getTutorial());
            // Set after loading has started; it only affects later back navigation.
            fromExternalSource = true;
        }
        else {
            // With neither input, the dialog's button finishes the activity, while cancelling the
            // dialog leaves the unpopulated screen open.
            final Dialog unExpectedErrorDialog = ErrorDialogHandler.getInstance()
                    .createUnExpectedErrorDialog(getContext(), new ErrorDialogActionListener() {
                        @Override
                        public void onDialogButtonPressed() { finish(); }

                        @Override
                        public void onDialogCancelled() { }
                    });
            BounceView.addAnimTo(unExpectedErrorDialog);
            unExpectedErrorDialog.show();
        }

        // Runs after all three branches, so the root view is set even in the error case.
        setContentView(contentScreenView.getRootView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerObserver in onCreate, so the screen view stops calling this activity
        // once it is destroyed.
        contentScreenView.unRegisterObserver(this);
    }

    @Override
    public void onParsingStarted(HtmlParser htmlParser) { }

    @Override
    public void onParsingFailed(HtmlParser htmlParser, String message) { }

    @Override
    public void onParsingSuccessful(HtmlParser htmlParser) { }

    /**
     * For content from a URI, the home screen is started and this activity finished instead of a
     * plain back.
     */
    @Override
    public void onNavigationBackButtonPressed() {
        if(fromExternalSource) {
            startActivity(HomeActivity.getCallIntent(getContext()));
            finish();
        }
        else
            onBackPressed();
    }

    /**
     * Requires the view model to hold the tutorial already. Unlike loadNetworkContent, the content
     * is flagged offline and the base URL is the local storage path plus the subject path; the
     * other builder settings match.
     */
    private void loadDownloadedContent() {
        // fetching user selected font size factor
        float selectedFactorValue = (float) AppPreference.FONT_SIZE_FACTOR.getValue(getContext());
        String baseStoragePath = FileHandler.getInstance().getBaseStoragePath(getContext());
        String subjectPath = contentViewModel.getTutorial().getSubjectUrl();
        String tutorialPath = contentViewModel.getTutorial().getTutorialUrl();

        // reading content from the tutorial's stored file
        String tutorialHtmlContent = FileHandler.getInstance().readTextFile(
                getContext(), subjectPath, tutorialPath);

        // constructing HtmlContent object from the file content read
        HtmlContent htmlContent = new HtmlContent.Builder(tutorialHtmlContent)
                .withBaseUrl(baseStoragePath + subjectPath)
                .withPath(tutorialPath)
                .withInitialElementTagId("body-content")
                .withCodeSyntaxTheme(contentViewModel.getCodeSyntaxTheme())
                .withStyleToken("tutorial")
                .withContentOffline(true)
                .withTextScaleFactor(selectedFactorValue)
                .build();

        htmlParser.parseHTMLContent(htmlContent);
    }

    /**
     * Starts the request in the view model, then observes its LiveData with this activity as
     * lifecycle owner, so results are delivered only while the activity is started. On success the
     * body is parsed with the website URL plus the subject path as its base. On failure a dialog
     * shows the response code, and its button calls this method again to retry.
     */
    final void loadNetworkContent() {
        // fetching user selected font size factor
        float selectedFactorValue = (float) AppPreference.FONT_SIZE_FACTOR.getValue(getContext());
        final String baseUrl = Lorvevel.WEBSITE_URL.toString()
                + contentViewModel.getTutorial().getSubjectUrl();
        final String tutorialPath = contentViewModel.getTutorial().getTutorialUrl();

        // fetching the tutorial content from the repository
        contentViewModel.loadNetworkContent();
        // The LiveData is only non-null after the view model's loadNetworkContent has assigned it,
        // so the order of these two calls matters.
        contentViewModel.getTutorialContentLiveData().observe(this, response -> {
            if(response.isSuccess()) {
                // constructing HtmlContent object from the response received
                HtmlContent htmlContent = new HtmlContent.Builder(response.body())
                        .withBaseUrl(baseUrl)
                        .withPath(tutorialPath)
                        .withInitialElementTagId("body-content")
                        .withCodeSyntaxTheme(contentViewModel.getCodeSyntaxTheme())
                        .withStyleToken("tutorial")
                        .withTextScaleFactor(selectedFactorValue)
                        .build();

                htmlParser.parseHTMLContent(htmlContent);
            }
            else {
                final Dialog networkErrorDialog = ErrorDialogHandler.getInstance()
                        .createNetworkErrorDialog(getContext(), response.code(),
                                new ErrorDialogActionListener() {
                                    @Override
                                    public void onDialogButtonPressed() {
                                        loadNetworkContent();
                                    }

                                    @Override
                                    public void onDialogCancelled() { }
                                });
                BounceView.addAnimTo(networkErrorDialog);
                networkErrorDialog.show();
            }
        });
    }

    /**
     * matches() must cover the whole path, so it needs exactly two slash-led, non-empty segments of
     * letters, digits, underscores or hyphens. "/java/arrays" passes, while "/java", "/java/" and
     * "/java/arrays/more" fail.
     */
    private boolean isDataPathCorrect(String dataPath) {
        // The null and empty checks come first, so matches() is never called on null.
        return dataPath != null && !dataPath.isEmpty() &&
                dataPath.matches("/[a-zA-Z_0-9-]+/[a-zA-Z_0-9-]+");
    }

}
