/*
 * Wraps the shared dialog layout. initialize inflates it and caches the title, body frame, message
 * and two buttons. The setters then fill these views and the getters hand them to the code
 * building the dialog. Every setter and getter depends on initialize having run, and each new call
 * replaces the cached views.
 */
package com.lorvevel.app.dialogs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvevel.app.R;

public class DialogView {

    private View rootView;
    private TextView titleView;
    private FrameLayout bodyView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;

    public void initialize(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A null parent inflates the root detached, ready to be handed to a dialog through
        // setView.
        rootView = inflater.inflate(R.layout.layout_dialog_base, null, false);

        titleView = rootView.findViewById(R.id.title);
        bodyView = rootView.findViewById(R.id.body);
        messageView = rootView.findViewById(R.id.message);
        positiveButton = rootView.findViewById(R.id.positive_button);
        negativeButton = rootView.findViewById(R.id.negative_button);
    }

    public <V extends View> V findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setMessage(String message) {
        // Made visible explicitly; otherwise the message keeps whatever visibility the layout
        // gives it.
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
    }

    public void setMessage(int resId) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(resId);
    }

    public void setPositiveButtonText(String text) {
        positiveButton.setText(text);
    }

    public void setPositiveButtonText(int resid) {
        positiveButton.setText(resid);
    }

    public void setNegativeButtonText(String text) {
        // The negative button is shown only when it gets a label; the title and positive button
        // are never toggled this way.
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(text);
    }

    public void setNegativeButtonText(int resid) {
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(resid);
    }

    public void setBodyLayout(int resId) {
        // Inflating against bodyView gives the child its layout params without attaching it.
        // addView then appends, so a second call before the next initialize stacks two bodies.
        View view = LayoutInflater.from(bodyView.getContext()).inflate(resId, bodyView, false);
        bodyView.addView(view);
    }

    public View getRootView() {
        return rootView;
    }

    public FrameLayout getBodyView() {
        return bodyView;
    }

    public Button getPositiveButton() {
        return positiveButton;
    }

    public Button getNegativeButton() {
        return negativeButton;
    }
}
