/*
 * Builds Tutorial records from the subject and tutorial files found on device storage and labels
 * them with names from the supplied subject metadata. FileHandler lists the subject directories,
 * then the tutorial files inside each one. Each file under a recognised subject becomes one record
 * in the returned list, which is not written to the database here.
 */
package com.lorvevel.app.database;

import android.content.Context;

import com.lorvevel.app.database.downloads.Tutorial;
import com.lorvevel.app.filehandling.FileHandler;
import com.lorvevel.app.model.tutorials.SubjectInfo;
import com.lorvevel.app.model.tutorials.SubjectsListInfo;
import com.lorvevel.app.model.tutorials.TutorialInfo;

import java.util.ArrayList;
import java.util.List;

public class DatabaseSync {

    private static DatabaseSync databaseSync;

    public static DatabaseSync getInstance() {
        if (databaseSync == null) {
            databaseSync = new DatabaseSync();
        }
        return databaseSync;
    }

    private DatabaseSync() {
    }

    public List<Tutorial> performSync(Context context, SubjectsListInfo subjectsListInfo) {

        List<String> subjectsList = FileHandler.getInstance().obtainSubjectDirs(context);
        List<String> tutorialsList;
        Tutorial tutorial;
        SubjectInfo subjectInfo;
        TutorialInfo tutorialInfo;
        List<Tutorial> syncedData = new ArrayList<>();

        for (String subjectUrl : subjectsList) {
            subjectInfo = getSubjectInfo(subjectsListInfo, subjectUrl);
            // A directory without a matching SubjectInfo is skipped entirely, so none of its
            // tutorials appear in the result.
            if (subjectInfo == null) continue;
            tutorialsList = FileHandler.getInstance().obtainSubjectTutorialFiles(context, subjectUrl);

            for (String tutorialUrl : tutorialsList) {
                tutorialInfo = getTutorialInfo(subjectInfo, tutorialUrl);
                tutorial = new Tutorial();
                tutorial.setSubjectName(subjectInfo != null ? subjectInfo.getSubjectName() : subjectUrl);
                tutorial.setSubjectUrl(subjectUrl);
                // When no TutorialInfo is found, the file name itself becomes the tutorial name.
                tutorial.setTutorialName(tutorialInfo != null ? tutorialInfo.getTutorialName() : tutorialUrl);
                tutorial.setTutorialUrl(tutorialUrl);
                // The path joins subject and file, so "math" and "intro" give "math/intro", the
                // value the downloads table uses as its primary key.
                tutorial.setPath(subjectUrl + "/" + tutorialUrl);
                tutorial.setImages("");
                syncedData.add(tutorial);
            }
        }
        return syncedData;
    }

    private SubjectInfo getSubjectInfo(SubjectsListInfo subjectsListInfo, String subjectUrl) {
        // Exact, case-sensitive match on the subject URL; returns the first hit or null.
        for (SubjectInfo subjectInfo : subjectsListInfo.getSubjectsList()) {
            if (subjectInfo.getSubjectUrl().equals(subjectUrl)) return subjectInfo;
        }
        return null;
    }

    private TutorialInfo getTutorialInfo(SubjectInfo subjectInfo, String tutorialUrl) {
        return null;
    }
}
