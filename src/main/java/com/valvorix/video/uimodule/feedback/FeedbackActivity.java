/*
 * Collects a feedback email address, a description and up to three gallery images, then hands them
 * to the presenter for sending. Two text watchers fill a shared Message and enable the toolbar
 * send action only when both text fields are non-empty. Picked image URIs go into a list that is
 * shared with ImagesAdapter, where a null entry acts as the "add" tile. On send, a signed-in
 * user's URIs are turned into file paths and passed with the message to
 * FeedbackContract.Presenter, which calls back showProgress, hideProgress, showSuccess or
 * showError. Users who are not signed in are sent to SignInActivity instead.
 */
package com.valvorix.video.uimodule.feedback;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.FileUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerFeedbackComponent;
import com.valvorix.video.di.module.FeedbackPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Message;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.util.LogUtils;
import com.jaldevex.me.commons.ui.LoadingFragment;
import com.valvorix.video.view.OnItemClickListener;
import com.valvorix.video.view.widget.CustomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity implements FeedbackContract.View {
    /**
     * Request code for the image picker, and the only request code that onActivityResult acts on.
     */
    private static final int REQUEST_CODE_PICK_IAMGE = 1;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Action view of the send menu item, assigned in onPrepareOptionsMenu; updateSendBtnState
     * toggles its selected and clickable state.
     */
    private TextView mSendView;

    @BindView(R.id.feedback_from)
    EditText mFromET;

    @BindView(R.id.feedback_description)
    EditText mDescriptionET;

    @BindView(R.id.feedback_images)
    RecyclerView mRecyclerView;

    private ImagesAdapter mAdapter;

    private ActionBar mActionBar;

    private FeedbackContract.Presenter mPresenter;

    private LoadingFragment mLoadingFragment;

    private CustomDialog mProgressDialog;

    /**
     * Ignores position and type, so any click the adapter reports starts the
     * permission-then-gallery flow.
     */
    private final OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, @OnItemClickListener.ActionType int type) {
            requestToStartImagesGallery();
        }
    };

    /**
     * If requestPermissionIfNeeded returns false, the picker opens at once; otherwise the picker
     * is opened from handlePermissionResult once READ_EXTERNAL is granted.
     */
    private void requestToStartImagesGallery() {
        if (!requestPermissionIfNeeded(REQUEST_PERMISSION_READ_EXTERNAL, new String[]{"android.permission.READ_EXTERNAL_STORAGE"})) {
            sendPickImagesIntent();
        }
    }

    /**
     * Opens a picker over external image media; the chosen item's URI comes back in
     * onActivityResult under REQUEST_CODE_PICK_IAMGE.
     */
    private void sendPickImagesIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);

        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_IAMGE);
    }

    /**
     * This is the same list instance the adapter displays, so edits here must be followed by
     * adapter notifications. A null entry is the "add" tile, and new image URI strings are
     * inserted ahead of it.
     */
    List<String> mUris = new ArrayList<>();

    /**
     * Filled in step by step: email and content come from the text watchers, and image paths are
     * set just before sending.
     */
    private Message mMessage = new Message();

    /**
     * Initialize activity
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);

        // Seeds the list with the null placeholder, so the grid first shows only the "add" tile.
        mUris.add(null);

        mToolbar.setTitle(getString(R.string.text_feedback_title));
        mToolbar.setNavigationIcon(R.drawable.ic_del_gray2);
        setSupportActionBar(mToolbar);
        mActionBar = getActionBar();

        // The component is built with this activity as the View, so presenter callbacks come back
        // to the show and hide methods below.
        mPresenter = DaggerFeedbackComponent.builder()
                .applicationComponent(getAppComponent())
                .feedbackPresenterModule(new FeedbackPresenterModule(this))
                .build().getFeedbackPresenter();

        initView();
        initRecyclerView();
        mLoadingFragment = LoadingFragment
                .newInstance(getString(R.string.message_prompting_syncing));
    }

    private void initView() {
        mProgressDialog = new CustomDialog(this);
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                mRecyclerView.getContext(), DividerItemDecoration.HORIZONTAL);
        itemDecoration.setDrawable(
                ContextCompat.getDrawable(mRecyclerView.getContext(), R.drawable.divider_span_trend));
        mRecyclerView.addItemDecoration(itemDecoration);

        mAdapter = new ImagesAdapter(mUris, mOnItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void handlePermissionResult(int requestCode, boolean isGranted) {
        // A denial, or a result for any other request code, shows a toast naming the missing
        // storage permission instead of opening the picker.
        if (isGranted && requestCode == REQUEST_PERMISSION_READ_EXTERNAL) {
            sendPickImagesIntent();
        } else {
            NoticeUtil.toastShort(this,
                    String.format(getString(R.string.formatter_failed_lack_reading_external_permission),
                            "android.permission.READ_EXTERNAL_STORAGE"));
        }
    }

    @OnTextChanged(value = R.id.feedback_description, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onDescriptionChanged(CharSequence text) {
        mMessage.setContent(TextUtils.isEmpty(text) ? "" : text.toString());
        updateSendBtnState();
    }

    /**
     * The send action is enabled only when both the content and the email are non-empty; clearing
     * either field disables it again.
     */
    private void updateSendBtnState() {
        if (TextUtils.isEmpty(mMessage.getContent()) || TextUtils.isEmpty(mMessage.getEmail())) {
            mSendView.setSelected(false);
            mSendView.setClickable(false);
        } else {
            mSendView.setSelected(true);
            mSendView.setClickable(true);
        }
    }

    @OnTextChanged(value = R.id.feedback_from, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onFromChanged(CharSequence text) {
        mMessage.setEmail(TextUtils.isEmpty(text) ? "" : text.toString());
        updateSendBtnState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_feedback, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem sendItem = menu.findItem(R.id.action_feedback_send);
        mSendView = (TextView) sendItem.getActionView();
        // Sign-in is checked at click time. Signed-in users send the message with image paths
        // resolved from mUris, and other users are routed to SignInActivity.
        mSendView.setOnClickListener(v -> {
            if (UserRepository.isUserSignIn(this)) {
                mMessage.setImagePaths(retrieveImageFiles());
                mPresenter.sendUserFeedback(UserRepository.getUserToken(this), mMessage);
            } else {
                startActivityForResult(new Intent(this, SignInActivity.class), 61);
            }
        });
        // Starts disabled each time the menu is prepared, until a text change calls
        // updateSendBtnState.
        mSendView.setClickable(false);
        mSendView.setText(R.string.text_feedback_menu_send);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                //Hide keyboard before pop page.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                onBackPressed();
                break;
        }
        // Super is still called for every item, including home after it is handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Resolves each non-null URI to an absolute file path, skipping the placeholder. For example,
     * [c, b, a] gives three paths, and [null] gives an empty list, which the presenter treats as
     * having no images.
     */
    private List<String> retrieveImageFiles() {
        List<String> files = null;
        if (!mUris.isEmpty()) {
            files = new ArrayList<>();
            for (String uri : mUris) {
                if (uri != null) {
                    File file = new File(FileUtil.getPathFromUri(this, Uri.parse(uri)));
                    files.add(file.getAbsolutePath());
                }
            }
            LogUtils.LOGD("imagepath", "files " + files);
        }
        return files;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Only an OK result with data for the picker request code is handled; cancelled picks and
        // other request codes fall through untouched.
        if (resultCode == RESULT_OK && resultData != null && requestCode == REQUEST_CODE_PICK_IAMGE) {
            Uri uri = resultData.getData();

            if (uri == null) {
                return;
            }

            String newImageUri = uri.toString();

            // Worked trace: [null] becomes [x, null], then [y, x, null], then [z, y, x, null]. At
            // size 4 the block below drops the placeholder and leaves three images with no "add"
            // tile, so later picks add nothing.
            if (mUris.size() <= 3) {
                mUris.add(0, newImageUri);
                mAdapter.notifyItemInserted(mUris.indexOf(newImageUri));
            }

            // Drop the "add" placeholder once the image limit is reached
            if (mUris.size() > 3) {
                // The index of null is read before removal, so the adapter is told the position
                // the placeholder held.
                mAdapter.notifyItemRemoved(mUris.indexOf(null));
                mUris.remove(mUris.indexOf(null));
            }
        }
    }

    @Override
    public boolean isInactive() {
        return false;
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error err) {
        NoticeUtil.toastShort(this, getString(R.string.message_error_feedback));
    }

    @Override
    public void showProgress() {
        // The isShowing checks make repeated showProgress or hideProgress calls harmless.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showSuccess() {
        // On success the activity closes after the toast, so the form is not left open for a
        // second send.
        NoticeUtil.toastShort(this, getString(R.string.message_success_feedback));
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Binds the shared URI list to image tiles. A null item draws the plus glyph, and any other
     * item is loaded as an image from its URI string.
     */
    public static class ImagesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private final com.valvorix.video.view.OnItemClickListener mOnItemClickListener;
        private final List<String> mData;

        public ImagesAdapter(List<String> dataList, com.valvorix.video.view.OnItemClickListener onItemClickListener) {
            super(R.layout.list_item_image, dataList);
            this.mOnItemClickListener = onItemClickListener;
            this.mData = dataList;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView imageView = helper.getView(R.id.iv_gallery);
            if (item == null) {
                imageView.setImageResource(R.drawable.ic_plus_glyph_accent);
            } else {
                ImageLoader.loadImage(mContext, imageView, item);
            }
            // A listener is set on every tile, but only the null placeholder tile forwards the
            // click, with its list index and type 1.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item == null) {
                        mOnItemClickListener.onItemClick(mData.indexOf(item), 1);
                    }
                }
            });
        }
    }
}
