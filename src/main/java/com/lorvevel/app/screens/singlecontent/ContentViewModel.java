/*
 * Keeps the tutorial being shown, a fixed dark code syntax theme with a custom color for
 * unclassified tokens, and the LiveData of the latest content request. loadNetworkContent splits
 * the subject and tutorial paths at "/". It picks one of four TutorialsRepository calls depending
 * on which of the two paths contain a separator.
 */
package com.lorvevel.app.screens.singlecontent;

import android.graphics.Color;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.library.htmlparser.codehighlight.CodeSyntaxTheme;
import com.lorvevel.app.database.downloads.Tutorial;
import com.lorvevel.app.networking.NetworkResponse;
import com.lorvevel.app.networking.tutorials.TutorialsRepository;

public class ContentViewModel extends ViewModel {

    private Tutorial tutorial;
    /**
     * Null until loadNetworkContent runs, and each call replaces it with the repository's new
     * LiveData.
     */
    private MutableLiveData<NetworkResponse<String>> tutorialContentLiveData;

    // setting the code syntax theme
    private CodeSyntaxTheme codeSyntaxTheme =
            new CodeSyntaxTheme.CodeSyntaxThemeBuilder(CodeSyntaxTheme.DARK)
            .withUnclassifiedColor(Color.parseColor("#FF6347"))
            .build();

    public Tutorial getTutorial() {
        return tutorial;
    }

    public void setTutorial(Tutorial tutorial) {
        this.tutorial = tutorial;
    }

    public CodeSyntaxTheme getCodeSyntaxTheme() {
        return codeSyntaxTheme;
    }

    public MutableLiveData<NetworkResponse<String>> getTutorialContentLiveData() {
        return tutorialContentLiveData;
    }

    /**
     * setTutorial must be called first, or a NullPointerException is thrown. For subject
     * "java/core" and tutorial "arrays", only the subject has a separator, so the three-argument
     * getTutorialContent("java", "core", "arrays") is used.
     */
    public void loadNetworkContent() {
        String subjectUrlPath = tutorial.getSubjectUrl();
        String tutorialUrlPath = tutorial.getTutorialUrl();

        /* deciding which request format to be used based on the path seperator ("/")
        1.) When both have a path seperator
        2.) When only the subject has a path seperator
        3.) When only the tutorial has a path seperator
        4.) When there is no path seperator in both the url
         */
        if(subjectUrlPath.contains("/") && tutorialUrlPath.contains("/")) {
            // Only the first two segments of each split are passed on; for a path such as "a/b/c",
            // "c" is dropped.
            String[] subjectPathArray = subjectUrlPath.split("/");
            String[] tutorialPathArray = tutorialUrlPath.split("/");

            tutorialContentLiveData = TutorialsRepository.getInstance().getTutorialContent(
                    subjectPathArray[0], subjectPathArray[1],
                    tutorialPathArray[0], tutorialPathArray[1]);
        }
        else if(subjectUrlPath.contains("/")) {
            String[] subjectPathArray = subjectUrlPath.split("/");

            tutorialContentLiveData = TutorialsRepository.getInstance().getTutorialContent(
                    subjectPathArray[0], subjectPathArray[1], tutorialUrlPath);
        }
        else if(tutorialUrlPath.contains("/")) {
            String[] tutorialPathArray = tutorialUrlPath.split("/");

            // The subject stays whole and only the tutorial is split, using the repository's
            // folder variant.
            tutorialContentLiveData = TutorialsRepository.getInstance().getTutorialContentInFolder(
                    subjectUrlPath, tutorialPathArray[0], tutorialPathArray[1]);
        }
        else {
            // With no separator in either path, both are passed unchanged to the two-argument
            // call.
            tutorialContentLiveData = TutorialsRepository.getInstance().getTutorialContent(
                    subjectUrlPath, tutorialUrlPath);
        }
    }

}
