/*
 * Marks one view in an ordered list as selected and clears the rest. Indices follow the order in
 * which views were added.
 */
package com.lorvevel.app.dialogs.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class SelectionMaintainer {

    private List<View> items;

    SelectionMaintainer() {
        items = new ArrayList<>();
    }

    void addItem(View view) {
        items.add(view);
    }

    void setSelected(int position) {
        // An out-of-range position is ignored, leaving the current selection unchanged.
        if (position < 0 || position >= items.size()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == position);
        }
    }

    int getSelectedItemIndex() {
        // Returns the first selected view's index, or -1 when none is selected.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }
}
