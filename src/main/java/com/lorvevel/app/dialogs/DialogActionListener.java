/*
 * Receives a dialog's outcome: positive press with data, negative press, or cancel.
 */
package com.lorvevel.app.dialogs;

public interface DialogActionListener {

    void onDialogPositiveButtonPressed(Object data);

    void onDialogNegativeButtonPressed();

    void onDialogCancelled();
}
