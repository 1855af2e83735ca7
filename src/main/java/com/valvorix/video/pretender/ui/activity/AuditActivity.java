package com.valvorix.video.pretender.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.pretender.presenter.AuditPresenter;
import com.valvorix.video.pretender.presenter.impl.AuditPresenterImpl;
import com.valvorix.video.pretender.ui.view.AuditView;
import com.valvorix.video.pretender.ui.webobject.JavaScriptObject;
import com.valvorix.video.pretender.ui.widget.DownloadDialog;
import com.valvorix.video.pretender.ui.widget.ProgressDialog;

import java.io.File;

public class AuditActivity extends BaseActivity implements AuditView {

    /**
     * 更新返回码
     */
    private static final int REQUEST_CODE_INSTALL = 2;

    /**
     * 进度条最大范围
     */
    private static final int TOTAL_PROGRESS = 100;

    @BindView(R.id.webview)
    WebView mWebview;

    @BindView(R.id.tv_songname)
    TextView mTvSongname;

    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    private AuditPresenter mAuditPresenter;

      private WebSettings webSettings;

      private AnimatorSet animSet;

      private ProgressDialog progressDialog;

      private ProgressDialog mProgressDialog;

      private DownloadDialog downLoadDialog;

      private Intent intent;


    Handler mHandler = new Handler();


    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void initData() {

        mProgressDialog = new ProgressDialog(this);
        mAuditPresenter = new AuditPresenterImpl(this, getApplicationContext());

        initWebView();
        mWebview.setVisibility(View.VISIBLE);
    }

    @Override
    public void initWebView() {
        progressDialog = new ProgressDialog(this);
        showProgressDialog();
        webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        mWebview.loadUrl(getString(R.string.audit_webview_url));
        mWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWebview.addJavascriptInterface(new JavaScriptObject(this, mAuditPresenter ,mHandler), "toAndroid");
        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgressDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissProgressDialog();
            }

        });
    }

    @Override
    public void showDownloadDialog() {
        if(downLoadDialog == null){
            downLoadDialog = new DownloadDialog(this);
        }
       downLoadDialog.show();
    }

    @Override
    public void downloadProgress(int progress) {
        downLoadDialog.setMax(TOTAL_PROGRESS);
        downLoadDialog.setProgress(progress);
    }

    @Override
    public void hideDownloadDialog() {
        downLoadDialog.dismiss();
    }

    @Override
    public void installApk(String path) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, REQUEST_CODE_INSTALL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAuditPresenter.stopMusic();
        stopAnim();
    }

    @Override
    public void showProgressDialog() {
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    @Override
    public void startAnim() {

        ll_title.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mTvSongname,
                "translationX", -400, 400);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(-1);
        ObjectAnimator Alphaanimator = ObjectAnimator.ofFloat(mTvSongname, "alpha",
                0.0f, 1.0f, 0.0f);
        Alphaanimator.setRepeatMode(ValueAnimator.RESTART);
        Alphaanimator.setRepeatCount(-1);
        animSet = new AnimatorSet();
        animSet.play(animator).with(Alphaanimator);
        animSet.setDuration(5000);

        animSet.start();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mWebview != null && mWebview.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            WebBackForwardList mWebBackForwardList = mWebview.copyBackForwardList();
            if (mWebBackForwardList.getCurrentIndex() > 0) {
                 mWebview.goBack();
                return true;
            }else{
                finish();
            }
        } else if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void stopAnim() {
        if (animSet != null)
            animSet.cancel();
    }

    @Override
    public void showTab() {
        ll_title.setVisibility(View.VISIBLE);
    }


    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }
}
