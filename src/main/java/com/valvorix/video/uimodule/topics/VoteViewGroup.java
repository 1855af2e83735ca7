/*
 * Renders a poll as a vertical list: a title row followed by one VoteView per option. Each row
 * shows the option title, its vote count and a progress bar with its share of all votes. setVote
 * rebuilds the rows when the vote id differs from the current one, and only refreshes the existing
 * rows when it matches. A click on a row disables that row briefly, records its option, and passes
 * the group and row to the listener set through setOnVotedListener.
 */
package com.valvorix.video.uimodule.topics;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.model.vo.Vote;

import java.util.List;

import timber.log.Timber;

public class VoteViewGroup extends LinearLayout {

    private Vote mVote;
    @BindView(R.id.vote_title)
    TextView mVoteTitleTV;
    @BindDimen(R.dimen.spacing_normal)
    int mMargin;
    private OnVotedListener mOnVotedListener;
    private Vote.Option mSelectedOption;

    public VoteViewGroup(Context context) {
        this(context, null);
    }

    public VoteViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // Inflated straight into this group, supplying the title view that ButterKnife binds next.
        LayoutInflater.from(context).inflate(R.layout.merge_widget_vote_group, this, true);
        ButterKnife.bind(this);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Assumes the rows were built from the same vote, so that child i + 1, after the title at
     * index 0, matches option i. A shorter
     * option list would make options.get(i - 1) throw.
     */
    private void invalidateVoteViewGroup(Vote vote) {
        List<Vote.Option> options = vote.getOptions();
        int voteCount = vote.getVotesCount();
        boolean isVoted = vote.isVoted();
        Timber.d("vote in voteviewgroup %s", vote);
        for (int i = 1; i < getChildCount(); i++) {
            VoteView voteView = (VoteView) getChildAt(i);
            voteView.setVoteOption(options.get(i - 1), voteCount, isVoted, vote.getSelectedVoteId());
        }
    }


    public Vote getVote() {
        return mVote;
    }

    public void setVote(Vote vote) {
        if (vote != null) {
            List<Vote.Option> options = vote.getOptions();
            if (options != null && !options.isEmpty()) {
                // A null vote, or one with null or empty options, is ignored and leaves the
                // current rows in place.
                if (mVote != null && TextUtils.equals(mVote.getVoteId(), vote.getVoteId())) {
                    mVote = vote;
                    invalidateVoteViewGroup(vote);
                } else {
                    mVote = vote;
                    mVoteTitleTV.setText(mVote.getTitle());
                    addOptionsButton(options);
                }
            }
        }
    }

    public void setOnVotedListener(OnVotedListener onVotedListener) {
        mOnVotedListener = onVotedListener;
    }

    /**
     * Every row uses this listener, so mSelectedOption is updated even when no outside listener is
     * set.
     */
    private final OnVotedListener mInnerVotedListener = (group, view) -> {
        mSelectedOption = view.getOption();
        if (mOnVotedListener != null) {
            mOnVotedListener.onVoted(group, view);
        }
    };

    private void addOptionsButton(List<Vote.Option> options) {
        // Removing all views also detaches the title, so it is added back first to keep it at
        // index 0, which invalidateVoteViewGroup relies on.
        removeAllViews();
        addView(mVoteTitleTV);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // All rows share one params object, with a top margin of spacing_normal.
        lp.setMargins(0, mMargin, 0, 0);
        int voteCount = mVote.getVotesCount();
        boolean isVoted = mVote.isVoted();
        //use addView(VoteView) to make LayoutParams matter.
        for (Vote.Option option : options) {
            VoteView voteView = new VoteView(getContext());
            voteView.setLayoutParams(lp);
            voteView.setVoteOption(option, voteCount, isVoted,
                    mVote.getSelectedVoteId());
            addView(voteView);
            voteView.setOnVotedListener(mInnerVotedListener);
        }
    }

    /**
     * One option row; clicks are reported to the listener set by the enclosing group.
     */
    public static class VoteView extends FrameLayout {
        private OnVotedListener mOnVotedListener;
        @BindView(R.id.progress_bar)
        ProgressBar mProgressBar;
        @BindView(R.id.votes_number)
        TextView mVotesNumberTV;
        @BindView(R.id.vote_for)
        TextView mVoteForTV;


        public VoteView(@NonNull Context context) {
            this(context, null);
        }

        public VoteView(@NonNull Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public VoteView(@NonNull Context context,
                        @Nullable AttributeSet attrs,
                        @AttrRes int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            LayoutInflater.from(context).inflate(R.layout.merge_widget_vote_view, this, true);
            ButterKnife.bind(this);
            // A click disables the row for 350 ms to absorb repeated taps. Any pending re-enable
            // is cancelled first, so the delay restarts from the latest click.
            setOnClickListener((view) -> {
                if (mRunnable == null) {
                    mRunnable = () -> setEnabled(true);
                }
                removeCallbacks(mRunnable);
                //re-enable the view after a short delay
                postDelayed(mRunnable, 350L);
                setEnabled(false);
                if (mOnVotedListener != null) {
                    // getParent is cast to VoteViewGroup, so the row must be a direct child of the
                    // group when clicked.
                    mOnVotedListener.onVoted((VoteViewGroup) getParent(), this);
                }
            });
        }

        private Runnable mRunnable;

        private void setOnVotedListener(OnVotedListener listener) {
            mOnVotedListener = listener;
        }

        private Vote.Option mOption;

        public void setVoteOption(Vote.Option option,
                                  int totalVotes,
                                  boolean hasVoted,
                                  String votedId) {
            Timber.d("option %s,voted id %s, has voted %s, total votes %s, ", option, votedId,
                    hasVoted, totalVotes);
            if (option != null) {
                // A pending re-enable is cancelled so it cannot turn the row back on after
                // setEnabled(!hasVoted) disables it for a vote already cast.
                if (mRunnable != null) {
                    removeCallbacks(mRunnable);
                }
                setEnabled(!hasVoted);
                mOption = option;
                mVoteForTV.setText(option.getTitle());
                // The option matching the selected vote id is shown in blue; other options use the
                // primary black colour.
                if (TextUtils.equals(votedId, option.getId())) {
                    mVoteForTV.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                } else {
                    mVoteForTV.setTextColor(ContextCompat.getColor(getContext(), R.color.black_primary));
                }
                int votes = option.getVotes();
                mVotesNumberTV.setVisibility(View.VISIBLE);
                mVotesNumberTV.setText(String.format(getContext().getString(R.string.formatter_topic_votes)
                        , "" + votes));
                mProgressBar.setVisibility(View.VISIBLE);
                // The share is votes over the total times 100, truncated: 1 of 3 votes gives 33. A
                // total of 0 gives 0 instead of dividing by zero.
                int progress = totalVotes == 0 ? 0 : (int) (votes * 1.0 / totalVotes * 100);
                mProgressBar.setProgress(progress);
            }
        }

        public Vote.Option getOption() {
            return mOption;
        }
    }

    public interface OnVotedListener {
        void onVoted(VoteViewGroup group, VoteView view);
    }
}
