package com.lorvevel.app.model.tutorials;

import com.google.gson.annotations.SerializedName;
import com.lorvevel.app.model.SearchResult;
import com.lorvevel.app.model.Searchable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Model class for a topic group of a subject's index, holding its tutorial pages.
 */
public class SubjectGroupInfo implements Serializable, Searchable {

    @SerializedName("topic_name")
    private String groupName;

    @SerializedName("pages")
    private List<TutorialInfo> tutorialsList;

    /**
     * No-arg constructor that Gson uses to instantiate the model.
     */
    public SubjectGroupInfo() {}

    /**
     * Collects the search results of all tutorials in this group.
     */
    @Override
    public List<SearchResult> onSearch(String query) {
        // Results keep the order of tutorialsList.
        List<SearchResult> searchResults = new ArrayList<>();
        for (TutorialInfo info : tutorialsList) {
            List<SearchResult> searchResultsToAdd =  info.onSearch(query);
            // TutorialInfo.onSearch returns null instead of an empty list when it has no match,
            // hence the check.
            if (searchResultsToAdd != null)
                searchResults.addAll(searchResultsToAdd);
        }
        return searchResults;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<TutorialInfo> getTutorialsList() {
        return tutorialsList;
    }
}
