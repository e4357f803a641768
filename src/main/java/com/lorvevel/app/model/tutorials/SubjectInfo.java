/*
 * Serializable Gson model of one tutorial subject, with every field kept as its raw JSON string.
 * Icon name and color string can be replaced after parsing through their setters; the other fields
 * cannot. It takes part in search through SubjectsListInfo but adds no results of its own.
 */
package com.lorvevel.app.model.tutorials;

import com.google.gson.annotations.SerializedName;
import com.lorvevel.app.model.SearchResult;
import com.lorvevel.app.model.Searchable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Model class for a tutorial subject.
 */
public class SubjectInfo implements Serializable, Searchable {

    @SerializedName("subject_name")
    private String subjectName;

    @SerializedName("subject_url")
    private String subjectUrl;

    @SerializedName("subject_icon")
    private String subjectIconName;

    @SerializedName("subject_color")
    private String subjectColorString;

    /**
     * The count stays a string; callers must parse it themselves.
     */
    @SerializedName("number_of_tutorials")
    private String subjectTutorialsCountString;

    @SerializedName("detailed_homepage")
    private String detailedHomePage;

    @SerializedName("subject_desc")
    private String subjectDescription;

    public String getSubjectName() {
        return subjectName;
    }

    public String getSubjectUrl() {
        return subjectUrl;
    }

    public String getSubjectIconName() {
        return subjectIconName;
    }

    public String getSubjectColorString() {
        return subjectColorString;
    }

    public String getSubjectTutorialsCountString() {
        return subjectTutorialsCountString;
    }

    public String getDetailedHomePage() {
        return detailedHomePage;
    }

    public String getSubjectDescription() {
        return subjectDescription;
    }

    /**
     * Replaces the value parsed from "subject_icon"; later getSubjectIconName calls see the new
     * one.
     */
    public void setSubjectIconName(String subjectIconName) {
        this.subjectIconName = subjectIconName;
    }

    /**
     * Replaces the parsed "subject_color" value; toString shows the replaced value too.
     */
    public void setSubjectColorString(String subjectColorString) {
        this.subjectColorString = subjectColorString;
    }

    /**
     * Includes name, url, color and tutorials count; icon, home page and description are left out.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[")
                .append("subjectName = ")
                .append(subjectName)
                .append(", subjectUrl = ")
                .append(subjectUrl)
                .append(", subjectColorString = ")
                .append(subjectColorString)
                .append(", tutorialsCount = ")
                .append(subjectTutorialsCountString)
                .append("]");
        return builder.toString();
    }

    /**
     * There seems no need, so just leaving the implementation empty
     * @return an empty list
     */
    @Override
    public List<SearchResult> onSearch(String query) {
        // A new empty list rather than null, so SubjectsListInfo adds nothing for this subject
        // without needing its null check.
        return new ArrayList<>();
    }
}
