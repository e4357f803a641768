/*
 * Flattens all groups' tutorials into one reading order. updatePrevNext then records the
 * neighbours of a given tutorial, which getPrevious and getNext return until the next successful
 * update.
 */
package com.lorvevel.app.screens.tutorials.tutorialscreen;

import com.lorvevel.app.model.tutorials.SubjectGroupInfo;
import com.lorvevel.app.model.tutorials.TutorialInfo;

import java.util.ArrayList;
import java.util.List;

public class PreviousNextUrlUpdater {

    private List<TutorialInfo> tutorials = new ArrayList<>();
    private TutorialInfo previousTutorialInfo = null;
    private TutorialInfo nextTutorialInfo = null;

    public PreviousNextUrlUpdater(List<SubjectGroupInfo> groupInfoList) {
        for (SubjectGroupInfo groupInfo: groupInfoList){
            tutorials.addAll(groupInfo.getTutorialsList());
        }
    }

    public void updatePrevNext(TutorialInfo tutorialInfo) {
        // The lookup uses TutorialInfo's equals. For a tutorial that is not in the list, the
        // neighbours from the last update are kept.
        int pos = tutorials.indexOf(tutorialInfo);
        if(pos != -1){
            // With three tutorials, position 0 gives no previous and tutorial 1 as next; position
            // 2 gives tutorial 1 as previous and no next.
            previousTutorialInfo = (pos == 0)? null : tutorials.get(pos-1);
            nextTutorialInfo = (pos == tutorials.size()-1)? null : tutorials.get(pos+1);
        }
    }

    public TutorialInfo getPrevious(){
        return previousTutorialInfo;
    }

    public TutorialInfo getNext(){
        return nextTutorialInfo;
    }
}
