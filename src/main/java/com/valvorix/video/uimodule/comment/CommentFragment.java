/*
 * Shows the paged comment list for one video and lets the user post, reply to, like, report and
 * delete comments. The factories put the video code, close-button flag, uploader id and title into
 * the arguments, and onCreate reads them back before it builds the presenter. onCreateView takes
 * its input widgets from an external input bar when one was handed in, otherwise from its own
 * layout, then wires the listeners, loads the first page and fetches the count. The presenter
 * answers through the CommentContract.View callbacks below. For a reply, mCommentedName,
 * mWaitedComment and mTempComment hold the "@name" prefix and the target comment while the user
 * types.
 */
package com.valvorix.video.uimodule.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.DensityUtil;
import com.jaldevex.me.commons.util.IMMUtils;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerActivityComponent;
import com.valvorix.video.di.module.ActivityModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Comment;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.account.SignInFragment;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailFragment;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.view.widget.ItemSpaceDecoration;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.List;

/**
 * Implements every listener interface itself: initListener registers this instance for refresh,
 * editor actions, text changes and dialog item clicks.
 */
public class CommentFragment extends BaseFragment implements CommentContract
    .View, SwipeRefreshLayout.OnRefreshListener, TextView.OnEditorActionListener,
    CommentDialogFragment.OnItemClickListener, TextWatcher {

  /**
   * Tag that show() registers the fragment under when it replaces the container's content.
   */
  public static final String TAG_COMMENTFRAGMENT = "tag_commentfragment";
  protected static final String EXTRA_VIDEO_CODE = "video_code";
  /**
   * The key string differs from the constant's name; its value is read into mCloseBtnVisible and
   * decides whether ib_del stays visible.
   */
  protected static final String EXTRA_IS_CLOSE_BUTTON_VISIBLE = "is_stand_alone";
  protected static final String EXTRA_VIDEO_UPLOADER_ID = "extra_video_uploader_id";
  protected static final String EXTRA_VIDEO_TITLE = "video_title";
  private static final Interpolator INTERPOLATOR =
      new FastOutSlowInInterpolator();
  /**
   * Request code for the sign-in screen opened by showLoginPage; onActivityResult checks only the
   * result code, not this value.
   */
  public static final int CODE_REQUEST_LOGIN = 61;
  /**
   * Reply prefix set by setCommentPosition and stripped again by sendComment; empty means the next
   * post is not a reply.
   */
  protected String mCommentedName = "";
  @BindView(R.id.recycler_view)
  protected RecyclerView mRecyclerView;
  @BindView(R.id.notice_view)
  protected NoticeWidget mNoticeView;
  @BindView(R.id.tv_commentnum)
  protected TextView mTvCommentnum;
  @BindView(R.id.ib_del)
  protected View ib_del;
  @BindView(R.id.ll_top)
  protected View mLlTop;
  protected View mLlInput;
  protected CommentAdapter mAdapter;
  protected SwipeRefreshLayout mRefreshLayout;
  protected ImageView mAvatar;
  protected EditText mEditText;
  protected CommentDialogFragment mDialogFragment;
  protected View mView;
  protected String mVideoCode;
  protected CommentContract.Presenter mPresenter;
  /**
   * Comment object that sendComment fills with text and hands to the presenter; onTextChanged
   * swaps it between a fresh Comment and the reply target.
   */
  protected Comment mWaitedComment;
  /**
   * Keeps the reply target so onTextChanged can restore mWaitedComment after the prefix is edited
   * away and typed back.
   */
  protected Comment mTempComment;
  /**
   * External input bar passed in by show(); when set, the avatar, edit text and send button are
   * looked up in it instead of in this fragment's layout.
   */
  View mInputView;
  private boolean mCloseBtnVisible;
  private String mVideoUploaderId;
  private String mVideoTitle;
  private View sendView;

  public static CommentFragment newInstance(String code, boolean isCloseButtonVisible,
      String videoUploaderId, String videoTitle) {
    CommentFragment fragment =
        new CommentFragment();
    Bundle bundle = new Bundle();
    bundle.putString(EXTRA_VIDEO_CODE, code);
    bundle.putBoolean(EXTRA_IS_CLOSE_BUTTON_VISIBLE, isCloseButtonVisible);
    bundle.putString(EXTRA_VIDEO_UPLOADER_ID, videoUploaderId);
    bundle.putString(EXTRA_VIDEO_TITLE, videoTitle);
    fragment.setArguments(bundle);

    return fragment;
  }

  /**
   * The context must be a VideoDetailsActivity, or the cast throws. Adds over the existing content
   * with slide-from-bottom animations for both entering and popping, and records a back-stack
   * entry so Back removes it. No input view is set, so the fragment uses its own input bar.
   */
  public static void addToBackStack(Context context, String code, int containerId,
      boolean isCloseButtonVisible, String videoUploaderId, String videoTitle) {
    FragmentManager fragmentManager = ((VideoDetailsActivity) context)
        .getSupportFragmentManager();

    FragmentTransaction transaction =
        fragmentManager.beginTransaction();

    transaction.setCustomAnimations(R.anim.push_bottom_in, R.anim
        .push_bottom_out, R.anim.push_bottom_in, R.anim.push_bottom_out);

    CommentFragment fragment = newInstance(code, isCloseButtonVisible,
        videoUploaderId, videoTitle);
    transaction.add(containerId, fragment);
    transaction.addToBackStack(fragment.getClass().getSimpleName());
    transaction.commit();
  }

  /**
   * The context must be a BaseActivity. Replaces the container's content without a back-stack
   * entry. setInputView runs before commit, so the external bar is already set when onCreateView
   * later runs.
   */
  public static CommentFragment show(Context context, String code,
      int containerId, boolean isCloseButtonVisible,
      String videoUploaderId, String videoTitle,
      View inputView) {

    FragmentManager fragmentManager = ((BaseActivity) context).getSupportFragmentManager();
    FragmentTransaction transaction =
        fragmentManager.beginTransaction();
    CommentFragment fragment = newInstance(code, isCloseButtonVisible, videoUploaderId,
        videoTitle);
    fragment.setInputView(inputView);
    transaction.replace(containerId, fragment, TAG_COMMENTFRAGMENT);
    transaction.commit();

    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reads the arguments first, because the count request, paging and sending all use mVideoCode
    // and the other argument fields.
    getCodeFromArguments();
    mContext = getContext();

    mWaitedComment = new Comment();
    // One dialog per fragment, reused for every long press; initListener makes this fragment its
    // item click listener.
    mDialogFragment = new CommentDialogFragment();
    mPresenter = getDetailCommentPresenter();
  }

  /**
   * Overridable presenter source; each call builds a new component with this fragment in the
   * ActivityModule.
   */
  protected CommentContract.Presenter getDetailCommentPresenter() {
    return DaggerActivityComponent.builder()
        .applicationComponent(getAppComponent())
        .activityModule(new ActivityModule(this))
        .build()
        .getDetailCommentPresenter();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    mView = inflater.inflate(R.layout.fragment_comment, container, false);

    mLlInput = mView.findViewById(R.id.ll_input);
    if (mInputView != null) {
      mAvatar = mInputView.findViewById(R.id.avatar);
      mEditText = mInputView
          .findViewById(R.id.edit_text);
      sendView = mInputView.findViewById(R.id.tv_send);
      // The external bar's send view sits outside mView, so it gets its own click listener here.
      sendView.setOnClickListener(v -> sendComment());
    } else {
      mAvatar = mView.findViewById(R.id.avatar);
      mEditText = mView.findViewById(R.id.edit_text);

      // The fragment's own input row is made visible only when no external bar was supplied.
      mLlInput.setVisibility(View.VISIBLE);
    }
    // The @BindView fields are null until this call, and ib_del is used right after it.
    ButterKnife.bind(this, mView);

    if (!mCloseBtnVisible) {
      ib_del.setVisibility(View.GONE);
    }

    mRefreshLayout = mView.findViewById(R.id.swipe_refresh);

    // Order matters: initListener needs mEditText, initRecyclerView creates mAdapter before the
    // first page is requested, and setAvatar needs mAvatar.
    initListener();
    initRecyclerView();
    initCommentNum();
    setAvatar();
    initInputView();

    return mView;
  }

  private void initCommentNum() {
    // With a null or empty video code the count is never requested and the label keeps its layout
    // text.
    if (!TextUtils.isEmpty(mVideoCode)) {
      mPresenter.fetchCommentCount(UserRepository.getUserToken(mContext), mVideoCode);
    }
  }

  protected void initInputView() {
    //Default implementation
  }

  /**
   * R.id.non_blank is bound but has no case in the switch, so a click on it does nothing here.
   */
  @OnClick({R.id.ib_del, R.id.non_blank, R.id.tv_send})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_send:
        sendComment();
        break;
      case R.id.ib_del:
        // commitAllowingStateLoss lets the close button remove the fragment even after the
        // activity has saved its state.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any request that returns the login-success code reloads the user info; the presenter's
    // showUserInfo callback then refreshes the avatar.
    if (resultCode == SignInFragment.CODE_LOGIN_SUCCESS) {
      mPresenter
          .requestUserInfo(UserRepository.getUserToken(mContext),
              UserRepository
                  .getUserId(mContext));
    }
  }

  protected void setAvatar() {

    mPresenter.setMemberAvatar(mAvatar);
  }

  protected void initListener() {
    // findViewById returns null when the layout has no swipe_refresh view, so refresh is wired
    // only when one exists.
    if (mRefreshLayout != null) {
      mRefreshLayout.setOnRefreshListener(this);
    }
    mEditText.setOnEditorActionListener(this);
    mEditText.addTextChangedListener(this);
    mDialogFragment.setOnItemClickListener(this);
  }

  @Override
  public void onDestroyView() {
    // Detaching the watcher matters when the edit text belongs to the external input bar, which
    // can outlive this fragment's view.
    if (mEditText != null) {
      mEditText.removeTextChangedListener(this);
    }
    super.onDestroyView();
  }

  protected void initRecyclerView() {
    RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
    // Turning off change animations lets like toggles rebind the row in place instead of
    // cross-fading it.
    if (itemAnimator instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
    }
    LinearLayoutManager
        linearManager =
        new
            LinearLayoutManager(mContext);
    mRecyclerView.setLayoutManager(linearManager);
    // Divider 1dp high, converted to pixels for the current density.
    ItemSpaceDecoration decoration = new ItemSpaceDecoration(mContext, DensityUtil.dip2px(mContext, 1));
    decoration.setDividerColor(CompatUtil.getColor(mContext, R.color.colorDivider));
    mRecyclerView.addItemDecoration(decoration);
    initAdapter();

    // Each load-more event asks for the next page; the presenter tracks the page number, which
    // requestCommentHomePage resets.
    mAdapter.setOnLoadMoreListener(() -> requestComment(), mRecyclerView);
    requestCommentHomePage();
  }

  /**
   * Child clicks on a row dispatch by view id to reply, open the profile or like. Long presses
   * open the action dialog.
   */
  protected void initAdapter() {
    mAdapter = new CommentAdapter(
        null, R.layout.list_item_comment_detail);
    mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      switch (view.getId()) {
        case R.id.tv_reply:
          mPresenter.replyComment(position);
          break;
        case R.id.image_view:
          mPresenter.gotoProfilePage(position);
          break;
        case R.id.iv_like:
          onLikeClick(position);
          break;
      }
    });

    mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
      Comment comment = mAdapter.getItem(position);

      // Rows without a publisher get no dialog. The listener still returns true, so the long press
      // is consumed either way.
      if (null != comment && !comment.isMemberEmpty()) {
        mPresenter
            .showCommentDialog(position, comment.getPublisher().getUserId(),
                UserRepository.getUserId(mContext));
      }
      return true;
    });

    mRecyclerView.setAdapter(mAdapter);
  }

  protected void getCodeFromArguments() {
    Bundle bundle = getArguments();

    if (null != bundle) {
      mCloseBtnVisible = bundle.getBoolean(EXTRA_IS_CLOSE_BUTTON_VISIBLE);
      mVideoCode = bundle.getString(EXTRA_VIDEO_CODE);
      mVideoUploaderId = bundle.getString(EXTRA_VIDEO_UPLOADER_ID);
      mVideoTitle = bundle.getString(EXTRA_VIDEO_TITLE);
    }
  }

  protected void requestComment() {
    mPresenter.requestVideoCommentDetail(mVideoCode, false);
  }

  /**
   * Empties the list, then resets paging before it requests page one. The cast throws if a
   * subclass's presenter is not a CommentPresenter.
   */
  protected void requestCommentHomePage() {
    mAdapter.getData().clear();
    mAdapter.notifyDataSetChanged();
    ((CommentPresenter) mPresenter).resetPage();
    requestComment();
  }

  @Override
  public boolean isInactive() {
    // Presenter callbacks can arrive after the fragment is detached; showCommentCount checks this
    // before touching views.
    return !isAdded();
  }

  @Override
  public void showError(@Nullable com.valvorix.video.model.api.Error error) {

    // The error widget's retry action reloads from the first page.
    mNoticeView.displayError(error, () -> requestCommentHomePage());
  }

  @Override
  public void showContentView(boolean shown) {
    mRecyclerView.setVisibility(shown ? View.VISIBLE : View.GONE);
  }

  @Override
  public void setProgressIndicator(boolean shown) {
    if (mRefreshLayout != null) {
      mRefreshLayout.setRefreshing(shown);
    }
  }

  @Override
  public void showComments(List<Comment> commentList) {
    // Ends the adapter's loading state before it appends the page, so the next scroll can trigger
    // another load.
    mAdapter.loadMoreComplete();
    mAdapter.addData(commentList);
  }

  @Override
  public void showTabNumber(int number) {
    // The fragment found by id is not used; the only effect is a new count request while a
    // fragment manager is available.
    FragmentManager fragmentManager = getFragmentManager();
    if (null != fragmentManager) {
      Fragment fragment = fragmentManager.findFragmentById(R.id.video_details_container);
      if (null != fragment && fragment instanceof VideoDetailFragment) {
      }
      initCommentNum();
    }
  }

  @Override
  public void showProfilePage(int position) {
    Comment comment = mAdapter.getItem(position);
    // Anonymous or missing comments have no publisher id to open.
    if (null == comment || comment.isMemberEmpty()) {
      return;
    }
    ProfileActivity.show(mContext, comment.getPublisher().getUserId());
  }

  @Override
  public void showFavor(int position) {
    mAdapter.favorCommentAndNotify(position);
  }

  @Override
  public void showLoginPage() {
    Intent intent = new Intent(mContext, SignInActivity.class);
    startActivityForResult(intent, CommentFragment.CODE_REQUEST_LOGIN);
  }

  @Override
  public void setCommentPosition(int position) {
    // Both fields take the tapped comment before the guard, so a null or member-less row still
    // replaces the reply target.
    mWaitedComment = mAdapter.getItem(position);
    mTempComment = mWaitedComment;
    if (null == mWaitedComment || mWaitedComment.isMemberEmpty()) {
      return;
    }

    Member member = mWaitedComment.getPublisher();
    // If the nickname were "Ann" and the helper joined its three parts in order, the prefix would
    // be "@Ann ", length 5. That prefix is set as blue text and the caret is placed at 5.
    mCommentedName = StringUtils.appendCharactor("@", member.getNickname(), " ");

    mEditText
        .setText(StringUtils.setSpan(mContext, mCommentedName, 0, mCommentedName
            .length(), R.color.blue));
    // setText above triggers onTextChanged with text no longer than the prefix, so mWaitedComment
    // becomes a fresh Comment until the user types past it.
    Spannable spanText = mEditText.getText();

    Selection.setSelection(spanText,
        mCommentedName.length());

    showInput();
  }

  /**
   * Makes the input row visible and slides it back to its resting position. setListener(null)
   * drops any listener left from an earlier animation on the same view.
   */
  private void showInput() {
    mLlInput.setVisibility(View.VISIBLE);
    ViewCompat.animate(mLlInput).translationY(0)
        .setInterpolator(INTERPOLATOR).withLayer().setListener(null)
        .start();
  }

  @Override
  public void showUploadNotice(boolean success) {
    String message = success ? getString(R.string.message_comment_success) : getString
        (R.string.message_comment_fail);
    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    // Only a successful post reloads the list from page one; a failure just shows the toast.
    if (success) {
      mAdapter.getData().clear();

      requestCommentHomePage();
    }
  }

  @Override
  public void showSendCommentError(int type) {
  }

  /**
   * Clears the reply state and gives the next post a new Comment. It also hides the keyboard and
   * empties the edit text.
   */
  @Override
  public void showUploadDone() {
    IMMUtils.hide(getActivity());
    mWaitedComment = new Comment();
    mTempComment = mWaitedComment;
    mCommentedName = "";
    mEditText.setText("");
    mEditText.clearFocus();
  }

  @Override
  public void showReportUploadDone(boolean success) {
    String message = success ? getString(R.string
        .message_success_report_copyright) : getString(R.string
        .message_failed_report_copyright);
    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void showDialogGeneric(int position, boolean generic) {
    // The dialog is shown for the given row, tagged with its class name; the generic flag comes
    // from the presenter.
    mDialogFragment.showGeneric(getFragmentManager(), mDialogFragment
            .getClass()
            .getSimpleName(),
        position, generic);
  }

  @Override
  public void showUserInfo(Member member) {
    setAvatar();
  }

  @Override
  public void showDeleteCommentDone(boolean success, int position) {
    if (success) {
      // The row is removed only on success, and the toast reports either outcome.
      mAdapter.remove(position);
    }
    String message = success ? getString(R.string.message_comment_deleted) : getString(R
        .string.message_failed_delete_comment);
    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void showCommentCount(Integer count) {
    // The label is updated only while the fragment is attached.
    if (!isInactive()) {
      mTvCommentnum.setText(String.format(mContext.getString(R.string.format_comment_num), count));
    }
  }

  @Override
  public void showLoadMoreEnd() {
    mAdapter.loadMoreEnd();
  }

  @Override
  public void showLoadMoreFailed() {
    mAdapter.loadMoreFail();
  }

  @Override
  public void onRefresh() {
    requestCommentHomePage();
  }

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
    // Only the keyboard's send action posts; returning true consumes it, and any other action
    // falls through to the default handling.
    if (actionId == EditorInfo.IME_ACTION_SEND) {

      sendComment();
      return true;
    }
    return false;
  }

  public void sendComment() {
    String sendContent = mEditText.getText().toString();
    if (!TextUtils.isEmpty(mCommentedName)
        && sendContent.startsWith(mCommentedName)) {
      sendContent = sendContent
          .substring(mCommentedName.length(),
              sendContent.length());
    }
    mWaitedComment.setContent(sendContent);

    mPresenter
        .sendComment(mWaitedComment, mVideoCode, mVideoUploaderId, mVideoTitle);
  }

  @Override
  public void onRelyClick(int position) {
    mPresenter.replyComment(position);
  }

  @Override
  public void onLikeClick(int position) {
    mPresenter.uploadCommentLiked(UserRepository.getUserToken(mContext),
        mAdapter.getItem(position).getId(), position);
  }

  @Override
  public void onReportClick(int position) {
    Comment comment = mAdapter.getItem(position);
    String uId = null;
    // The publisher id stays null for comments without a member; the two empty strings are passed
    // through unchanged.
    if (!comment.isMemberEmpty()) {
      uId = comment.getPublisher().getUserId();
    }
    mPresenter.uploadReportComment(UserRepository.getUserToken(mContext),
        comment.getId(), uId,
        "", "",
        mVideoCode);
  }

  @Override
  public void onDeleteClick(int position) {
    // The row position travels with the request so showDeleteCommentDone can remove the same row.
    mPresenter
        .uploadDeleteComment(UserRepository.getUserToken(mContext), mAdapter.getItem
                (position).getId(),
            mVideoCode, position);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    String editableStr = mEditText.getText().toString();

    if ((!TextUtils.isEmpty(mCommentedName))
        && (s.length() > mCommentedName.length())
        && (TextUtils.equals(s.subSequence
        (0, mCommentedName.length()), mCommentedName))) {

      mWaitedComment = mTempComment;
    } else {
      mWaitedComment = new Comment();
    }
  }

  @Override
  public void afterTextChanged(Editable s) {

  }

  /**
   * Must be called before the view is created, because onCreateView reads mInputView once.
   */
  private void setInputView(View inputView) {
    this.mInputView = inputView;
  }
}
