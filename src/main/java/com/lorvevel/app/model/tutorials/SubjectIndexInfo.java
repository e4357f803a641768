/*
 * Gson model of a subject's index: a detailed home page string plus topic groups, each holding its
 * tutorial pages. Both fields stay null until Gson fills them.
 */
package com.lorvevel.app.model.tutorials;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SubjectIndexInfo implements Serializable {

    @SerializedName("detailed_homepage")
    private String detailedHomePage;

    @SerializedName("topics")
    private List<SubjectGroupInfo> subjectGroupList;

    public SubjectIndexInfo() {}

    public String getDetailedHomePage() {
        return detailedHomePage;
    }

    public List<SubjectGroupInfo> getSubjectGroupList() {
        return subjectGroupList;
    }
}
