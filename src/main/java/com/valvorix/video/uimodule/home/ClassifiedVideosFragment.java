/*
 * Shows one home channel inside a pager page. The channel comes from the fragment arguments.
 * reattachView builds either a native video view or a web view for it, depending on its mode, into
 * a container that is inflated once and reused. The native view is made interactive when the page
 * is visible and is resumed or rebuilt. It is made inactive when the view is destroyed or
 * replaced.
 */
package com.valvorix.video.uimodule.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.util.WMAnalytics;

/**
 * 加载不同视频频道，加载频道View layout
 */
public class ClassifiedVideosFragment extends BaseFragment {
    private static final String EXTRA_DATA_CHANNEL = "channel";
    private static final String EXTRA_POSITION_IN_VIEWPAGER = "position_in_viewpager";

    private Channel mChannel;
    private View mView;
    private ViewGroup mContainer;
    private VideosNativeView mVideosNativeView;
    /**
     * Last value passed to setUserVisibleHint; loadData acts only while it is true.
     */
    private boolean mIsVisibleToUser;

    /**
     * Stays -1 when the argument is missing.
     */
    private int mIndexInViewPager = -1;

    public static Fragment newInstance(Channel channel, int indexInViewPager) {
        Fragment fragment = new ClassifiedVideosFragment();
        Bundle b = new Bundle();
        b.putParcelable(EXTRA_DATA_CHANNEL, channel);
        b.putInt(EXTRA_POSITION_IN_VIEWPAGER, indexInViewPager);
        fragment.setArguments(b);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getArguments();

        if (b != null) {
            mChannel = b.getParcelable(EXTRA_DATA_CHANNEL);
            mIndexInViewPager = b.getInt(EXTRA_POSITION_IN_VIEWPAGER, -1);
        }
    }

    /**
     * Set the fragment's UI visibility to the given value.
     * 可见时加载频道内容
     *
     * @param isVisibleToUser whether the fragment is visible to the user
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // The hint can arrive before any native view exists; loadData then does nothing, and the
        // later reattachView or onResume call covers it.
        if (isVisibleToUser) {
            loadData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container outlives onDestroyView, so later onCreateView calls return the same
        // container without rebuilding the channel view.
        if( mContainer == null ) {
            mContainer = (ViewGroup) inflater.inflate(R.layout.activity_singlepane_empty, container, false);
            reattachView(mChannel);
        }
        return mContainer;
    }

    public void reattachView(Channel channel) {

        // A null channel leaves the current content in place.
        if ( channel != null) {
            mChannel = channel;
            int mode = mChannel.getMode();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // modes 0 and 2 are shown natively, mode 1 as a web page
            if (mode == Channel.MODE_NATIVE_OLD || mode == Channel.MODE_NATIVE_NEW) {
                // The previous native view is made inactive before it is replaced.
                releaseData();
                mVideosNativeView = new VideosNativeView(inflater, mContainer, channel);
                mView = mVideosNativeView.build(mChannel.getCid(), mChannel.getmCustomItem());
                loadData();
            } else if (mode == Channel.MODE_WEBPAGE) {
                mView = new VideosWebView(inflater, mContainer, mChannel.getUrl()).build();
            }

            // Old content is removed before the new view is added, so the container holds at most
            // one child.
            mContainer.removeAllViews();
            if( mView != null ){
                mContainer.addView(mView);
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        // Builds the content here if onCreateView has not done so yet; loadData then runs on every
        // resume.
        if ( mContainer == null ) {
            reattachView(mChannel);
        }

        loadData();
    }

    @Override
    protected void trackScreenView() {
        // Only the page the user can see reports a screen view, named "home_" plus the channel
        // name.
        if (getUserVisibleHint() && mContext != null) {
            WMAnalytics.trackScreenView(mContext, "home_" + mChannel.getName());
        }
    }


    private void loadData() {
        if (mVideosNativeView != null && mIsVisibleToUser) {
            mVideosNativeView.onInteractive();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseData();
    }

    /**
     * Looks up the home MainFragment, falling back to the single pane tag.
     */
    public MainFragment getParentMainFragment() {
        // The cast requires the context to be a BaseActivity; null is returned if neither tag
        // finds a fragment.
        MainFragment mainFragment = (MainFragment) ((BaseActivity) mContext).getSupportFragmentManager()
                .findFragmentByTag("Home_MainFragment");

        if (mainFragment == null) {
            mainFragment = (MainFragment) ((BaseActivity) mContext).getSupportFragmentManager().
                    findFragmentByTag("single_pane");
        }

        return mainFragment;
    }

    private void releaseData() {
        if( mVideosNativeView != null ){
            // Does nothing when no native view was built, as in web mode.
            mVideosNativeView.onInactive();
        }

    }
}
