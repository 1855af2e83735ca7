/*
 * Shows header content above the discover list: two horizontal video rows, a discover row and a
 * coming-soon row, plus a subject banner, each filled by presenter callbacks. A Dagger component
 * built in onCreate supplies the presenter, with this fragment as its view. Each view creation and
 * each reFreshData call sends two requests with the user token, one per row, and each result
 * replaces that row's adapter. Taps on the header titles open list or subject screens, or share a
 * link built from the user id.
 */
package com.valvorix.video.uimodule.subscribe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerDiscoverHeaderComponent;
import com.valvorix.video.di.module.DiscoverHeaderPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Subject;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.account.MeFragment;
import com.valvorix.video.uimodule.newvideodetail.NewDetailActivity;
import com.valvorix.video.uimodule.shownow.ShowingNowActivity;
import com.valvorix.video.uimodule.subjects.SubjectDetailActivity;
import com.valvorix.video.uimodule.subjects.SubjectsActivity;
import com.valvorix.video.util.ShareUtils;

import java.util.List;

public class DiscoverHeaderFragment extends BaseFragment implements DiscoverHeaderContract.View {

    @BindView(R.id.discover_recyclerview)
    RecyclerView mDiscoverRecyclerView;

    @BindView(R.id.commingsoon_recyclerview)
    RecyclerView mCommingSoonRecyclerView;

    private View mView;

    /**
     * Tag under which show adds the fragment, so it can be found later by tag.
     */
    private static String TAG_FRAGMENTDISCOVERHEADER = "discoverheaderfragment_tag";
    private MyAdapter mDiscoverAdapter;
    private MyAdapter mCommingSoonAdapter;
    private DiscoverHeaderPresenter mPresenter;
    @BindView(R.id.iv_subject)
    ImageView mIvSubject;
    @BindView(R.id.subject_title)
    TextView mSubjectTitle;

    public static BaseFragment getInstance() {
        return new DiscoverHeaderFragment();
    }

    /**
     * context must be a BaseActivity or the cast throws. The fragment replaces whatever fills
     * containerId, and commit schedules the transaction instead of running it at once.
     */
    public static void show(Context context, int containerId){
        FragmentManager supportFragmentManager = ((BaseActivity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        BaseFragment fragment = getInstance();
        fragmentTransaction.replace(containerId,fragment, TAG_FRAGMENTDISCOVERHEADER);
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The module receives this fragment, so the presenter reports back through the View
        // methods below.
        mPresenter = DaggerDiscoverHeaderComponent.builder()
                .applicationComponent(getAppComponent())
                .discoverHeaderPresenterModule(new DiscoverHeaderPresenterModule(this))
                .build().getDiscoverHeaderPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Detaches the old view from its parent. Unlike the list fragment, a new view is inflated
        // on every call and replaces mView.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }

        // An inflation failure is rethrown unchanged.
        try{
            mView = inflater.inflate(R.layout.fragment_discoverheader, container, false);
        }catch (InflateException e){
            throw e;
        }
        // Binding and both requests repeat each time the view is created, so rows are refetched on
        // every return.
        ButterKnife.bind(this, mView);
        initView();
        loadData();
        return mView;
    }

    public void reFreshData(){
        loadData();
    }

    /**
     * Sends one request with true and one with false. showVideos routes results by the same flag:
     * true goes to the discover row and false to the coming-soon row.
     */
    public void loadData() {
        mPresenter.requestDiscoverHeaderVideos(UserRepository.getUserToken(mContext), true);
        mPresenter.requestDiscoverHeaderVideos(UserRepository.getUserToken(mContext), false);
    }

    private void initView() {
        // Each RecyclerView gets its own layout manager, because a LayoutManager can be attached
        // to only one RecyclerView at a time.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mDiscoverRecyclerView.setLayoutManager(linearLayoutManager);
        mCommingSoonRecyclerView.setLayoutManager(linearLayoutManager2);
    }

    @Override
    public boolean isInactive() {
        return !isAdded();
    }

    @Override
    public void showError(@Nullable Error error) {

    }

    @Override
    public void showVideos(List<Video> videos, boolean isDiscover) {
        // Each result builds a new adapter instead of updating the old one, so the row's earlier
        // items are fully replaced. The click listeners read the adapter field, which by then
        // holds the newest adapter.
        if (isDiscover) {
            mDiscoverAdapter = new MyAdapter(videos);
            mDiscoverRecyclerView.setAdapter(mDiscoverAdapter);
            mDiscoverAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens the detail screen by the tapped video's code.
                    NewDetailActivity.show(mContext,mDiscoverAdapter.getItem(position).getCode());
                }
            });
        } else {
            mCommingSoonAdapter = new MyAdapter(videos);
            mCommingSoonRecyclerView.setAdapter(mCommingSoonAdapter);
            mCommingSoonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    NewDetailActivity.show(mContext,mCommingSoonAdapter.getItem(position).getCode());
                }
            });
        }
    }

    @Override
    public void showSubject(final Subject subject) {
        // Each call replaces the click listener, so taps always open the latest subject passed in.
        ImageLoader.loadImage(mContext,mIvSubject,subject.getImage());
        mSubjectTitle.setText(subject.getTitle());
        mIvSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubjectDetailActivity.show(mContext,subject.getUrl(),subject.getCode(),subject.getSharelink(),subject.getTitle());
            }
        });
    }

    /**
     * iv_appicon is bound here but has no case, so it reaches the default branch and does nothing.
     */
    @OnClick({R.id.title_showing, R.id.title_commingsoon, R.id.title_column, R.id.ic_share, R.id.iv_appicon})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.title_showing:
                bundle.clear();
                // Both list titles open the same screen. The flag selects the list and is paired
                // with the matching title: true for showing now, false for coming soon.
                bundle.putBoolean(ShowingNowActivity.IS_DISCOVER,true);
                bundle.putString(ShowingNowActivity.TITLE,mContext.getString(R.string.title_shownow));
                ShowingNowActivity.show(mContext,bundle);
                break;
            case R.id.title_commingsoon:
                bundle.clear();
                bundle.putBoolean(ShowingNowActivity.IS_DISCOVER,false);
                bundle.putString(ShowingNowActivity.TITLE,mContext.getString(R.string.title_cimingsoon));
                ShowingNowActivity.show(mContext,bundle);
                break;
            case R.id.title_column:
                startActivity(new Intent(mContext, SubjectsActivity.class));
                break;
            case R.id.ic_share:
                // The shared link is built from the current user's id.
                ShareUtils.thirdShare(mContext, MeFragment.buildShareUrl((UserRepository.getUserId(mContext))));
                break;
            default:
                break;
        }
    }


    /**
     * The constructor is private, so only this fragment creates these row adapters.
     */
    static class MyAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {
        private MyAdapter(List<Video> data) {
            super(R.layout.list_item_discover_horziontal, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Video item) {
            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.imageview), item.getParentPicture());
            helper.setText(R.id.title, item.getTitle());
            // A null rating becomes an empty string, so the span check below sees length 0.
            SpannableString spanText = new SpannableString(item.getRating() == null ? "" : item.getRating());
            // Draws only the first character of the rating at 1.5 times the text size. An empty
            // rating is shown without the span.
            if (spanText.length() > 0) {
                spanText.setSpan(new RelativeSizeSpan(1.5f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            helper.setText(R.id.tv_rate, spanText);
        }
    }
}
