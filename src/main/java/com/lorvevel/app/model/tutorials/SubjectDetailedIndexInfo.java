/*
 * Gson wrapper for the JSON "subjects_link" array, read as tutorial SubjectInfo entries; null when
 * the key is absent.
 */
package com.lorvevel.app.model.tutorials;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SubjectDetailedIndexInfo implements Serializable {

    @SerializedName("subjects_link")
    private List<SubjectInfo> listSubjectDivisions;

    public List<SubjectInfo> getListSubjectDivisions() {
        return listSubjectDivisions;
    }
}
