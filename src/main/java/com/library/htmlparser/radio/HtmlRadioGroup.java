package com.library.htmlparser.radio;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * RadioGroup built for an HTML element of a radio-group class. Besides the option buttons it may
 * hold other views (the question text), which do not count as options.
 */
public class HtmlRadioGroup extends RadioGroup {

    public HtmlRadioGroup(Context context) {
        super(context);
    }

    /**
     * Index of the checked option among the group's RadioButtons, or -1 when none is checked.
     */
    public int getIndexOfSelection() {
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RadioButton) {
                if (((RadioButton) child).isChecked()) {
                    return index;
                }
                index++;
            }
        }
        return -1;
    }
}
