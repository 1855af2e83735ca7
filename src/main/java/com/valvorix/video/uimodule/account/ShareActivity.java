/*
 * Shows a share page built around a URL passed in the launching Intent. The URL is rendered as a
 * QR bitmap, and a share row hands it to ShareUtils. A long press on the QR opens SaveQrFragment,
 * whose choice comes back through onSelectWhich. The activity also acts as the MeView for a
 * MePresenter, so the signed-in user's avatar and nickname can fill the header; many of the other
 * view callbacks are empty. Saving the QR goes through the base class's permission request, and
 * savePic runs either at once or from handlePermissionResult once storage access is granted.
 */
package com.valvorix.video.uimodule.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.jaldevex.me.commons.util.BitmapUtil;
import com.jaldevex.me.commons.util.FileUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerUserUpdateComponent;
import com.valvorix.video.di.module.UserUpdatePresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.util.ShareUtils;
import com.valvorix.video.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class ShareActivity extends BaseActivity implements UserContract.MeView, SaveQrFragment.OnSelectListener {
    private MePresenter mPresenter;

    private static final String EXTRA_SHAREURL = "extra_shareurl";
    @BindView(R.id.iv_qr)
    ImageView mIvQr;
    @BindView(R.id.poster)
    CircleImageView mPoster;
    @BindView(R.id.hello_username)
    TextView mHelloUsername;
    @BindView(R.id.tv_say)
    TextView mTvSay;
    @BindView(R.id.fl_userinfo)
    View mFlUserinfo;
    @BindView(R.id.edit_profile)
    View mEditProfile;
    @BindView(R.id.tv_sharedes)
    TextView mTvSharedes;

    private String mShareUrl;
    private Bitmap mQrBitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        // initView runs before the presenter exists, so it relies only on the Intent and the
        // repository's sign-in state.
        initView();
        mPresenter = DaggerUserUpdateComponent.builder()
                .applicationComponent(getAppComponent())
                .userUpdatePresenterModule(new UserUpdatePresenterModule(this))
                .build()
                .getMePresenter();

        // Only a signed-in user triggers the request. Otherwise the user-info header stays hidden,
        // because initView set it to GONE.
        if (UserRepository.isUserSignIn(this)) {
            Member user = UserRepository.getGlobalCachedUser(this);
            mPresenter.requestUserInfo(user.getUserId(), user.getUserToken(), true);
        }
    }

    private void initView() {
        mTvSharedes
                .setText(StringUtils.appendCharactor(getString(R.string.text_share_icon), " ", getString(R.string.app_name)));
        createQr();
        mActionBar = setUpToolbarAndHomeAsUp(true, -1);
        setToolbarTitle(getString(R.string.text_share_title), Gravity.CENTER);
        mFlUserinfo.setVisibility(UserRepository.isUserSignIn(this) ? View.VISIBLE : View.GONE);
        mEditProfile.setVisibility(View.GONE);
    }

    private void createQr() {
        mShareUrl = getIntent().getStringExtra(EXTRA_SHAREURL);
        // The QR is encoded at 200 by 200 and kept in mQrBitmap, which savePic later writes to
        // storage.
        mQrBitmap = CodeUtils.createImage(mShareUrl, 200, 200, null);
        mIvQr.setImageBitmap(mQrBitmap);
    }

    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }

    @OnClick({R.id.rl_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_share:
                ShareUtils.thirdShare(this, mShareUrl);
                break;
        }
    }

    @OnLongClick(R.id.iv_qr)
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.iv_qr:
                SaveQrFragment.showAllowingStateLoss(getSupportFragmentManager());
                break;
        }

        // Returning false leaves the long press unconsumed by this handler.
        return false;
    }

    /**
     * Entry point for other screens. The URL passed here is the only source of mShareUrl.
     */
    public static void show(Context context, String url) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(EXTRA_SHAREURL, url);
        context.startActivity(intent);
    }

    @Override
    public void showLoginView() {

    }

    @Override
    public void showMyVideos() {

    }

    @Override
    public void showProfilePage() {

    }

    @Override
    public void showUserInfo(Member user) {
        if (user != null) {
            ImageLoader.loadImage(getApplicationContext(), mPoster, user.getAvatar(),
                    R.drawable.ic_placeholder_user);
            mHelloUsername.setText(user.getNickname());
            mTvSay.setVisibility(View.INVISIBLE);
            mTvSay.setText(user.getSaying());
        }
    }

    @Override
    public void resetUserInfoView() {

    }

    @Override
    public void showProfileInfoPage() {

    }

    @Override
    public void showSharedProgress(boolean show) {

    }

    @Override
    public void onSharedUrlAvailable(String url) {

    }

    @Override
    public void setMessageNum(Integer messageNum) {

    }

    @Override
    public boolean isInactive() {
        return false;
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {

    }

    @Override
    public Context getContext() {
        // The activity itself is the context that MePresenter captures for its sign-in checks.
        return this;
    }

    @Override
    public void onSelectWhich(int index) {
        switch (index) {
            case SaveQrFragment.ACTION_SAVE_QR:
                // A null bitmap means there is nothing to save, so the choice is ignored.
                if (null != mQrBitmap) {
                    // A false result is taken to mean the permission is already held, so the save
                    // happens now. Otherwise saving waits for handlePermissionResult with the same
                    // request code.
                    boolean isNeed = requestPermissionIfNeeded(CODE_REQUEST_PERMESSION, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    if (!isNeed) {
                        savePic();
                    }
                }
                break;
        }
    }

    /**
     * Request code that ties the storage-permission answer back to the QR save.
     */
    private static final int CODE_REQUEST_PERMESSION = 10;
    @Override
    protected void handlePermissionResult(int requestCode, boolean granted) {
        // Other request codes are left to the base class, and a refusal here only shows a toast.
        super.handlePermissionResult(requestCode, granted);
        if (CODE_REQUEST_PERMESSION == requestCode) {
            if (granted) {
                savePic();
            } else {
                NoticeUtil.toastShort(this, R.string.msg_share_permession);
            }
        }
    }

    private void savePic() {
        // Both calls build the same fixed path under the external storage root, so the scan
        // targets the file just written.
        BitmapUtil.saveBitmap2File(mQrBitmap, new File(Environment.getExternalStorageDirectory(), "watchme/qr.png"));
        FileUtil.scanFile(this, new File(Environment.getExternalStorageDirectory(), "watchme/qr.png"), false);
        NoticeUtil.toastShort(this, getString(R.string.msg_share_savesucc));
    }
}
