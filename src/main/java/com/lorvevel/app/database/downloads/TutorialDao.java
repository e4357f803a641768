/*
 * Data access contract for downloaded_tutorials: writes return nothing, while reads return
 * LiveData holding rows, subject strings or a count.
 */
package com.lorvevel.app.database.downloads;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface TutorialDao {

    void insert(Tutorial tutorial);

    void deleteAll();

    void delete(String path);

    LiveData<List<String>> getSubjectsOfAllTutorials();

    LiveData<List<Tutorial>> getAllTutorials();

    LiveData<List<Tutorial>> getAllTutorialsForSubject(String subjectUrl);

    LiveData<Integer> getTutorialsCount(String path);

}
