/*
 * Maps a tutorial URL to its row in the drawer's flattened index, where each group takes one row
 * ahead of its tutorials.
 */
package com.lorvevel.app.screens.tutorials.tutorialscreen;

import com.lorvevel.app.model.tutorials.SubjectGroupInfo;
import com.lorvevel.app.model.tutorials.TutorialInfo;

import java.util.ArrayList;
import java.util.List;

public class ListItemPositionMaintainer {

    private List<String> tutorialUrls = new ArrayList<>();

    public ListItemPositionMaintainer(List<SubjectGroupInfo> groupInfoList) {
        for(SubjectGroupInfo groupInfo: groupInfoList){
            // An empty entry stands for the group's header row so the indexes line up. For groups
            // A (a1, a2) and B (b1) the list is "", a1, a2, "", b1, so b1 is at 4. An unknown URL
            // gives -1.
            tutorialUrls.add("");
            for(TutorialInfo tutorialInfo: groupInfo.getTutorialsList()){
                tutorialUrls.add(tutorialInfo.getTutorialUrl());
            }
        }
    }

    public int getPosition(String tutorialUrl){
        return tutorialUrls.indexOf(tutorialUrl);
    }
}
