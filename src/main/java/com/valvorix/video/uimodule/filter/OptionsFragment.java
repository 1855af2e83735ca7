/*
 * Shows a panel of four horizontal option rows (sort, region, theme, year) inside a fragment and
 * keeps at most one chosen option per row. On first view creation it asks the presenter for the
 * menus. showOptions, the view callback for the loaded menus, marks defaults taken from the Params
 * argument, attaches an adapter per row and reports the initial selection. Each tap moves that
 * row's selection and then gathers every selected option across the four rows for the two
 * registered listeners. Selection state lives on the FilterMenu objects themselves, which both the
 * adapters and dataS reference.
 */
package com.valvorix.video.uimodule.filter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerOptionsComponent;
import com.valvorix.video.di.module.OptionsPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.vo.FilterMenuVoList;
import com.valvorix.video.model.vo.Params;
import com.valvorix.video.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class OptionsFragment extends BaseFragment implements OptionsContract.View {

    /**
     * Serves both as the argument key for Params and as the fragment tag in show().
     */
    private static final String EXTRA_PARAMS = "extra_params";
    /**
     * 所有菜单分组的选项数据
     */
    List<List<FilterMenuVoList.FilterMenu>> dataS = new ArrayList<>();
    @BindView(R.id.region_recyclerview)
    RecyclerView mRegionRecyclerview;
    @BindView(R.id.progress_circular)
    ProgressBar mProgressBar;
    @BindView(R.id.theme_recyclerview)
    RecyclerView mThemeRecyclerview;
    @BindView(R.id.year_recyclerview)
    RecyclerView mYearRecyclerview;
    @BindView(R.id.sort_recyclerview)
    RecyclerView mSortRecyclerview;
    /**
     * Built in onCreate by the Dagger component with this fragment as its view; it must exist
     * before onCreateView asks it to load.
     */
    private OptionsPresenter mPresenter;
    private Params mParams;
    private OnMenuOptionSelectListener mOnMenuOptionSelectListener;
    private OnSetOptionTextListener mOnSetOptionTextListener;
    /**
     * Cached root view, so binding, row setup and the menu request run once per fragment instance.
     */
    private View mView;

    public OptionsFragment() {
        // Required empty public constructor
    }

    /**
     * Replaces whatever fragment sits in containerId with a new instance and returns it, so
     * callers can register listeners on it. The context must be a BaseActivity or the cast throws
     * ClassCastException. commit() only schedules the transaction, so onCreate and onCreateView
     * run after this method returns.
     */
    public static OptionsFragment show(Context context, int containerId, Params params) {
        FragmentManager fragmentManager = ((BaseActivity) context).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        OptionsFragment optionsFragment = getInstance(params);
        transaction.replace(containerId, optionsFragment, EXTRA_PARAMS);
        transaction.commit();
        return optionsFragment;
    }

    /**
     * Params travel in the arguments Bundle, which the framework restores when it recreates the
     * fragment; Params therefore has to be Parcelable.
     */
    public static OptionsFragment getInstance(Params params) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_PARAMS, params);
        OptionsFragment fragment = new OptionsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = DaggerOptionsComponent.builder().applicationComponent(getAppComponent())
                .optionsPresenterModule(new OptionsPresenterModule(this))
                .build().getOptionsPresenter();
        // mParams stays null when no arguments were set, and showOptions reads every default from
        // it, so create the fragment through getInstance or show.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.mParams = arguments.getParcelable(EXTRA_PARAMS);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates; later calls, such as on return from the back stack, hand
        // back the same view with its bindings and adapters intact.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_options, container, false);
            ButterKnife.bind(this, mView);
            initRecyclerView();
            // Requested after the rows have layout managers, since showOptions attaches adapters
            // to them. The fragment always sends an empty tag, whereas OptionsHolder passes its
            // own.
            mPresenter.loadFilterMenus("menu", "");
        }
        return mView;
    }

    private void initRecyclerView() {
        initRecyclerView(mSortRecyclerview);
        initRecyclerView(mRegionRecyclerview);
        initRecyclerView(mThemeRecyclerview);
        initRecyclerView(mYearRecyclerview);
    }

    public void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(getLayoutManger());
    }

    /**
     * Returns a fresh manager on each call; a LayoutManager cannot be attached to two
     * RecyclerViews, so every row needs its own.
     */
    private RecyclerView.LayoutManager getLayoutManger() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return linearLayoutManager;
    }

    /**
     * Both spacing arguments use spacing_normal; this is called once per row from setAdapter.
     */
    private void setItemDecoration(RecyclerView recyclerView) {
        SpacingItemDecoration decoration = new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.spacing_normal),
                getResources().getDimensionPixelOffset(R.dimen.spacing_normal));
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public boolean isInactive() {
        // Inactive whenever the fragment is not attached to an activity.
        return !isAdded();
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {

    }

    /**
     * Groups go into dataS in the fixed order sort, region, theme, year, which is also the order
     * of options the listeners receive. Every group must hold at least one option because
     * setAdapter reads its first item. Defaults are marked before the adapters exist, so the first
     * bind already shows them, and showOptionSelect(false) reports them only to the text listener.
     */
    @Override
    public void showOptions(FilterMenuVoList filterMenuVoList) {
        LogUtils.LOGD("showOptions", filterMenuVoList.toString());
        List<FilterMenuVoList.FilterMenu> sorts = filterMenuVoList.getSorts();
        List<FilterMenuVoList.FilterMenu> regions = filterMenuVoList.getRegions();
        List<FilterMenuVoList.FilterMenu> themes = filterMenuVoList.getThemes();
        List<FilterMenuVoList.FilterMenu> years = filterMenuVoList.getYears();
        dataS.add(sorts);
        dataS.add(regions);
        dataS.add(themes);
        dataS.add(years);
        setDefaultOption(sorts, mParams.getF());
        setDefaultOption(regions, mParams.getR());
        setDefaultOption(themes, mParams.getG());
        setDefaultOption(years, mParams.getY());
        setAdapter(mSortRecyclerview, sorts);
        setAdapter(mRegionRecyclerview, regions);
        setAdapter(mThemeRecyclerview, themes);
        setAdapter(mYearRecyclerview, years);
        showOptionSelect(false);
    }

    /**
     * Selects the first option whose value equals def, then stops. No match, or a null def, leaves
     * the group with nothing selected. Each option's value must be non-null since equals is called
     * on it. Example: values "", "2", "3" with def "2" select the second option.
     */
    private void setDefaultOption(List<FilterMenuVoList.FilterMenu> menus, String def) {
        for (FilterMenuVoList.FilterMenu filterMenu : menus) {
            if (filterMenu.getValue().equals(def)) {
                filterMenu.setSelect(true);
                break;
            }
        }
    }

    private void setAdapter(RecyclerView recyclerView, List<FilterMenuVoList.FilterMenu> menus) {
        // Only the group's first option gets a position, -1; an empty group throws
        // IndexOutOfBoundsException here.
        menus.get(0).setPosition(-1);
        OptionAdapter optionAdapter = new OptionAdapter(menus);
        recyclerView.setAdapter(optionAdapter);

        // Scroll target: the index of the first selected option, or 0 when none is selected.
        // Example: with the third option selected, select becomes 2 and the row scrolls it into
        // view.
        int select = 0;
        for (int i = 0; i < menus.size(); i++) {
            if (menus.get(i).isSelect()) {
                select = i;
                break;
            }
        }
        recyclerView.scrollToPosition(select);
        setItemDecoration(recyclerView);
        optionAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<FilterMenuVoList.FilterMenu> data = adapter.getData();
            // Stays -1 when the row has no selection yet, so there is nothing to switch off.
            int index = -1;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelect()) {
                    index = i;
                    break;
                }

            }
            // Tapping the already selected item changes nothing, so a selection cannot be cleared.
            // Toggling both items relies on the group having at most one selected item: the old
            // one goes off and the clicked one goes on.
            if (index != position) {
                //还原之前的选中
                if (index >= 0) data.get(index).setSelect(!data.get(index).isSelect());
                //设置现在的选中
                data.get(position).setSelect(data.get(position).isSelect() ? false : true);
                // Only the two changed rows are rebound, which reruns convert and updates their
                // selected state.
                if (index >= 0) adapter.notifyItemChanged(index);
                adapter.notifyItemChanged(position);

                //通知主页面刷新菜单选择
                showOptionSelect(true);

            }
        });
    }

    /**
     * 刷新数据
     */
    private void showOptionSelect(boolean refreshData) {
        // Rebuilt on every call from all groups in dataS order; with one selection per row it
        // holds up to four options, and it is empty when nothing is selected.
        List<FilterMenuVoList.FilterMenu> filterMenus = new ArrayList<>();
        for (int i = 0; i < dataS.size(); i++) {
            for (FilterMenuVoList.FilterMenu vo : dataS.get(i)) {
                if (vo.isSelect()) {
                    filterMenus.add(vo);
                }
            }
        }
        // The selection listener fires only for taps (refreshData true); the initial call from
        // showOptions passes false.
        if (refreshData && mOnMenuOptionSelectListener != null) {
            mOnMenuOptionSelectListener.onMenuOptionSelect(filterMenus);
        }
        // The text listener fires on every call, including the initial one, so labels reflect the
        // defaults at once.
        if (mOnSetOptionTextListener != null) {
            mOnSetOptionTextListener.onSetOptionText(filterMenus);
        }
        LogUtils.LOGD("ids", filterMenus.toString());

    }

    /**
     * Register before the menus arrive to also get the initial text report; a null listener is
     * skipped.
     */
    public void setOnMenuOptionSelectListener(OnMenuOptionSelectListener onMenuOptionSelectListener) {
        mOnMenuOptionSelectListener = onMenuOptionSelectListener;
    }

    public void setOnSetOptionTextListener(OnSetOptionTextListener onSetOptionTextListener) {
        mOnSetOptionTextListener = onSetOptionTextListener;
    }

    @Override
    public void showProgress(boolean show) {
        // GONE hides the bar and also frees its space in the layout.
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.tv_done)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_done:
                break;
        }
    }

    public interface OnMenuOptionSelectListener {
        void onMenuOptionSelect(List<FilterMenuVoList.FilterMenu> list);
    }

    public interface OnSetOptionTextListener {
        void onSetOptionText(List<FilterMenuVoList.FilterMenu> list);
    }

    /**
     * Binds each option's title into list_item_title and mirrors its isSelect flag as the
     * TextView's selected state.
     */
    private static class OptionAdapter extends BaseQuickAdapter<FilterMenuVoList.FilterMenu, BaseViewHolder> {


        private OptionAdapter(List<FilterMenuVoList.FilterMenu> data) {
            super(R.layout.list_item_title, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FilterMenuVoList.FilterMenu item) {
            TextView textView = helper.getView(R.id.tv_title);
            helper.setText(R.id.tv_title, item.getTitle());
            // Read on every bind, so notifyItemChanged after a toggle is what refreshes the
            // selected state.
            textView.setSelected(item.isSelect());
        }
    }
}
