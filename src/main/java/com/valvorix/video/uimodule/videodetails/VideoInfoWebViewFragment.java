/*
 * Shows a video's extra information in the inherited web view, loading a page URL built from the
 * video code and the user token. addToBackStack slides the fragment over a container and records
 * it so back removes it, while show replaces the container's content under a fixed tag without a
 * back-stack entry. Both helpers cast the context to BaseActivity, so only such activities may
 * call them.
 */
package com.valvorix.video.uimodule.videodetails;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.data.UserRepository;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class VideoInfoWebViewFragment extends VideoWebViewFragment {

    private static final String TAG_VIDEOINFOFRAGMENT = "tag_videoinfofragment";

    public static VideoInfoWebViewFragment newInstance(Bundle b) {
        VideoInfoWebViewFragment fragment = new VideoInfoWebViewFragment();
        fragment.setArguments(b);
        return fragment;
    }

    public static void addToBackStack(Context context, String videoCode, int containerId) {
        // A context that is not a BaseActivity fails here with a ClassCastException.
        FragmentManager supportFragmentManager = ((BaseActivity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // The same animation pair is given for pop, so removing the fragment with back slides it
        // out the way it came in.
        fragmentTransaction.setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out, R.anim.push_bottom_in, R.anim.push_bottom_out);
        Bundle bundle = new Bundle();
        bundle.putString("video_id", videoCode);
        VideoInfoWebViewFragment fragment = VideoInfoWebViewFragment.newInstance(bundle);
        fragmentTransaction.add(containerId, fragment);
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    public static void show(Context context, String videoCode, int containerId) {
        FragmentManager supportFragmentManager = ((BaseActivity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("video_id", videoCode);
        VideoInfoWebViewFragment fragment = VideoInfoWebViewFragment.newInstance(bundle);
        // Replace removes whatever the container held and adds no back-stack entry, so back does
        // not return to the previous content.
        fragmentTransaction.replace(containerId, fragment, TAG_VIDEOINFOFRAGMENT);
        fragmentTransaction.commit();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void showDetails(String videoId) {
        mFunctionalWebView.setVisibility(View.VISIBLE);
        String shareUrl = buildShareUrl(videoId);
        Map<String, String> headers = new HashMap<>();
        headers.put("X-USERTOKEN", UserRepository.getGlobalCachedUser(mContext).getUserToken());
        mFunctionalWebView.loadUrl(shareUrl + "&v=234", false, headers);
    }

    @NonNull
    @Override
    protected String buildShareUrl(String videoCode) {
        // LinkedHashMap keeps the insertion order code, usertoken, nv for the URL builder, unlike
        // a HashMap.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("code", videoCode);
        map.put("usertoken", UserRepository.getUserToken(mContext));
        map.put("nv", "1");
        return ApiGenerator.buildFullGetUrl(map, "page/detailmore", ApiGenerator.BASE_URL_EPG);
    }

    @Override
    protected void initTabView() {
        super.initTabView();
        mTvInfo.setText(getString(R.string.title_fragment_info));
        mRlTop.setVisibility(View.VISIBLE);
    }

}
