package com.lorvevel.app.database.downloads;

import com.lorvevel.app.model.tutorials.SubjectInfo;
import com.lorvevel.app.model.tutorials.TutorialInfo;

/**
 * Builds the downloaded_tutorials rows and their "subjectUrl/tutorialUrl" path key, the same key
 * DatabaseSync and DownloadsFragment use. The text file lies in the subjectUrl folder under the
 * name tutorialUrl.
 */
public class TutorialDownloadHelper {

    private static TutorialDownloadHelper tutorialDownloadHelper;

    public static TutorialDownloadHelper getInstance() {
        if (tutorialDownloadHelper == null) {
            tutorialDownloadHelper = new TutorialDownloadHelper();
        }
        return tutorialDownloadHelper;
    }

    private TutorialDownloadHelper() {
    }

    public String getPath(SubjectInfo subjectInfo, TutorialInfo tutorialInfo) {
        return subjectInfo.getSubjectUrl() + "/" + tutorialInfo.getTutorialUrl();
    }

    /**
     * images holds the image URLs joined with ";;", or "" when the page has none.
     */
    public Tutorial getDownloadableTutorial(SubjectInfo subjectInfo, TutorialInfo tutorialInfo, String images) {
        return createTutorial(subjectInfo.getSubjectName(), subjectInfo.getSubjectUrl(),
                tutorialInfo.getTutorialName(), tutorialInfo.getTutorialUrl(), images);
    }

    /**
     * linkPath has the form "/subjectUrl/tutorialUrl". A link carries no names, so the URLs stand
     * in for them, as in DatabaseSync.
     */
    public Tutorial getDownloadableTutorial(String linkPath) {
        int separator = linkPath.indexOf('/', 1);
        String subjectUrl = linkPath.substring(1, separator);
        String tutorialUrl = linkPath.substring(separator + 1);
        return createTutorial(subjectUrl, subjectUrl, tutorialUrl, tutorialUrl, "");
    }

    private Tutorial createTutorial(String subjectName, String subjectUrl, String tutorialName, String tutorialUrl, String images) {
        Tutorial tutorial = new Tutorial();
        tutorial.setSubjectName(subjectName);
        tutorial.setSubjectUrl(subjectUrl);
        tutorial.setTutorialName(tutorialName);
        tutorial.setTutorialUrl(tutorialUrl);
        tutorial.setPath(subjectUrl + "/" + tutorialUrl);
        tutorial.setImages(images);
        return tutorial;
    }
}
