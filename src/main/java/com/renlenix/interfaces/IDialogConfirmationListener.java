package com.renlenix.interfaces;

/**
 * Receives the user's answer to a confirmation dialog.
 */
public interface IDialogConfirmationListener {

    enum DialogConfirmationResult {
        Yes,
        No
    }

    void onResult(DialogConfirmationResult result);
}
