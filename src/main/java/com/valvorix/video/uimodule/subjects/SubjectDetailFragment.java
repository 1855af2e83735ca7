/*
 * Builds the subject detail page from four values in its arguments: the page URL loads into a web
 * fragment in framelayout_info, comments keyed by the cid fill framelayout_comment, and the
 * toolbar shows the title and shares the share link. onCreate has to run before onCreateView,
 * because initView uses the fields it fills.
 */
package com.valvorix.video.uimodule.subjects;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.uimodule.columnvideo.ColumnVideoActivity;
import com.valvorix.video.uimodule.comment.CommentFragment;
import com.valvorix.video.util.ShareUtils;

public class SubjectDetailFragment extends BaseFragment {
    private String mCid;
    private String mUrl;
    private String mShareLink;
    private String mTitle;
    private View mView;
    @BindView(R.id.ll_input)
    ViewGroup mInputView;

    public static Fragment getInstance() {
        return new SubjectDetailFragment();
    }

    /**
     * Expects arguments with the keys SubjectDetailActivity.show writes; getInstance itself sets
     * no arguments.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mCid = bundle.getString("subject_cid");
        mUrl = bundle.getString("com.valvorix.video.URL");
        mShareLink = bundle.getString("extra_share_link");
        mTitle = bundle.getString("extra_subject_title");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_subject_detail, container, false);
        // Binding has to come before initView, which passes mInputView to CommentFragment.show.
        ButterKnife.bind(this, mView);
        initView();
        return mView;
    }

    private void initView() {
        SubjectDetailWebViewFragment.show(mContext, mUrl, R.id.framelayout_info);
        setupStandAloneToolbar(mView, R.drawable.ic_vector_arrow_back_black, R.menu.menu_newdetail);
        setStandaloneToolbarTitle(mTitle);
        // The comments are keyed by mCid, and the ll_input group bound from this layout is handed
        // to the comment fragment.
        CommentFragment.show(mContext, mCid, R.id.framelayout_comment, false, "", mTitle, mInputView);
    }

    public void showColumnVideo() {
        ColumnVideoActivity.show(mContext, mCid, mTitle);
    }

    @Override
    protected boolean onToolBarMenuClicked(MenuItem item) {
        // Only action_share is handled here, and every item still goes to the base handler, whose
        // result is returned.
        switch (item.getItemId()) {
            case R.id.action_share:
                ShareUtils.thirdShare(mContext, mShareLink);
                break;
        }
        return super.onToolBarMenuClicked(item);
    }
}
