/*
 * Account tab that shows either the user's name, saying and avatar or a sign-in prompt, and sends
 * its buttons and toolbar menu to other screens. A MePresenter is built through Dagger in onCreate
 * with this fragment as its MeView. The MeView methods here, such as showUserInfo,
 * resetUserInfoView and setMessageNum, are how the presenter can update this screen. onResume asks
 * the presenter for the cached user's info and, when the user is signed in, the unread message
 * count. The view is inflated and bound once and kept in mView, so later onCreateView calls reuse
 * it. Clicks either start activities directly or go to the presenter.
 */
package com.valvorix.video.uimodule.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerUserUpdateComponent;
import com.valvorix.video.di.module.UserUpdatePresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.pretender.util.PackageUtils;
import com.valvorix.video.test.RecyclerViewActivity;
import com.valvorix.video.test.ViewPagerActivity;
import com.valvorix.video.uimodule.download.DownloadViewerActivity;
import com.valvorix.video.uimodule.favorite.MoreCollectionsActivity;
import com.valvorix.video.uimodule.feedback.FeedbackActivity;
import com.valvorix.video.uimodule.feedback.RatingDialog;
import com.valvorix.video.uimodule.history.MoreHistoriesActivity;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.uimodule.notification.NotificationActivity;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.profile.VideosActivity;
import com.valvorix.video.uimodule.settings.SettingActivity;
import com.valvorix.video.uimodule.websocket.NewWebSocketActivity;
import com.valvorix.video.uimodule.websocket.WebSocketClient;
import com.valvorix.video.uimodule.webview.WebViewActivity;
import com.valvorix.video.util.WMAnalytics;
import com.valvorix.video.view.widget.CustomDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.LinkedHashMap;

import timber.log.Timber;

public class MeFragment extends BaseFragment implements UserContract.MeView {

    @BindView(R.id.poster) CircleImageView mHeadIcon;

    @BindView(R.id.ll_unsignin) ViewGroup mLlUnsignin;
    @BindView(R.id.ll_userinfo) ViewGroup mLlUserinfo;

    @BindView(R.id.hello_username) TextView mUserName;
    @BindView(R.id.tv_say) TextView mTvSay;

    @BindView(R.id.tv_download) View mTvDownload;
    @BindView(R.id.tv_contribute) View mTvContribute;

    @BindView(R.id.test) View test;

    @BindView(R.id.rateus) View mRateus;
    @BindView(R.id.tv_shareapp) View mTvShareapp;

    @BindView(R.id.appbar_layout) AppBarLayout mAppBarLayout;

    @BindView(R.id.edit_profile) TextView mProfile;

    private View mView;
    /**
     * The notification menu item, looked up once in onCreateView; setMessageNum swaps its icon.
     */
    private MenuItem mMenu;

    /**
     * Set in onAttach and used to start activities and to read UserRepository.
     */
    private Context mContext;

    private UserContract.MePresenter mPresenter;
    private CustomDialog mLoadingDialog;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The module receives this fragment as the MeView, which lets the presenter call the view
        // methods below.
        mPresenter = DaggerUserUpdateComponent.builder()
                .applicationComponent(getAppComponent())
                .userUpdatePresenterModule(new UserUpdatePresenterModule(this))
                .build().getMePresenter();

        // Created once per fragment instance; showSharedProgress shows or dismisses it.
        mLoadingDialog = new CustomDialog(getContext());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {

        // The inflated view is cached across view recreation, so binding, toolbar setup and the
        // offset listener happen once per fragment instance, while initView runs on every call.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_me, container, false);
            ButterKnife.bind(this, mView);

            mStandaloneToolbar = setupStandAloneToolbar(mView, -1, R.menu.menu_mefragment);

            // Must follow setupStandAloneToolbar, which is given menu_mefragment, the menu that
            // holds this item.
            mMenu = mStandaloneToolbar.getMenu().findItem(R.id.action_notification_open);

            setStandaloneToolbarTitle(R.string.text_title_fragment_account);
            mAppBarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
        }

