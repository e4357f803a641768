/*
 * Shows one tutorial of a subject. It reads the subject and tutorial from the launching intent,
 * fetches the page through TutorialContentViewModel and renders it with HtmlParser into
 * TutorialScreenView. It also fetches the subject's index to fill the drawers and enable the
 * previous/next footer. The view reports taps through TutorialScreenObserver; drawer, previous and
 * next taps replace the current tutorial in the view model and rerun loadTutorialContent. Parsed
 * text and image addresses collect in downloadableItems for the download button, and a count of
 * stored downloads decides whether saving is offered. Narration locks the drawers while it runs.
 */
package com.lorvevel.app.screens.tutorials.tutorialscreen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.library.htmlparser.HtmlContent;
import com.library.htmlparser.HtmlParser;
import com.library.narrator.NarrationListener;
import com.library.narrator.Narrator;
import com.lorvevel.app.R;
import com.lorvevel.app.Lorvevel;
import com.lorvevel.app.ads.AdManager;
import com.lorvevel.app.ads.AdScreen;
import com.lorvevel.app.ads.AdType;
import com.lorvevel.app.database.downloads.TutorialDownloadHelper;
import com.lorvevel.app.dialogs.ErrorDialogActionListener;
import com.lorvevel.app.dialogs.ErrorDialogHandler;
import com.lorvevel.app.filehandling.FileHandler;
import com.lorvevel.app.model.tutorials.SubjectGroupInfo;
import com.lorvevel.app.model.tutorials.SubjectInfo;
import com.lorvevel.app.model.tutorials.TutorialInfo;
import com.lorvevel.app.networking.NetworkResponse;
import com.lorvevel.app.preferences.AppPreference;
import com.lorvevel.app.screens.BaseActivity;
import com.lorvevel.app.screens.common.minisettings.MiniSettingItemValueChangeListener;
import com.lorvevel.app.screens.common.minisettings.MiniSettings;
import com.lorvevel.app.screens.downloads.viewmodel.DownloadsViewModel;
import com.lorvevel.app.screens.tutorials.subjectindexscreen.viewmodel.SubjectIndexViewModel;
import com.lorvevel.app.screens.tutorials.tutorialscreen.view.TutorialScreenView;
import com.lorvevel.app.screens.tutorials.tutorialscreen.viewmodel.TutorialContentViewModel;

