/*
 * Opens the filtered-video screen. show packs a URL, a Params object and a title into the
 * launching Intent. On creation the activity reads them back, sets a centered toolbar title with
 * an up button, and hands the URL and Params to a FilterFragment placed in the container view. The
 * URL and Params use the fragment's own key constants, so both classes read the same entries.
 */
package com.valvorix.video.uimodule.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.vo.Params;

/**
 * 过滤
 */
public class FilterActivity extends BaseActivity {
    /**
     * This key is local to the activity; the title never reaches the fragment.
     */
    private static final String EXTRA_TITLE = "extra_title";
    private String mUrl;
    private Params mParams;
    private String mTitle;

    public static void show(Context context,String url, Params params,String title) {
        Intent intent=new Intent(context,FilterActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString(FilterFragment.EXTRA_URL,url);
        bundle.putParcelable(FilterFragment.EXTRA_PARAMS,params);
        bundle.putString(EXTRA_TITLE,title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        initView();
    }

    /**
     * Extras are read only when an Intent is present. The fragment is placed on every creation,
     * replacing whatever the container already holds.
     */
    private void initView() {
        Intent intent = getIntent();
        if (intent != null){
            Bundle bundle = intent.getExtras();
            mUrl = bundle.getString(FilterFragment.EXTRA_URL);
            mParams = bundle.getParcelable(FilterFragment.EXTRA_PARAMS);
            mTitle = bundle.getString(EXTRA_TITLE);
        }
        setUpToolbarAndHomeAsUp(true,-1);
        setToolbarTitle(mTitle,Gravity.CENTER);
        FilterFragment.show(this,R.id.container,mUrl,mParams);
    }

    /**
     * These hooks return false and null so the base class adds no pane of its own; initView places
     * the fragment instead.
     */
    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }
}
