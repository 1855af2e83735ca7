/*
 * Shows one post with its player, author, counters and comment list, and turns taps into presenter
 * calls. The presenter's answers come back through the contract's View methods. onCreate reads the
 * post, position and origin from the intent, attaches or reuses the comment fragment and builds
 * the presenter. It shows the intent's copy of the post at once, then asks for a fresh post and
 * the author's details. mPost is the shared state: displayPost replaces it, while showLiked and
 * showCommentNum edit its counters locally between server answers.
 */
package com.valvorix.video.uimodule.hybrid.newcomment;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.jaldevex.me.player.MediaCache;
import com.jaldevex.me.player.data.Media;
import com.jaldevex.me.player.data.PlayError;
import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerCommentVideoComponent;
import com.valvorix.video.di.module.CommentVideoPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.CommentPost;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.hybrid.taglist.vo.MediaConverter;
import com.valvorix.video.uimodule.hybrid.taglist.vo.StringUtil;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.util.ShareUtils;
import com.valvorix.video.view.widget.NoticeWidget;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.UUID;

/**
 * A post with its inline player, author, like/comment/share row and the comment list
 * (CommentListFragment in R.id.fl_comment_list) with the input box below it. The top menu opens
 * CommentVideoActionDialog (share, report, download, dislike, and delete for the author).
 */
public class CommentListActivity extends BaseActivity implements CommentVideoContract.View {

    /**
     * Intent extra keys. EXTRA_POSITION also names the position in the result intent sent back
     * after a delete.
     */
    private static final String EXTRA_POST = "post";
    private static final String EXTRA_AUTO_PLAY = "auto_play";
    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_POSITION = "position";

    /**
     * Request code for the sign-in screen that ensureSignedIn starts.
     */
    private static final int REQUEST_CODE_SIGN_IN = 61;
    /** The author's list opens its post with this code and gets the post's position back on delete. */
    public static final int REQUEST_CODE_DELETE_POST = 62;

    @BindView(R.id.avatar)
    CircleImageView mIvHead;
    @BindView(R.id.edit_text)
    EditText mEtComment;
    @BindView(R.id.fl_player)
    ViewGroup mPlayerContainer;
    @BindView(R.id.uniform_player_view)
    WMUniformPlayerView mPlayerView;
    @BindView(R.id.iv_header)
    ImageView mHeadView;
    @BindView(R.id.tv_name)
    TextView mNameView;
    @BindView(R.id.tv_title)
    TextView mTitleView;
    @BindView(R.id.btn_follow)
    Button mBtnFollow;
    @BindView(R.id.cl_toolbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.ll_video_action)
    LinearLayout mVideoActionLayout;
    @BindView(R.id.tv_views)
    TextView mViewsView;
    @BindView(R.id.tv_duration)
    TextView mDurationView;
    @BindView(R.id.btn_like)
    TextView mLikeView;
    @BindView(R.id.btn_comment)
    TextView mCommentView;
    @BindView(R.id.btn_share)
    TextView mShareView;
    @BindView(R.id.gif_play_view)
    ImageView mGifView;
    @BindView(R.id.btn_play)
    Button mBtnPlay;
    @BindView(R.id.pb_load)
    ProgressBar mProgressBar;
    @BindView(R.id.rl_play_top_bar)
    RelativeLayout mPlayTopBar;
    @BindView(R.id.pf_player)
    FrameLayout mPercentFrameLayout;

    /**
     * Built in onCreate with this activity as its view. Its answers arrive through displayPost,
     * displayUser, playVideoOrGif and the other contract callbacks.
     */
    private CommentVideoContract.Presenter mPresenter;
    private CommentListFragment mCommentListFragment;
    private StaticPost mPost;
    /**
     * Set by displayUser. It stays null until the author's details arrive, or when the post has no
     * author; the follow button does nothing while it is null.
     */
    private Member mAuthor;
    private String mFrom;
    /**
     * -1 when the intent carries no position. It is passed to the presenter on delete and handed
     * back by delPostResult.
     */
    private int mPosition;

