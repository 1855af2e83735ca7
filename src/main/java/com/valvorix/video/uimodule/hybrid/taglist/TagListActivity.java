/*
 * Hosts a TagListVideoFragment in R.id.fly_tag, choosing its factory from intent extras written by
 * one of three show overloads. initData reads every extra before initView uses them. The fragment
 * is added only when there is no saved state, because after recreation the fragment manager
 * restores the one already added under the tag single_pane. Since fromType defaults to -1, only
 * the seven-argument show, given a non-negative type, leads to the paged fragment.
 */
package com.valvorix.video.uimodule.hybrid.taglist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.vo.StaticPost;

import java.util.ArrayList;

public class TagListActivity extends BaseActivity {

  @BindView(R.id.wm_toolbar_standalone) Toolbar mToolbar;
  @BindView(R.id.tv_title) TextView mTvTitle;

  private static final String EXTRA_TAGID = "tagid";
  private static final String EXTRA_TITLE = "text";
  private static final String EXTRA_LIST = "StaticPostList";
  private static final String EXTRA_TYPE = "from_type";
  private static final String EXTRA_PAGE = "page";
  private static final String EXTRA_ORDER = "order";
  private static final String EXTRA_NAME = "name";

  private String mTagid;
  private String mTitle;
  private ArrayList<StaticPost> mDataSet;
  private int mFromType, mCurrentPage;
  private String mName, mOrder;

  /**
   * A null title is stored as the literal text unset, so the title view shows that text rather
   * than nothing.
   */
  public static void show(final Context context, @NonNull String tagId,
      @Nullable String title) {
    final Intent intent = new Intent(context, TagListActivity.class);
    intent.putExtra(EXTRA_TAGID, tagId);
    intent.putExtra(EXTRA_TITLE, title == null ? "unset" : title);
    context.startActivity(intent);
  }

  /**
   * No type extra is written, so fromType reads as -1 and initView builds the list-only fragment
   * from postList.
   */
  public static void show(final Context context, @NonNull ArrayList<StaticPost> postList) {
    final Intent intent = new Intent(context, TagListActivity.class);
    intent.putParcelableArrayListExtra(EXTRA_LIST, postList);
    context.startActivity(intent);
  }

  /**
   * A negative fromType here still falls back to the list-only fragment, and tagId, name, page and
   * order are then ignored.
   */
  public static void show(final Context context, @NonNull ArrayList<StaticPost> postList,
      int fromType, String tagId, String name, int currentPage, String order) {
    final Intent intent = new Intent(context, TagListActivity.class);
    intent.putParcelableArrayListExtra(EXTRA_LIST, postList);
    intent.putExtra(EXTRA_PAGE, currentPage);
    intent.putExtra(EXTRA_TYPE, fromType);
    intent.putExtra(EXTRA_TAGID, tagId);
    intent.putExtra(EXTRA_NAME, name);
    intent.putExtra(EXTRA_ORDER, order);
    context.startActivity(intent);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tag_list);
    ButterKnife.bind(this);
    initData();
    // Skipping this on recreation prevents a second fragment from being stacked in fly_tag.
    if (savedInstanceState == null) {
      initView();
    }
  }

  private void initData() {
    Intent intent = getIntent();
    if (intent != null) {
      mTagid = intent.getStringExtra(EXTRA_TAGID);
      mTitle = intent.getStringExtra(EXTRA_TITLE);
      // Runs before the fragment check, so the title shows even on recreation; for the list-only
      // overloads it is null.
      mTvTitle.setText(mTitle);
      mDataSet = intent.getParcelableArrayListExtra(EXTRA_LIST);
      // The -1 defaults mark "not supplied", which is what sends initView to its else branch.
      mFromType = intent.getIntExtra(EXTRA_TYPE, -1);
      mCurrentPage = intent.getIntExtra(EXTRA_PAGE, -1);
      mName = intent.getStringExtra(EXTRA_NAME);
      mOrder = intent.getStringExtra(EXTRA_ORDER);
    }
  }

  public void initView() {
    // When show was called with only a tag id, mDataSet is null here and the tag's feed is loaded.
    if (mFromType >= 0) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.fly_tag, TagListVideoFragment.newInstance(mDataSet, mFromType, mTagid, mName,
              mCurrentPage, mOrder), "single_pane")
          .commitAllowingStateLoss();
    } else {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.fly_tag, mDataSet == null ? TagListVideoFragment.newInstance(mTagid, mOrder)
              : TagListVideoFragment.newInstance(mDataSet), "single_pane")
          .commitAllowingStateLoss();
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.tag, menu);
    return true;
  }

  @Override protected boolean shouldInsertFragment() {
    return false;
  }

  @Override protected Fragment onCreatePane() {
    return null;
  }
}
