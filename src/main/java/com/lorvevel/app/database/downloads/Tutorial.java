/*
 * Mutable record for one downloaded tutorial whose six fields match the NOT NULL columns of
 * downloaded_tutorials. It is Serializable, so instances can be written with Java serialization.
 */
package com.lorvevel.app.database.downloads;

import java.io.Serializable;

public class Tutorial implements Serializable {

    /**
     * The joined subject and tutorial URL, such as "math/intro"; it is the table's primary key, so
     * it must be unique and non-null.
     */
    private String path;

    private String subjectName;

    private String subjectUrl;

    private String tutorialUrl;

    private String tutorialName;

    private String images;

    public String getPath() {
        return path;
    }

    public String getSubjectUrl() {
        return subjectUrl;
    }

    public String getTutorialUrl() {
        return tutorialUrl;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSubjectUrl(String subjectUrl) {
        this.subjectUrl = subjectUrl;
    }

    public void setTutorialUrl(String tutorialUrl) {
        this.tutorialUrl = tutorialUrl;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTutorialName() {
        return tutorialName;
    }

    public void setTutorialName(String tutorialName) {
        this.tutorialName = tutorialName;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    @Override
    public String toString() {
        // Prints both names with their URLs in parentheses and leaves out the path and images.
        return "[TutorialData :: Subject = " + subjectName + "(" + subjectUrl + ")" + ", Tutorial = " + tutorialName + "(" + tutorialUrl + ")]";
    }
}
