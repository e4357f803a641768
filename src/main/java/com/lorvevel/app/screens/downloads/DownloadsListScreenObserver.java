/*
 * Callbacks a DownloadsScreenView sends to its observers when a downloaded tutorial row or its
 * delete button is tapped.
 */
package com.lorvevel.app.screens.downloads;

import com.lorvevel.app.database.downloads.Tutorial;

public interface DownloadsListScreenObserver {
    void onDownloadedTutorialClicked(Tutorial tutorial);
    void onDownloadedTutorialDeleteClicked(Tutorial tutorial);
}
