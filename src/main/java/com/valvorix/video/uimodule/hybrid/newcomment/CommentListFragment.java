/*
 * Shows the comments for one video post in a pull-to-refresh, endlessly scrolling list, and sends
 * replies, likes, reports and deletions through a presenter that Dagger builds. The host sets the
 * post with setPost before the view is created. onCreateView then binds views, builds the
 * presenter and adapter, and loads page one. The presenter answers through the view callbacks here
 * (notifyCommentData, showRefreProgress, likeActionResult, notifyAddData and others), which change
 * the adapter's list. That list always keeps a null placeholder at index 0 for the header row.
 * Taps on rows record the tapped comment as the reply target, which a later sendComment reads.
 */
package com.valvorix.video.uimodule.hybrid.newcomment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerCommentListComponent;
import com.valvorix.video.di.module.CommentListPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.framework.EndlessOnScrollListener;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.CommentPost;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.hybrid.newcomment.vo.BaseRecyclerViewAdapter;
import com.valvorix.video.uimodule.hybrid.taglist.vo.DateTimeUtils;
import com.valvorix.video.uimodule.hybrid.taglist.vo.DualCacheUtil;
import com.valvorix.video.uimodule.hybrid.taglist.vo.OnItemClickListener;
import com.valvorix.video.uimodule.hybrid.taglist.vo.StringUtil;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.util.PreferenceUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Acts as the presenter's view and must live inside a CommentListActivity, because replies and
 * count changes are sent to that activity by cast.
 */
public class CommentListFragment extends BaseFragment implements CommentListContract.View  {

