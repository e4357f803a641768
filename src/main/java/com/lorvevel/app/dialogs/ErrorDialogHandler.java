/*
 * Builds single-button error dialogs from one shared ErrorDialogView, which is re-inflated on
 * every call. It wires the button and cancellation to an ErrorDialogActionListener. The network
 * variant picks a client or server message from a response code and labels the button for retry.
 * The unexpected variant shows the client message with a dismissive label. The button calls the
 * listener and then dismisses, cancelling only reports onDialogCancelled, and the caller must show
 * the returned Dialog.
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
import com.lorvevel.app.dialogs.view.ErrorDialogView;
import com.lorvevel.app.networking.NetworkResponse;

public class ErrorDialogHandler {

    /**
     * Created lazily on the first getInstance() call and kept statically, so both create methods
     * reuse one errorDialogView.
     */
    private static ErrorDialogHandler errorDialogHandler;
    private ErrorDialogView errorDialogView;

    public static ErrorDialogHandler getInstance() {
        if (errorDialogHandler == null) {
            errorDialogHandler = new ErrorDialogHandler();
        }
        return errorDialogHandler;
    }

    private ErrorDialogHandler() {
        errorDialogView = new ErrorDialogView();
    }

    public Dialog createNetworkErrorDialog(Context context, int code, final ErrorDialogActionListener listener) {

        // A null context yields null instead of a dialog, so callers must check the result before
        // showing it.
        if(context==null) return null;

        // Re-inflates before any setter runs, so this dialog gets its own views rather than those
        // of a dialog built earlier.
        errorDialogView.initialize(context);
        errorDialogView.setTitle(R.string.error_title);
        // RESPONSE_CODE_UNKNOWN selects the client-side message; every other code, including HTTP
        // statuses, selects the server message.
        if (code == NetworkResponse.RESPONSE_CODE_UNKNOWN) {
            errorDialogView.setMessage(R.string.error_message_client);
        } else {
            errorDialogView.setMessage(R.string.error_message_server);
        }
        errorDialogView.setButtonText(R.string.retry);

        final Dialog dialog = new AlertDialog.Builder(context).setView(errorDialogView.getRootView()).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Reached when the dialog is cancelled, for example by the back key. The dismiss() after a
        // button press does not trigger it.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onDialogCancelled();
            }
        });

        errorDialogView.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDialogButtonPressed();
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public Dialog createUnExpectedErrorDialog(Context context, final ErrorDialogActionListener listener) {
        // Unlike the network variant, this method has no null-context check, so context must be
        // non-null here.
        errorDialogView.initialize(context);
        errorDialogView.setTitle(R.string.error_title);
        errorDialogView.setMessage(R.string.error_message_client);
        errorDialogView.setButtonText(R.string.ok_leave_it);

        final Dialog dialog = new AlertDialog.Builder(context).setView(errorDialogView.getRootView()).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onDialogCancelled();
            }
        });

        errorDialogView.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDialogButtonPressed();
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
