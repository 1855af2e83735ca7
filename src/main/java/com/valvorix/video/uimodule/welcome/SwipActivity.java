/*
 * Shows a three-page introductory pager of pictures stretched to fill the window, with a caption
 * that slides and fades in on each page change and a row of indicator views that tracks the
 * current page. Callers launch it through show with an update URL, a force-update flag and
 * optional extras. These are read back from the intent and passed on to MainActivity when the
 * enter button is tapped, which also saves a preference flag and closes this screen.
 */
package com.valvorix.video.uimodule.welcome;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class SwipActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.view_pager)
    ViewPager mScrollViewPager;
    @BindView(R.id.ll_indictor)
    ViewGroup mLlIndictor;

    private List<SwipModel> mData;
    private PagerAdapter mAdapter;
    private String mUpdateUrl;
    private Bundle mBundle;
    private boolean mForceUpdate;
    /**
     * Last selected page, compared with the new one to pick the caption's slide direction; it
     * starts at 0 to match the first page.
     */
    int oldPosition=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout extend past the screen decorations so the pictures can cover the whole
        // window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_swip);
        ButterKnife.bind(this);
        // The data must exist before initViewpager, which reads mData for the adapter and the
        // first caption.
        initDaya();
        initViewpager();
    }

    private void initDaya() {
        mData = new ArrayList<>();
        // Each entry pairs a drawable with its caption, and list order is page order.
        mData.add(new SwipModel(R.drawable.swip_pic1, "最棒的影視交流社群"));
        mData.add(new SwipModel(R.drawable.swip_pic2, "精挑細選的網路爆紅短片"));
        mData.add(new SwipModel(R.drawable.swip_pic3, "暢所欲言的討論與投票"));

    }

    public static void show(Context context, String url, boolean force, Bundle bundle) {
        Intent intent = new Intent(context, SwipActivity.class);
        intent.putExtra("com.valvorix.video.URL", url);
        intent.putExtra("com.valvorix.video.FORCE", force);
        // The bundle's extras are added after URL and FORCE, so a bundle holding the same keys
        // overwrites them.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    private void initViewpager() {
        mUpdateUrl = getIntent().getStringExtra("com.valvorix.video.URL");
        mForceUpdate = getIntent().getBooleanExtra("com.valvorix.video.FORCE", false);
        // The full extras, including the URL and FORCE entries, are forwarded to MainActivity on
        // entry.
        mBundle = getIntent().getExtras();
        // Created only once per activity instance, and reused if initViewpager runs again.
        if (mAdapter == null) {
            mAdapter = new AutoViewpagerAdapter(mData);
        }
        mScrollViewPager.setAdapter(mAdapter);
        mScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moving to a higher index slides the caption in from the right, and a lower index
                // from the left. oldPosition is updated only after the direction is chosen.
                mTvTitle.setText(mData.get(position).getText());
                startAnim(mTvTitle,position>oldPosition);
                oldPosition = position;
                setIndictor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener does not fire for the initial page, so the caption, indicator and entry
        // animation for page 0 are set by hand here.
        mTvTitle.setText(mData.get(0).getText());
        setIndictor(0);
        startAnim(mTvTitle, true);

    }

    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }

    @OnClick(R.id.iv_tomain)
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the main screen with the stored update data, saves is_old_enter as true, and
            // finishes so Back does not return here.
            case R.id.iv_tomain:
                MainActivity.show(this, mUpdateUrl, mForceUpdate, mBundle);
                PreferenceUtils.saveBooleanConfig(this, "is_old_enter", true);
                this.finish();
                break;
        }
    }

    /**
     * Translation starts 500 pixels to the right when right is true (or -500 to the left) and runs
     * to 0, while alpha goes from 0 to 1, both together over 500 ms. For example, page 0 to 1
     * gives right=true, so the caption moves in from +500.
     */
    public void startAnim(View target, boolean right) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(target, "translationX", right?500:-500, 0);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f );
        AnimatorSet set = new AnimatorSet();
        set.play(oa).with(oa2);
        set.setDuration(500);
        set.start();
    }

    /**
     * Marks only the child at index checked as selected and clears the rest. The indicator count
     * comes from the layout, not from mData, so an index past the last child selects none.
     */
    private void setIndictor(int checked) {
        int count = mLlIndictor.getChildCount();
        for (int i = 0; i < count; i++) {
            mLlIndictor.getChildAt(i).setSelected(i == checked);
        }
    }

    public static class SwipModel {

        public SwipModel(int pic, String text) {
            this.pic = pic;
            this.text = text;
        }

        public int getPic() {
            return pic;
        }

        public String getText() {
            return text;
        }

        int pic;
        String text;
    }

    static class AutoViewpagerAdapter extends PagerAdapter {
        private final List<SwipModel>
                mDataSet;

        private AutoViewpagerAdapter(List<SwipModel> dataSet) {
            mDataSet = dataSet;

        }

        @Override
        public int getCount() {
            return mDataSet.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view created for this page; the pager re-creates it through
            // instantiateItem when it comes back into range.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh ImageView per page, stretched with FIT_XY to fill the pager whatever the
            // picture's aspect ratio.
            ImageView iv = new ImageView(container.getContext());
            iv.setImageResource(mDataSet.get(position).getPic());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);

            container.addView(iv);
            return iv;
        }
    }
}
