/*
 * Shows one video's details with a collapsing app bar, like and unlike buttons, a favorite toggle,
 * search, share and an embedded comment list. The fragment reads the video code, then asks its
 * presenter for the details and the favorite and like states. The presenter answers through the
 * NewDetailContract.View callbacks (showVideoDetails, setFavor, setLike, shouldLike). Those
 * callbacks fill the views and keep the loaded Video in mVideo, which share, search and the count
 * refresh read later.
 */
package com.valvorix.video.uimodule.newvideodetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jaldevex.me.commons.util.AnimationUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerNewDetailComponent;
import com.valvorix.video.di.module.NewDetailPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.comment.CommentFragment;
import com.valvorix.video.uimodule.search.SearchableActivity;
import com.valvorix.video.uimodule.videodetails.VideoInfoWebViewFragment;
import com.valvorix.video.util.ShareUtils;
import com.valvorix.video.util.StringUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class NewDetailFragment extends BaseFragment implements NewDetailContract.View{
    /**
     * Built in onCreate, so it exists before onCreateView sends the first requests.
     */
    private NewDetailPresenter mPresenter;
    private View mView;
    private String mVideoCode;
    @BindView(R.id.iv_topbg)
    ImageView mIvTopbg;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_region)
    TextView mTvRegion;
    @BindView(R.id.tv_info)
    TextView mTvInfo;
    @BindView(R.id.tv_ration)
    TextView mTvRation;
    @BindView(R.id.ll_input)
    ViewGroup mInputView;
    @BindView(R.id.tv_like)
    TextView mTvLike;
    @BindView(R.id.tv_unlike)
    TextView mTvUnlike;
    @BindView(R.id.tv_searchtotal)
    TextView mTvSearchtotal;
    @BindView(R.id.ib_like)
    View mIbLike;
    @BindView(R.id.ib_unlike)
    View mIbUnlike;
    @BindView(R.id.ib_favorite)
    View mIbFavorite;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;


    /**
     * Stays null until showVideoDetails runs, which is why share, search and the count refresh
     * check it first.
     */
    private Video mVideo;
    /**
     * Like and unlike clicks are ignored while this is false. It starts false, shouldLike() sets
     * it true, and each accepted click sets it back to false.
     */
    private boolean mShouldLike=false;
    /**
     * Shown as the toolbar title only when the app bar is fully collapsed. It stays null until the
     * details arrive, so an empty title is shown before that.
     */
    String mTitle;

    public static Fragment getInstance() {
        return new NewDetailFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dagger builds the presenter around this fragment as its view, with the application
        // component supplying shared dependencies.
        mPresenter = DaggerNewDetailComponent.builder()
                .applicationComponent(getAppComponent())
                .newDetailPresenterModule(new NewDetailPresenterModule(this))
                .build()
                .getNewDetailPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_newdetail2,container,false);
        ButterKnife.bind(this,mView);
        // Expects arguments carrying "video_id". If getArguments() returns null, this line throws.
        mVideoCode = getArguments().getString("video_id");
        initView();

        // All three requests use the current user token and the same video code. Their results
        // come back through the view callbacks below.
        mPresenter.loadVideoDetails(mVideoCode, UserRepository.getUserToken(mContext));
        mPresenter.fetchBooleanFavorite(UserRepository.getUserToken(mContext),mVideoCode);
        mPresenter.fetchBooleanLike(UserRepository.getUserToken(mContext),mVideoCode);
        return mView;
    }

    private void initView() {
        setupStandAloneToolbar(mView, R.drawable.ic_vector_arrow_back_black, R.menu.menu_newdetail);
        MenuItem item = mStandaloneToolbar.getMenu().findItem(R.id.action_share);
        // The menu item is looked up once and captured here, so every offset change updates that
        // same share item.
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, i) -> {
            updateToolbarOnOffset(item, appBarLayout, i);
        });
    }

    // Switches toolbar icons and title between the collapsed and expanded app bar states
    void updateToolbarOnOffset(MenuItem item, AppBarLayout appBarLayout, int i) {
        // AppBarLayout reports 0 when fully expanded and down to minus the total scroll range when
        // fully collapsed. With a range of 300, an offset of -300 takes the collapsed branch and 0
        // takes the expanded one. An offset of -150 matches neither, so the icons keep their last
        // state.
        int scrollRagne=mAppBarLayout.getTotalScrollRange();
        if (Math.abs(i)==Math.abs(scrollRagne)) {
            mStandaloneToolbar.setNavigationIcon(R.drawable.ic_back_black);
            mStandaloneToolbar.setTitleTextColor(mContext.getResources().getColor(R.color.black));
            item.setIcon(R.drawable.ic_share_detail);
            mStandaloneToolbar.setTitle(mTitle==null?"":mTitle);
        }
        else if(Math.abs(i)==0){
            mStandaloneToolbar.setNavigationIcon(R.drawable.ic_vector_arrow_back_white);
            mStandaloneToolbar.setTitleTextColor(mContext.getResources().getColor(R.color.white_primary));
            item.setIcon(R.drawable.ic_share_white);
            mStandaloneToolbar.setTitle("");
        }
    }

    @Override
    protected boolean onToolBarMenuClicked(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_share:
                // Sharing does nothing until the video details have loaded.
                if (mVideo!=null){
                    ShareUtils.thirdShare(mContext,mVideo.getShareLink());
                }
                break;
            default:
                break;
        }
        // Always passed on to the base class, including after a share.
        return super.onToolBarMenuClicked(item);
    }

    @Override
    public void setProgressIndicator(boolean active) {

    }

    @OnClick({R.id.ib_like, R.id.ib_unlike})
    public void onLikeClick(View v){
        // Signed-out users are sent to the sign-in screen, and no request is made.
        if (!UserRepository.isUserSignIn(mContext)){
            showLoginPage();
            return;
        }
        if (!mShouldLike){
            return;
        }
        // Cleared before the request, so a second tap is ignored until shouldLike() allows it
        // again.
        mShouldLike=false;
        switch (v.getId()){
            case R.id.ib_like:
                mPresenter.fetchAddLike(UserRepository.getUserToken(mContext),
                        mVideoCode,NewDetailPresenter.ACTION_LIKE);
                AnimationUtil.scaleImpl(mIbLike);
                if (mVideo!=null){
                }

                break;
            case R.id.ib_unlike:
                mPresenter.fetchAddLike(UserRepository.getUserToken(mContext),
                        mVideoCode,NewDetailPresenter.ACTION_UN_LIKE);
                AnimationUtil.scaleImpl(mIbUnlike);
                if (mVideo!=null){

                }
                break;
        }
    }

    @OnClick({R.id.ib_favorite,R.id.ll_search,R.id.info})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.ll_search:
                if (mVideo!=null){
                    SearchableActivity.show(mContext,mVideo.getTitle(),2);
                }
                break;
            case R.id.ib_favorite:
                // Sends the button's current selected state. The button changes only when setFavor
                // is called back.
                mPresenter.favorProgram(UserRepository.getUserToken(mContext),
                        mVideoCode,mIbFavorite.isSelected());
                AnimationUtil.scaleImpl(mIbFavorite);
                break;
            case R.id.info:
                // Adds the info page over the ll_infocontainer view for this video code.
                VideoInfoWebViewFragment.addToBackStack(mContext,mVideoCode,R.id.ll_infocontainer);
                break;
        }
    }

    @Override
    public void showVideoDetails(Video video) {
        mVideo=video;
        // The same picture is loaded twice: blurred and center-cropped for the header background,
        // and center-cropped alone for the poster.
        Glide.with(this).load(video.getEpisodePicture())
                .bitmapTransform(new CenterCrop(mContext),new BlurTransformation(mContext,40,5))
                .into(mIvTopbg);
        Glide.with(this).load(video.getEpisodePicture())
                .centerCrop()
                .into(mIvPic);
        mTvTitle.setText(video.getTitle());
        // Release date, region and duration are passed in that order with the ". " and "\n\n. "
        // strings between them.
        mTvRegion.setText(StringUtils.appendCharactor(". "
                , video.getReleaseDate(),"\n\n. "
                ,video.getRegion(),"\n\n. "
                ,video.getDuration()));
        mTvInfo.setText(video.getSummary());
        mTvRation.setText(video.getRating());

        // Comments are keyed by the video's parent code. mVideo.getUserupload() must be non-null
        // here.
        CommentFragment.show(mContext,video.getParentCode(),
                R.id.framelayout_comment,false,mVideo.getUserupload().getUserId(),
                video.getTitle(),mInputView);
        // Stored after the views are filled, so a collapsed toolbar shows the title from then on.
        mTitle=video.getTitle();
        setLike(video);
    }

    @Override
    public void setFavor(boolean bool) {
        mIbFavorite.setSelected(bool);
    }

    @Override
    public void setLike(boolean bool) {

        // Exactly one of like and unlike is selected. true selects like, and false selects unlike.
        mIbLike.setSelected(bool);
        mIbUnlike.setSelected(!bool);
        // The counts are refreshed only once a Video has been loaded.
        if (mVideo!=null){
            setLike(mVideo);
        }

    }


    private void setLike(Video video){
        mTvLike.setText(video.getLike());
        mTvUnlike.setText(video.getUnlike());
    }

    @Override
    public void showLoginPage() {
        // Sign-in starts for a result with request code 61.
        startActivityForResult(new Intent(mContext, SignInActivity.class), 61);
    }

    @Override
    public boolean isInactive() {
        // True once the fragment is no longer added to its activity.
        return !isAdded();
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {

    }

    @Override
    public void shouldLike(){
        mShouldLike=true;
    }

    @Override
    public Context getContext() {
        return mContext;
    }
}
