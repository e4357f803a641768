/*
 * Top-level Gson model of the subject list and its version number. Searching it asks each subject
 * in turn and joins their results in list order.
 */
package com.lorvevel.app.model.tutorials;

import com.google.gson.annotations.SerializedName;
import com.lorvevel.app.model.SearchResult;
import com.lorvevel.app.model.Searchable;

import java.util.ArrayList;
import java.util.List;

public class SubjectsListInfo implements Searchable {

    @SerializedName("version")
    private int version;

    @SerializedName("subjects")
    private List<SubjectInfo> subjectsList;

    public int getVersion() {
        return version;
    }

    public List<SubjectInfo> getSubjectsList() {
        return subjectsList;
    }

    @Override
    public List<SearchResult> onSearch(String query) {
        // Null results are skipped; since SubjectInfo.onSearch returns an empty list, a list of
        // plain SubjectInfo entries gives an empty result.
        List<SearchResult> list = new ArrayList<>();
        for (Searchable s : subjectsList) {
            List<SearchResult> results = s.onSearch(query);
            if (results != null)
                list.addAll(results);
        }
        return list;
    }
}
