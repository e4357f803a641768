/*
 * Process-wide singleton holding the subjects list and one result list. initialize sets the
 * source, and updateResults refills the same list in place, so an adapter holding it sees new
 * results after a notify.
 */
package com.lorvevel.app.screens.home;

import com.lorvevel.app.model.SearchResult;
import com.lorvevel.app.model.tutorials.SubjectsListInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchResultUpdater {
    private SubjectsListInfo subjectsListInfo;
    private ArrayList<SearchResult> searchResults = new ArrayList<>();
    /**
     * Created on the first getInstance call.
     */
    private static SearchResultUpdater searchResultUpdater;

    public static SearchResultUpdater getInstance() {
        if (searchResultUpdater == null) {
            searchResultUpdater = new SearchResultUpdater();
        }

        return searchResultUpdater;
    }

    public void initialize(SubjectsListInfo subjectsListInfo) {
        this.subjectsListInfo = subjectsListInfo;
    }

    private SearchResultUpdater() {}

    public List<SearchResult> getList() {
        // Returns the live list itself, so callers see later updates.
        return searchResults;
    }

    void updateResults(String query) {
        // Cleared first, so a null or short query, or no subjects yet, leaves the list empty.
        searchResults.clear();
        // Only queries of three or more characters are searched: "ab" gives nothing, "abc" goes to
        // onSearch.
        if (query != null && query.length() > 2) {
            if (subjectsListInfo != null) {
                List<SearchResult> queryResults = subjectsListInfo.onSearch(query);
                if (queryResults != null) {
                    // At most ten results are kept, taken from the front: 25 matches give the
                    // first 10.
                    if (queryResults.size() <= 10) {
                        searchResults.addAll(queryResults);
                    } else {
                        for (int i = 0; i < 10; i++) {
                            searchResults.add(queryResults.get(i));
                        }
                    }
                }
            }
        }
    }
}
