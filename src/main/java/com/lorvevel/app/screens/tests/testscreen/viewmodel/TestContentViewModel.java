/*
 * Keeps a test page's content, ad state and display settings for the test screen. Callers set
 * subjectInfo and testInfo, then call loadTestContent. It fetches the page through TestsRepository
 * and posts a rising counter on interstitialAdLiveData, so the screen can react to each fresh
 * load. The radio group class set and the syntax theme are built once in the constructor and then
 * only handed out.
 */
package com.lorvevel.app.screens.tests.testscreen.viewmodel;

import android.graphics.Color;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.ads.InterstitialAd;
import com.library.htmlparser.codehighlight.CodeSyntaxTheme;
import com.lorvevel.app.model.tests.SubjectInfo;
import com.lorvevel.app.model.tests.TestInfo;
import com.lorvevel.app.networking.NetworkResponse;
import com.lorvevel.app.networking.tests.TestsRepository;

import java.util.HashSet;
import java.util.Set;

public class TestContentViewModel extends ViewModel {

    /**
     * Stays null until the first loadTestContent call starts a fetch.
     */
    private MutableLiveData<NetworkResponse<String>> testContentLiveData;
    private Set<String> radioGroupClasses;
    /**
     * Test number of the last fetch. It starts as null, so the first load always fetches.
     */
    private String testIndex;
    /**
     * Counts the fetches started by loadTestContent, and is also the value posted for each one.
     */
    private int count;
    private InterstitialAd interstitialAd;
    private MutableLiveData<Integer> interstitialAdLiveData;
    private SubjectInfo subjectInfo;
    private TestInfo testInfo;
    private CodeSyntaxTheme codeSyntaxTheme;

    public TestContentViewModel() {
        radioGroupClasses = new HashSet<>();
        radioGroupClasses.add("quiz");
        count = 0;
        interstitialAdLiveData = new MutableLiveData<>();
        // Dark code theme with a fixed color override for unclassified tokens, built once per
        // ViewModel.
        codeSyntaxTheme = new CodeSyntaxTheme.CodeSyntaxThemeBuilder(CodeSyntaxTheme.DARK)
                .withUnclassifiedColor(Color.parseColor("#FF6347"))
                .build();
    }

    /**
     * Fetches only when the selected test number differs from the last one loaded or that load
     * failed, so a recreated screen reuses the existing LiveData. testInfo and subjectInfo must be
     * set first; otherwise this throws NullPointerException.
     */
    public void loadTestContent() {
        NetworkResponse<String> last = testContentLiveData == null ? null : testContentLiveData.getValue();
        // Suppose the last fetch was for test "3" and it succeeded. Calling again for "3" does
        // nothing, while "4" or a failed "3" fetches anew. A load that is still pending has no
        // value yet, so last is null and it is not repeated.
        if (!testInfo.getTestNumber().equals(testIndex) || (last != null && !last.isSuccess())) {
            testIndex = testInfo.getTestNumber();
            testContentLiveData = TestsRepository.getInstance().getTestContent(
                    subjectInfo.getSubjectMainInfo().getSubjectUrl(), testInfo.getTestNumber());
            // The pre-increment posts 1 for the first fetch and 2 for the next. postValue hands
            // the value to the main thread later, not at once.
            interstitialAdLiveData.postValue(++count);
        }
    }

    public MutableLiveData<NetworkResponse<String>> getTestContentLiveData() {
        return testContentLiveData;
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

    public TestInfo getTestInfo() {
        return testInfo;
    }

    public void setTestInfo(TestInfo testInfo) {
        this.testInfo = testInfo;
    }

    public CodeSyntaxTheme getCodeSyntaxTheme() {
        return codeSyntaxTheme;
    }

    public Set<String> getRadioGroupClasses() {
        return radioGroupClasses;
    }
}
