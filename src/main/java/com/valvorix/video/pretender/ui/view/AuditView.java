package com.valvorix.video.pretender.ui.view;

/**
 * The review cover screen as AuditPresenter and AuditActivity drive it.
 */
public interface AuditView {

    void initData();

    void initWebView();

    void showDownloadDialog();

    /**
     * progress is a percentage, 0 to 100.
     */
    void downloadProgress(int progress);

    void hideDownloadDialog();

    void installApk(String path);

    void showProgressDialog();

    void dismissProgressDialog();

    void startAnim();

    void stopAnim();

    void showTab();
}
