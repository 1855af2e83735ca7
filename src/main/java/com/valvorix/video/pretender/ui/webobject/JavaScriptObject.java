package com.valvorix.video.pretender.ui.webobject;

import android.app.Activity;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.valvorix.video.pretender.presenter.AuditPresenter;
import com.valvorix.video.pretender.util.FileUtils;

public class JavaScriptObject {

    private Activity mActivity;
    private AuditPresenter mPresenter;
    private Handler mHandler;

    public JavaScriptObject(Activity activity, AuditPresenter presenter, Handler handler) {
        this.mActivity = activity;
        this.mPresenter = presenter;
        this.mHandler = handler;
    }

    @JavascriptInterface
    public void downloadResource(final String urlRes) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String filePath = FileUtils.getApkFileDir(mActivity).getAbsolutePath() + "/" + System.currentTimeMillis();
                mPresenter.downloadApk(urlRes, filePath);
            }
        });
    }

    /**
     * Callable from page script; the presenter call runs on mHandler's thread.
     */
    @JavascriptInterface
    public void playMusic() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPresenter.playMusic();
            }
        });
    }
}
