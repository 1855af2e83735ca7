/*
 * Shows the episodes of a series as a grid and lets the user queue downloads at a chosen quality
 * rate. onCreate reads the video id and builds the presenter through Dagger. onCreateView binds
 * the views, prepares the rate list and the episode grid, and then asks the presenter for the
 * episodes. The presenter answers through the contract's view methods, which fill the adapters,
 * show progress and show errors. Episode taps and "download all" go to the presenter with a force
 * flag taken from the Wi-Fi-only preference, and the mobile-network dialog's positive button
 * repeats the stored request with force set. The presenter follows the fragment's lifecycle:
 * onStart in onResume, onStop in onPause and onUnsubscribe in onDestroyView.
 */
package com.valvorix.video.uimodule.download;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.FileUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerDownloadPrefViewComponent;
import com.valvorix.video.di.module.DownloadPrefPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.util.FileStorage;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.view.CommonDialogFragment;

import java.util.List;

import timber.log.Timber;

public class DownloadPrefFragment extends BaseFragment implements DownloadPrefContract.View,
  CommonDialogFragment.OnReactListener {
  /**
   * Number of grid columns. Type-1 items take all five columns and so fill a row; type-2 items
   * take one column each.
   */
  private static final int SPAN_COUNT_MULTIPLE = 5;
  /**
   * Request code for the sign-in screen. onActivityResult does not check it and refreshes the grid
   * after any result.
   */
  private static final int CODE_REQUEST_LOGIN = 10086;
  private DownloadPrefContract.Presenter mPresenter;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.rates_view) View mRatesView;
  @BindView(R.id.list_view) ListView mRatesListView;
  @BindView(R.id.download_rates) TextView mDownRatesTV;
  @BindView(R.id.progress_circular) ProgressBar mProgressBar;
  @BindView(R.id.progress_rate) ProgressBar mRateProgress;
  @BindView(R.id.memory_size) TextView mSize;
  @BindView(R.id.count) TextView mCount;
  @BindView(R.id.download_all) Button mDownloadAll;
  @BindView(R.id.title_area) RelativeLayout mRelativeLayout;
  private DownloadEpisodesAdapter mVideosAdapter;
  private ArrayAdapter<String> mRatesAdapter;
  /**
   * True when the Wi-Fi-only preference is off, so the first download request can go ahead on
   * mobile data without the alert.
   */
  private boolean mForceDownload;
  private String mVideoId;
  /**
   * Remembers which request raised the mobile-network dialog, so onDialogPositiveClick can repeat
   * that same request.
   */
  private int mRequestTypeOfAlert;
  private String mPageCode;
  /**
   * Last tapped episode, read again by both dialog callbacks. It stays null until the first tap.
   */
  private DownloadPrefPresenter.VideoWithRates mEpisodeToDownload;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before anything reads mVideoId. A bundle without "video_id" leaves the id null, and
    // then showSeries highlights nothing.
    extractAllArguments(getArguments());
    mPresenter =
        DaggerDownloadPrefViewComponent.builder()
            .applicationComponent(getAppComponent())
            .downloadPrefPresenterModule(new DownloadPrefPresenterModule(this))
            .build()
            .getDownloadPrefPresenter();
    // The same page code tags the loading-start event here and the loaded event in
    // showAvailableRates.
    mPageCode = String.format(mContext.getString(R.string.formatter_app_event), "download",
        "select_episode");
    super.trackLoadingStartEvent(mPageCode);
  }

  /**
   * The arguments bundle is required; a null bundle makes onCreate throw.
   */
  private void extractAllArguments(Bundle data) {
    if (data == null) {
      throw new IllegalArgumentException("Must have video id in the Intent");
    } else {
      mVideoId = data.getString("video_id");
    }
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_download_pref, container, false);
    ButterKnife.bind(this, view);
    // Both adapters must exist before loadEpisodes, because showSeries and showAvailableRates
    // write into them.
    initShowDownloadView();
    initRateListView();
    initEpisodeListView();
    // Read again each time the view is created, so a changed preference applies when the screen is
    // reopened.
    mForceDownload = !PreferenceUtils.isPlayWifiOnly(getContext());
    mPresenter.loadEpisodes(mVideoId,
        UserRepository.getGlobalCachedUser(mContext).getUserToken());
    return view;
  }

  private void initShowDownloadView() {
    String appStorageFilePath = FileStorage.getAppStorageFilePath(mContext);
    // With no app storage path the label shows "0B"; otherwise it shows the free space in
    // parentheses.
    if (appStorageFilePath == null) {
      mSize.setText("0B");
    } else {
      String availableStorage = FileUtil.getAvailableStorage(mContext, appStorageFilePath);
      availableStorage = "(" + availableStorage + " Left)";
      mSize.setText(availableStorage);
    }
  }

  private void initEpisodeListView() {
    RecyclerView.LayoutManager mGlm = new GridLayoutManager(getContext(), SPAN_COUNT_MULTIPLE);
    mRecyclerView.setLayoutManager(mGlm);
    mRecyclerView.setHasFixedSize(true);
    // Starts with no data; showSeries appends the episodes later through addData.
    mVideosAdapter = new DownloadEpisodesAdapter(null, mContext);
    mRecyclerView.setAdapter(mVideosAdapter);
    // The tapped episode is stored before the request, so that a mobile-network alert can later
    // resend it with force set.
    mVideosAdapter.setOnItemClickListener((adapter, view, position) -> {
      mEpisodeToDownload = (DownloadPrefPresenter.VideoWithRates) adapter.getItem(position);
      mPresenter.requestDownloadEpisode(mEpisodeToDownload, mForceDownload);
    });
    // Example: a type-1 item gets 5 spans and fills a row, while a type-2 item gets 1 span, so
    // five such items share one row.
    mVideosAdapter.setSpanSizeLookup((gridLayoutManager, position) -> {
      // Span size follows getItemType() of the item's video.
      return
          ((DownloadPrefPresenter.VideoWithRates) mVideosAdapter.getItem(position)).mVideo
              .getItemType() ==
              1 ? SPAN_COUNT_MULTIPLE : 1;
    });
  }

  private void initRateListView() {
    // Single choice lets showSelectRate mark exactly one rate as checked.
    mRatesListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    mRatesListView.setOnItemClickListener((adapterView, view, position, l) -> {
      String selectedRate = mRatesAdapter.getItem(position);
      mPresenter.selectDownloadingRate(selectedRate);
    });
    mRatesAdapter = new ArrayAdapter<>(getContext(), R.layout.list_item_simple_1_light_background);
    mRatesListView.setAdapter(mRatesAdapter);
  }

  @Override public void onResume() {
    super.onResume();
    // Runs on every resume, paired with onStop in onPause, so the presenter's updates are active
    // only while the screen is in front.
    mPresenter.requestSummary();
    mPresenter.onStart();
  }

  @Override public void showSeries(List<DownloadPrefPresenter.VideoWithRates> videos) {
    // Each video whose code matches mVideoId is highlighted. For videos [A, B, C] with B's code,
    // position becomes 1 and B's title is drawn in the accent colour.
    int position = -1;
    for (DownloadPrefPresenter.VideoWithRates v : videos) {
      if (TextUtils.equals(v.mVideo.getCode(), mVideoId)) {
        position = videos.indexOf(v);
        v.mVideo.setHighlight(true);
      }
    }
    mRecyclerView.scrollToPosition(position);
    mVideosAdapter.addData(videos);
  }

  @Override public void expandRatesView() {
    mDownRatesTV.setSelected(true);
    mRatesView.setVisibility(View.VISIBLE);
    // The panel is made visible before the grow animation starts. Collapsing hides it only when
    // the shrink animation ends, so the shrink stays visible.
    Animation grow = AnimationUtils.loadAnimation(mContext, R.anim.grow_fade_in_from_top);
    mRatesView.startAnimation(grow);
  }

  @Override public void collapseRatesView() {
    mDownRatesTV.setSelected(false);
    Animation shrink = AnimationUtils.loadAnimation(getContext(), R.anim.shrink_fade_out_from_top);
    shrink.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {
      }

      @Override public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE, so onRatesClicked's visibility check sees the panel as
        // closed.
        mRatesView.setVisibility(View.INVISIBLE);
      }

      @Override public void onAnimationRepeat(Animation animation) {
      }
    });
    mRatesView.startAnimation(shrink);
  }

  @Override public void showSelectRate(String rateName) {
    mDownRatesTV.setText(rateName);
    // Besides checking the row, the rate goes to the episode adapter, which rebinds every cell so
    // its subtitle shows the size for this rate.
    int index = mRatesAdapter.getPosition(rateName);
    mRatesListView.setItemChecked(index, true);
    mVideosAdapter.setSelectedRateAndNotify(rateName);
  }

  @Override public void setLoadingProgressIndicator(boolean active) {
    mProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
  }

  @Override public void setRatesProgressIndicator(boolean active) {
    if (active) {
      mDownRatesTV.setVisibility(View.GONE);
      mRateProgress.setVisibility(View.VISIBLE);
    } else {
      mDownRatesTV.setVisibility(View.VISIBLE);
      mRateProgress.setVisibility(View.GONE);
    }
  }

  @Override public void setSelectEpisodeEnable(boolean enable) {
    // Both the clickable and the enabled flags follow the same value.
    mRecyclerView.setClickable(enable);
    mRecyclerView.setEnabled(enable);
  }

  @Override public void showAvailableRates(List<String> availableRates) {
    super.trackLoadedEvent(mPageCode);
    // The list is replaced wholesale, so a repeated call leaves no stale rates.
    mRatesAdapter.clear();
    mRatesAdapter.addAll(availableRates);
    mRatesAdapter.notifyDataSetChanged();
  }

  @Override public void showDownloadError(String code, int type) {
    DownloadPrefPresenter.VideoWithRates videoWithRates = null;
    // When the code is not in the grid the index is -1, and the notice has no title added.
    int index = mVideosAdapter.getIndexByCode(code);
    if (index >= 0) {
      videoWithRates = mVideosAdapter.getData().get(index);
    }
    int message;
    // Each known error type has its own message; any other type falls back to the generic error
    // text.
    switch (type) {
      case ErrorType.NO_DOWNLOADABLE_SOURCE_AVAILABLE:
        message = R.string.message_error_download_no_available_rates;
        break;
      case ErrorType.NO_RATE_SELECTED:
        message = R.string.message_error_download_no_rate_selected;
        break;
      case ErrorType.SHORTAGE_STORAGE:
        message = R.string.message_error_download_shortage_storage;
        break;
      case ErrorType.NO_AVAILABLE_STORAGE_PATH:
        message = R.string.message_error_download_no_available_storage_path;
        break;
      case ErrorType.TOO_MANY_VIDEOS:
        message = R.string.message_error_too_many_videos;
        break;
      default:
        message = R.string.message_error;
    }
    String notice = mContext.getString(message);
    if (videoWithRates != null) {
      // The title is joined straight onto the message with no separator.
      notice = notice.concat(videoWithRates.mVideo.getTitle());
    }
    NoticeUtil.toastLong(mContext, notice);
  }

  @Override public void onPause() {
    super.onPause();
    mPresenter.onStop();
  }

  @Override public void setSelectRateEnabled(boolean enabled) {
    mDownRatesTV.setEnabled(enabled);
  }

  @Override public void showEmptyEpisodes() {
  }

  @Override public void updateVideoDownloadingState(DownloadPrefPresenter.VideoWithRates videoWithRates,
      boolean isSuccess) {
    // Rebinds only this episode's cell; the toast appears only when enqueuing succeeded.
    mVideosAdapter.notifySingleItemChanged(videoWithRates);
    if (isSuccess) {
      NoticeUtil.toastShort(mContext,
          mContext.getString(R.string.message_success_enqueue_downloading_list), Gravity.CENTER);
    }
  }

  @Override public void showDownloadViewer() {
    DownloadViewerActivity.showDownloadViewer(mContext);
  }

  @Override public void handlePermissionResult(int requestCode, boolean granted) {
  }

  @Override public void alertMobileNetworkUse(int request) {
    // Stored before the dialog shows, because the answer comes back asynchronously through
    // onDialogPositiveClick.
    mRequestTypeOfAlert = request;
    CommonDialogFragment.showAllowingStateLoss(getChildFragmentManager(),
        mContext.getString(R.string.message_prompting_mobile_network));
  }

  @Override public boolean requestPermissionIfNeeded() {
    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,};
    // Delegates to the hosting BaseActivity with write-external-storage and returns its result to
    // the presenter.
    return getBaseActivity().requestPermissionIfNeeded(BaseActivity.REQUEST_PERMISSION_WRITE_EXTERNAL,
        perms);
  }

  @Override public void showLoginActivity() {
    Intent intent = new Intent(getActivity(), SignInActivity.class);
    startActivityForResult(intent, CODE_REQUEST_LOGIN);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Posted to the RecyclerView's queue so the full rebind runs after pending layout, for example
    // when returning from sign-in.
    mRecyclerView.post(() -> {
          mVideosAdapter.notifyDataSetChanged();
        }
    );
  }

  @Override public void showFetchingAllVideoSourceUrl(boolean ing, boolean success) {
    // The button is not clickable while the fetch runs. The success toast shows only once the
    // fetch has ended with success true.
    mDownloadAll.setClickable(!ing);
    if (!ing && success) {
      NoticeUtil.toastShort(getContext(), getString(R.string.message_success_all_episodes_enqueued),
          Gravity.CENTER);
    }
  }

  @Override public void updateDownloadingCounts(int countNum) {
    mCount.setText(Integer.toString(countNum));
  }

  @Override public void showCountSign(boolean show) {
    mCount.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
  }
  
  /**
   * One handler for five views. The shared layout_download and show_downloaded cases both open the
   * viewer.
   */
  @OnClick({R.id.show_downloaded,R.id.download_rates,R.id.download_all,R.id.layout_download,R.id.rates_view}) public void onRatesClicked(View view) {
    switch (view.getId()) {
      case R.id.download_rates:
        if (mRatesView.getVisibility() == View.VISIBLE) {
          collapseRatesView();
        } else {
          expandRatesView();
        }
        break;
      case R.id.layout_download:
      case R.id.show_downloaded:
        mPresenter.openDownloadViewer();
        break;
      case R.id.download_all:
        // First attempt without force. If the presenter raises the mobile-network alert, the
        // positive button resends with force true.
        mPresenter.requestToDownloadAllEpisodes(mVideosAdapter.getData(), false);
        break;
      case R.id.rates_view:
        // Tapping the open panel closes it; a tap while it is already hidden does nothing.
        if (mRatesView.getVisibility() == View.VISIBLE) {
          collapseRatesView();
        }
        break;
      default:
        break;
    }
  }

  @OnClick(R.id.close_view) public void onCloseViewClicked() {
    // Clears any running animation on the list before the host activity finishes.
    if (mRatesListView!=null) {
      mRatesListView.clearAnimation();
    }
    getActivity().finish();
  }

  @Override public boolean isInactive() {
    // Lets the presenter tell when the fragment is no longer attached to an activity.
    return !isAdded();
  }

  @Override public void showError(com.valvorix.video.model.api.Error error) {
    // A null error shows nothing. Only a storage-shortage code gets a specific message; every
    // other code uses the generic text.
    if (error != null) {
      int message = R.string.message_error;
      switch (error.errorCode()) {
        case com.valvorix.video.model.api.Error.ERROR_SHORTAGE_STORAGE:
          message = R.string.message_error_storage_shortage;
          break;
      }
      NoticeUtil.toastShort(mContext, mContext.getString(message), Gravity.CENTER);
    }
  }

  @Override public void onDialogPositiveClick(DialogFragment dialog) {
    // Repeats the stored request with force set. Any other stored request type leaves the positive
    // click with no effect.
    if (mRequestTypeOfAlert
        == DownloadPrefPresenter.REQUEST_TYPE_ALL_DOWNLOADS) {
      mPresenter.requestToDownloadAllEpisodes(mVideosAdapter.getData(), true);
    } else if (mRequestTypeOfAlert == DownloadPrefPresenter.REQUEST_TYPE_SINGLE_DOWNLOAD) {
      mPresenter.requestDownloadEpisode(mEpisodeToDownload, true);
    }
  }

  @Override public void onDialogNegativeClick(DialogFragment dialog) {
    // Cancelling removes the selected look from the tapped cell. The holder is null when that cell
    // is not laid out, and then nothing changes.
    if (mEpisodeToDownload != null) {
      int index = mVideosAdapter.getIndexByCode(mEpisodeToDownload.mVideo.getCode());
      RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(index);
      if (holder != null) {
        holder.itemView.setSelected(false);
      }
    }
  }

  @Override public void setEpisodesNum(int num) {
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Releases the presenter's subscriptions when the view is destroyed, after the views they
    // would update are gone.
    mPresenter.onUnsubscribe();
  }

  /**
   * Draws each episode with one of two layouts chosen by item type. It also keeps the selected
   * rate so each cell can show the download size.
   */
  private static class DownloadEpisodesAdapter extends
      BaseMultiItemQuickAdapter<DownloadPrefPresenter.VideoWithRates, BaseViewHolder> {
    private final int mAccentColor;
    private final int mPrimaryColor;
    private int mMargin;
    private String mSelectedRate;

    public DownloadEpisodesAdapter(List<DownloadPrefPresenter.VideoWithRates> data, Context context) {
      super(data);
      mAccentColor = CompatUtil.getColor(context, R.color.colorAccent);
      mPrimaryColor = CompatUtil.getColor(context, R.color.black_primary);
      mMargin = context.getResources().getDimensionPixelSize(R.dimen.spacing_micro);
      // Type 1 uses the poster layout and type 2 uses the number-only cell. These match the cases
      // in convert and the span lookup.
      addItemType(1, R.layout.list_item_video_3);
      addItemType(2, R.layout.list_item_simple_1);
    }

    /**
     * Every cell is rebound, because every subtitle depends on the selected rate.
     */
    private void setSelectedRateAndNotify(String rateName) {
      mSelectedRate = rateName;
      notifyDataSetChanged();
    }

    /**
     * Removes the item and inserts it again at the same index, so its cell is rebound with the new
     * state. The episode's code must be in the list.
     */
    public void notifySingleItemChanged(DownloadPrefPresenter.VideoWithRates videoWithRates) {
      int index = getIndexByCode(videoWithRates.mVideo.getCode());
      remove(index);
      addData(index, videoWithRates);
    }

    /**
     * Linear scan that returns the last matching index, or -1 when no episode has the code.
     */
    private int getIndexByCode(String code) {
      List<DownloadPrefPresenter.VideoWithRates> videoWithRates = getData();
      int index = -1;
      for (DownloadPrefPresenter.VideoWithRates v : videoWithRates) {
        if (TextUtils.equals(v.mVideo.getCode(), code)) {
          index = videoWithRates.indexOf(v);
        }
      }
      return index;
    }

    @Override protected void convert(BaseViewHolder helper, DownloadPrefPresenter.VideoWithRates item) {
      Video video = item.mVideo;
      if (video != null) {
        switch (video.getItemType()) {
          case 1:
            bindRichContentData(helper, item);
            break;
          case 2:
            bindSimpleContentData(helper, item);
            break;
        }
      }
    }

    private void bindRichContentData(BaseViewHolder helper, DownloadPrefPresenter.VideoWithRates videoWithRates) {
      Video video = videoWithRates.mVideo;
      // The background reflects completion, and the selected state marks an episode that is
      // downloading.
      if (video.isDownloadCompleted()) {
        helper.itemView.setBackgroundResource(R.drawable.selector_downloaded_episode);
      } else {
        helper.itemView.setBackgroundResource(R.drawable.selector_downloading_episode);
      }
      helper.itemView.setSelected(video.isDownloadingStatus());
      Context context = helper.itemView.getContext();
      ImageView posterIV = helper.getView(R.id.poster);
      ImageLoader.loadImage(context, posterIV, video.getEpisodePicture());
      TextView titleTV = helper.getView(R.id.title);
      if (video.isHighlight()) {
        titleTV.setTextColor(mAccentColor);
      } else {
        titleTV.setTextColor(mPrimaryColor);
      }
      titleTV.setText(video.getTitle());
      TextView phaseTV = helper.getView(R.id.phase);
      // The episode number appears only for these two kinds, and only when it is not empty.
      if (video.isTOther() || video.isTShow()) {
        String phase = video.getEpisodeNumber();
        if (!TextUtils.isEmpty(phase)) {
          phaseTV.setVisibility(View.VISIBLE);
          phaseTV.setText(String.valueOf(phase));
        } else {
          phaseTV.setVisibility(View.GONE);
        }
      } else {
        phaseTV.setVisibility(View.GONE);
      }
      // Rates not yet loaded show the small spinner; the subtitle stays empty until they arrive.
      if (videoWithRates.getRates() == null) {
        helper.setVisible(R.id.progress_small, true);
      } else {
        helper.setVisible(R.id.progress_small, false);
      }
      String videoSizeofRate = getVideoSizeofRate(videoWithRates);
      helper.setText(R.id.subtitle, videoSizeofRate);
    }

    private void bindSimpleContentData(BaseViewHolder holder, DownloadPrefPresenter.VideoWithRates videoWithRates) {
      Video video = videoWithRates.mVideo;
      // Simple cells compare the raw status value rather than calling isDownloadCompleted.
      if (video.getDownloadStatus() == 4) {
        holder.itemView.setBackgroundResource(R.drawable.selector_downloaded_episode_multiple);
      } else {
        holder.itemView.setBackgroundResource(R.drawable.selector_downloading_episode_multiple);
      }
      holder.itemView.setSelected(video.isDownloadingStatus());
      TextView textView = holder.getView(R.id.text1);
      if (video.isHighlight()) {
        textView.setTextColor(mAccentColor);
      } else {
        textView.setTextColor(mPrimaryColor);
      }
      textView.setText(video.getEpisodeNumber());
      // Set on every bind, because the simple layout is shared: 13sp text, centred, and a
      // micro-spacing margin on every side.
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
      textView.setGravity(Gravity.CENTER);
      GridLayoutManager.LayoutParams lp =
          (GridLayoutManager.LayoutParams) textView.getLayoutParams();
      if (lp != null) {
        lp.setMargins(mMargin, mMargin, mMargin, mMargin);
      }
      textView.setLayoutParams(lp);
    }


    /**
     * Searches the rates for the selected name. With none selected, or no match, the result is an
     * empty string.
     */
    private String getVideoSizeofRate(DownloadPrefPresenter.VideoWithRates videoWithRate) {
      MediaRates ratesInfo = videoWithRate.getRates();
      if (ratesInfo != null) {
        List<MediaRates.Rate> rates = ratesInfo.getRates();
        for (MediaRates.Rate rate : rates) {
          if (TextUtils.equals(rate.getName(), mSelectedRate)) {
            long size = rate.getSize();
            Timber.d("rate size %s", size);
            // A size of zero means the server gave none, so a placeholder is shown instead of
            // "0MB".
            if(size ==0) return "Unknown Size";
            else {
              // Integer division drops fractions, so 1,572,863 bytes gives 1MB. 1,610,612,736
              // bytes gives 1536 MB, which is over 1024, so it shows "1.50GB". Exactly 1024 MB
              // shows "1024MB", because the test is strict.
              long sizeMb = size / (1024 * 1024);
              if (sizeMb > 1024) {
                float sizeGb = (float) sizeMb / 1024;
                // Formatted with the default locale, so the decimal separator may be a comma.
                return String.format("%.2f", sizeGb).concat("GB");
              }else{
                return String.valueOf(sizeMb).concat("MB");
              }
            }
          }
        }
      }
      return "";
    }
  }
}
