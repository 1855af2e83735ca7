/*
 * Shows the regions as a dialog-style list that opens with a circular reveal, sends the picked
 * region to the server through the presenter, then saves it and closes. A row click marks that row
 * at once and calls the presenter. The presenter toggles setProgressIndicator and then calls
 * either showContentLocationChanged or showError, and both of those end in dismissWithAnimation.
 * That method plays the reveal in reverse, applies the new locale if a region was confirmed, and
 * dismisses the fragment.
 */
package com.valvorix.video.uimodule.regions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.DensityUtil;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.di.component.DaggerContentLocationViewComponent;
import com.valvorix.video.di.module.ContentLocationPresenterModule;
import com.valvorix.video.framework.BaseDialogFragment;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.Region;
import com.valvorix.video.util.LocaleHelper;
import com.jaldevex.me.commons.ui.LoadingFragment;
import com.valvorix.video.view.widget.CustomLoadMoreView;
import com.valvorix.video.view.widget.NoticeWidget;

import io.codetail.animation.ViewAnimationUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AllRegionsFragment extends BaseDialogFragment implements ContentLocationContract.View {

    private static final int REVEAL_ANIMATION_DURATION = 350;

    @BindView(R.id.reveal_view)
    View mRevealView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private Unbinder mUnbinder;

    private View mView;
    private List<Region> mRegions;
    private LoadingFragment mLoadingFragment;

    private ContentAdapter mAdapter;
    private OnLocationSelectedListener mOnLocationSelectedListener;

    private ContentLocationContract.Presenter mPresenter;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;
    private Context mContext;
    /**
     * Set only once the server has accepted a region; when set, the dismiss animation switches the
     * locale to its language.
     */
    private Region mToUpdateRegion;

    /**
     * Reads the list back in onCreate under the activity's key, so the argument must be an
     * ArrayList or the cast throws.
     */
    public static AllRegionsFragment newInstance(List<Region> regions) {
        AllRegionsFragment fragment = new AllRegionsFragment();
        Bundle argument = new Bundle();
        argument.putParcelableArrayList(AllRegionsActivity.EXTRA_CONTENT_LOCATIONS,
                (ArrayList<? extends Parcelable>) regions);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Order of precedence: a listener passed through the setter before attach wins, then a
        // parent fragment, then the host activity. If none of them implements the interface, no
        // region is reported.
        if (mOnLocationSelectedListener == null) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof OnLocationSelectedListener) {
                mOnLocationSelectedListener = (OnLocationSelectedListener) parentFragment;
            }
        }

        if (mOnLocationSelectedListener == null) {
            Activity parentActivity = getActivity();
            if (parentActivity instanceof OnLocationSelectedListener) {
                mOnLocationSelectedListener = (OnLocationSelectedListener) parentActivity;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAllowEnterTransitionOverlap(false);
        setAllowReturnTransitionOverlap(false);

        // mContext is used below; it is safe here because onAttach always runs before onCreate.
        mRegions = getArguments().getParcelableArrayList(AllRegionsActivity.EXTRA_CONTENT_LOCATIONS);

        mPresenter = DaggerContentLocationViewComponent.builder()
                .applicationComponent(((WatchMeApplication) (mContext.getApplicationContext())).getApplicationComponent())
                .contentLocationPresenterModule(new ContentLocationPresenterModule(this))
                .build()
                .getPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_content_location, container, false);

        ViewTreeObserver viewTreeObserver = mView.getViewTreeObserver();
        // Run the reveal animation once, after the first layout pass
        mLayoutListener = () -> {
            circularReveal();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
            } else {
                mView.getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutListener);
            }
        };

        if (viewTreeObserver != null) {
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(mLayoutListener);
            }
        }


        // Views are bound before initToolbar and initRecyclerView use them. The reveal listener
        // fires only after layout, by which time mRevealView is bound too.
        mUnbinder = ButterKnife.bind(this, mView);
        initToolbar();
        initRecyclerView();
        return mView;
    }

    public void setOnLocationSelectedListener(OnLocationSelectedListener onLocationSelectedListener) {
        this.mOnLocationSelectedListener = onLocationSelectedListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside closes the dialog with no animation, so neither listener nor locale is
        // touched.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private void circularReveal() {
        // Radius reaches from the centre to the bottom-right corner, so the whole view is covered.
        // The centre passed below is (28dp, -24dp), above the top edge.
        int cx = mRevealView.getWidth() / 2;
        int cy = mRevealView.getHeight() / 2;
        float finalRadius = (float) Math.hypot(mRevealView.getWidth() - DensityUtil.dip2px(mContext, 28),
                mRevealView.getHeight() + DensityUtil.dip2px(mContext, 24));

        // Grows from radius 0 to finalRadius. dismissWithAnimation uses the same centre and radius
        // with the two radius values swapped.
        Animator anim = ViewAnimationUtils.createCircularReveal(
                mRevealView,
                DensityUtil.dip2px(mContext, 28),
                -DensityUtil.dip2px(mContext, 24),
                0,
                finalRadius);

        anim.setDuration(REVEAL_ANIMATION_DURATION);
        anim.setInterpolator(new FastOutLinearInInterpolator());

        mRevealView.setVisibility(View.VISIBLE);
        anim.start();
    }

    private void initToolbar() {
        mToolbar.setTitle(R.string.text_title_content_location);
        mToolbar.setTitleTextColor(CompatUtil.getColor(mContext, R.color.black_primary));
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration decor = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(decor);

        mAdapter = new ContentAdapter(mContext, mRegions);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The clicked item comes from the adapter at the given position, so it matches the row
        // that was drawn.
        mAdapter.setOnItemClickListener((adapter, view, position) -> saveCodeAndPropagateResult(mAdapter.getItem(position)));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void saveCodeAndPropagateResult(Region region) {
        String regionId = region.getRegionId();
        // The check mark moves before the server answers. If the request fails, showError closes
        // the dialog, and the saved region id stays unchanged.
        mAdapter.setRegionId(regionId);

        mPresenter.submitUserSelectedLocation(region);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Null when the dialog is dismissed before onCreateView has bound the views.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        // Also called in onDestroyView; repeating it is harmless because the presenter only clears
        // its subscriptions.
        mPresenter.onUnsubscribe();
    }

    @OnClick(R.id.favorite_cancel)
    public void onClick(View v) {
        dismissWithAnimation();
    }

    @Override
    public void showContentLocationChanged(Region region) {
        mToUpdateRegion = region;

        // The icon is saved only when present, so a region without one keeps the previously saved
        // icon URL.
        if (region.getIcon() != null) {
            LocaleHelper.saveCurrentLocalIconUrl(mContext, region.getIcon());
        }
        LocaleHelper.saveCurrentRegionId(mContext, region.getRegionId());
        Timber.d("OnContentLocationChangedListener %s", mOnLocationSelectedListener);
        // The listener is told only when the region's language already matches the current locale
        // language. For example, with the app in English, picking an English-language region is
        // reported back, while picking a French-language one is not; it only changes the locale
        // when the animation ends.
        if (TextUtils.equals(region.getLanguage(), LocaleHelper.localeLanguageCode(mContext)) &&
                mOnLocationSelectedListener != null) {
            mOnLocationSelectedListener.onLocationSelected(region);
        }

        dismissWithAnimation();
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // Created lazily with its message, then reused for every later show and hide.
        if (mLoadingFragment == null) {
            mLoadingFragment = LoadingFragment.newInstance(mContext.getString(R.string.message_changing_location));
        }

        if (active) {
            // The isAdded check stops a second request from showing the same dialog fragment
            // twice.
            if (!mLoadingFragment.isAdded()) {
                mLoadingFragment.show(getChildFragmentManager(), "loading_fragment");
            }
        } else {
            mLoadingFragment.dismiss();
        }

    }

    @Override
    public boolean isInactive() {
        // The presenter checks this before starting a request, so a fragment that has already been
        // removed sends nothing.
        return !isAdded();
    }

    @Override
    public void showError(@Nullable Error error) {
        NoticeUtil.toastShort(mContext, NoticeWidget.errorMessage(error, mContext));
        dismissWithAnimation();
    }

    public interface OnLocationSelectedListener {
        void onLocationSelected(Region region);
    }

    public void dismissWithAnimation() {
        // Made visible first so the shrinking circle is drawn even if the reveal never ran.
        mRevealView.setVisibility(View.VISIBLE);
        int cx = mRevealView.getWidth() / 2;
        int cy = mRevealView.getHeight() / 2;
        float finalRadius = (float) Math.hypot(mRevealView.getWidth() - DensityUtil.dip2px(mContext, 28),
                mRevealView.getHeight() + DensityUtil.dip2px(mContext, 24));

        Animator anim = ViewAnimationUtils.createCircularReveal(
                mRevealView,
                DensityUtil.dip2px(mContext, 28),
                -DensityUtil.dip2px(mContext, 24),
                finalRadius,
                0);

        anim.setInterpolator(new FastOutLinearInInterpolator());
        anim.setDuration(REVEAL_ANIMATION_DURATION);
        anim.start();
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden before dismiss so the collapsed view does not flash back in while the
                // dialog closes.
                mView.setVisibility(View.INVISIBLE);

                if (mToUpdateRegion != null) {
                    LocaleHelper.setLocale(mContext,
                            mToUpdateRegion.getLanguage(), true);
                }

                // Guards against calling dismiss on a fragment that was removed while the
                // animation played.
                if (!isInactive()) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.onUnsubscribe();
    }

    /**
     * Keeps the selected region id as its own state, which is separate from the saved one, and
     * checks the row whose id matches.
     */
    private static class ContentAdapter extends BaseQuickAdapter<Region, BaseViewHolder> {
        private String mRegionId;

        public ContentAdapter(Context context, List<Region> data) {
            super(R.layout.list_item_content_location, data);
            // Starts from the saved region id, so the current region is checked when the list
            // first opens.
            mRegionId = LocaleHelper.getCurrentRegionId(context);
        }

        public void setRegionId(String regionId) {
            mRegionId = regionId;
            // Redraws every row, because both the old and the new checked rows must change.
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, Region item) {
            if (item != null) {
                Timber.d("regionid %s, item %s", mRegionId, item);
                CheckedTextView checkedTextView = helper.getView(R.id.title);
                checkedTextView.setText(item.getName());
                checkedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                checkedTextView.setTextColor(CompatUtil.getColor(helper.getConvertView().getContext(),
                        R.color.black_primary));
                // TextUtils.equals treats two nulls as equal, so a row with no id would be checked
                // if nothing was saved either. The drawable is cleared on the else branch because
                // recycled rows would otherwise keep a stale check mark.
                if (TextUtils.equals(mRegionId, item.getRegionId())) {
                    checkedTextView.setChecked(true);
                    checkedTextView.setCheckMarkDrawable(R.drawable.ic_checkmark_red);
                } else {
                    checkedTextView.setChecked(false);
                    checkedTextView.setCheckMarkDrawable(null);
                }
            }
        }
    }
}
