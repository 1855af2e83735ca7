/*
 * Shows a list of videos as a grid picker, either as a dialog or embedded in a container view, and
 * dismisses itself before passing the tapped video to a listener. The static helpers build the
 * fragment through newInstance, which stores the list and the playing code in the arguments.
 * onCreate reads them back, and onCreateView builds a four-column grid whose adapter highlights
 * the video whose code matches the playing code. The fluent color, listener and title setters are
 * kept only in fields, not in the arguments, and onCreateView reads them, so call them before the
 * view is created. If no listener was set, onAttach falls back to a parent fragment or activity
 * that implements the interface.
 */
package com.valvorix.video.uimodule.player;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseDialogFragment;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.view.widget.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PlaylistFragment extends BaseDialogFragment {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String EXTRA_EPISODE_LIST = "episode_list";
    private static final String EXTRA_PLAYING_CODE = "playing_code";
    public static final String TAG = "SelectEpisodeFragment";
    /**
     * Grid columns: text items take one cell each, and rich-content items take all four.
     */
    private static final int SPAN_COUNT = 4;

    @BindView(R.id.progress_circular)
    ProgressBar mProgressBar;
    @BindView(R.id.empty)
    TextView mEmptyTV;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.title)
    View mTitleView;
    @BindDimen(R.dimen.divider_height)
    int mDividerSize;

    /**
     * Compared with each Video's code to pick the highlighted item and the initial scroll
     * position.
     */
    private String mCurrentPlayingCode;
    /**
     * Color resource ids set through color(); 0 means unset, and the layout's own colors are kept.
     */
    private int mBgColorRes;
    private int mTextColorRes;
    private int mSelectedTextColorRes;
    private GridLayoutManager mGlm;
    private EpisodesAdapter mAdapter;
    private OnEpisodeSelectedListener mOnEpisodeSelectedListener;
    private ArrayList<Video> mEpisodes;

    /**
     * Read only in onCreateView, so it must be set before the view is created.
     */
    private boolean mTitleAreaVisible;

    public interface OnEpisodeSelectedListener {
        void onEpisodeSelected(Video item);
    }

    /**
     * Adds the fragment without a container, so it shows as a dialog under TAG; the commit runs
     * immediately rather than being queued.
     */
    public static void showDialogAllowingStateLoss(List<Video> episodes, FragmentManager fm,
                                                   String playingCode) {
        PlaylistFragment fragment = newInstance(episodes, playingCode);
        fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
    }

    /**
     * Embeds a new fragment into the given container and puts it on the back stack so Back removes
     * it; the commit is queued, not run immediately.
     */
    public static void showAsEmbeddedFragment(List<Video> episodes,
                                              String playingCode, @IdRes int viewGroupId,
                                              FragmentManager fm) {
        PlaylistFragment fragment = newInstance(episodes, playingCode);
        fm.beginTransaction().add(viewGroupId, fragment).addToBackStack(null)
            .commitAllowingStateLoss();
    }

    public static void showAsEmbeddedFragment(@IdRes int viewGroupId, FragmentManager fm,
                                              PlaylistFragment fragment) {
        fm.beginTransaction().add(viewGroupId, fragment).addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Uses the caller's transaction and commits it here, so the caller must not commit it again.
     */
    public static void showAsEmbeddedFragment(@IdRes int viewGroupId, FragmentTransaction ft,
                                              PlaylistFragment fragment) {
        ft.add(viewGroupId, fragment).addToBackStack(null)
                .commitAllowingStateLoss();
    }

    public static PlaylistFragment newInstance(List<Video> episodes, String playingCode) {
        PlaylistFragment fragment = new PlaylistFragment();
        Bundle b = new Bundle();
        // The list must really be an ArrayList, or this cast throws; a null list passes through
        // and later shows the empty message.
        b.putParcelableArrayList(EXTRA_EPISODE_LIST, (ArrayList<? extends Parcelable>) episodes);
        b.putString(EXTRA_PLAYING_CODE, playingCode);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Pass 0 for any color to keep the layout's default for it.
     */
    public PlaylistFragment color(@ColorRes int colorRes, @ColorRes int textColorRes,
                         @ColorRes int selectedTextColorRes) {
        mBgColorRes = colorRes;
        mTextColorRes = textColorRes;
        mSelectedTextColorRes = selectedTextColorRes;
        return this;
    }

    public PlaylistFragment onEpisodeSelectedListener(OnEpisodeSelectedListener listener) {
        this.mOnEpisodeSelectedListener = listener;
        return this;
    }

    public PlaylistFragment titleAreaVisible(boolean titleVisible) {
        mTitleAreaVisible = titleVisible;
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only fills in a listener when none was set explicitly; the activity is checked after the
        // parent fragment, so if both implement the interface the activity wins.
        if (mOnEpisodeSelectedListener == null) {
            final Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof OnEpisodeSelectedListener) {
                this.mOnEpisodeSelectedListener = (OnEpisodeSelectedListener) parentFragment;
            }
            if (getActivity() instanceof OnEpisodeSelectedListener) {
                this.mOnEpisodeSelectedListener = (OnEpisodeSelectedListener) getActivity();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle b = getArguments();
        if (b != null) {
            // Either value may be null when it was not supplied; onCreateView treats a null list
            // like an empty one.
            mEpisodes = b.getParcelableArrayList(EXTRA_EPISODE_LIST);
            mCurrentPlayingCode = b.getString(EXTRA_PLAYING_CODE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_episode, container, false);
        ButterKnife.bind(this, view);

        updateRootViewBg(view);

        if (mTitleAreaVisible) {
            mTitleView.setVisibility(View.VISIBLE);
            // The title text is filled only when the title view is a TextView and a list exists,
            // using the list size as the episode count.
            if (mTitleView instanceof TextView && mEpisodes != null) {
                ((TextView)mTitleView).setText(
                    String.format(mContext.getString(R.string.format_episode_num), mEpisodes.size()));
            }
        }

        // With no episodes, no adapter or layout manager is created and only the empty message
        // shows.
        if (mEpisodes != null && !mEpisodes.isEmpty()) {
            mRecyclerView.addItemDecoration(
                    new GridDividerItemDecoration(mDividerSize, SPAN_COUNT));
            mGlm = new GridLayoutManager(getContext(), SPAN_COUNT);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(mGlm);
            // For example, codes [a, b, c] with playing code c give index 2; with no match the
            // grid starts at 0.
            final int index = findCurrentPlayingIndex();
            mAdapter = new EpisodesAdapter(mEpisodes, mCurrentPlayingCode);
            updateAdapterItemViewTextColor();
            // rich content items take the whole row
            mAdapter.setSpanSizeLookup((gridLayoutManager, position) -> mEpisodes.get(position)
                .getItemType() == Video.ViewType.VIEW_TYPE_RICH_CONTENT ? SPAN_COUNT : 1);
            // The dialog is dismissed first, and then the listener gets the Video at the tapped
            // position of the same list the adapter shows.
            mAdapter.setOnItemClickListener((adapter, itemView, position) -> {
                PlaylistFragment.this.dismiss();
                if (mOnEpisodeSelectedListener != null) {
                    mOnEpisodeSelectedListener.onEpisodeSelected(mEpisodes.get(position));
                }
            });
            // The scroll is requested before the adapter is set; the layout manager keeps the
            // pending position and applies it on the first layout.
            mRecyclerView.scrollToPosition(index);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            setEmptyEpisodesVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Runs before the adapter binds any item, so the first bind already uses these colors; unset
     * resources leave the adapter's colors at 0, its default.
     */
    private void updateAdapterItemViewTextColor() {
        if (mSelectedTextColorRes != 0) {
            mAdapter.setSelectedTextColor(CompatUtil.getColor(mContext, mSelectedTextColorRes));
        }
        if (mTextColorRes != 0) {
            mAdapter.setTextColor(CompatUtil.getColor(mContext, mTextColorRes));
        }
    }

    private void updateRootViewBg(View view) {
        if (mBgColorRes != 0) {
            view.setBackgroundColor(CompatUtil.getColor(mContext, mBgColorRes));
        }
    }

    /**
     * Linear scan that returns the first match, or 0 when none matches; TextUtils.equals treats
     * two nulls as equal, so a null playing code matches the first video whose code is null.
     */
    private int findCurrentPlayingIndex() {
        int index = 0;
        // get playing position
        for (Video v : mEpisodes) {
            if (TextUtils.equals(mCurrentPlayingCode, v.getCode())) {
                index = mEpisodes.indexOf(v);
                break;
            }
        }
        return index;
    }

    /**
     * Closes the picker on any configuration change instead of laying it out again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dismiss();
    }

    /**
     * Tapping the title or the root background closes the picker.
     */
    @OnClick({R.id.title, R.id.play_list_root})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title:
            case R.id.play_list_root:
                dismiss();
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No title bar; Back and touches outside the dialog both cancel it.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private void setEmptyEpisodesVisibility(int visibility) {
        mEmptyTV.setText(R.string.message_empty_episodes);
        mEmptyTV.setVisibility(visibility);
    }

    /**
     * Binds two layouts chosen by item type and marks the playing video through the view's
     * selected state.
     */
    private static class EpisodesAdapter extends BaseMultiItemQuickAdapter<Video, BaseViewHolder> {

        private final String mPlayingCode;
        private int mSelectedTextColor;
        private int mTextColor;
        /**
         * Captured from the first bound text cell, so recycled cells can be reset to the layout
         * colors when no custom text color is set.
         */
        private ColorStateList mDefaultTextColors;

        public EpisodesAdapter(List<Video> data, String playingCode) {
            super(data);
            this.mPlayingCode = playingCode;
            // ItemTypes
            addItemType(Video.ViewType.VIEW_TYPE_RICH_CONTENT, R.layout.list_item_video_3);
            addItemType(Video.ViewType.VIEW_TYPE_TEXT, R.layout.list_item_simple_1);
        }

        public void setTextColor(int textColor) {
            mTextColor = textColor;
        }

        public void setSelectedTextColor(int textColor) {
            mSelectedTextColor = textColor;
        }

        @Override
        protected void convert(BaseViewHolder helper, Video item) {
            switch (item.getItemType()) {
                case Video.ViewType.VIEW_TYPE_RICH_CONTENT:
                    setRichContentData(helper, item);
                    break;
                case Video.ViewType.VIEW_TYPE_TEXT:
                    setSimpleData(helper, item);
                    break;
            }
        }

        /**
         * Cells are recycled, so the base color is reset first, then the selected state is set,
         * then the selected color is applied; this keeps a highlight color from staying on a cell
         * that is no longer the playing one.
         */
        private void setSimpleData(BaseViewHolder helper, Video item) {
            TextView tv = helper.getView(R.id.text1);
            if (mDefaultTextColors == null) {
                mDefaultTextColors = tv.getTextColors();
            }
            if (mTextColor != 0) {
                tv.setTextColor(mTextColor);
            } else {
                tv.setTextColor(mDefaultTextColors);
            }
            tv.setText(String.valueOf(item.getEpisodeNumber()));
            tv.setSelected(TextUtils.equals(mPlayingCode, item.getCode()));
            if (tv.isSelected() && mSelectedTextColor != 0) {
                tv.setTextColor(mSelectedTextColor);
            }
        }

        private void setRichContentData(BaseViewHolder helper, Video item) {
            ImageLoader.loadImage(helper.convertView.getContext(),
                (ImageView) helper.getView(R.id.poster), item.getEpisodePicture());
            // Title text falls back to white when no custom text color was given.
            helper.setTextColor(R.id.title, mTextColor == 0 ? Color.WHITE : mTextColor);
            helper.setText(R.id.title, item.getTitle());
            // Cleared on every bind so a recycled cell shows no stale subtitle.
            helper.setText(R.id.subtitle, "");
            helper.convertView.setSelected(TextUtils.equals(item.getCode(), mPlayingCode));
        }
    }
}