import hari.bounceview.BounceView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TutorialActivity extends BaseActivity implements TutorialScreenObserver, HtmlParser.OnParsingListener, MiniSettingItemValueChangeListener, NarrationListener {

    /**
     * Keys of the intent extras. The tutorial extra is rewritten on each navigation, so the intent
     * always names the tutorial currently shown.
     */
    private static final String SUBJECT_DATA = "subject_data";
    private static final String TUTORIAL_DATA = "tutorial_data";

    private TutorialScreenView tutorialScreenView = new TutorialScreenView();
    private HtmlParser htmlParser;
    private Narrator narrator;
    private MiniSettings miniSettings;

    /**
     * Items the download button saves for the current page: one TEXT item with the page HTML and
     * one IMAGE item per image address the parser found. Cleared at the start of every load.
     */
    private Set<DownloadableItem> downloadableItems = new HashSet<>();

    private TutorialContentViewModel viewModel;
    private SubjectIndexViewModel indexViewModel;
    private DownloadsViewModel downloadsViewModel;
    /**
     * Kept so checkDownloadStatus can detach its observer when another tutorial is loaded.
     */
    private LiveData<Integer> tutorialCount;

    public static Intent getCallIntent(Context context, SubjectInfo subjectInfo, TutorialInfo tutorialInfo) {
        // Both objects travel as Serializable extras, which onCreate reads back with
        // getSerializableExtra and casts.
        Intent intent = new Intent(context, TutorialActivity.class);
        intent.putExtra(SUBJECT_DATA, subjectInfo);
        intent.putExtra(TUTORIAL_DATA, tutorialInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tutorialScreenView.initRootView(LayoutInflater.from(this), R.layout.activity_tutorial_screen, null);
        tutorialScreenView.registerObserver(this);

        // The view models are scoped to this activity. The extras are still read again on each
        // create, and because navigation rewrites TUTORIAL_DATA, a recreated screen reopens the
        // tutorial last shown.
        viewModel = new ViewModelProvider(this).get(TutorialContentViewModel.class);
        indexViewModel = new ViewModelProvider(this).get(SubjectIndexViewModel.class);
        downloadsViewModel = new ViewModelProvider(this).get(DownloadsViewModel.class);
        viewModel.setSubjectInfo((SubjectInfo) getIntent().getSerializableExtra(SUBJECT_DATA));
        viewModel.setTutorialInfo((TutorialInfo) getIntent().getSerializableExtra(TUTORIAL_DATA));
        // The index view model gets the same subject, so the drawer index belongs to the subject
        // being read.
        indexViewModel.setSubjectInfo(viewModel.getSubjectInfo());

        tutorialScreenView.populateScreen(viewModel.getSubjectInfo());

        miniSettings = new MiniSettings(getContext());
        miniSettings.setMiniSettingItemValueChangeListener(this);
        tutorialScreenView.addSettingsDrawerView(miniSettings.getView());

        // A custom background applies only with night mode off. The stored BACKGROUND_COLOR value
        // is used as an index into bgColorOptions.
        if (!(boolean) AppPreference.NIGHT_MODE.getValue(getContext())) {
            int bgColorOption = (int) AppPreference.BACKGROUND_COLOR.getValue(getContext());
            setWindowBackgroundColor(AppPreference.bgColorOptions[bgColorOption]);
        }

        // The parser must exist before loadTutorialContent, because the content observer hands
        // each successful response to it.
        htmlParser = new HtmlParser(tutorialScreenView.getParserContentView());
        htmlParser.registerOnParsingListener(this);

        loadTutorialContent();
        loadIndexContent();
        // The narrator is built after the first load starts; loadTutorialContent checks it for
        // null, which it is on that first call.
        narrator = new Narrator(tutorialScreenView.getParserContentView(), tutorialScreenView.getNarratorContainer());
        narrator.setImageDescription(getContext().getString(R.string.narrator_image_description));
        narrator.setNarrationListener(this);

        tutorialScreenView.getRootView().setKeepScreenOn((boolean) AppPreference.KEEP_SCREEN_ON.getValue(getContext()));

        setContentView(tutorialScreenView.getRootView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        handleAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tutorialScreenView.unRegisterObserver(this);
        htmlParser.unRegisterOnParsingListener(this);
        if (narrator != null) {
            narrator.finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the subject and tutorial being read in preferences, so they outlive this
        // activity. onBackPressed resets all three values, so leaving by back does not keep them.
        AppPreference.CONTINUE_ITEM_PRESENT.setValue(getContext(), true);
        AppPreference.CONTINUE_SUBJECT_INFO.setValue(getContext(), viewModel.getSubjectInfo());
        AppPreference.CONTINUE_TUTORIAL_INFO.setValue(getContext(), viewModel.getTutorialInfo());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppPreference.CONTINUE_ITEM_PRESENT.reset(getContext());
        AppPreference.CONTINUE_SUBJECT_INFO.reset(getContext());
        AppPreference.CONTINUE_TUTORIAL_INFO.reset(getContext());
    }

    @Override
    public void onDrawerItemClicked(TutorialInfo tutorialInfo) {
        tutorialScreenView.closeDrawer();
        viewModel.setTutorialInfo(tutorialInfo);
        // Writing the choice back into the intent makes a recreated activity open this tutorial
        // rather than the one it was launched with.
        getIntent().putExtra(TUTORIAL_DATA, viewModel.getTutorialInfo());
        loadTutorialContent();
    }

    @Override
    public void onPrevButtonClicked() {
        // Moves one step back in the order kept by the view model's PreviousNextUrlUpdater, then
        // rewrites the intent and reloads, as a drawer tap does.
        viewModel.setTutorialInfo(viewModel.getPrevNextUpdater().getPrevious());
        getIntent().putExtra(TUTORIAL_DATA, viewModel.getTutorialInfo());
        loadTutorialContent();
    }

    @Override
    public void onNextButtonClicked() {
        // Same as onPrevButtonClicked, one step forward.
        viewModel.setTutorialInfo(viewModel.getPrevNextUpdater().getNext());
        getIntent().putExtra(TUTORIAL_DATA, viewModel.getTutorialInfo());
        loadTutorialContent();
    }

    @Override
    public void onNavigationBackButtonPressed() {
        // Routed through onBackPressed so the stored continue item is reset as well.
        onBackPressed();
    }

    @Override
    public void onDownloadButtonPressed() {
        // The flag is the value the tutorialCount observer in checkDownloadStatus last wrote.
        if (viewModel.isTutorialDownloaded()) {
            Toast.makeText(getContext(), R.string.already_downloaded, Toast.LENGTH_SHORT).show();
        } else {
            FileHandler fileHandler = FileHandler.getInstance();
            // Image addresses are joined with ";;" into one string for the record. For example,
            // a.png and b.png give "a.png;;b.png", and a page without images gives an empty
            // string. The order follows HashSet iteration, not page order.
            StringBuilder imageUrls = new StringBuilder();
            for (DownloadableItem downloadableItem : downloadableItems) {
                if (downloadableItem.getDownloadableType() == DownloadableItem.DownloadableType.IMAGE) {
                    // Images are filed under the subject URL alone, while the TEXT item is filed
                    // under both the subject and tutorial URLs.
                    fileHandler.saveImageFile(getContext(), viewModel.getSubjectInfo().getSubjectUrl(), downloadableItem.getData());
                    if (imageUrls.length() == 0) {
                        imageUrls.append(downloadableItem.getData());
                    } else {
                        imageUrls.append(";;");
                        imageUrls.append(downloadableItem.getData());
                    }
                } else {
                    fileHandler.saveTextFile(getContext(), viewModel.getSubjectInfo().getSubjectUrl(), viewModel.getTutorialInfo().getTutorialUrl(), downloadableItem.getData());
                }
            }
            // The record carries the subject, the tutorial and the joined image addresses.
            downloadsViewModel.insert(TutorialDownloadHelper.getInstance().getDownloadableTutorial(viewModel.getSubjectInfo(), viewModel.getTutorialInfo(), imageUrls.toString()));
        }
    }

    @Override
    public void onShareButtonPressed() {
        String baseUrl = Lorvevel.WEBSITE_URL.toString();
        String subjectUrl = viewModel.getSubjectInfo().getSubjectUrl();
        String tutorialUrl = viewModel.getTutorialInfo().getTutorialUrl();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The link is the site URL, the subject URL, a slash and the tutorial URL. With subject
        // "s" and tutorial "t" it ends in "s/t". No separator is added between the site and
        // subject parts.
        intent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.share_tutorial_text_body), (baseUrl + subjectUrl + "/" + tutorialUrl)));
        startActivity(Intent.createChooser(intent, getContext().getString(R.string.share_via_title)));
    }

    @Override
    public void onValueChange(AppPreference appPreference, Object newValue) {
        switch (appPreference) {
            case FONT_SIZE_FACTOR: {
                // The text scale factor is read once per load and built into the HtmlContent, so a
                // new size needs a fresh fetch and parse.
                loadTutorialContent();
            }
            break;

            case BACKGROUND_COLOR: {
                // For this preference newValue is the option index into bgColorOptions.
                setWindowBackgroundColor(AppPreference.bgColorOptions[(int) newValue]);
            }
            break;

            case NARRATOR_DISPLAY: {
                tutorialScreenView.toggleNarratorView();
            }
            break;
        }
    }

    /**
     * Loads the current tutorial from scratch. It first resets page state: it empties
     * downloadableItems, sets the download button to not ready, stops narration, and hides the
     * footer, narrator, share button and drawer handles. Only a successful response brings these
     * back.
     */
    private void loadTutorialContent() {
        // Captured now; a later size change calls this method again through onValueChange.
        final float textScaleFactor = (float) AppPreference.FONT_SIZE_FACTOR.getValue(getContext());
        downloadableItems.clear();
        tutorialScreenView.updateDownloadButton(false, false);
        if (narrator != null && narrator.isNarrating()) {
            narrator.stopNarration();
        }
        // Both values are fixed before the observer is attached, so the callback uses this load's
        // subject and tutorial.
        final String baseUrl = Lorvevel.WEBSITE_URL.toString() + viewModel.getSubjectInfo().getSubjectUrl();
        final String tutorialUrl = viewModel.getTutorialInfo().getTutorialUrl();
        tutorialScreenView.setLoadingInProgress(true);
        tutorialScreenView.hideFooter();
        tutorialScreenView.hideNarratorView();
        tutorialScreenView.updateShareButtonVisibility(false);
        tutorialScreenView.updateDrawerHandleLeftVisibility(false);
        tutorialScreenView.updateDrawerHandleRightVisibility(false);
        // Only this load's observer stays, so a page is parsed once, for the current tutorial.
        if (viewModel.getTutorialContentLiveData() != null) {
            viewModel.getTutorialContentLiveData().removeObservers(this);
        }
        viewModel.loadTutorialContent();
        // Any exception while requesting or observing is shown as an unknown-code network error,
        // and the loading indicator is cleared.
        try {
            viewModel.getTutorialContentLiveData().observe(TutorialActivity.this, contentResponse -> {
                if (contentResponse.isSuccess()) {
                    // Parsing starts at the element with id body-content. The subject's site
                    // address and the tutorial path serve as base and path.
                    HtmlContent htmlContent = new HtmlContent.Builder(contentResponse.body())
                            .withBaseUrl(baseUrl)
                            .withPath(tutorialUrl)
                            .withInitialElementTagId("body-content")
                            .withCodeSyntaxTheme(viewModel.getCodeSyntaxTheme())
                            .withStyleToken("tutorial")
                            .withTextScaleFactor(textScaleFactor)
                            .build();
                    htmlParser.parseHTMLContent(htmlContent);
                    // The maintainer is null until the index has loaded; loadIndexContent
                    // highlights the row in that case.
                    if (viewModel.getListItemPositionMaintainer() != null) {
                        tutorialScreenView.highlightDrawerListItem(viewModel.getListItemPositionMaintainer().getPosition(tutorialUrl));
                    }
                    // The TEXT item is added here; IMAGE items are added in onParsingSuccessful
                    // from the parser's image list.
                    downloadableItems.add(new DownloadableItem(DownloadableItem.DownloadableType.TEXT, contentResponse.body()));
                    checkDownloadStatus();
                    tutorialScreenView.updateShareButtonVisibility(true);
                    tutorialScreenView.updateDrawerHandleLeftVisibility(true);
                    tutorialScreenView.updateDrawerHandleRightVisibility(true);
                } else {
                    // The dialog's button reruns this whole method.
                    showNetworkErrorDialog(contentResponse.code());
                }
                // The loading indicator ends on both success and failure.
                tutorialScreenView.setLoadingInProgress(false);
            });
        } catch (Exception e) {
            showNetworkErrorDialog(NetworkResponse.RESPONSE_CODE_UNKNOWN);
            tutorialScreenView.setLoadingInProgress(false);
        }
    }

    /**
     * Pressing the button retries the load. Cancelling leaves the screen as loadTutorialContent
     * left it, with the footer, share button and drawer handles hidden.
     */
    private void showNetworkErrorDialog(int responseCode) {
        Dialog errorDialog = ErrorDialogHandler.getInstance().createNetworkErrorDialog(getContext(), responseCode, new ErrorDialogActionListener() {
            @Override
            public void onDialogButtonPressed() {
                loadTutorialContent();
            }

            @Override
            public void onDialogCancelled() {
                //no action
            }
        });
        BounceView.addAnimTo(errorDialog);
        errorDialog.show();
    }

    /**
     * Runs once, from onCreate. On success it fills and unlocks the drawers and passes the list to
     * the view model. The lines below call getPrevNextUpdater and getListItemPositionMaintainer
     * without null checks, relying on setIndexList. On failure the drawers stay locked and nothing
     * retries.
     */
    private void loadIndexContent() {
        indexViewModel.loadData();
        indexViewModel.getGroupListLiveData().observe(TutorialActivity.this, listNetworkResponse -> {
            if (listNetworkResponse.isSuccess()) {
                List<SubjectGroupInfo> list = listNetworkResponse.body();
                tutorialScreenView.populateIndexList(list);
                tutorialScreenView.unLockDrawers();
                viewModel.setIndexList(list);
                // The page may have been parsed before the index came: give it its footer and
                // checked row now.
                NetworkResponse<String> page = viewModel.getTutorialContentLiveData().getValue();
                if (page != null && page.isSuccess()) {
                    tutorialScreenView.showFooter(viewModel.getPrevNextUpdater().getPrevious() != null, viewModel.getPrevNextUpdater().getNext() != null);
                    tutorialScreenView.highlightDrawerListItem(viewModel.getListItemPositionMaintainer().getPosition(viewModel.getTutorialInfo().getTutorialUrl()));
                }
            } else {
                tutorialScreenView.lockDrawers();
            }
        });
    }

    private void checkDownloadStatus() {
        // Counts stored downloads at this tutorial's path. Any count above zero marks it
        // downloaded and blocks a second save. Only the current tutorial's count is followed.
        if (tutorialCount != null) {
            tutorialCount.removeObservers(this);
        }
        // The count is keyed by the path TutorialDownloadHelper builds from subject and tutorial.
        // The same helper builds the record inserted by onDownloadButtonPressed.
        tutorialCount = downloadsViewModel.getTutorialCount(TutorialDownloadHelper.getInstance().getPath(viewModel.getSubjectInfo(), viewModel.getTutorialInfo()));
        tutorialCount.observe(this, downloadCount -> {
            viewModel.setTutorialDownloaded(downloadCount > 0);
            tutorialScreenView.updateDownloadButton(true, downloadCount > 0);
        });
    }

    private void handleAds() {
        // Runs on every resume, so the banner is requested again each time the screen returns.
        AdManager.getInstance().displayAd(AdType.BANNER, AdScreen.TUTORIAL_SCREEN, tutorialScreenView.getAdContainer());
        viewModel.setInterstitialAd(AdManager.getInstance().getInterstitialAd(AdScreen.TUTORIAL_SCREEN, getContext()));
        // The observer of the previous resume is replaced, not added to.
        viewModel.getInterstitialAdLiveData().removeObservers(this);
        viewModel.getInterstitialAdLiveData().observe(this, adDisplayCount -> {
            // For example, with a reset count of 3, display counts 3, 6 and 9 show the
            // interstitial, but only when it has finished loading.
            if (adDisplayCount % AdManager.INTERSTITIAL_AD_DISPLAY_RESET_COUNT == 0 && viewModel.getInterstitialAd().isLoaded()) {
                viewModel.getInterstitialAd().show();
            }
        });
    }

    @Override
    public void onParsingSuccessful(HtmlParser htmlParser) {
        // A null previous or next means this is the first or last tutorial in reading order, so
        // that footer button is not offered. Before the index arrives there is no updater yet;
        // loadIndexContent shows the footer then.
        if (viewModel.getPrevNextUpdater() != null) {
            tutorialScreenView.showFooter(viewModel.getPrevNextUpdater().getPrevious() != null, viewModel.getPrevNextUpdater().getNext() != null);
        }
        // loadTutorialContent hid the narrator view, so after each parse it is shown again only if
        // the preference asks for it.
        if ((boolean) AppPreference.NARRATOR_DISPLAY.getValue(getContext())) {
            tutorialScreenView.showNarratorView();
        } else {
            tutorialScreenView.hideNarratorView();
        }
        // Repeated parses, such as after a font change, start from a set that loadTutorialContent
        // cleared.
        for (String imageUrl : htmlParser.getImageUrls()) {
            downloadableItems.add(new DownloadableItem(DownloadableItem.DownloadableType.IMAGE, imageUrl));
        }
    }

    @Override
    public void onParsingStarted(HtmlParser htmlParser) {
        //nothing
    }

    @Override
    public void onParsingFailed(HtmlParser htmlParser, String error) {
        // Uses response code 0, since no network code applies here. The retry fetches the page
        // again rather than only reparsing it.
        Dialog errorDialog = ErrorDialogHandler.getInstance().createNetworkErrorDialog(getContext(), 0, new ErrorDialogActionListener() {
            @Override
            public void onDialogButtonPressed() {
                loadTutorialContent();
            }

            @Override
            public void onDialogCancelled() {
                //nothing
            }
        });
        BounceView.addAnimTo(errorDialog);
        errorDialog.show();
    }

    @Override
    public void onNarrationStarted() {
        // While narration runs, the drawers are locked and their handles hidden, so the page
        // cannot change underneath it. Stop and completion restore them; pause leaves them locked.
        tutorialScreenView.lockDrawers();
        tutorialScreenView.updateDrawerHandleLeftVisibility(false);
        tutorialScreenView.updateDrawerHandleRightVisibility(false);
    }

    @Override
    public void onNarrationStopped() {
        tutorialScreenView.unLockDrawers();
        tutorialScreenView.updateDrawerHandleLeftVisibility(true);
        tutorialScreenView.updateDrawerHandleRightVisibility(true);
    }

    @Override
    public void onNarrationPaused() {
        //nothing
    }

    @Override
    public void onNarrationCompleted() {
        tutorialScreenView.unLockDrawers();
        tutorialScreenView.updateDrawerHandleLeftVisibility(true);
        tutorialScreenView.updateDrawerHandleRightVisibility(true);
    }
}
