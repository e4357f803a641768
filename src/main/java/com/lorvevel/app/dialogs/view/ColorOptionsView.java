/*
 * Body view for the background color dialog. It tints six option cards with the colors from
 * AppPreference.bgColorOptions and tracks which one is picked. Option views are registered in a
 * SelectionMaintainer in index order. A tap both highlights a view and stores its index as data,
 * which DialogHandler reads on confirm.
 */
package com.lorvevel.app.dialogs.view;

import android.graphics.Color;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.lorvevel.app.R;
import com.lorvevel.app.preferences.AppPreference;

public class ColorOptionsView extends DialogBodyViewBase {

    private SelectionMaintainer selectionMaintainer;
    private int bgColorOptions[];
    private View views[];

    public ColorOptionsView(View rootView, Object data) {
        super(rootView, data);
        selectionMaintainer = new SelectionMaintainer();
        bgColorOptions = AppPreference.bgColorOptions;
        // The array is sized from bgColorOptions, but exactly six ids are looked up below.
        // bgColorOptions therefore needs six entries for every slot to be filled.
        views = new View[bgColorOptions.length];

        views[0] = rootView.findViewById(R.id.colorOption0);
        views[1] = rootView.findViewById(R.id.colorOption1);
        views[2] = rootView.findViewById(R.id.colorOption2);
        views[3] = rootView.findViewById(R.id.colorOption3);
        views[4] = rootView.findViewById(R.id.colorOption4);
        views[5] = rootView.findViewById(R.id.colorOption5);

        for (int i = 0; i < bgColorOptions.length; i++) {
            addToSelection(views[i], i);
            // Only a view with a CardView parent is tinted; other parents leave the option
            // uncolored.
            if (views[i].getParent() instanceof CardView) {
                ((CardView) views[i].getParent()).setCardBackgroundColor(convertToApplicableColor(bgColorOptions[i]));
            }
        }
        // data must be an Integer. An out-of-range value selects nothing, and data keeps that raw
        // value until a tap replaces it.
        selectionMaintainer.setSelected((int) data);
    }

    private int convertToApplicableColor(int bg) {
        // toHexString drops leading zeros, and parseColor accepts only six or eight hex digits.
        // 0xFF336699 gives #ff336699, and 0x336699 gives #336699, which is read as opaque. Other
        // lengths throw IllegalArgumentException.
        return Color.parseColor("#" + Integer.toHexString(bg));
    }

    private void addToSelection(View view, final int position) {
        selectionMaintainer.addItem(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectionMaintainer.setSelected(position);
                // Updated together with the highlight so that getData() reports the tapped
                // position.
                data = position;
            }
        });
    }
}
