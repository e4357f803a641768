/*
 * Keeps the tutorial screen's state while its owner is recreated: the current subject and
 * tutorial, the index-based helpers for list position and previous/next links, the syntax theme
 * and the download flag. loadTutorialContent turns the subject and tutorial URLs into a repository
 * request and exposes the resulting LiveData. Each load it starts also posts an increasing counter
 * on a second LiveData used for interstitial ads. setSubjectInfo must come before loading.
 * setIndexList and setTutorialInfo may run in either order, since whichever runs second triggers
 * the previous/next update.
 */
package com.lorvevel.app.screens.tutorials.tutorialscreen.viewmodel;

import android.graphics.Color;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.ads.InterstitialAd;
import com.library.htmlparser.codehighlight.CodeSyntaxTheme;
import com.lorvevel.app.model.tutorials.SubjectGroupInfo;
import com.lorvevel.app.model.tutorials.SubjectInfo;
import com.lorvevel.app.model.tutorials.TutorialInfo;
import com.lorvevel.app.networking.NetworkResponse;
import com.lorvevel.app.networking.tutorials.TutorialsRepository;
import com.lorvevel.app.screens.tutorials.tutorialscreen.ListItemPositionMaintainer;
import com.lorvevel.app.screens.tutorials.tutorialscreen.PreviousNextUrlUpdater;

import java.util.List;

public class TutorialContentViewModel extends ViewModel {
    /**
     * Null until the first load that passes the URL check, then reassigned to the repository's
     * result on each later load.
     */
    private MutableLiveData<NetworkResponse<String>> tutorialContentLiveData;
    /**
     * URL of the last tutorial whose load was started, compared with the current tutorial to skip
     * repeat loads.
     */
    private String tutorialUrl;
    private ListItemPositionMaintainer listItemPositionMaintainer;
    private SubjectInfo subjectInfo;
    private TutorialInfo tutorialInfo;
    private CodeSyntaxTheme codeSyntaxTheme;
    private boolean tutorialDownloaded = false;
    private PreviousNextUrlUpdater prevNextUpdater;
    private int count = 0;
    private MutableLiveData<Integer> interstitialAdLiveData;
    private InterstitialAd interstitialAd;

    public TutorialContentViewModel() {
        interstitialAdLiveData = new MutableLiveData<>();
        // Built once per ViewModel and returned unchanged by getCodeSyntaxTheme.
        this.codeSyntaxTheme = new CodeSyntaxTheme
                .CodeSyntaxThemeBuilder(CodeSyntaxTheme.DARK)
                .withUnclassifiedColor(Color.parseColor("#FF6347"))
                .build();
    }

    public void loadTutorialContent() {
        // Content is reloaded only when the tutorial URL differs from the last one loaded or that
        // load failed, so repeat calls for a loaded tutorial keep the existing LiveData.
        // subjectInfo must be set before a tutorial is, or getSubjectUrl throws.
        NetworkResponse<String> last = tutorialContentLiveData == null ? null : tutorialContentLiveData.getValue();
        if (tutorialInfo != null && tutorialInfo.getTutorialUrl() != null && (!tutorialInfo.getTutorialUrl().equals(tutorialUrl) || (last != null && !last.isSuccess()))) {
            tutorialUrl = tutorialInfo.getTutorialUrl();
            String subjectUrl = subjectInfo.getSubjectUrl();
            // A URL of the form "a/b" is split into two segments. With subject "java/core" and
            // tutorial "intro", the second branch calls getTutorialContent("java", "core",
            // "intro"). With subject "java" and tutorial "basics/intro", the third branch calls
            // getTutorialContentInFolder("java", "basics", "intro").
            if (subjectUrl.contains("/") && tutorialUrl.contains("/")) {
                String[] subjectTokens = subjectUrl.split("/");
                String[] tutorialTokens = tutorialUrl.split("/");
                tutorialContentLiveData = TutorialsRepository.getInstance()
                        .getTutorialContent(subjectTokens[0], subjectTokens[1], tutorialTokens[0], tutorialTokens[1]);
            } else if (subjectUrl.contains("/")) {
                String[] subjectTokens = subjectUrl.split("/");
                tutorialContentLiveData = TutorialsRepository.getInstance()
                        .getTutorialContent(subjectTokens[0], subjectTokens[1], tutorialUrl);
            } else if (tutorialUrl.contains("/")) {
                String[] tutorialTokens = tutorialUrl.split("/");
                tutorialContentLiveData = TutorialsRepository.getInstance()
                        .getTutorialContentInFolder(subjectUrl, tutorialTokens[0], tutorialTokens[1]);
            } else {
                tutorialContentLiveData = TutorialsRepository.getInstance().getTutorialContent(subjectUrl, tutorialUrl);
            }
            // Incremented only when a load starts, so observers see 1, 2, 3 and so on. postValue
            // may be called from any thread, delivers on the main thread, and can merge rapid
            // posts into the latest value.
            interstitialAdLiveData.postValue(++count);
        }
    }

    public MutableLiveData<NetworkResponse<String>> getTutorialContentLiveData() {
        return tutorialContentLiveData;
    }

    public MutableLiveData<Integer> getInterstitialAdLiveData() {
        return interstitialAdLiveData;
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public void setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    public SubjectInfo getSubjectInfo() {
        return subjectInfo;
    }

    public void setSubjectInfo(SubjectInfo subjectInfo) {
        this.subjectInfo = subjectInfo;
    }

    /**
     * Builds both index helpers from the same list, and updatePrevNext then runs at once if a
     * tutorial is already set.
     */
    public void setIndexList(List<SubjectGroupInfo> indexList) {
        listItemPositionMaintainer = new ListItemPositionMaintainer(indexList);
        prevNextUpdater = new PreviousNextUrlUpdater(indexList);
        updatePrevNext();
    }

    public TutorialInfo getTutorialInfo() {
        return tutorialInfo;
    }

    public void setTutorialInfo(TutorialInfo currentTutorialInfo) {
        this.tutorialInfo = currentTutorialInfo;
        updatePrevNext();
    }

    public ListItemPositionMaintainer getListItemPositionMaintainer() {
        return listItemPositionMaintainer;
    }

    public PreviousNextUrlUpdater getPrevNextUpdater() {
        return prevNextUpdater;
    }

    public CodeSyntaxTheme getCodeSyntaxTheme() {
        return codeSyntaxTheme;
    }

    public boolean isTutorialDownloaded() {
        return tutorialDownloaded;
    }

    public void setTutorialDownloaded(boolean tutorialDownloaded) {
        this.tutorialDownloaded = tutorialDownloaded;
    }

    /**
     * Does nothing until both a tutorial and an index are set, so whichever of the two setters
     * runs first has no effect here.
     */
    private void updatePrevNext() {
        if (tutorialInfo != null && prevNextUpdater != null) {
            prevNextUpdater.updatePrevNext(tutorialInfo);
        }
    }
}
