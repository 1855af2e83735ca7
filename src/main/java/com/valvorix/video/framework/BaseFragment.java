/*
 * Gives fragments shared plumbing. Toolbar setup and titles go through getBaseActivity to the host
 * activity's toolbar, while a standalone toolbar inside the fragment's own view is managed
 * locally. onAttach stores the context that screen tracking, toasts, string lookups and permission
 * checks depend on. Screen views are tracked from both setUserVisibleHint and onResume, and
 * page-load results are sent at most once per instance. Permission results reach subclasses
 * through handlePermissionResult, and most lifecycle overrides only log.
 */
package com.valvorix.video.framework;

import static com.valvorix.video.util.LogUtils.LOGI;
import static com.valvorix.video.util.LogUtils.makeLogTag;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldevex.me.commons.util.CompatUtil;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.di.component.ActivityComponent;
import com.valvorix.video.di.component.ApplicationComponent;
import com.valvorix.video.di.component.DaggerActivityComponent;
import com.valvorix.video.di.module.ActivityModule;
import com.valvorix.video.util.WMAnalytics;

import timber.log.Timber;

public abstract class BaseFragment extends Fragment {

  /**
   * Set in onAttach and null before it, so every method that reads it needs the fragment attached.
   */
  protected Context mContext;

  /**
   * Found in the fragment's own view by setupStandAloneToolbar; while it is null,
   * setStandaloneToolbarTitle does nothing.
   */
  protected Toolbar mStandaloneToolbar;

  /**
   * Registers the toolbar from root with the activity, then sets it up with -1, which selects the
   * default back arrow. The host must be a BaseActivity: otherwise getBaseActivity returns null or
   * its cast throws.
   */
  public ActionBar setupToolbar(View root, boolean overrideTitle) {
    BaseActivity baseActivity = getBaseActivity();

    baseActivity.setToolbar((Toolbar) root.findViewById(R.id.toolbar));

    return baseActivity.setUpToolbarAndHomeAsUp(overrideTitle, -1);
  }

  public ActionBar setupToolbar(View root, boolean overrideTitle,
      @DrawableRes int navigationDrawable) {
    BaseActivity baseActivity = getBaseActivity();

    baseActivity.setToolbar((Toolbar) root.findViewById(R.id.toolbar));

    return baseActivity.setUpToolbarAndHomeAsUp(overrideTitle, navigationDrawable);
  }

  public void setupToolbar(View root, boolean overrideTitle, Drawable navigationDrawable) {
    BaseActivity baseActivity = getBaseActivity();

    baseActivity.setToolbar((Toolbar) root.findViewById(R.id.toolbar));

    baseActivity.setUpToolbarAndHomeAsUp(overrideTitle, navigationDrawable);
  }

  public void setToolbarTitle(CharSequence title, int gravity) {
    BaseActivity baseActivity = getBaseActivity();
    baseActivity.setToolbarTitle(title, gravity);
  }

  public void setToolbarTitleColor(int titleColor) {
    BaseActivity baseActivity = getBaseActivity();
    baseActivity.setToolbarTitleColor(titleColor);
  }

  /**
   * Builds a new component on every call by combining the application component with an
   * ActivityModule for v.
   */
  public ActivityComponent getActivityComponent(CommonView v) {
    return DaggerActivityComponent.builder()
        .applicationComponent(getAppComponent())
        .activityModule(new ActivityModule(v)).build();
  }

  public Toolbar setupStandAloneToolbar(View root, @DrawableRes int navigationIconRes) {
    return setupStandAloneToolbar(root, navigationIconRes, -1);
  }