    /**
     * Opens the post with its comments.
     *
     * @param autoPlay starts the post's video at once
     * @param from     non-empty when opened from the author's own list: the menu then offers delete
     * @param position the post's place in the caller's list, handed back with a delete result to an
     *                 activity that passed {@code from}
     */
    public static void toCommentList(Context context, StaticPost post, boolean autoPlay,
                                     @Nullable String from, int position) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra(EXTRA_POST, post);
        intent.putExtra(EXTRA_AUTO_PLAY, autoPlay);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_POSITION, position);
        // A result is asked for only when from is non-empty and the context is an Activity.
        // Otherwise the screen starts without a result, so no delete position comes back.
        if (!TextUtils.isEmpty(from) && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_DELETE_POST);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The intent must carry a post: onCreate dereferences mPost further down, and displayPost
        // ignores null.
        mPost = getIntent().getParcelableExtra(EXTRA_POST);
        mFrom = getIntent().getStringExtra(EXTRA_FROM);
        mPosition = getIntent().getIntExtra(EXTRA_POSITION, -1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        ButterKnife.bind(this);

        // After recreation the fragment manager has restored the fragment, so it is reused instead
        // of adding a second one to the same container.
        mCommentListFragment = (CommentListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fl_comment_list);
        if (mCommentListFragment == null) {
            mCommentListFragment = CommentListFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_comment_list, mCommentListFragment).commit();
        }
        mCommentListFragment.setPost(mPost);

        mPresenter = DaggerCommentVideoComponent.builder()
                .applicationComponent(getAppComponent())
                .commentVideoPresenterModule(new CommentVideoPresenterModule(this))
                .build()
                .getCommentVideoPresenter();

        ImageLoader.loadImage(this, mIvHead, UserRepository.getGlobalCachedUser(this).getAvatar(),
                R.drawable.ic_placeholder_user);
        // The intent's copy is shown at once. getPost below fetches a fresh copy, which arrives
        // through displayPost and replaces it.
        displayPost(mPost);

        String token = UserRepository.getUserToken(this);
        mPresenter.getPost(mPost.getId(), token);
        // Without an author no creator lookup runs, so mAuthor stays null.
        if (mPost.getAuthor() != null) {
            mPresenter.getCreatorInfo(mPost.getAuthor().getUserId(), token);
        }
        // requestPlay uses mPresenter and the bound views, so it comes last.
        if (getIntent().getBooleanExtra(EXTRA_AUTO_PLAY, false)) {
            requestPlay();
        }
    }

    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }

    @OnClick({R.id.iv_header, R.id.tv_name, R.id.btn_follow, R.id.btn_like, R.id.btn_comment,
            R.id.btn_share, R.id.btn_play, R.id.tv_send, R.id.iv_top_back, R.id.iv_top_menu})
    public void commentClick(View view) {
        // One handler serves every id listed in the annotation; the clicked view's id picks the
        // action.
        switch (view.getId()) {
            case R.id.iv_header:
            case R.id.tv_name:
                if (mPost.getAuthor() != null) {
                    ProfileActivity.show(this, mPost.getAuthor().getUserId());
                }
                break;
            case R.id.btn_follow:
                // When signed out, ensureSignedIn opens the sign-in screen and the follow is not
                // sent; the user has to tap again afterwards.
                if (ensureSignedIn() && mAuthor != null) {
                    // Action 1 unfollows an author already followed, 0 follows.
                    mPresenter.subscribeUser(UserRepository.getUserToken(this), mAuthor.getUserId(),
                            mAuthor.getIsFollow() ? 1 : 0);
                }
                break;
            case R.id.btn_like:
                if (ensureSignedIn()) {
                    if (mPost.isPostLiked()) {
                        mPresenter.sendPostLike(mPost.getId(), UserRepository.getUserToken(this),
                                CommentVideoContract.POST_UNLIKE);
                        // Only a like is answered by the presenter, so an unlike shows at once.
                        showLiked(false);
                    } else {
                        mPresenter.sendPostLike(mPost.getId(), UserRepository.getUserToken(this),
                                CommentVideoContract.POST_LIKE);
                    }
                }
                break;
            case R.id.btn_comment:
                // The comment button only focuses the input and raises the keyboard; sending
                // happens on tv_send.
                showKeyboard();
                break;
            case R.id.btn_share:
                ShareUtils.thirdShare(this, mPost.getShareLink());
                break;
            case R.id.btn_play:
                requestPlay();
                break;
            case R.id.tv_send:
                sendComment();
                break;
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.iv_top_menu:
                showActionMenu();
                break;
        }
    }

    /**
     * Returns true when signed in. Otherwise it starts SignInActivity and returns false, so each
     * caller drops its action instead of queueing it.
     */
    private boolean ensureSignedIn() {
        if (UserRepository.isUserSignIn(this)) {
            return true;
        }
        startActivityForResult(new Intent(this, SignInActivity.class), REQUEST_CODE_SIGN_IN);
        return false;
    }

    private void sendComment() {
        String comment = mEtComment.getText().toString().trim();
        // The text is trimmed first, so whitespace alone counts as empty. The empty check comes
        // before ensureSignedIn, so a blank send never opens the sign-in screen. Example: "  hi "
        // is sent as "hi".
        if (TextUtils.isEmpty(comment) || !ensureSignedIn()) {
            return;
        }
        // The fragment posts the comment. The input is cleared and the keyboard hidden right after
        // handing it over, without waiting for the result.
        mCommentListFragment.sendComment(comment);
        mEtComment.setText("");
        hideKeyboard();
    }

    private void showActionMenu() {
        CommentVideoActionDialog dialog = CommentVideoActionDialog.newInstance(mPost, mFrom);
        dialog.setOnCommentActionListener(actionId -> {
            String token = UserRepository.getUserToken(this);
            switch (actionId) {
                case R.id.tv_action_delete:
                    // The delete request carries the current time in milliseconds and a fresh
                    // random UUID, both built for each request. mPosition goes along so
                    // delPostResult can hand it back.
                    mPresenter.delPostVideo(mPosition, token, mPost.getId(),
                            String.valueOf(System.currentTimeMillis()), UUID.randomUUID().toString());
                    break;
                case R.id.tv_action_download:
                    mPresenter.loadVideoSourceUrlForDownload(mPost.getId(), token);
                    break;
                case R.id.tv_action_dislike:
                    // Dislike acts only on a post that is currently liked. The count and liked
                    // state drop at once, as with the like button.
                    if (mPost.isPostLiked() && ensureSignedIn()) {
                        mPresenter.sendPostLike(mPost.getId(), token, CommentVideoContract.POST_UNLIKE);
                        showLiked(false);
                    }
                    break;
            }
        });
        dialog.show(getSupportFragmentManager(), "comment_action");
    }

    private void requestPlay() {
        // The play button stays hidden and the spinner shows until the presenter answers.
        // playVideoOrGif hides the spinner, and displayLoadingVideoUrlError also brings the button
        // back.
        mBtnPlay.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mPresenter.loadVideoSourceUrl(mPost.getId(), UserRepository.getUserToken(this));
    }

    /**
     * Called by CommentListFragment when a comment is answered: the input starts with "@name ",
     * which the fragment strips again when the reply is sent.
     */
    public void replyComment(CommentPost.CommentVideoPost comment) {
        // A comment without a member gives no name to address, so nothing happens.
        if (comment == null || comment.getMember() == null) {
            return;
        }
        // Example: the nickname Ann gives "@Ann " and puts the cursor at 5, after the space, so
        // typing continues after the name.
        String prefix = StringUtil.add("@", comment.getMember().getNickname(), " ");
        mEtComment.setText(prefix);
        mEtComment.setSelection(prefix.length());
        showKeyboard();
    }

    /**
     * Called by CommentListFragment with +1 for a new comment and -1 for a removed one.
     */
    public void showCommentNum(int delta) {
        int count;
        try {
            // A count that is not a plain integer, including null, is treated as 0.
            count = Integer.parseInt(mPost.getComments());
        } catch (NumberFormatException e) {
            count = 0;
        }
        // Clamped at zero. Example: "12" with +1 becomes "13"; a non-numeric count with -1 gives
        // max(0, -1) = 0.
        count = Math.max(0, count + delta);
        mPost.setComments(String.valueOf(count));
        mCommentView.setText(StringUtil.getActionString(getString(R.string.text_default_comment),
                mPost.getComments()));
    }

    private void showKeyboard() {
        mEtComment.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mEtComment, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEtComment.getWindowToken(), 0);
        }
    }

    private void showLiked(boolean liked) {
        // The count changes only when the liked state actually flips, so repeated calls with the
        // same value never count twice.
        if (liked != mPost.isPostLiked()) {
            try {
                mPost.setLikes(liked ? StringUtil.addNumber(mPost.getLikes())
                        : StringUtil.decrementNumber(mPost.getLikes()));
            } catch (Exception e) {
                // If the StringUtil helpers throw, the count falls back to 1 for a like and 0 for
                // an unlike.
                mPost.setLikes(liked ? "1" : "0");
            }
        }
        mPost.setIsLike(liked);
        mLikeView.setSelected(liked);
        mLikeView.setText(StringUtil.getActionString(getString(R.string.text_default_like),
                mPost.getLikes()));
    }

    @Override
    public void displayPost(StaticPost post) {
        // A null post keeps what is already shown.
        if (post == null) {
            return;
        }
        // The server copy replaces the local one, so the presenter's values overwrite any like
        // state and counters edited locally.
        mPost = post;
        if (mCommentListFragment != null) {
            mCommentListFragment.setPost(post);
        }
        if (post.getAuthor() != null) {
            mNameView.setText(post.getAuthorNickName());
            ImageLoader.loadImage(this, mHeadView, post.getAuthor().getAvatar(),
                    R.drawable.ic_placeholder_user);
        }
        if (TextUtils.isEmpty(post.getTitle())) {
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(post.getTitle());
        }
        mViewsView.setText(String.format(getString(R.string.formatter_video_views), post.getViews()));
        // The duration shows only for a video post that has one; other posts hide it.
        if (post.isVideoPlay() && !TextUtils.isEmpty(post.getDuration())) {
            mDurationView.setVisibility(View.VISIBLE);
            mDurationView.setText(post.getDuration());
        } else {
            mDurationView.setVisibility(View.GONE);
        }
        mLikeView.setSelected(post.isPostLiked());
        mLikeView.setText(StringUtil.getActionString(getString(R.string.text_default_like), post.getLikes()));
        mCommentView.setText(StringUtil.getActionString(getString(R.string.text_default_comment), post.getComments()));
        mShareView.setText(StringUtil.getActionString(getString(R.string.text_default_share), post.getShares()));
        // The cover is reloaded only while nothing plays, so a refresh during playback leaves the
        // running video alone.
        if (!mPlayerView.isPlaying()) {
            mPlayerView.loadVideoCoverThumbnail(post.getFirstNonNullImage());
        }
    }

    @Override
    public void displayUser(Member user) {
        // Stored before the null check, so a null user also clears an earlier author.
        mAuthor = user;
        if (user == null) {
            return;
        }
        // The follow button is hidden on the viewer's own post. Its selected state shows whether
        // the author is followed.
        boolean self = TextUtils.equals(user.getUserId(), UserRepository.getUserId(this));
        mBtnFollow.setVisibility(self ? View.GONE : View.VISIBLE);
        mBtnFollow.setSelected(user.getIsFollow());
    }

    @Override
    public void displayLoadingVideoUrlError(String videoId, Error error) {
        // Undoes requestPlay's spinner and brings the play button back so the user can retry.
        mProgressBar.setVisibility(View.GONE);
        mBtnPlay.setVisibility(View.VISIBLE);
        mPlayerView.onPlayerError(new PlayError(videoId, NoticeWidget.errorMessage(error, this)));
    }

    @Override
    public void downloadVideoOrGif(String videoId, MediaRates rates) {
        String url = rates.getFirstPlayableUrl();
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // An empty source URL or a missing DownloadManager ends with an error toast and no
        // download.
        if (TextUtils.isEmpty(url) || downloadManager == null) {
            NoticeUtil.toastShort(this, R.string.message_error_download);
            return;
        }
        // The last path segment names the file. Example: a URL ending in /clip.mp4 gives clip.mp4
        // as the file name and, for an untitled post, as the title. With no segment, the file is
        // named after videoId.
        String name = Uri.parse(url).getLastPathSegment();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(TextUtils.isEmpty(mPost.getTitle()) ? name : mPost.getTitle());
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                TextUtils.isEmpty(name) ? videoId : name);
        downloadManager.enqueue(request);
        NoticeUtil.toastShort(this, R.string.message_success_enqueue_downloading_list);
    }

    @Override
    public void playVideoOrGif(String videoId, MediaRates rates) {
        mProgressBar.setVisibility(View.GONE);
        String url = rates.getFirstPlayableUrl();
        // An empty URL goes through the error path, which also restores the play button.
        if (TextUtils.isEmpty(url)) {
            displayLoadingVideoUrlError(videoId, new Error(Error.ERROR_PLAY_GET_SOURCE_URL));
            return;
        }
        // GIF posts play in the image view and never reach the player.
        if (mPost.isGifPlay()) {
            mGifView.setVisibility(View.VISIBLE);
            ImageLoader.animateGif(this, mGifView, url);
            return;
        }
        Media media = MediaConverter.fromStaticPost(mPost, url);
        // The media is cached before prepareWithData; the player then starts by itself because
        // auto-play is set.
        MediaCache.getInstance().cacheMedia(media);
        mPlayerView.setShouldAutoPlay(true);
        mPlayerView.prepareWithData(media);
    }

    @Override
    public void displayLikePost(boolean like) {
        // Only a confirmed like is applied here; an unlike was already shown when it was sent.
        if (like) {
            showLiked(true);
        }
    }

    @Override
    public void followResult(boolean result) {
        if (result && mAuthor != null) {
            // Success flips the local follow state, matching the action sent in commentClick.
            // Example: an author not followed gets action 0, and on success becomes followed with
            // the button selected.
            mAuthor.setIsFollow(!mAuthor.getIsFollow());
            mBtnFollow.setSelected(mAuthor.getIsFollow());
        } else if (!result) {
            NoticeUtil.toastShort(this, R.string.message_error_subscribe_user);
        }
    }

    @Override
    public void delPostResult(int position, boolean success) {
        // On failure the screen stays open and shows an error toast.
        if (!success) {
            NoticeUtil.toastShort(this, R.string.text_comment_delete_error);
            return;
        }
        NoticeUtil.toastShort(this, R.string.text_comment_delete_succ);
        Intent data = new Intent();
        // The caller reads the deleted post's place in its list back under EXTRA_POSITION.
        data.putExtra(EXTRA_POSITION, position);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isInactive() {
        // Reports the screen as inactive once it is finishing.
        return isFinishing();
    }

    @Override
    public void showError(@Nullable Error error) {
        String message = NoticeWidget.noticeMessage(this, error);
        // An error that maps to no message is not shown.
        if (message != null) {
            NoticeUtil.toastShort(this, message);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayerView != null) {
            // Playback stops while the screen is in the background; onDestroy releases the player
            // for good.
            mPlayerView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayerView != null) {
            mPlayerView.releasePlayer();
        }
    }
}
