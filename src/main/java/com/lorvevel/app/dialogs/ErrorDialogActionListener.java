/*
 * Receives an error dialog's outcome: its one button pressed, or cancel.
 */
package com.lorvevel.app.dialogs;

public interface ErrorDialogActionListener {
    void onDialogButtonPressed();

    void onDialogCancelled();
}
