package com.lorvevel.app.screens.tutorials.subjectslistscreen;

import com.lorvevel.app.model.tutorials.SubjectsListInfo;

/**
 * Interface to be used for listening to network response obtained for subject list from this fragment.
 *
 */
public interface SubjectsListNetworkResponseListener {

    /**
     * Called only after a successful response, with its body.
     */
    void onSubjectsListNetworkResponseObtained(SubjectsListInfo response);

}
