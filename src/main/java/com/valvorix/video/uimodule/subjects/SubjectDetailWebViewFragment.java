/*
 * Shows a subject's web page inside a container by reusing VideoWebViewFragment. show puts the URL
 * into the arguments and replaces whatever occupies the container. onCreate reads the URL back and
 * stores it as mVideoId, and showDetails loads that URL with the user's token as an extra header.
 * Because show does a replace under one tag, calling it again swaps in a new fragment instead of
 * adding another one.
 */
package com.valvorix.video.uimodule.subjects;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.videodetails.VideoWebViewFragment;

import java.util.HashMap;
import java.util.Map;

public class SubjectDetailWebViewFragment extends VideoWebViewFragment {
    private static final String TAG_SUBJECTINFOFRAGMENT = "tag_subjectinfofragment";
    private String mUrl;

    public static SubjectDetailWebViewFragment newInstance(Bundle bundle) {
        SubjectDetailWebViewFragment fragment = new SubjectDetailWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void show(Context context, String url, int containerId) {
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        FragmentManager fragmentManager = ((BaseActivity) context).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("com.valvorix.video.URL", url);
        SubjectDetailWebViewFragment fragment = newInstance(bundle);
        transaction.replace(containerId, fragment, TAG_SUBJECTINFOFRAGMENT);
        // commit only schedules the transaction, so the fragment is not attached yet when show
        // returns.
        transaction.commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrl = getArguments().getString("com.valvorix.video.URL");
        // The page is loaded through requestVideoDetails, which needs an id: the page's URL.
        mVideoId = mUrl;
    }

    @Override
    public void showDetails(String videoURL) {
        mFunctionalWebView.setVisibility(View.VISIBLE);
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("X-USERTOKEN", UserRepository.getUserToken(mContext));
        mFunctionalWebView.loadUrl(mUrl, false, extraHeaders);
    }
}