  /**
   * Passing -1 for either resource skips that step. Navigation clicks are always wired to
   * onNavigationIconClicked, but menu clicks reach onToolBarMenuClicked only when a menu was
   * inflated. Throws when root has no R.id.standalone_toolbar.
   */
  public Toolbar setupStandAloneToolbar(View root, @DrawableRes int navigationIconRes,
      @MenuRes int menuRes) {
    mStandaloneToolbar = (Toolbar) root.findViewById(R.id.standalone_toolbar);
    if (mStandaloneToolbar == null) {
      throw new RuntimeException(
          "cannot find a standalone toolbar from root view , is the toolbar id correct");
    }

    if (navigationIconRes != -1) {
      mStandaloneToolbar.setNavigationIcon(navigationIconRes);
    }

    mStandaloneToolbar.setNavigationOnClickListener(view -> onNavigationIconClicked());

    if (menuRes != -1) {
      mStandaloneToolbar.inflateMenu(menuRes);
      mStandaloneToolbar.setOnMenuItemClickListener(item -> onToolBarMenuClicked(item));
    }
    return mStandaloneToolbar;
  }

  /**
   * The return value becomes the menu click listener's result; false reports the click as
   * unhandled.
   */
  protected boolean onToolBarMenuClicked(MenuItem item) {
    //Derived class override
    return false;
  }

  /**
   * By default finishes the host activity; nothing happens when there is no BaseActivity host.
   */
  protected void onNavigationIconClicked() {
    //simply finish activity
    BaseActivity baseActivity = getBaseActivity();
    if (baseActivity != null) {
      baseActivity.finish();
    }
  }

  private TextView mStandAloneTitleView;

