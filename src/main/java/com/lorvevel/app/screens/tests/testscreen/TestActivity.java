/*
 * Shows one test of a subject, lets the user submit or reset answers, and offers a drawer index of
 * the subject's other tests. onCreate reads the subject and test from the intent into three view
 * models, then starts two loads: the test page, which HtmlParser turns into views, and the tests
 * list for the index drawer. Submitting stores the selections and loads the correct answers, which
 * TestResultCompiler scores into a result dialog; choosing a test from the drawer or resetting
 * clears the stored selections and result and reloads the page. Font-size and background-color
 * changes from the mini settings drawer take effect at once.
 */
package com.lorvevel.app.screens.tests.testscreen;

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
import com.lorvevel.app.ads.AdManager;
import com.lorvevel.app.ads.AdScreen;
import com.lorvevel.app.ads.AdType;
import com.lorvevel.app.dialogs.DialogActionListener;
import com.lorvevel.app.dialogs.DialogHandler;
import com.lorvevel.app.dialogs.ErrorDialogActionListener;
import com.lorvevel.app.dialogs.ErrorDialogHandler;
import com.lorvevel.app.model.tests.Answer;
import com.lorvevel.app.model.tests.SubjectInfo;
import com.lorvevel.app.model.tests.TestInfo;
import com.lorvevel.app.preferences.AppPreference;
import com.lorvevel.app.screens.BaseActivity;
import com.lorvevel.app.screens.common.minisettings.MiniSettingItemValueChangeListener;
import com.lorvevel.app.screens.common.minisettings.MiniSettings;
import com.lorvevel.app.screens.tests.subjectindexscreen.viewmodel.SubjectIndexViewModel;
import com.lorvevel.app.screens.tests.testscreen.view.TestScreenView;
import com.lorvevel.app.screens.tests.testscreen.viewmodel.TestAnswersViewModel;
import com.lorvevel.app.screens.tests.testscreen.viewmodel.TestContentViewModel;