        initView();
        return mView;
    }

    private void initView() {
        // When PackageUtils.isKubo123() is true, the rate, share and contribute entries are
        // hidden. Download is hidden separately through hideDownload, and the test entry is hidden
        // on every call.
        if (PackageUtils.isKubo123()) {
            mRateus.setVisibility(View.GONE);
            mTvShareapp.setVisibility(View.GONE);
            mTvContribute.setVisibility(View.GONE);
        }

        if (PackageUtils.hideDownload(mContext)) {
            mTvDownload.setVisibility(View.GONE);
        }

        test.setVisibility(View.GONE);
    }

    @Override
    protected boolean onToolBarMenuClicked(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_notification_open:
                // Signed-in users go to notifications; other users are sent into the presenter's
                // profile flow.
                if (UserRepository.isUserSignIn(mContext)) {
                    NotificationActivity.show(mContext);
                } else {
                    mPresenter.openProfilePage();
                }
                break;

            default:
                break;
        }

        // The result comes from onOptionsItemSelected whatever case ran above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // User info is requested even when the user is signed out, using the cached user's id and
        // token. The message count is fetched only for a signed-in user.
        Member user = UserRepository.getGlobalCachedUser(mContext);

        mPresenter.requestUserInfo(user.getUserId(), user.getUserToken(), true);

        if (UserRepository.isUserSignIn(mContext)) {
            mPresenter.requestMessageNum(user.getUserToken());
        }
    }

    @Override
    public boolean isInactive() {
        // Reports the fragment as inactive whenever it is not added to an activity.
        return !isAdded();
    }

    @Override
    public void showError(final com.valvorix.video.model.api.Error error) {

    }

    @OnClick({R.id.tv_hietory_mini, R.id.tv_shareapp, R.id.edit_profile, R.id.tv_favorite_mini, R.id.poster,
            R.id.websocket_new, R.id.websocket, R.id.setting, R.id.feedback, R.id.test_viewpager,
            R.id.test_recyclerview, R.id.tv_history, R.id.tv_favorite, R.id.tv_download, R.id.ll_unsignin,
            R.id.tv_signin, R.id.ll_userinfo, R.id.tv_contribute, R.id.rateus})
    public void onClick(View view) {
        // ll_unsignin, ll_userinfo and the test entries are bound here but have no case, so their
        // clicks reach default and do nothing.
        switch (view.getId()) {
            case R.id.tv_shareapp:
                // Builds the share link from the stored user id and passes it to
                // onSharedUrlAvailable, which starts ShareActivity.
                onSharedUrlAvailable(buildShareUrl(UserRepository.getUserId(mContext)));
                break;
            case R.id.tv_favorite_mini:
            case R.id.tv_favorite:
                // Both favorite entries log a GA event before opening the collections list.
                WMAnalytics.trackWithGA(mContext, mContext.getString(R.string.ga_category_collection),
                        mContext.getString(R.string.ga_event_collection_list), null);
                MoreCollectionsActivity.show(mContext);
                break;
            case R.id.tv_hietory_mini:
            case R.id.tv_history:
                MoreHistoriesActivity.show(mContext);
                break;
            case R.id.tv_contribute:
                // The contribute page takes the user token as a query parameter, so a signed-out
                // user gets the sign-in screen instead.
                if (UserRepository.isUserSignIn(mContext)) {
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("usertoken", UserRepository.getUserToken(mContext));
                    String url = ApiGenerator.buildFullGetUrl(map, "page/contribute", ApiGenerator.BASE_URL_AAA);
                    WebViewActivity.show(mContext, url);
                } else {
                    showLoginView();
                }
                break;
            case R.id.rateus:
                RatingDialog.showAllowingStateLoss(mContext, getFragmentManager());
                break;
            case R.id.feedback:
                FeedbackActivity.show(mContext);
                break;
            case R.id.setting:
                Intent intent = new Intent(getContext(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.test_viewpager:
                mContext.startActivity(new Intent(mContext, ViewPagerActivity.class));
                break;
            case R.id.test_recyclerview:
                mContext.startActivity(new Intent(mContext, RecyclerViewActivity.class));
                break;
            case R.id.websocket:
                startActivity(new Intent(mContext, WebSocketClient.class));
                break;
            case R.id.websocket_new:
                NewWebSocketActivity.show(mContext);
                break;
            case R.id.tv_download:
                DownloadViewerActivity.showDownloadViewer(mContext);
                break;
            case R.id.edit_profile:
                mPresenter.openEditProfilePage();
                break;
            case R.id.poster:
            case R.id.tv_signin:
                mPresenter.openProfilePage();
                break;
            default:
                break;
        }
    }

    /**
     * Puts the user id under the key u and builds a GET url for api/package/promo on BASE_URL_EPG.
     * LinkedHashMap keeps the parameters in insertion order.
     */
    @NonNull
    public static String buildShareUrl(String userId) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("u", userId);
        return ApiGenerator.buildFullGetUrl(map, "api/package/promo", ApiGenerator.BASE_URL_EPG);
    }

    @Override
    public void showLoginView() {
        startActivity(new Intent(mContext, SignInActivity.class));
    }

    @Override
    public void showMyVideos() {
        Member user = UserRepository.getGlobalCachedUser(mContext);
        VideosActivity.show(mContext, user.getUserId());
    }

    @Override
    public void showProfilePage() {
        Member user = UserRepository.getGlobalCachedUser(mContext);
        ProfileActivity.show(mContext, user.getUserId());
    }

    @Override
    public void resetUserInfoView() {
        // Reverses showUserInfo: placeholder avatar, info block hidden, sign-in prompt shown.
        mHeadIcon.setImageResource(R.drawable.ic_placeholder_user);
        mLlUserinfo.setVisibility(View.GONE);
        mLlUnsignin.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProfileInfoPage() {
        startActivity(new Intent(mContext, EditAccountActivity.class));
    }

    @Override
    public void showSharedProgress(final boolean shown) {
        // true shows the loading dialog created in onCreate; false dismisses it.
        if (shown) {
            mLoadingDialog.show();
        } else {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onSharedUrlAvailable(final String url) {
        // A null url is ignored rather than opening ShareActivity.
        if (url == null) {
            return;
        }

        ShareActivity.show(mContext, url);
    }

    @Override
    public void showUserInfo(final Member member) {
        Timber.d("member %s ", member);
        // Swaps the sign-in prompt for the info block, then fills in the name, saying and avatar,
        // with ic_placeholder_user passed as the image placeholder.
        mLlUnsignin.setVisibility(View.GONE);
        mLlUserinfo.setVisibility(View.VISIBLE);

        mUserName.setText(member.getNickname());
        mTvSay.setText(member.getSaying());
        ImageLoader.loadImage(Glide.with(this), mHeadIcon, member.getAvatar(), R.drawable.ic_placeholder_user);
    }

    @Override
    public void setMessageNum(final Integer num) {
        // Any count above zero selects the unread icon, and zero or less selects the plain one.
        // The count is also forwarded when the host is MainActivity; for example, 3 gives the
        // unread icon and MainActivity.setMessageNum(3).
        mMenu.setIcon(num > 0 ? R.drawable.ic_notification_unread : R.drawable.ic_notification);
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.setMessageNum(num);
        }
    }

    /**
     * Every app bar offset change sets the toolbar alpha back to 1, so the toolbar stays fully
     * opaque while the bar scrolls.
     */
    private final AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {

            appBarLayout.getTotalScrollRange();

            mStandaloneToolbar.setAlpha(1f);
        }
    };
}
