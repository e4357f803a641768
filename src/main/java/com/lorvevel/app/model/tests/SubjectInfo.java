package com.lorvevel.app.model.tests;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson wrapper around the "subject" object. Because it is Serializable, SubjectMainInfo must stay
 * Serializable too.
 */
public class SubjectInfo implements Serializable {

    @SerializedName("subject")
    private SubjectMainInfo subjectMainInfo;

    /**
     * Method to retrieve the Information Object Associated with the
     * subject for which test series list is fetched.
     * @return SubjectMainInfo
     */
    public SubjectMainInfo getSubjectMainInfo() {
        return subjectMainInfo;
    }
}
