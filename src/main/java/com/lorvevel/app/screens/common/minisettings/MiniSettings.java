/*
 * Inflates a small settings panel and handles taps on its font size, background colour and
 * narrator display rows, with this object acting as the single click listener. The font size and
 * background colour rows each open a bounce-animated dialog from DialogHandler. A positive answer
 * in either dialog saves the choice to its AppPreference and then tells the optional listener. The
 * narrator row has no dialog: it flips a cached flag, saves it and notifies the listener. The
 * background colour row starts hidden when night mode is on, and the caller toggles the other rows
 * through the public visibility methods.
 */
package com.lorvevel.app.screens.common.minisettings;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lorvevel.app.R;
import com.lorvevel.app.dialogs.DialogActionListener;
import com.lorvevel.app.dialogs.DialogHandler;
import com.lorvevel.app.preferences.AppPreference;

import hari.bounceview.BounceView;

public class MiniSettings implements View.OnClickListener {

    private View rootView;
    private View fontSizeSettingView;
    private View bgColorSettingView;
    private View narratorModeSettingView;

    private View divider1;
    private View divider2;

    /**
     * Holds NARRATOR_DISPLAY as read once in the constructor. Each tap flips this copy, so a
     * change made to the preference elsewhere after construction is overwritten by the next tap.
     */
    private boolean narratorModeOn;

    private MiniSettingItemValueChangeListener valueChangeListener;

    public MiniSettings(Context context) {
        // Inflated with a null parent, so the panel shows only after the caller adds getView() to
        // a layout or dialog.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_mini_settings, null, false);
        // Set up font size setting view
        fontSizeSettingView = rootView.findViewById(R.id.setting_font_size);
        fontSizeSettingView.setOnClickListener(this);
        // Set up background color setting view
        bgColorSettingView = rootView.findViewById(R.id.setting_background_color);
        bgColorSettingView.setOnClickListener(this);

        narratorModeSettingView = rootView.findViewById(R.id.setting_narrator_display);
        narratorModeSettingView.setOnClickListener(this);
        // The cast expects NARRATOR_DISPLAY to hold a Boolean; a null value fails when it is
        // unboxed.
        narratorModeOn = (boolean) AppPreference.NARRATOR_DISPLAY.getValue(context);

        divider1 = rootView.findViewById(R.id.divider1);
        divider2 = rootView.findViewById(R.id.divider2);

        // Background colour options show only in the light theme: NIGHT_MODE true gives
        // lightThemeOn false, which hides the colour row and divider2.
        boolean lightThemeOn = !(boolean) AppPreference.NIGHT_MODE.getValue(context);
        updateBgColorOptionsSettingVisibility(lightThemeOn);
    }

    public View getView() {
        return rootView;
    }

    /**
     * The listener is optional. Each callback checks it for null, so preference values are saved
     * even when no listener is set.
     */
    public void setMiniSettingItemValueChangeListener(MiniSettingItemValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    public void updateFontSizeSettingVisibility(boolean visible) {
        fontSizeSettingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // divider1 always takes the same visibility as the font size row.
        divider1.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateBgColorOptionsSettingVisibility(boolean visible) {
        bgColorSettingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        divider2.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void updateNarratorDisplaySettingVisibility(boolean visible) {
        narratorModeSettingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // divider2 is also set by updateBgColorOptionsSettingVisibility, so whichever of the two
        // methods runs last decides whether that divider shows.
        divider2.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        Dialog dialog;
        // Dispatches on the id of the tapped row. Each case matches one of the three views that
        // got this listener in the constructor.
        switch (view.getId()) {
            case R.id.setting_font_size:
                // The stored factor is read fresh on every tap and passed to the dialog, so the
                // dialog reflects earlier changes.
                float fontFactor = (float) AppPreference.FONT_SIZE_FACTOR.getValue(view.getContext());
                dialog = DialogHandler.getInstance().createFontSizeDialog(view.getContext(), fontFactor,
                        new DialogActionListener() {
                            @Override
                            public void onDialogPositiveButtonPressed(Object selectedFontSizeFactor) {
                                // Saves the preference before notifying, so a listener that reads
                                // FONT_SIZE_FACTOR again gets the new value.
                                AppPreference.FONT_SIZE_FACTOR.setValue(view.getContext(), selectedFontSizeFactor);
                                if (valueChangeListener != null) {
                                    valueChangeListener.onValueChange(AppPreference.FONT_SIZE_FACTOR, selectedFontSizeFactor);
                                }
                            }

                            @Override
                            public void onDialogNegativeButtonPressed() {
                                // NO-OP
                            }

                            @Override
                            public void onDialogCancelled() {
                                // NO-OP
                            }
                        });
                BounceView.addAnimTo(dialog);
                dialog.show();
                break;
            case R.id.setting_background_color:
                dialog = DialogHandler.getInstance().createColorOptionsDialog(view.getContext(),
                        new DialogActionListener() {
                            @Override
                            public void onDialogPositiveButtonPressed(Object selectedBgColorOption) {
                                // The chosen option is stored as returned by the dialog.
                                // ArticleActivity later reads BACKGROUND_COLOR as an int index
                                // into bgColorOptions.
                                AppPreference.BACKGROUND_COLOR.setValue(view.getContext(), selectedBgColorOption);
                                if (valueChangeListener != null) {
                                    valueChangeListener.onValueChange(AppPreference.BACKGROUND_COLOR,
                                            selectedBgColorOption);
                                }
                            }

                            @Override
                            public void onDialogNegativeButtonPressed() {
                                // NO-OP
                            }

                            @Override
                            public void onDialogCancelled() {
                                // NO-OP
                            }
                        });
                BounceView.addAnimTo(dialog);
                dialog.show();
                break;
            case R.id.setting_narrator_display:
                // Example: the cached flag is false, a tap makes it true, and true is both stored
                // and sent to the listener. A second tap sends false.
                narratorModeOn = !narratorModeOn;
                AppPreference.NARRATOR_DISPLAY.setValue(view.getContext(), narratorModeOn);
                if (valueChangeListener != null) {
                    valueChangeListener.onValueChange(AppPreference.NARRATOR_DISPLAY, narratorModeOn);
                }
        }
    }
}
