/*
 * Callbacks the downloads list adapter fires to each registered listener for a row tap or a delete
 * tap, passing that row's tutorial.
 */
package com.lorvevel.app.screens.downloads.view;

import com.lorvevel.app.database.downloads.Tutorial;

public interface DownloadItemClickListener {
    void onDownloadItemClicked(Tutorial tutorial);
    void onDownloadItemDeleteClicked(Tutorial tutorial);
}
