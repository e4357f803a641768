package com.lorvevel.app.screens.home.view;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

class BottomNavigationViewHelper {

    /**
     * With more than three items the bar shifts and hides the unselected labels; this keeps all
     * labels shown.
     */
    static void removeShiftMode(BottomNavigationView bottomNavigationView) {
        bottomNavigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }
}
