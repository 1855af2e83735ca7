/*
 * Builds the same four-row filter panel as OptionsFragment, but as a plain object that inflates
 * its layout in the constructor and exposes it through mView. Construction also wires the
 * presenter and immediately requests the menus with the holder's tag. showOptions then marks
 * defaults from the given Params, attaches an adapter per row and reports the initial selection.
 * Taps move a row's single selection and push the selected options of all rows to the registered
 * listeners. Having no lifecycle, it always reports itself active and supplies its own Context.
 */
package com.valvorix.video.uimodule.filter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.di.component.ApplicationComponent;
import com.valvorix.video.di.component.DaggerOptionsComponent;
import com.valvorix.video.di.module.OptionsPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.vo.FilterMenuVoList;
import com.valvorix.video.model.vo.Params;
import com.valvorix.video.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class OptionsHolder implements OptionsContract.View {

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
     * Inflated without a parent, so it is attached nowhere until a caller adds it, and the root's
     * XML layout parameters are not applied.
     */
    public View mView;
    private OptionsPresenter mPresenter;
    private Params mParams;
    private OnMenuOptionSelectListener mOnMenuOptionSelectListener;
    private OnSetOptionTextListener mOnSetOptionTextListener;
    /**
     * Context given to the constructor; getContext returns it, and the spacing resources come from
     * it.
     */
    private Context mContext;
    /**
     * Passed unchanged as the tag argument of the menu request.
     */
    private final String mTag;

    /**
     * The context must be a BaseActivity whose application is a WatchMeApplication, or the casts
     * throw ClassCastException. Binding comes before initRecyclerView because the row fields are
     * null until bound, and the load comes last so the rows have layout managers before any menus
     * arrive.
     */
    public OptionsHolder(Context context, Params params, String tag) {
        mContext = context;
        // Must be non-null: showOptions reads every default from it.
        mParams = params;
        mTag = tag;
        mView = View.inflate(mContext, R.layout.fragment_options, null);
        ButterKnife.bind(this, mView);
        ApplicationComponent applicationComponent = ((WatchMeApplication) ((BaseActivity) context).getApplication())
                .getApplicationComponent();

        mPresenter = DaggerOptionsComponent.builder().applicationComponent(applicationComponent)
                .optionsPresenterModule(new OptionsPresenterModule(this))
                .build()
                .getOptionsPresenter();
        initRecyclerView();
        mPresenter.loadFilterMenus("menu", mTag);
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

    private RecyclerView.LayoutManager getLayoutManger() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return linearLayoutManager;
    }

    private void setItemDecoration(RecyclerView recyclerView) {
        // Both spacing arguments use spacing_normal.
        SpacingItemDecoration decoration = new SpacingItemDecoration(mContext.getResources().getDimensionPixelOffset(R.dimen.spacing_normal),
                mContext.getResources().getDimensionPixelOffset(R.dimen.spacing_normal));
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public boolean isInactive() {
        // Always reports active; unlike the fragment, there is no attach state to check.
        return false;
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {

    }

    /**
     * The group order in dataS (sort, region, theme, year) fixes the order of options passed to
     * the listeners. Defaults are marked before the adapters are attached, so the first bind shows
     * them, and every group needs at least one option for setAdapter.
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
     * The first exact value match wins and the loop stops; no match or a null def leaves the group
     * unselected. Example: def "2" against values "1", "2" selects the second.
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
        // Only the first option gets a position, -1; an empty group throws
        // IndexOutOfBoundsException at get(0).
        menus.get(0).setPosition(-1);
        OptionAdapter optionAdapter = new OptionAdapter(menus);
        recyclerView.setAdapter(optionAdapter);

        // Scroll target: the index of the first selected option, falling back to 0. Example: a
        // default on the fifth year option gives select 4.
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
            // Stays -1 when the row had no selection, in which case only the tapped option
            // changes.
            int index = -1;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelect()) {
                    index = i;
                    break;
                }

            }
            // Tapping the current selection is a no-op. Otherwise the old item, if any, is toggled
            // off and the tapped one on, which relies on at most one item being selected.
            if (index != position) {
                //还原之前的选中
                if (index >= 0) {
                    data.get(index).setSelect(!data.get(index).isSelect());
                }
                //设置现在的选中
                data.get(position).setSelect(data.get(position).isSelect() ? false : true);
                // Rebinding just the old and new positions updates both rows' selected state
                // without redrawing the rest.
                if (index >= 0) {
                    adapter.notifyItemChanged(index);
                }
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
        // Walks every group in dataS order and keeps the selected options, giving an empty list
        // when none are selected.
        List<FilterMenuVoList.FilterMenu> filterMenus = new ArrayList<>();
        for (int i = 0; i < dataS.size(); i++) {
            for (FilterMenuVoList.FilterMenu vo : dataS.get(i)) {
                if (vo.isSelect()) {
                    filterMenus.add(vo);
                }
            }
        }
        // refreshData separates taps (true, both listeners) from the initial report in showOptions
        // (false, text listener only).
        if (refreshData && mOnMenuOptionSelectListener != null) {
            mOnMenuOptionSelectListener.onMenuOptionSelect(filterMenus);
        }
        if (mOnSetOptionTextListener != null) {
            mOnSetOptionTextListener.onSetOptionText(filterMenus);
        }
        LogUtils.LOGD("ids", filterMenus.toString());

    }

    /**
     * The menu request starts in the constructor, so the initial text report can happen before
     * either listener is set; a missing listener is skipped.
     */
    public void setOnMenuOptionSelectListener(OnMenuOptionSelectListener onMenuOptionSelectListener) {
        mOnMenuOptionSelectListener = onMenuOptionSelectListener;
    }

    public void setOnSetOptionTextListener(OnSetOptionTextListener onSetOptionTextListener) {
        mOnSetOptionTextListener = onSetOptionTextListener;
    }

    @Override
    public void showProgress(boolean show) {
        // GONE hides the bar and frees its space in the layout.
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.tv_done)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_done:
                break;
        }
    }

    @Override
    public Context getContext() {
        // Returns the context given to the constructor.
        return mContext;
    }

    public interface OnMenuOptionSelectListener {
        void onMenuOptionSelect(List<FilterMenuVoList.FilterMenu> list);
    }

    public interface OnSetOptionTextListener {
        void onSetOptionText(List<FilterMenuVoList.FilterMenu> list);
    }

    /**
     * Shows each option's title and copies its isSelect flag onto the TextView's selected state
     * whenever a row is bound.
     */
    private static class OptionAdapter extends BaseQuickAdapter<FilterMenuVoList.FilterMenu, BaseViewHolder> {


        private OptionAdapter(List<FilterMenuVoList.FilterMenu> data) {
            super(R.layout.list_item_title, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FilterMenuVoList.FilterMenu item) {
            TextView textView = helper.getView(R.id.tv_title);
            helper.setText(R.id.tv_title, item.getTitle());
            textView.setSelected(item.isSelect());
        }
    }
}
