package com.valvorix.video.pretender.presenter;

/**
 * What the review cover screen (AuditActivity and its page script) asks for.
 */
public interface AuditPresenter {

    /**
     * Starts the page's background music; the view's title animation runs while it plays.
     */
    void playMusic();

    void stopMusic();

    /**
     * Downloads the APK at url into filePath, showing progress, and then offers to install it.
     */
    void downloadApk(String url, String filePath);
}
