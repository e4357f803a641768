/*
 * Holds the error dialog layout. initialize inflates it and caches the title, message and one
 * button, which the setters fill and ErrorDialogHandler wires up. The setters and getters need
 * initialize to have run, and each new call replaces the cached views.
 */
package com.lorvevel.app.dialogs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorvevel.app.R;

public class ErrorDialogView {
    private Button button;
    private TextView errorTitle;
    private TextView errorMessage;
    private View rootView;

    public void initialize(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated detached, so the root can be given to a dialog with setView.
        rootView = inflater.inflate(R.layout.layout_error_dialog_base, null, false);

        errorTitle = rootView.findViewById(R.id.error_title);
        errorMessage = rootView.findViewById(R.id.error_message);
        button = rootView.findViewById(R.id.button);
    }

    public <V extends View> V findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void setTitle(String title) {
        errorTitle.setText(title);
    }

    public void setTitle(int resId) {
        errorTitle.setText(resId);
    }

    /**
     * Unlike DialogView, this message is never toggled visible, so it shows as the layout defines
     * it.
     */
    public void setMessage(String message) {
        errorMessage.setText(message);
    }

    public void setMessage(int resId) {
        errorMessage.setText(resId);
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    public void setButtonText(int resid) {
        button.setText(resid);
    }

    public View getRootView() {
        return rootView;
    }

    public Button getButton() {
        return button;
    }
}
