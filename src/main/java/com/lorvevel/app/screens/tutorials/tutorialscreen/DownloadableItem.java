/*
 * One piece of a tutorial page to save offline: a kind and a string payload. TutorialActivity
 * stores the page HTML as TEXT and each image address as IMAGE.
 */
package com.lorvevel.app.screens.tutorials.tutorialscreen;

class DownloadableItem {
    private DownloadableType downloadableType;
    private String data = null;

    DownloadableItem(DownloadableType downloadableType, String data) {
        this.downloadableType = downloadableType;
        this.data = data;
    }

    DownloadableType getDownloadableType() {
        return downloadableType;
    }

    void setDownloadableType(DownloadableType downloadableType) {
        this.downloadableType = downloadableType;
    }

    String getData() {
        return data;
    }

    void setData(String data) {
        this.data = data;
    }

    /**
     * IMAGE payloads are saved as image files and listed in the download record; TEXT payloads are
     * saved as the tutorial's text file.
     */
    enum DownloadableType {
        TEXT, IMAGE
    }
}
