package com.lorvevel.app.model.tests;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for a test-series subject. Colour, icon and test count all arrive as strings, so the
 * count must be parsed before doing arithmetic with it.
 */
public class SubjectMainInfo implements Serializable {

    @SerializedName("name")
    private String subjectName;

    @SerializedName("link")
    private String subjectUrl;

    @SerializedName("subject_icon")
    private String subjectIconName;

    @SerializedName("subject_color")
    private String subjectColorString;

    @SerializedName("tests_count")
    private String subjectTestsCountString;

    /**
     * Method to retrieve the subject's name for which test series list is fetched.
     * @return String
     */
    public String getSubjectName() {
        return subjectName;
    }

    /**
     * Method to retrieve the subject's url.
     * @return String
     */
    public String getSubjectUrl() {
        return subjectUrl;
    }

    public String getSubjectIconName() {
        return subjectIconName;
    }

    public String getSubjectColorString() {
        return subjectColorString;
    }

    /**
     * Method to retrieve the number of tests associated with a subject for which the
     * test list is fetched.
     * @return String
     */
    public String getSubjectTestsCountString() {
        return subjectTestsCountString;
    }

    /**
     * Includes the name, URL and test count, but not the icon or colour.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[")
                .append("subjectName = ")
                .append(subjectName)
                .append(", subjectUrl = ")
                .append(subjectUrl)
                .append(", testsCount = ")
                .append(subjectTestsCountString)
                .append("]");
        return builder.toString();
    }
}