  /**
   * Unlike the activity's title, one TextView is created on first use, centred horizontally, and
   * reused afterwards with only its text changed. An empty title clears an existing view, while an
   * empty title before any view exists creates one with no text.
   */
  public void setStandaloneToolbarTitle(String title) {
    if (mStandaloneToolbar != null) {
      if (TextUtils.isEmpty(title) && mStandAloneTitleView != null) {
        mStandAloneTitleView.setText("");
      } else {
        if (mStandAloneTitleView == null) {
          mStandAloneTitleView = new TextView(getContext());
          mStandAloneTitleView.setSingleLine(true);
          mStandAloneTitleView.setEllipsize(TruncateAt.END);
          CompatUtil.setTextApperance(mStandAloneTitleView, R.style.TextAppearance_Title);

          Toolbar.LayoutParams lp =
              new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT);
          lp.gravity = Gravity.CENTER_HORIZONTAL;
          mStandaloneToolbar.addView(mStandAloneTitleView, lp);
        }
        mStandAloneTitleView.setText(title);
      }
    }
  }

  public void setStandaloneToolbarTitle(@StringRes int titleRes) {
    // Resolves the string through mContext, so this works only after onAttach.
    setStandaloneToolbarTitle(mContext.getString(titleRes));
  }

  public ApplicationComponent getAppComponent() {
    // getActivity() is null before attach, and the application must be a WatchMeApplication for
    // the cast to succeed.
    return ((WatchMeApplication) getActivity().getApplication()).getApplicationComponent();
  }

  /**
   * Life cycle methods
   */
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LOGI(makeLogTag(getClass()), "onCreate");
  }

  /*
   * Callback method which indicates that the fragment's activity has been
   * created and this fragment's view hierarchy instantiated. Any restoring
   * states should be put here.
   */
  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    LOGI(makeLogTag(getClass()), "onActivityCreated");
  }

  @Override public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    LOGI(makeLogTag(getClass()), "onViewStateRestored, bundle=" + savedInstanceState);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    LOGI(makeLogTag(getClass().getSimpleName()), "onCreateOptionsMenu");
  }

  @Override public void onStart() {
    super.onStart();

    LOGI(getClass().getSimpleName(), "onStart");
  }

  @Override public void onPause() {
    super.onPause();
    LOGI(makeLogTag(getClass().getSimpleName()), "onPause");
  }

  public void onViewReleased() {
    super.onStop();
    LOGI(makeLogTag(getClass().getSimpleName()), "onViewReleased");
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    trackScreenView();
  }

  //The method order in default Android fragment life cycle is :
  //onCreate() > onActivityCreated() > onStart() > onResume()
  @Override public void onResume() {
    super.onResume();
    LOGI(makeLogTag(getClass().getSimpleName()), "onResume");

    //track the visible screen again on resume
    trackScreenView();
  }

  /**
   * Tracks only when the user-visible hint is true and mContext is set. For example, a hint of
   * true arriving before onAttach is dropped, and the later onResume records the view.
   */
  protected void trackScreenView() {
    if (getUserVisibleHint() && mContext != null) {
      WMAnalytics.trackScreenView(mContext, getClass());
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    LOGI(makeLogTag(getClass()), "onSaveInstanceState");
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    LOGI(makeLogTag(getClass().getSimpleName()), "onConfigureChanged");
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    LOGI(makeLogTag(getClass()), "onDestroyView");
  }

  @Override public void onDestroy() {
    super.onDestroy();
    LOGI(makeLogTag(getClass()), "onViewReleased");
  }

  @Override public void onDetach() {
    super.onDetach();
    LOGI(makeLogTag(getClass()), "onDetach");
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    this.mContext = context;
  }

  /**
   * A loaded event sends "s" and a failure sends "f". Both share the mHasTracked guard, so only
   * the first of either per instance is sent, and a success after a failure is dropped.
   */
  protected void trackLoadedEvent(String screenCat) {
    trackPageLoadedEvent(screenCat, "s");
  }

  protected void trackLoadedFailureEvent(String screenCat) {
    trackPageLoadedEvent(screenCat, "f");
  }

  private void trackPageLoadedEvent(String screenCat, String action) {
    if (!mHasTracked) {
      mHasTracked = true;
      WMAnalytics.trackPageLoadEvent("pageloade", screenCat, action);
    }
  }

  /**
   * Start events are not guarded: each call sends one, with a null action.
   */
  protected void trackLoadingStartEvent(String screenCat) {
    WMAnalytics.trackPageLoadEvent("pagestart", screenCat, null);
  }

  /**
   * Set by the first loaded or failure event and not reset anywhere in this class.
   */
  private boolean mHasTracked = false;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 10 returning with no data intent shows the text_cancel_share toast, using the
    // host activity as context.
    if (requestCode == 10) {
      if (data == null) {
        Toast.makeText(getActivity(), getString(R.string.text_cancel_share), Toast.LENGTH_SHORT).show();
      }
    }
  }

  public void showToast(String message) {
    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
  }

  /**
   * Checks through the host's hasPermissions but requests with the fragment's own
   * requestPermissions, so results arrive at this fragment's onRequestPermissionsResult. Returns
   * false without requesting when there is no BaseActivity host.
   */
  public boolean requestPermissionIfNeeded(int requestCode, @NonNull String[] permissions) {
    boolean needPermission = false;
    final BaseActivity baseActivity = getBaseActivity();
    if (baseActivity != null) {
      if (!baseActivity.hasPermissions(mContext, permissions)) {
        Timber.d("request permission in fragment ");
        requestPermissions(permissions, requestCode);
        needPermission = true;
      }
    }
    return needPermission;
  }

  /**
   * Accepts a context that is a FragmentActivity, or an appcompat ContextThemeWrapper around one,
   * and then casts getActivity(). Any other context, including null when detached, gives null. A
   * FragmentActivity host that is not a BaseActivity makes the cast throw ClassCastException.
   */
  public BaseActivity getBaseActivity() {
    Context context = getContext();
    BaseActivity baseActivity = null;
    Timber.d("context " + getContext());
    if (context instanceof FragmentActivity) {
      baseActivity = (BaseActivity) getActivity();
    } else if (context instanceof ContextThemeWrapper) {
      Context baseContext = ((ContextThemeWrapper) context).getBaseContext();
      if (baseContext instanceof FragmentActivity) {
        baseActivity = (BaseActivity) getActivity();
      }
    }
    return baseActivity;
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // Stops at the first denial, so [GRANTED, DENIED, GRANTED] yields false. An empty result
    // array, as after an interrupted request, produces no callback.
    if (grantResults.length > 0) {
      boolean granted = true;
      for (int result : grantResults) {
        if (result != PackageManager.PERMISSION_GRANTED) {
          granted = false;
          break;
        }
      }
      handlePermissionResult(requestCode, granted);
      return;
    }
  }


  protected void handlePermissionResult(int requestCode, boolean granted) {

  }
}
