/*
 * Builds the app's custom AlertDialogs from one shared DialogView. Each call re-inflates that
 * view, fills in a title, an optional body or message, and the button labels, then wraps it in a
 * dialog with a transparent window background. Every factory method wires the same three outcomes
 * to the caller's DialogActionListener. The positive button reports a value (true, a body view's
 * getData(), or a clamped color index), the negative button reports a plain press, and cancelling
 * reports onDialogCancelled. Buttons call the listener first and then dismiss. None of the methods
 * shows the dialog, so the caller must show the returned one.
 */
package com.lorvevel.app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.lorvevel.app.R;
import com.lorvevel.app.dialogs.view.ColorOptionsView;
import com.lorvevel.app.dialogs.view.DialogBodyViewBase;
import com.lorvevel.app.dialogs.view.DialogView;
import com.lorvevel.app.dialogs.view.EmailView;
import com.lorvevel.app.dialogs.view.FontSizeChangeView;
import com.lorvevel.app.preferences.AppPreference;

public class DialogHandler {

    /**
     * Created lazily on the first getInstance() call and kept in a static field, so every dialog
     * built here shares the one dialogView below.
     */
    private static DialogHandler dialogHandler;
    /**
     * Reused by every create method. Each call re-initializes it, so its fields point at the most
     * recently built dialog's views. Dialogs built earlier keep the views and listeners they were
     * given at build time.
     */
    private DialogView dialogView;

    public static DialogHandler getInstance() {
        if (dialogHandler == null) {
            dialogHandler = new DialogHandler();
        }
        return dialogHandler;
    }

    private DialogHandler() {
        dialogView = new DialogView();
    }

    public Dialog createContinueDialog(final Context context, final DialogActionListener listener) {
        // This must come first. It inflates a fresh layout, so the setters below and the listeners
        // attached later act on this dialog's views. Without it, they would act on the views of a
        // dialog built by an earlier call.
        dialogView.initialize(context);
        dialogView.setTitle(R.string.continue_from_where_left);
        dialogView.setPositiveButtonText(R.string.yeah_sure);
        dialogView.setNegativeButtonText(R.string.no_thanks);

        // setView hands the freshly inflated root to the dialog. The builder's own title and
        // buttons are not used, so all content comes from that layout.
        final Dialog dialog = new AlertDialog.Builder(context).setView(dialogView.getRootView()).create();
        // A transparent window background leaves the inflated layout to draw the dialog's visible
        // frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Runs when the dialog is cancelled, for example by the back key. It does not run on the
        // dismiss() calls below, so a button press never also reports a cancel.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onDialogCancelled();
            }
        });

        dialogView.getPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Boxed to Boolean true, the only value this dialog reports.
                listener.onDialogPositiveButtonPressed(true);
                dialog.dismiss();
            }
        });
        dialogView.getNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDialogNegativeButtonPressed();
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public Dialog createFontSizeDialog(final Context context, float currentScale, final DialogActionListener listener) {
        dialogView.initialize(context);
        dialogView.setTitle(R.string.font_size);
        // Adds the font-size layout into the body frame. FontSizeChangeView below looks up its
        // seek bar and sample text there, so this call must come before it.
        dialogView.setBodyLayout(R.layout.layout_dialog_font_size);
        dialogView.setPositiveButtonText(R.string.done);
        dialogView.setNegativeButtonText(R.string.cancel);

        // currentScale is boxed to a Float, which FontSizeChangeView casts back. Its data stays
        // equal to currentScale until the user moves the seek bar.
        final DialogBodyViewBase fontSizeView = new FontSizeChangeView(dialogView.getBodyView(), currentScale);

        final Dialog dialog = new AlertDialog.Builder(context).setView(dialogView.getRootView()).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onDialogCancelled();
            }
        });

        dialogView.getPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the Float scale held by the body view. This is currentScale unchanged if
                // the bar was never moved, or 1.25 after sliding to progress 75.
                listener.onDialogPositiveButtonPressed(fontSizeView.getData());
                dialog.dismiss();
            }
        });
        dialogView.getNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDialogNegativeButtonPressed();
                dialog.dismiss();
            }
        });
        return dialog;
    }


    public Dialog createColorOptionsDialog(final Context context, final DialogActionListener listener) {
        dialogView.initialize(context);
        dialogView.setTitle(R.string.background_color);
        dialogView.setBodyLayout(R.layout.layout_color_options);
        dialogView.setPositiveButtonText(R.string.yeah_sure);
        dialogView.setNegativeButtonText(R.string.no_thanks);

        // The stored background preference is passed as the initial data. ColorOptionsView casts
        // it to int and uses it as the selected option index.
        final DialogBodyViewBase colorOptionsView = new ColorOptionsView(dialogView.getBodyView(), AppPreference.BACKGROUND_COLOR.getValue(context));

        final Dialog dialog = new AlertDialog.Builder(context).setView(dialogView.getRootView()).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onDialogCancelled();
            }
        });

        dialogView.getPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unboxes the Integer index held by the body view. This is the preference value if
                // no option was tapped, otherwise the tapped position.
                int indexSelected = (int) colorOptionsView.getData();
                // An out-of-range index falls back to option 0. For example, a stored value of 9
                // with six color options is reported as 0.
                if (indexSelected < 0 || indexSelected >= AppPreference.bgColorOptions.length) {
                    indexSelected = 0;
                }
                listener.onDialogPositiveButtonPressed(indexSelected);
                dialog.dismiss();
            }
        });
        dialogView.getNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDialogNegativeButtonPressed();
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public Dialog createContactUsDialog(final Context context, final DialogActionListener listener) {
        dialogView.initialize(context);
        dialogView.setTitle(R.string.contact_us);
        dialogView.setBodyLayout(R.layout.layout_dialog_email);
        dialogView.setPositiveButtonText(R.string.send);
        dialogView.setNegativeButtonText(R.string.cancel);

        // The email body starts with no data. EmailView builds its result from the text fields
        // only when getData() is called.
        final DialogBodyViewBase emailView = new EmailView(dialogView.getBodyView(), null);

        final Dialog dialog = new AlertDialog.Builder(context).setView(dialogView.getRootView()).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onDialogCancelled();
            }
        });

        dialogView.getPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports a CharSequence[] of {sender name, message body}, read at the moment of
                // the press.
                listener.onDialogPositiveButtonPressed(emailView.getData());
                dialog.dismiss();
            }
        });
        dialogView.getNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDialogNegativeButtonPressed();
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public Dialog createTestResultDialog(Context context, String score, final DialogActionListener listener) {
        dialogView.initialize(context);
        dialogView.setTitle(R.string.your_score);
        // The score string goes into the message view, which setMessage makes visible.
        dialogView.setMessage(score);
        dialogView.setPositiveButtonText(R.string.show_answers);

        final Dialog dialog = new AlertDialog.Builder(context).setView(dialogView.getRootView()).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onDialogCancelled();
            }
        });

        dialogView.getPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDialogPositiveButtonPressed(true);
                dialog.dismiss();
            }
        });
        // setNegativeButtonText is not called for this dialog. This handler therefore only matters
        // if the freshly inflated layout shows the negative button by itself.
        dialogView.getNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDialogNegativeButtonPressed();
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
