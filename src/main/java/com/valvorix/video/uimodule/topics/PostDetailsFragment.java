/*
 * Fragment that shows one post: its title, author line, poster image, like count, votes and an
 * HTML body in a WebView, plus the author's avatar, follower count and follow button. loadDetails
 * sends requests to a Dagger-built presenter, which calls back through the PostContract.View
 * methods. showPostMeta stores the PostSummary that the click handlers then rely on. Likes and
 * votes made here are recorded in a small map that a host can read through getCachedResultMap, so
 * those results can be passed back to the previous screen. The WebView exposes a JavaScript method
 * that opens tapped pictures full screen.
 */
package com.valvorix.video.uimodule.topics;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevex.me.commons.util.DateTimeUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.jaldevex.me.commons.util.NumberUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerTopicDetailViewComponent;
import com.valvorix.video.di.module.PostPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.PostSummary;
import com.valvorix.video.model.vo.Vote;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.uimodule.webview.FunctionalWebView;
import com.valvorix.video.util.ShareUtils;
import com.valvorix.video.util.StyleTextUtils;
import com.valvorix.video.view.widget.ForegroundImageView;

import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class PostDetailsFragment extends BaseFragment implements PostContract.View {

    @BindView(R.id.avatar)
    ImageView mAvatarIV;

    @BindView(R.id.subscribe)
    Button mSubscribeBtn;

    @BindView(R.id.name)
    TextView mNameTV;

    @BindView(R.id.followers_count)
    TextView mFollowersCountTV;

    @BindView(R.id.post_title)
    TextView mTitleTV;

    @BindView(R.id.article_simple_info)
    TextView mArticleMetaInfoTV;

    @BindView(R.id.post_views)
    TextView mPostViewsTV;

    @BindView(R.id.post_ups)
    TextView mPostUpsTV;

    @BindView(R.id.post_image)
    ForegroundImageView mPosterIV;

    @BindView(R.id.votes)
    ViewGroup mVotesGroup;

    /**
     * Created in onCreate by a Dagger component that receives this fragment as its view.
     */
    private PostContract.Presenter mPresenter;

    private FunctionalWebView mWebView;

    /**
     * Null until showPostMeta runs; most handlers check for null before using it.
     */
    private PostSummary mPostSummary;

    /**
     * Keys of the cached result map; a like result and a vote result share the key for the post's
     * clink.
     */
    public static final String RESULT_POST_LIKE_AMOUNT = "like_amount";
    public static final String RESULT_CLINK_OF_POST = "clink_of_post";
    public static final String RESULT_VOTED_OPTION_ID = "option_id";
    public static final String RESULT_VOTE_ID = "vote_id";

    /**
     * Created lazily and cleared before each write, so it holds only the latest like or vote
     * result.
     */
    private HashMap<String, String> mCachedResultMap;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic_details, container, false);
        ButterKnife.bind(this, view);

        WebView webview = ButterKnife.findById(view, R.id.webview);

        // The raw WebView is wrapped so the JavaScript interface and loadData go through
        // FunctionalWebView.
        mWebView = new FunctionalWebView(webview, null);
        webview.setLayerType(View.LAYER_TYPE_NONE, null);
        mWebView.addBindingInterface(new WebViewInterface());

        WebSettings webSettings = mWebView.getWebView().getSettings();
        webSettings.setUseWideViewPort(false);
        // With wide viewport and overview mode off, the page is laid out at the WebView's own
        // width instead of being zoomed out.
        webSettings.setLoadWithOverviewMode(false);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = DaggerTopicDetailViewComponent.builder()
                .applicationComponent(getAppComponent())
                .postPresenterModule(new PostPresenterModule(this))
                .build()
                .getPresenter();
    }

    @Override
    protected boolean onToolBarMenuClicked(MenuItem item) {
        // handled starts true because only the share case sets nothing; unknown items flip it to
        // false and fall through to the base class.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_share:
                if (mPostSummary != null) {
                    ShareUtils.shareLink(mContext, mPostSummary.getShareLink());
                }
                break;
            default:
                handled = false;
                break;
        }
        if (!handled) {
            handled = super.onToolBarMenuClicked(item);
        }
        return handled;
    }

    /**
     * The post details are always requested, but the author info is requested only when the
     * summary has a non-empty user id.
     */
    void loadDetails(PostSummary summary) {
        if (summary != null) {
            mPresenter.requestPostDetails(summary.getCLink());
            String userId = summary.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                mPresenter.requestPostAuthorInfo(userId);
            }
        }
    }

    @OnClick(R.id.post_image)
    public void onPosterImageClicked() {
        if (mPostSummary != null) {
            // Posts with the "video" template open the video screen with their source; every other
            // post opens its picture full screen.
            if (TextUtils.equals(mPostSummary.getTpl(), "video")) {
                VideoDetailsActivity.showDetailsUI(mContext, mPostSummary.getSource());
            } else {
                FullImageActivity.show(mContext, mPostSummary.getPic());
            }
        }
    }

    @Override
    public void showPostHtmlDetails(String htmlData) {
        if (!TextUtils.isEmpty(htmlData)) {
            // This script runs on page load and stretches every img to full width with auto
            // height, so images fit the screen.
            String script = "<script type='text/javascript'>window.onload = function(){\n"
                    + "var images = document.getElementsByTagName('img');\n"
                    + "for(var index=0; index < images.length; index++){\n"
                    + "images[index].style.width = '100%';\n"
                    + "images[index].style.height ='auto'\n"
                    + "}\n"
                    + "}</script>";


            String head = "<!DOCTYPE html>\n"
                    + "<html>\n"
                    + "<head>\n"
                    + "\t<meta charset=\"utf-8\">\n"
                    + "\t<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">\n"
                    + "</head>\n";


            // Only HTML that contains images gets the head and script. Full documents have the
            // head swapped in for the opening html tag and the script inserted before the closing
            // tag. Fragments are wrapped in a complete document.
            if (htmlData.contains("<img")) {
                if (htmlData.endsWith("</html>")) {
                    Timber.d("end with </html> ");
                    htmlData = htmlData.replace("<html>", head);
                    htmlData = htmlData.replace("</html>", script + "</html>");
                } else {
                    // The % in the script's '100%' is doubled so String.format does not read it as
                    // a format specifier. For example, '100%%' prints as '100%'. The post HTML
                    // goes in through %1$s, so any % it contains is left untouched.
                    String formatter = head + "<body>\n" + script.replace("%", "%%") + "%1$s" + "\t\n" + "</body>\n"
                            + "</html>";
                    htmlData = String.format(formatter, htmlData);
                }
            }

            mWebView.loadData(htmlData, "text/html; charset=UTF-8", null);
        }
    }

    @Override
    public void showPostMeta(PostSummary post) {
        if (post != null) {
            mPostSummary = post;

            mTitleTV.setText(post.getTitle());
            mNameTV.setText(post.getAuthorName());

            // afterAction is false here, so showing the initial state never writes to the result
            // cache.
            showUpResult(post.isHasUped(), false, post.getLikes());

            ImageLoader.loadImage(mContext, mPosterIV, post.getPic());

            // A play icon is overlaid on video posts and removed for others, so a reused view
            // never keeps a stale overlay.
            if (TextUtils.equals(post.getTpl(), "video")) {
                mPosterIV.setForeground(ContextCompat.getDrawable(mContext, R.drawable
                        .ic_media_play));
            } else {
                mPosterIV.setForeground(null);
            }

            // The publish date is in seconds and is multiplied by 1000 for milliseconds; for
            // example, "1500000000" becomes 1500000000000L.
            String publishDate = DateTimeUtil
                    .formatToLocaleDate(mContext,
                            NumberUtil.parseString(post.getPublishDate()) * 1000L);

            Timber.d("publish date %s, author name %s", publishDate, post.getAuthorName());

            mArticleMetaInfoTV.setText(StyleTextUtils.concat(
                    StyleTextUtils.color(ContextCompat.getColor(mContext, R.color.blue),
                            post.getAuthorName()),
                    " " + publishDate));

            // Each vote gets its own VoteViewGroup, which is appended to mVotesGroup.
            addVotesGroup(post.getVotes());
        }
    }

    @Override
    public void showAuthorInfo(Member member) {
        if (member != null) {
            mFollowersCountTV.setText(String.format(getString(R.string.formatter_followers),
                    member.getFans()));
            // The button shows as followed only when the member is followed and a user is signed
            // in.
            mSubscribeBtn.setSelected(member.isFollow() && UserRepository.isUserSignIn(mContext));

            ImageLoader.loadImage(mContext, mAvatarIV, member.getAvatar());
        }
    }

    private void addVotesGroup(List<Vote> votes) {
        if (votes != null && !votes.isEmpty()) {
            for (final Vote vote : votes) {
                VoteViewGroup voteViewGroup = new VoteViewGroup(mContext);
                voteViewGroup.setOnVotedListener(new VoteViewGroup.OnVotedListener() {
                    @Override
                    public void onVoted(VoteViewGroup viewGroup, VoteViewGroup.VoteView checkedView) {
                        // The listener captures its own vote, and reads mPostSummary's clink at
                        // click time.
                        mPresenter.voteFor(mPostSummary.getCLink(), vote,
                                checkedView.getOption().getId());
                    }
                });

                voteViewGroup.setVote(vote);

                mVotesGroup.addView(voteViewGroup);
            }

        }
    }

    @OnClick(R.id.post_ups)
    public void onUpPostClicked() {
        if (mPostSummary != null) {
            // The current count is sent along so the presenter can report the updated count.
            mPresenter.sendPostUpAndDown(mPostSummary.getCLink(), "like",
                    mPostSummary.getLikes());
        }
    }

    @OnClick({R.id.avatar, R.id.subscribe})
    public void onUserActionClicked(View view) {
        switch (view.getId()) {
            case R.id.avatar:
                if (mPostSummary != null) {
                    ProfileActivity.show(mContext, mPostSummary.getUserId());
                }
                break;
            case R.id.subscribe:
                if (mPostSummary != null && mPostSummary.getAuthor() != null) {
                    // 1 unsubscribes an already followed author, 0 subscribes
                    mPresenter.subscribeUser(mPostSummary.getUserId(),
                            mSubscribeBtn.isSelected() ? 1 : 0);
                }
                break;
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {
    }

    @Override
    public void showUpResult(boolean liked, boolean afterAction, String afterLikeAmount) {
        // A liked post disables the button, so a second like cannot be sent from here.
        mPostUpsTV.setSelected(liked);
        mPostUpsTV.setEnabled(!liked);

        // Caching happens only for a like that resulted from an action, and only once a post is
        // loaded.
        boolean cacheForNotify = liked && afterAction && mPostSummary != null;
        mPostUpsTV.setText(afterLikeAmount);

        if (cacheForNotify) {
            cacheLikeResultForPropagate(mPostSummary.getCLink(), afterLikeAmount);
        }
    }

    private void cacheLikeResultForPropagate(String clink, String afterLikeAmount) {
        if (mCachedResultMap == null) {
            mCachedResultMap = new HashMap<>();
        }
        mCachedResultMap.clear();
        mCachedResultMap.put(RESULT_CLINK_OF_POST, clink);
        mCachedResultMap.put(RESULT_POST_LIKE_AMOUNT, afterLikeAmount);
    }

    @Override
    public void showLoginView() {
        NoticeUtil.toastShort(mContext, R.string.message_login_first);
        startActivity(new Intent(mContext, SignInActivity.class));
    }

    @Override
    public boolean isInactive() {
        return false;
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {

    }

    @Override
    public void showSubscribeSuccess(boolean subscribeFlag, String memberId) {
        mSubscribeBtn.setSelected(subscribeFlag);
    }

    @Override
    public void showVotedResult(String clinkOfPost, String selectedOptionId, String voteId) {
        // The result is cached before the vote data is updated.
        cacheVotedResult(clinkOfPost, selectedOptionId, voteId);

        // mPostSummary must already be set by showPostMeta, because it is used here without a null
        // check.
        List<Vote> votes = mPostSummary.getVotes();
        if (votes != null && !votes.isEmpty()) {
            Vote changedVote = null;
            for (Vote v : votes) {

                // The matching vote records the chosen option, and only the first option with that
                // id gets its count raised by one.
                if (TextUtils.equals(v.getVoteId(), voteId)) {
                    changedVote = v;
                    v.setSelectedVoteId(selectedOptionId);

                    for (Vote.Option option : v.getOptions()) {
                        if (TextUtils.equals(option.getId(), selectedOptionId)) {
                            option.increaseVote();
                            break;
                        }
                    }
                }
            }

            if (changedVote != null) {
                // Every child of mVotesGroup was added by addVotesGroup as a VoteViewGroup. The
                // matching group is given its vote again so it redraws with the updated selection
                // and counts.
                for (int i = 0; i < mVotesGroup.getChildCount(); i++) {
                    View child = mVotesGroup.getChildAt(i);
                    VoteViewGroup voteViewGroup = (VoteViewGroup) child;
                    Vote vote = voteViewGroup.getVote();
                    if (vote != null && TextUtils
                            .equals(vote.getVoteId(), changedVote.getVoteId())) {
                        voteViewGroup.setVote(vote);
                        break;
                    }
                }
            }
        }

    }

    private void cacheVotedResult(String clinkOfPost, String selectedOptionId, String voteId) {
        if (mCachedResultMap == null) {
            mCachedResultMap = new HashMap<>();
        }
        mCachedResultMap.clear();
        mCachedResultMap.put(RESULT_CLINK_OF_POST, clinkOfPost);
        mCachedResultMap.put(RESULT_VOTED_OPTION_ID, selectedOptionId);
        mCachedResultMap.put(RESULT_VOTE_ID, voteId);
    }

    /**
     * Returns null until a like or vote result has been cached.
     */
    public HashMap<String, String> getCachedResultMap() {
        return mCachedResultMap;
    }

    private class WebViewInterface {

        @JavascriptInterface
        public void showpicture(String url) {
            // Callable from page JavaScript through the interface registered in onCreateView; it
            // opens the given image URL in FullImageActivity.
            FullImageActivity.show(mContext, url);
        }
    }

}