    @BindView(R.id.srl_latest)
    protected  SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_commentlist)
    protected RecyclerView mRyCommentList;
    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    protected View mView;
    protected  CommentListAdapter mAdapter;
    @BindView(R.id.rl_empty)
    ViewGroup mEmptyLayout;
    /**
     * Created in initView and passed to the endless scroll listener, so initView must run before
     * initListener.
     */
    protected LinearLayoutManager linearLayoutManager;
    /**
     * Post whose comments are shown; while it is null, loadCommentData does nothing.
     */
    protected  StaticPost mPost;
    protected CommentListContract.Presenter mPresenter;
    protected Member mUser;
    /**
     * The reply fields below are filled from whichever comment was tapped last, by any action, and
     * read by sendComment and createLocalModel.
     */
    protected String replyId;
    protected String replyName;
    protected String replyUid;
    protected String quote;
    protected List<CommentPost.CommentVideoPost> mData;



    /**
     * Routes adapter row actions by their ACTION_ code to the fragment's handlers.
     */
    protected OnItemClickListener mOnItemClickListener = new OnItemClickListener<CommentPost.CommentVideoPost>() {

        @Override
        public void onItemClick(CommentPost.CommentVideoPost element, @OnItemClickListener.ActionType int action) {
            switch (action) {
                //回复
                case CommentListAdapter.ACTION_REPLY:
                    sendClick(element);
                    break;
                //点赞
                case CommentListAdapter.ACTION_LIKE:
                    sendLike(element);
                    break;
                //切换到个人详情页
                case CommentListAdapter.ACTION_USER:
                    toProfile(element.getMember());
                    break;
                //切换到回复用户个人详情页
                case CommentListAdapter.ACTION_REPLY_USER:
                    toProfile(element.getReplyMember());
                    break;
                // The long-press dialog offers delete and reply when the comment's author id
                // equals the cached user's id, otherwise report and reply; its choices come back
                // through mOnItemSelectedListener.
                case CommentListAdapter.ACTION_LONG_CLICK:
                    CommentDialog dialog = null;
                    if (element.getMember().getUserId().equals(UserRepository.getGlobalCachedUser(mContext).getUserId())) {
                        //弹出删除和回复弹窗
                        dialog = new CommentDialog(mContext, mOnItemSelectedListener, element, CommentDialog.TYPE_OWN);
                    } else {
                        //弹出举报和回复弹窗
                        dialog = new CommentDialog(mContext, mOnItemSelectedListener, element, CommentDialog.TYPE_COMMEN);
                    }
                    dialog.show();
                    break;
            }
            // Runs after the switch for every action, including like, profile and plain item taps,
            // so the most recently touched comment becomes the reply target.
            replyName = element.getMember().getNickname();
            replyUid = element.getMember().getUserId();
            replyId = element.getId();
            quote = element.getQuote();
        }
    };


    /**
     * The comment whose like request is waiting for an answer; set in sendLikeMsg and read in
     * likeActionResult.
     */
    protected CommentPost.CommentVideoPost mClickElement;
    /**
     * Dialog choices go to the same handlers as the row buttons, so a reply or like from the
     * dialog behaves exactly like a tap.
     */
    protected CommentDialog.OnItemSelectListener mOnItemSelectedListener = new CommentDialog.OnItemSelectListener() {
        @Override
        public void onRelyClick(CommentPost.CommentVideoPost commentInfo) {
            sendClick(commentInfo);
        }

        @Override
        public void onLikeClick(CommentPost.CommentVideoPost commentInfo) {
            sendLike(commentInfo);
        }

        @Override
        public void onReportClick(CommentPost.CommentVideoPost commentInfo) {
            sendReport(commentInfo);
        }

        @Override
        public void onDeleteClick(CommentPost.CommentVideoPost commentInfo) {
            sendRemove(commentInfo);
        }
    };
    /**
     * Registered in initView and unregistered in onDestroy; when the login flag key changes to
     * true, it asks the presenter for the new user's info, which comes back through setUserInfo.
     */
    protected SharedPreferences.OnSharedPreferenceChangeListener mSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (mContext.getString(R.string.pref_key_if_login).equals(key)) {
                //true:成功登陆  false: 登出
                if (PreferenceUtils.getBoolean(mContext, mContext.getString(R.string.pref_key_if_login))) {
                    Member member =UserRepository.getGlobalCachedUser(mContext);
                    mPresenter.requestUserInfo(member.getUserId(), member.getUserToken());
                }
            }
        }
    };
    /**
     * 跳转到个人详情页
     *
     * @param creator
     */
    protected void toProfile(Member creator) {
        // A null member is ignored; signed-out users are sent to the sign-in screen instead of the
        // profile.
        if (creator != null) {
            if(UserRepository.isUserSignIn(mContext)) {
                ProfileActivity.show(mContext, creator.getUserId());
            }
            else {
                toSigninView();
            }
        }
    }








    /**
     * Returns a fragment without a post; call setPost before the view is created, or the first
     * load is skipped.
     */
    public static CommentListFragment newInstance(){
        return new CommentListFragment();
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The steps run in this order because initView creates the presenter and layout manager
        // that initListener and refreshData use.
        mView = inflater.inflate(R.layout.fragment_public_commentlist, container, false);
        ButterKnife.bind(this, mView);
        initView();
        initListener();
        refreshData(mPost);
        return mView;
    }


    protected void initListener() {
        // Pull-to-refresh always reloads from page 1 as a fresh load, not an append.
        mSwipeRefreshLayout.setOnRefreshListener(()-> loadCommentData(false, 1));

        mRyCommentList.addOnScrollListener(new EndlessOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Asks for the page after the one the endless listener reports, and marks it as
                // load-more so the results are appended.
                loadCommentData(true,currentPage+1);
            }
        });
    }


    /**
     * 跳转到登陆界面
     */
    public void toSigninView() {
        // Opens the sign-in screen for a result; once sign-in succeeds, the preference listener
        // picks up the login.
        Intent intent = new Intent(mContext, SignInActivity.class);
        startActivityForResult(intent, 61);
    }


    /**
     * 获取评论
     */
    protected void loadCommentData(boolean isLoadMore, int page) {
        // Without a post there is nothing to query, so nothing is requested.
        if (mPost != null) {
            // Posting to the RecyclerView defers the request to a later pass of the main loop,
            // after the current refresh or scroll callback returns.
            mRyCommentList.post(()->
              mPresenter.loadPublicCommentListData(UserRepository.getUserToken(mContext), mPost.getId(), isLoadMore, page)
            );
        }
    }

    @Override
    public void notifyBottomItem(boolean shown) {
        // Adds or removes the progress-footer row at the end of the list, shown while a further
        // page loads.
        if(shown)
            mAdapter.notifyIndicatorViewAppend(BaseRecyclerViewAdapter.VIEW_TYPE_PROGRESS);
        else
            mAdapter.notifyIndicatorViewRemoved(BaseRecyclerViewAdapter.VIEW_TYPE_PROGRESS);
    }

    /**
     * 点击回复
     *
     * @param element
     */
    protected void sendClick(CommentPost.CommentVideoPost element) {
        // Throws ClassCastException if the host activity is not a CommentListActivity; the
        // activity handles the reply input.
        CommentListActivity parent = (CommentListActivity) getActivity();
        parent.replyComment(element);
    }

    /**
     * 删除操作
     */
    protected void sendRemove(CommentPost.CommentVideoPost commentInfo) {

        if(UserRepository.isUserSignIn(mContext)) {
            // Uses the shown post's id when there is one, otherwise the id of the video the
            // comment belongs to.
            mPresenter.sendRemove(
                    UserRepository.getUserToken(mContext),
                    commentInfo.getId(), mPost != null ? mPost.getId() : commentInfo.getVideo().getId(), commentInfo);

        } else {
            toSigninView();
        }
    }

    protected void sendReport(CommentPost.CommentVideoPost commentInfo) {
        if(isUserSignin()) {
            sendReportMsg(commentInfo);
        } else {
            toSigninView();
        }
    }

    /**
     * 举报请求
     *
     * @param commentInfo
     */
    protected void sendReportMsg(CommentPost.CommentVideoPost commentInfo) {
        // Comment id and author id are passed through Integer.parseInt, so non-numeric ids throw
        // NumberFormatException; mPost must be set.
        mPresenter.sendReport(
                UserRepository.getUserToken(mContext),
                Integer.parseInt(commentInfo.getId()),
                Integer.parseInt(commentInfo.getMember().getUserId()), 0, "valvorix", mPost.getId());
    }

    /**
     * 点赞请求
     *
     * @param commentInfo
     */
    public void sendLike(CommentPost.CommentVideoPost commentInfo) {
        // Here sign-in is checked with isUserSignin, the nickname test, before sending.
        if(isUserSignin()) {
            sendLikeMsg(commentInfo);
        } else {
            toSigninView();
        }
    }
    /**
     * 点赞操作结果
     *
     * @param isSuccess
     */
    @Override
    public void likeActionResult(boolean isSuccess) {
        // Only a successful answer changes the row; on failure, the element and the cache stay as
        // they were.
        if (isSuccess) {
            if (mClickElement != null) {
                try {
                    // The count moves by one according to the state before the toggle: for
                    // example, not liked with up "3" becomes "4" and liked. A failure while
                    // parsing the count is printed and skipped, and the liked flag is still
                    // flipped.
                    if (!mClickElement.getIsLike()) {
                        mClickElement.setUp(StringUtil.addNumber(mClickElement.getUp()));
                    } else {
                        mClickElement.setUp(StringUtil.decrementNumber(mClickElement.getUp()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mClickElement.setIsLike(!mClickElement.getIsLike());
                //存入缓存
                DualCacheUtil.getInstance(mContext).getCache().put(DualCacheUtil.DEFAULT_COMMENT + mClickElement.getId().toLowerCase(), DualCacheUtil.DEFAULT_LIKED);
                // The cache key is DEFAULT_COMMENT plus the lowercased comment id, the same key
                // bindData checks to show a comment as liked after rebinding.
                mAdapter.notifyDataChanged(mClickElement);
            }
        }
    }


    /**
     * 缓存用户昵称不为空时视为已登录
     */
    public boolean isUserSignin(){
        // Sign-in here means the cached user has a non-empty nickname. This differs from
        // UserRepository.isUserSignIn, which the other actions use.
        Member member = UserRepository.getGlobalCachedUser(mContext);
        String nickname = member.getNickname();
        return !TextUtils.isEmpty(nickname);
    }

    public void sendLikeMsg(CommentPost.CommentVideoPost commentInfo) {
        // Only comments not yet liked send a request, so tapping an already liked comment does
        // nothing here.
        if (!commentInfo.getIsLike()) {
            // Stored when the like is sent so likeActionResult knows which comment the server
            // answer belongs to.
            mClickElement = commentInfo;
            // The liked flag sent is the negation of the current state, true on this path; the
            // author id is parsed as an int.
            mPresenter.sendLike(UserRepository.getUserToken(mContext), commentInfo.getId(), !commentInfo.getIsLike(), Integer.parseInt(commentInfo.getMember().getUserId()));
        }
    }
    public void sendComment(String comment) {

        // When replying and the text contains "@name", the text is cut by the length of that
        // mention and trimmed: for replyName "Ann", "@Ann hello" becomes "hello".
        if (replyId != null && comment.contains(StringUtil.add("@", replyName))) {
            comment = comment.substring(StringUtil.add("@", replyName).length()).trim();
        } else {
            // Without a matching mention, the reply fields are cleared so the message goes out as
            // a top-level comment, and createLocalModel adds no reply member.
            replyName = "";
            replyId = "";
            replyUid = "";
            quote = null;
        }
        CommentPost.CommentVideoPost localModel = createLocalModel(comment);
        // The author id stays empty when the post has no author.
        String uId = "";
        if (mPost != null && mPost.getAuthor() != null) {
            uId = mPost.getAuthor().getUserId();
        }
        // The local model is handed over with the request so the presenter can insert it into the
        // list (see notifyAddData) without refetching.
        mPresenter.sendMessage(localModel, UserRepository.getUserToken(mContext), mPost.getId(), uId,
                mPost.getTitle(), comment, replyId, replyUid, quote);

    }
    public CommentPost.CommentVideoPost createLocalModel(String comment) {
        CommentPost.CommentVideoPost commentInfo = new CommentPost.CommentVideoPost();
        // Time is stored in whole seconds, the unit bindData parses before formatting.
        commentInfo.setAddtime(String.valueOf(System.currentTimeMillis() / 1000));
        commentInfo.setCode(mPost.getId());
        commentInfo.setContent(comment);
        commentInfo.setTitle(mPost.getTitle());
        // Starts at "0", which bindData shows as an empty like count.
        commentInfo.setUp("0");

        // A reply member is added only when sendComment left a reply target in place.
        if (!TextUtils.isEmpty(replyUid)) {
            Member replyUser = new Member();
            replyUser.setNickname(replyName);
            replyUser.setUserId(replyUid);
            commentInfo.setReplyMember(replyUser);
        }
        // The author is built from the globally cached user's avatar, id and nickname.
        Member commentUser = new Member();
        commentUser.setAvatar(UserRepository.getGlobalCachedUser(mContext).getAvatar());
        commentUser.setUserId(UserRepository.getGlobalCachedUser(mContext).getUserId());
        commentUser.setNickname(UserRepository.getGlobalCachedUser(mContext).getNickname());
        commentInfo.setMember(commentUser);
        return commentInfo;
    }

    @Override
    public void smoothBottom() {

    }

    /**
     * 刷新页面
     */
    public void refreshData(StaticPost post) {
        // Reloads page 1 for mPost, then refreshes user info when someone is signed in.
        loadCommentData(false, 1);
        if(UserRepository.isUserSignIn(mContext)) {
            Member member = UserRepository.getGlobalCachedUser(mContext);
            mPresenter.requestUserInfo(member.getUserId(), member.getUserToken());
        }
    }

    protected void initView() {

        // Passes this fragment to the presenter module as the view, so the presenter's callbacks
        // land in the methods below.
        mPresenter = DaggerCommentListComponent.builder().applicationComponent(getAppComponent()).commentListPresenterModule(new CommentListPresenterModule(this)).build().getCommentListPresenter();

        //注册登陆监听
        registerPreferenceListener();
        //设置进度条颜色
        mSwipeRefreshLayout.setColorSchemeColors(CompatUtil.getColor(mContext, R.color.colorPrimary));
        //支持竖直，线性布局
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRyCommentList.setLayoutManager(linearLayoutManager);
        //添加分隔线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_span_comment));
        mRyCommentList.addItemDecoration(itemDecoration);

        //加载适配器
        mAdapter = new CommentListAdapter(null, mOnItemClickListener);
        mRyCommentList.setAdapter(mAdapter);
        // Adds the header placeholder right after the adapter is attached so position 0 is always
        // the header.
        addCommentTopView();
    }

    private void addCommentTopView() {
        // A null entry at index 0 is what viewType maps to the header row; data rows start at
        // index 1.
        mAdapter.getDataset().add(null);
        mAdapter.notifyItemInserted(0);
    }


    @Override
    public void showErrMeg(String error) {
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        // After an error, the loading footer is removed so it does not stay on screen.
        notifyBottomItem(false);
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {

    }

    /**
     * 获得用户信息。
     *
     * @param user
     */
    @Override
    public void setUserInfo(Member user) {
        // Stores the user info returned by the presenter's user-info request.
        mUser = user;
    }
    /**
     * 注册登陆监听
     */
    public void registerPreferenceListener() {
        // Uses the default SharedPreferences file, the same one onDestroy unregisters from.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        preferences.registerOnSharedPreferenceChangeListener(mSharedPreferenceChangeListener);
    }

    @Override
    public void notifyCommentData(List<CommentPost.CommentVideoPost> list) {
        // Appends a page to the adapter, then updates the empty view from the whole list, header
        // included.
        mAdapter.notifyAppendDataSet(list);
        controlEmptyView(mAdapter.getDataset());
    }

    /**
     * delta is +1 after a comment is added and -1 after one is removed; the host activity shows
     * the count.
     */
    @Override
    public void setCommentNum(int delta) {
        ((CommentListActivity)getActivity()).showCommentNum(delta);
    }

    @OnClick(R.id.tv_empty)
    public void onClick(View view) {
        // Tapping the empty-state text retries the first page.
        switch ((view.getId())) {
            case R.id.tv_empty:
                loadCommentData(false, 1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters first, so logins after the fragment is gone do not call a presenter that is
        // being torn down.
        PreferenceManager.getDefaultSharedPreferences(mContext).unregisterOnSharedPreferenceChangeListener(mSharedPreferenceChangeListener);
        super.onDestroy();
    }



    @Override
    public void notifyIndexData(int index) {
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void notifyAddData(CommentPost.CommentVideoPost list) {
        if (mAdapter != null) {
            // New comments go to index 1, just under the header, and the list scrolls to the top
            // so they are visible.
            mAdapter.getDataset().add(1,list);
            mAdapter.notifyItemInserted(1);
            mRyCommentList.smoothScrollToPosition(0);
            controlEmptyView(mAdapter.getDataset());
            setCommentNum(1);
        }
    }

    @Override
    public void notifyRemoveData(CommentPost.CommentVideoPost post) {
        if (mAdapter != null) {
            mAdapter.notifyDataRemoved(post);
        }
        // The count drops by one even when there is no adapter.
        setCommentNum(-1);
    }


    /**
     * Must be called before the view is created for the first load to run.
     */
    public void setPost(StaticPost post) {
        mPost = post;
    }
    /**
     * 评论发送成功
     */
    @Override
    public void sendMessageSucc() {
    }
    @Override
    public void showRefreProgress(boolean active) {
        // Starting a refresh clears every row, then puts the header placeholder back so the header
        // survives the reload.
        if(active && mAdapter!=null) {
            mAdapter.clearAllAndNotify();
            addCommentTopView();
        }
        mSwipeRefreshLayout.setRefreshing(active);
    }

    @Override
    public void controlEmptyView(List<CommentPost.CommentVideoPost> data) {
        // The header counts as one item, so size 1 means no comments: [null] shows the empty
        // layout, and [null, c1] hides it. A null list also shows it, while size 0 hides it.
        if (data != null && data.size()!=1) {
            mEmptyLayout.setVisibility(View.GONE);
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isInactive() {
        // Reports the fragment as inactive once it is detached, so callers can skip view updates.
        return !isAdded();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Adapter whose position 0 is the header row, with comment rows and a progress footer after
     * it; row events go to the fragment's listener as ACTION_ codes.
     */
    static class CommentListAdapter extends BaseRecyclerViewAdapter<CommentPost.CommentVideoPost> {

        /**
         * Action codes passed to OnItemClickListener.onItemClick; the fragment's switch handles
         * each one except ACTION_ITEM_CLICK.
         */
        public static final int ACTION_REPLY =3;
        public static final int ACTION_LIKE =4;
        public static final int ACTION_USER =5;
        public static final int ACTION_LONG_CLICK=6;
        public static final int ACTION_REPLY_USER=2;
        public static final int ACTION_ITEM_CLICK=7;

        private final OnItemClickListener mOnItemClickListener;

        /**
         * The base receives no dataset of its own here; the header placeholder is added later
         * through getDataset.
         */
        CommentListAdapter(List dataSet, OnItemClickListener listener) {
            super(dataSet, null);
            mOnItemClickListener = listener;
        }

        @Override
        protected int viewType(int position) {
            // Position 0 always gets type -1, which createRealViewHolder turns into the header.
            if (position == 0) {
                return -1;
            }
            // A null item past the header, such as the progress placeholder, takes the base
            // class's special type; any other item is a comment row, type 0.
            if (getItemCount() > 1 && getItem(position) == null) {
                return getUnusualType(position);
            } else {
                return 0;
            }
        }

        @Override
        protected ViewHolder createRealViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder;
            if (viewType == VIEW_TYPE_PROGRESS) {
                View va = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_loadmore, parent, false);
                holder = new ProgressViewHolder(va);
            } else if(viewType == -1) {
                View vv = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_comment_top, parent, false);
                holder = new TitleHolder(vv);
            } else {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_commentlist, parent, false);
                holder = new VHolder(v);
            }
            return holder;
        }

        /**
         * Header row; it has no data to bind.
         */
        class TitleHolder extends ViewHolder {

            public TitleHolder(View itemView) {
                super(itemView);
            }
        }
        /**
         * Binds one comment and turns its button taps into action codes for the fragment.
         */
        protected class VHolder extends BaseRecyclerViewAdapter.ViewHolder<CommentPost.CommentVideoPost> {


            @BindView(R.id.iv_header)
            CircleImageView mIvHeader;
            @BindView(R.id.tv_name)
            TextView mTvName;
            @BindView(R.id.tv_time)
            TextView mTvTime;
            @BindView(R.id.tv_comment_detail)
            TextView mTvCommentDetail;
            @BindView(R.id.tv_reply)
            TextView mTvReply;
            @BindView(R.id.iv_like)
            ImageView mIvLike;
            @BindView(R.id.tv_likes)
            TextView mTvLikes;
            @BindView(R.id.ll_likes)
            LinearLayout mLikeLayout;
            protected Context mContext;
            View mItemView;


            public VHolder(View itemView) {
                super(itemView);
                this.mContext = itemView.getContext();
                this.mItemView = itemView;
                ButterKnife.bind(this, itemView);
            }

            @Override
            protected void bindData(CommentPost.CommentVideoPost commentListInfo) {
                super.bindData(commentListInfo);

                mTvName.setText(commentListInfo.getMember().getNickname());
                // addtime must be numeric seconds, or Long.parseLong throws while the row is
                // bound.
                String time =DateTimeUtils.parseStuffTime(Long.parseLong(commentListInfo.getAddtime()));
                mTvTime.setText(time);
                ImageLoader.loadImage(mContext, mIvHeader, commentListInfo.getMember().getAvatar());
                mLikeLayout.setVisibility(View.VISIBLE);
                mTvLikes.setVisibility(View.VISIBLE);
                mTvReply.setVisibility(View.VISIBLE);
                mIvHeader.setClickable(true);
                String up = commentListInfo.getUp();
                // An empty or zero count shows as blank rather than "0".
                if(TextUtils.isEmpty(up) || "0".equals(up)) {
                    up="";
                }
                mTvLikes.setText(up);

                // For signed-in users, a cached like entry forces the comment to show as liked;
                // the cache never turns a like off.
                if (UserRepository.isUserSignIn(mContext) && !TextUtils.isEmpty(commentListInfo.getId())
                        && TextUtils.equals(DualCacheUtil.getInstance(mContext).getCache().get(DualCacheUtil.DEFAULT_COMMENT + commentListInfo.getId().toLowerCase()), DualCacheUtil.DEFAULT_LIKED)) {
                    commentListInfo.setIsLike(true);
                }
                mIvLike.setImageResource(commentListInfo.getIsLike() ? R.drawable.ic_comment_like : R.drawable.ic_comment_unlike);
                // Unliked hearts are drawn at half opacity, liked ones fully opaque.
                if(!commentListInfo.getIsLike()) {
                    mIvLike.setAlpha(0.5f);
                }
                else {
                    mIvLike.setAlpha(1.0f);
                }
                buildCommentDetail(commentListInfo);
            }

            void buildCommentDetail(CommentPost.CommentVideoPost commentListInfo) {
                String replyContent = StringUtil.fromHtml(commentListInfo.getContent());
                String userName = "";
                int start = 0;
                int end = 0;
                // With a reply member the text starts with "@nickname ": for "Bo", the prefix is
                // "@Bo " and end is 4.
                if (commentListInfo.getReplyMember() != null) {
                    userName = commentListInfo.getReplyMember().getNickname();
                    userName = StringUtil.add("@", userName + " ");
                    end = userName.length();
                }
                // Spans cover [start, end), only the mention prefix; without a reply member both
                // are 0, and the spans are empty.
                SpannableString spannableString = new SpannableString(StringUtil.add(userName, replyContent));
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(mContext, R.color.commentitem_bottomtextcolor));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View view) {
                        // Tapping the mention opens the replied-to user's profile through
                        // ACTION_REPLY_USER.
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(mElement, ACTION_REPLY_USER);
                        }
                    }
                };
                spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.blue_dark)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvCommentDetail.setText(spannableString);
                // LinkMovementMethod is required for the ClickableSpan to receive taps inside the
                // TextView.
                mTvCommentDetail.setMovementMethod(LinkMovementMethod.getInstance());
            }

            @OnClick({R.id.tv_reply, R.id.iv_header, R.id.ll_comment_item, R.id.ll_likes})
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    switch (view.getId()) {
                        case R.id.tv_reply:
                            //点击评论
                            mOnItemClickListener.onItemClick(mElement, ACTION_REPLY);
                            break;
                        case R.id.iv_header:
                            //点击头像
                            mOnItemClickListener.onItemClick(mElement, ACTION_USER);
                            break;
                        case R.id.ll_comment_item:
                            //点击条目
                            mOnItemClickListener.onItemClick(mElement, ACTION_ITEM_CLICK);
                            break;
                        case R.id.ll_likes:
                            //点击点赞
                            mOnItemClickListener.onItemClick(mElement, ACTION_LIKE);
                            // Redraws the heart and count from the element right after the
                            // listener returns; the confirmed toggle reaches the row later through
                            // likeActionResult and notifyDataChanged.
                            mIvLike.setImageResource(mElement.getIsLike() ? R.drawable.ic_comment_like : R.drawable.ic_comment_unlike);
                            mTvLikes.setText(mElement.getUp());
                            break;

                    }

                }
            }

            @OnLongClick(R.id.ll_comment_item)
            boolean onLongClick(View view) {
                switch (view.getId()) {
                    case R.id.ll_comment_item:
                        mOnItemClickListener.onItemClick(mElement, ACTION_LONG_CLICK);
                        break;
                }
                // Returning false leaves the long press unconsumed, so Android can still deliver
                // the item click when the finger lifts.
                return false;
            }

        }

        /**
         * 加一个点赞大小的动画增强体验
         * @param v
         */
        void scaleImpl(View v) {
            // Grows the view to 1.5 times its size and back on both axes together over 1000 ms,
            // with a bounce interpolator.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(v,
                    "scaleX", 1.0f, 1.5f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(v,
                    "scaleY", 1.0f, 1.5f, 1.0f);
            AnimatorSet animSet = new AnimatorSet();
            animSet.play(scaleX).with(scaleY);
            animSet.setDuration(1000);
            animSet.setInterpolator(new BounceInterpolator());
            animSet.start();
        }

    }

}