import hari.bounceview.BounceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TestActivity extends BaseActivity implements TestScreenObserver, HtmlParser.OnParsingListener, MiniSettingItemValueChangeListener {
    /**
     * Intent extra keys; onCreate reads both, and onDrawerItemClicked rewrites the test entry.
     */
    private final static String SUBJECT_DATA = "subject_data";
    private final static String TEST_DATA = "test_data";

    /**
     * Created with the activity; its root view is inflated first thing in onCreate, before
     * anything else uses it.
     */
    TestScreenView testScreenView = new TestScreenView();
    private HtmlParser htmlParser;
    private SubjectIndexViewModel indexViewModel;
    private TestContentViewModel contentViewModel;
    private TestAnswersViewModel answersViewModel;
    private MiniSettings miniSettings;

    /**
     * Both objects go in as serializable extras, matching the getSerializableExtra casts in
     * onCreate.
     */
    public static Intent getCallIntent(Context context, SubjectInfo subjectInfo, TestInfo testInfo) {
        Intent callIntent = new Intent(context, TestActivity.class);
        callIntent.putExtra(SUBJECT_DATA, subjectInfo);
        callIntent.putExtra(TEST_DATA, testInfo);
        return callIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        testScreenView.initRootView(LayoutInflater.from(this), R.layout.activity_test_screen, null);
        testScreenView.registerObserver(this);
        contentViewModel = new ViewModelProvider(this).get(TestContentViewModel.class);
        // The content view model gets subject and test from the intent; the index view model is
        // given the same subject, so its tests list belongs to this subject.
        contentViewModel.setSubjectInfo((SubjectInfo) getIntent().getSerializableExtra(SUBJECT_DATA));
        contentViewModel.setTestInfo((TestInfo) getIntent().getSerializableExtra(TEST_DATA));
        indexViewModel = new ViewModelProvider(this).get(SubjectIndexViewModel.class);
        indexViewModel.setSubjectInfo(contentViewModel.getSubjectInfo());
        answersViewModel = new ViewModelProvider(this).get(TestAnswersViewModel.class);

        testScreenView.populateScreen(contentViewModel.getSubjectInfo());

        // The chosen background color applies only outside night mode; the stored preference is an
        // index into bgColorOptions.
        if (!(Boolean) AppPreference.NIGHT_MODE.getValue(getContext())) {
            int selectedColor = (Integer) AppPreference.BACKGROUND_COLOR.getValue(getContext());
            setWindowBackgroundColor(AppPreference.bgColorOptions[selectedColor]);
        }

        // The parser renders into the screen view's content container and reports back through the
        // OnParsingListener callbacks below.
        htmlParser = new HtmlParser(testScreenView.getParserContentView());
        htmlParser.registerOnParsingListener(this);
        // Both loads are started here, and each result is handled by its own observer.
        loadTestContent();
        loadIndexContent();
        // KEEP_SCREEN_ON is read only here; onValueChange does not handle it.
        testScreenView.getRootView().setKeepScreenOn((Boolean) AppPreference.KEEP_SCREEN_ON.getValue(getContext()));
        miniSettings = new MiniSettings(getContext());
        miniSettings.updateNarratorDisplaySettingVisibility(false);
        miniSettings.setMiniSettingItemValueChangeListener(this);
        testScreenView.addSettingsDrawerView(miniSettings.getView());
        setContentView(testScreenView.getRootView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume: re-displays the banner and replaces the interstitial observer.
        handleAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Observers are removed so the view and the parser no longer call back into the destroyed
        // activity.
        testScreenView.unRegisterObserver(this);
        htmlParser.unRegisterOnParsingListener(this);
    }

    @Override
    public void onDrawerItemClicked(TestInfo testInfo) {
        // Selections and the scored result belong to the old test, so both are cleared before the
        // new one loads.
        answersViewModel.setUserSelections(null);
        answersViewModel.setTestResultCompiler(null);
        testScreenView.closeIndexDrawer();
        contentViewModel.setTestInfo(testInfo);
        // Writes the chosen test back into the intent, so onCreate, which reads the test from
        // there, gets this test if it runs again.
        getIntent().putExtra(TEST_DATA, contentViewModel.getTestInfo());
        loadTestContent();
    }

    @Override
    public void onTestSubmit(List<Integer> userSelections) {
        // Selections are stored first because loadAnswers reads them from the view model.
        answersViewModel.setUserSelections(userSelections);
        loadAnswers();
    }

    @Override
    public void onTestReset() {
        answersViewModel.setUserSelections(null);
        answersViewModel.setTestResultCompiler(null);
        // Answers shown for the previous submit are hidden, then the page is loaded and parsed
        // again.
        testScreenView.hideAnswers();
        loadTestContent();
    }

    @Override
    public void onNavigationBackButtonPressed() {
        onBackPressed();
    }

    final void loadTestContent() {
        // The font scale is read on each load, which is why a font-size change calls this method
        // again.
        float textScaleFactor = (Float) AppPreference.FONT_SIZE_FACTOR.getValue(getContext());
        // The base URL for the page is the website URL, the subject's URL and "/tests"; the test
        // number serves as the page path.
        String baseUrl = Lorvevel.WEBSITE_URL.toString() + contentViewModel.getSubjectInfo().getSubjectMainInfo().getSubjectUrl() + "/tests";
        String quizName = contentViewModel.getTestInfo().getTestNumber();
        // While loading, the footer and both drawer handles are hidden; the handles return only
        // when the page arrives, and the footer only after parsing succeeds.
        testScreenView.setLoadingInProgress(true);
        testScreenView.hideFooter();
        testScreenView.updateDrawerHandleLeftVisibility(false);
        testScreenView.updateDrawerHandleRightVisibility(false);
        // Only this load's observer stays, so a reload while the page is on its way parses it once.
        if (contentViewModel.getTestContentLiveData() != null) {
            contentViewModel.getTestContentLiveData().removeObservers(this);
        }
        contentViewModel.loadTestContent();
        contentViewModel.getTestContentLiveData().observe(this, responseResource -> {
            if (responseResource.isSuccess()) {
                // Parsing starts at the element with id quiz_container_inner, using the code theme
                // and radio-group classes supplied by the content view model.
                HtmlContent htmlContent = new HtmlContent.Builder(responseResource.body())
                        .withBaseUrl(baseUrl)
                        .withPath(quizName)
                        .withInitialElementTagId("quiz_container_inner")
                        .withCodeSyntaxTheme(contentViewModel.getCodeSyntaxTheme())
                        .withRadioGroupClasses(contentViewModel.getRadioGroupClasses())
                        .withStyleToken("test")
                        .withTextScaleFactor(textScaleFactor)
                        .build();
                htmlParser.parseHTMLContent(htmlContent);
                testScreenView.updateDrawerHandleLeftVisibility(true);
                testScreenView.updateDrawerHandleRightVisibility(true);
            } else {
                // Retry runs the whole load again, including hiding the footer and handles.
                Dialog errorDialog = ErrorDialogHandler.getInstance().createNetworkErrorDialog(getContext(), responseResource.code(), new ErrorDialogActionListener() {
                    @Override
                    public void onDialogButtonPressed() {
                        loadTestContent();
                    }

                    @Override
                    public void onDialogCancelled() {
                    }
                });
                BounceView.addAnimTo(errorDialog);
                errorDialog.show();
            }
            // Runs on success and failure alike, so the loading state ends with any response.
            testScreenView.setLoadingInProgress(false);
        });
    }

    private void loadIndexContent() {
        indexViewModel.loadData();
        // A failed response leaves the drawer locked; this list is loaded only from onCreate.
        indexViewModel.getTestsListLiveData().observe(this, tests -> {
            if (tests.isSuccess()) {
                List<TestInfo> testInfoList = tests.body();
                // Sorts by numeric test number, so "2" comes before "10", where string order would
                // put "10" first; every test number must parse as an integer.
                Collections.sort(testInfoList, (o1, o2) -> Integer.parseInt(o1.getTestNumber()) - Integer.parseInt(o2.getTestNumber()));
                testScreenView.populateList(indexViewModel.getSubjectInfo(), testInfoList);
                testScreenView.unLockDrawer();
            } else {
                testScreenView.lockIndexDrawer();
            }
        });
    }

    private void loadAnswers() {
        String subjectUrl = contentViewModel.getSubjectInfo().getSubjectMainInfo().getSubjectUrl();
        String testNumber = contentViewModel.getTestInfo().getTestNumber();
        // Subject, test and selections are read before the request, so the response is scored
        // against the selections of this submit.
        List<Integer> userSelections = answersViewModel.getUserSelections();
        // An earlier submit's answers, if still on their way, are no longer scored.
        if (answersViewModel.getAnswersLiveData() != null) {
            answersViewModel.getAnswersLiveData().removeObservers(this);
        }
        answersViewModel.loadTestAnswers(subjectUrl, testNumber);
        answersViewModel.getAnswersLiveData().observe(this, testAnswers -> {
            if (testAnswers.isSuccess()) {
                // Each answer contributes one string, its answer with explanation, in the order
                // the response lists them.
                List<String> answers = new ArrayList<>();
                for (Answer testAnswer : testAnswers.body()) {
                    answers.add(testAnswer.getAnswerWithExplanation());
                }
                // The compiler is kept in the view model, so the scored answers survive a
                // configuration change.
                answersViewModel.setTestResultCompiler(new TestResultCompiler(userSelections, answers));
                testScreenView.addAnswers(answersViewModel.getTestResultCompiler().getUserAnswers());
                // The footer stays hidden after scoring; it reappears only after the next
                // successful parse.
                testScreenView.hideFooter();
                // The message format takes the score and the total, both passed as strings.
                String message = String.format(getString(R.string.test_result_message), String.valueOf(answersViewModel.getTestResultCompiler().getResult()), String.valueOf(answersViewModel.getTestResultCompiler().getTotal()));
                DialogHandler.getInstance().createTestResultDialog(getContext(), message, new DialogActionListener() {
                    @Override
                    public void onDialogPositiveButtonPressed(Object actionData) {
                        // Only the positive button shows the answers; cancel and negative do
                        // nothing here.
                        testScreenView.showAnswers();
                    }

                    @Override
                    public void onDialogCancelled() {
                    }

                    @Override
                    public void onDialogNegativeButtonPressed() {
                    }
                }).show();
            } else {
                Dialog errorDialog = ErrorDialogHandler.getInstance().createNetworkErrorDialog(getContext(), testAnswers.code(), new ErrorDialogActionListener() {
                    @Override
                    public void onDialogButtonPressed() {
                        // Retry loads the answers again for the same selections.
                        loadAnswers();
                    }

                    @Override
                    public void onDialogCancelled() {
                    }
                });
                BounceView.addAnimTo(errorDialog);
                errorDialog.show();
            }
        });
    }

    private void handleAds() {
        AdManager.getInstance().displayAd(AdType.BANNER, AdScreen.TEST_SCREEN, testScreenView.getAdContainer());

        // A fresh interstitial ad for the test screen is stored in the view model, whose live data
        // emits integer counts.
        contentViewModel.setInterstitialAd(AdManager.getInstance().getInterstitialAd(AdScreen.TEST_SCREEN, getContext()));
        // The observer of the previous resume is replaced, not added to.
        contentViewModel.getInterstitialAdLiveData().removeObservers(this);
        contentViewModel.getInterstitialAdLiveData().observe(this, count -> {
            // The ad shows only on counts divisible by the reset count, and only once it has
            // finished loading; other counts pass without effect.
            if (count % AdManager.INTERSTITIAL_AD_DISPLAY_RESET_COUNT == 0 && contentViewModel.getInterstitialAd().isLoaded()) {
                contentViewModel.getInterstitialAd().show();
            }
        });
    }

    @Override
    public void onParsingStarted(HtmlParser parser) {
    }

    @Override
    public void onParsingSuccessful(HtmlParser parser) {
        testScreenView.showFooter();
        // Question and answer-holder layouts are looked up by HTML class after each successful
        // parse, so a reload hands the view fresh layouts.
        testScreenView.setTestQuestionLayouts(parser.findViewGroupsByHtmlTagClassName("quiz"));

        testScreenView.setTestAnswersLayouts(parser.findViewGroupsByHtmlTagClassName("quiz_answer_holder"));
    }

    /**
     * A failure leaves the footer hidden, as loadTestContent set it.
     */
    @Override
    public void onParsingFailed(HtmlParser parser, String error) {
    }

    @Override
    public void onValueChange(AppPreference appPreference, Object newValue) {
        switch (appPreference) {
            case FONT_SIZE_FACTOR: {
                // Reloads because the text scale is fixed into the HtmlContent at load time.
                loadTestContent();
                break;
            }

            case BACKGROUND_COLOR: {
                // For this preference the new value is an index into bgColorOptions.
                setWindowBackgroundColor(AppPreference.bgColorOptions[(Integer) newValue]);
                break;
            }

            // Other preferences have no effect on this screen.
            default: {
                break;
            }
        }
    }
}
