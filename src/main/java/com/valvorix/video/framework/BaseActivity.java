/*
 * Hosts a single-pane screen. onCreate applies a locale and inflates the content layout. When
 * shouldInsertFragment asks for it, onCreate also adds the pane from onCreatePane to
 * root_container under the tag "single_pane", or looks it up again after recreation. The activity
 * owns the toolbar that fragments share through setToolbar, setUpToolbarAndHomeAsUp and
 * setToolbarTitle, so a toolbar must be registered or found before titles show. Permission
 * requests go out through requestPermissionIfNeeded and come back to subclasses as a single
 * granted flag in handlePermissionResult.
 */
package com.valvorix.video.framework;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldevex.me.commons.util.CompatUtil;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.di.component.ApplicationComponent;
import com.valvorix.video.pretender.util.PackageUtils;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.StatueBarUtils;

import timber.log.Timber;

@SuppressLint("Registered")
public abstract class BaseActivity extends AppCompatActivity {

  /**
   * Request codes that come back unchanged to handlePermissionResult, so subclasses can tell their
   * requests apart.
   */
  public static final int REQUEST_PERMISSION_WRITE_EXTERNAL = 501;
  public static final int REQUEST_PERMISSION_CAMERA_GROUP = 502;
  public static final int REQUEST_PERMISSION_READ_EXTERNAL = 503;


  /**
   * Set only by the int overload of setUpToolbarAndHomeAsUp and null until that runs.
   */
  protected ActionBar mActionBar;

  /**
   * The pane created or restored in insertFragmentAllowingStateLoss; it stays null when
   * shouldInsertFragment returns false.
   */
  @Nullable private Fragment mFragment;

  /**
   * Set by setToolbar, or looked up as R.id.toolbar on first setup. The title methods do nothing
   * while it is null.
   */
  @Nullable private Toolbar mToolbar;

  /**
   * Whether the fragment returned by {@link #onCreatePane()} should be inserted into the root
   * container.
   */
  protected abstract boolean shouldInsertFragment();

  /**
   * Return the fragment to be inserted into the root container.
   */
  protected abstract Fragment onCreatePane();

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The locale is applied before setContentView inflates the layout. PackageUtils.isKubo123()
    // forces LOCALE_TRADITIONAL_CHINESE with the flag true; otherwise the code from
    // localeLanguageCode is used with false.
    if (PackageUtils.isKubo123()) {
      LocaleHelper.setLocale(this, LocaleHelper.LOCALE_TRADITIONAL_CHINESE, true);
    } else {
      LocaleHelper.setLocale(this, LocaleHelper.localeLanguageCode(this), false);
    }

    setContentView(getContentViewResId());
    if (shouldInsertFragment()) {
      insertFragmentAllowingStateLoss(savedInstanceState);
    }

    StatueBarUtils.myStatusBar(this);
  }

  private void strictMode() {

  }

  /**
   * Returns true when a request was actually issued, and the caller should then wait for
   * handlePermissionResult. False means everything was already granted and no dialog appears.
   */
  public boolean requestPermissionIfNeeded(int requestCode, @NonNull String[] permissions) {
    boolean needPermission = false;
    if (!hasPermissions(this, permissions)) {

      ActivityCompat.requestPermissions(this, permissions, requestCode);
      needPermission = true;
    }
    return needPermission;
  }

  /**
   * Checks all given permissions have been granted.
   *
   * @param permissions list of permissions
   */
  public boolean hasPermissions(Context context, String[] permissions) {
    // Below Android M, permissions are granted at install, so the check is skipped. A null
    // context, a null array or an empty array also yields true.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
      for (String permission : permissions) {
        if (ActivityCompat.checkSelfPermission(context, permission)
            != PackageManager.PERMISSION_GRANTED) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Final so that subclasses react in handlePermissionResult instead. An empty result array, as
   * when the request is interrupted, delivers no callback. The flag is true only when every
   * requested permission was granted.
   */
  @Override
  public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // For results [GRANTED, DENIED], granted ends false.
    if (grantResults.length > 0) {
      boolean granted = true;
      for (int result : grantResults) {
        if (result != PackageManager.PERMISSION_GRANTED) {
          granted = false;
        }
      }
      handlePermissionResult(requestCode, granted);
      return;
    }
  }

  protected void handlePermissionResult(int requestCode, boolean granted) {

  }

  /**
   * Copies the launching intent's data Uri under "_uri" plus all of its extras flat into one
   * Bundle. A null intent yields an empty Bundle rather than null.
   */
  public Bundle intentToFragmentArguments(Intent intent) {
    Bundle arguments = new Bundle();
    if (intent == null) {
      return arguments;
    }

    final Uri data = intent.getData();
    if (data != null) {
      arguments.putParcelable("_uri", data);
    }

    final Bundle extras = intent.getExtras();
    if (extras != null) {
      arguments.putAll(intent.getExtras());
    }

    return arguments;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (mDecorView != null) {
      mDecorView.setOnSystemUiVisibilityChangeListener(null);
    }
  }

  @Override
  public boolean onSupportNavigateUp() {
    // Up navigation behaves exactly like back; returning true reports it as handled.
    onBackPressed();
    return true;
  }

  public void setToolbar(Toolbar toolbar) {
    mToolbar = toolbar;
  }

  /**
   * homeDrawable -1 selects the default back arrow; any other value is used as a drawable
   * resource. overrideTitle only toggles the home-as-up button. The built-in title is always
   * hidden, leaving setToolbarTitle's TextView as the visible title.
   */
  public ActionBar setUpToolbarAndHomeAsUp(boolean overrideTitle, @DrawableRes int homeDrawable) {
    if (mToolbar == null) {
      mToolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    if (homeDrawable == -1) {
      mToolbar.setNavigationIcon(R.drawable.ic_vector_arrow_back_black);
    } else {
      mToolbar.setNavigationIcon(homeDrawable);
    }
    setSupportActionBar(mToolbar);
    mActionBar = getSupportActionBar();
    mActionBar.setDisplayHomeAsUpEnabled(overrideTitle);
    mActionBar.setDisplayShowTitleEnabled(false);

    return mActionBar;
  }

  /**
   * Unlike the int overload, a null drawable keeps the current icon, the built-in title display is
   * left untouched, and mActionBar is not updated.
   */
  public void setUpToolbarAndHomeAsUp(boolean overrideTitle, Drawable homeDrawable) {
    if (mToolbar == null) {
      mToolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    if (homeDrawable != null) {
      final int size = getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
      homeDrawable.setBounds(size, size, size, size);
      mToolbar.setNavigationIcon(homeDrawable);
    }
    setSupportActionBar(mToolbar);
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(overrideTitle);
  }

  private View mDecorView;

  private TextView mTitleView;

  /**
   * 0 means no color was set, so new title views keep the TextAppearance_Title color.
   */
  private int mTitleColor;

  /**
   * The color is stored for title views created later and also applied to the current one, so
   * calling it before or after setToolbarTitle both work.
   */
  public void setToolbarTitleColor(@ColorInt int titleColor) {
    mTitleColor = titleColor;
    if (mTitleView != null) {
      mTitleView.setTextColor(titleColor);
    }
  }

  @TargetApi(Build.VERSION_CODES.M)
  public void setToolbarTitle(CharSequence title, int gravity) {
    if (mToolbar != null) {
      if (TextUtils.isEmpty(title) && mTitleView != null) {
        mTitleView.setText("");
      } else {
        if (mTitleView != null) {
          mToolbar.removeView(mTitleView);
        }

        //create a text view and add it into toolbar
        mTitleView = new TextView(this);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TruncateAt.END);
        CompatUtil.setTextApperance(mTitleView, R.style.TextAppearance_Title);
        if (mTitleColor != 0) {
          mTitleView.setTextColor(mTitleColor);
        }

        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = gravity;
        mToolbar.addView(mTitleView, lp);
        mTitleView.setText(title);
      }
    }
  }

  /**
   * The EXTRA_TITLE title is shown only if mToolbar was already set. With no saved state, the pane
   * is created, given intent-derived arguments only when it has none, and added. After recreation
   * the fragment manager restores the fragment itself, so it is looked up by tag instead of being
   * added a second time.
   */
  private void insertFragmentAllowingStateLoss(@Nullable Bundle savedInstanceState) {
    if (getIntent().hasExtra(Intent.EXTRA_TITLE)) {
      setToolbarTitle(getIntent().getStringExtra(Intent.EXTRA_TITLE),
          Gravity.CENTER);
    }
    if (savedInstanceState == null) {

      mFragment = onCreatePane();
      Timber.d("arguments of fragment %s", mFragment.getArguments());
      if (mFragment.getArguments() == null) {
        mFragment.setArguments(intentToFragmentArguments(getIntent()));
      }

      // Activity is created for the first time. We will just create the fragment and attached it to
      // root container layout. The fragment instance will be reused upon device rotation.
      getSupportFragmentManager().beginTransaction()
          .add(R.id.root_container, mFragment, "single_pane")
          .commitAllowingStateLoss();
    } else {
      mFragment = getSupportFragmentManager().findFragmentByTag("single_pane");
    }
  }

  /**
   * When shouldInsertFragment is true, any overriding layout must contain R.id.root_container.
   */
  protected int getContentViewResId() {
    return R.layout.activity_singlepane_empty;
  }

  public Fragment getFragment() {
    return mFragment;
  }

  /**
   * @return app component instance containing application scope instances.
   */
  public ApplicationComponent getAppComponent() {
    return WatchMeApplication.getInstance()
        .getApplicationComponent();
  }

  public boolean isLandscape() {
    Configuration configuration = getResources().getConfiguration();
    return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 10 returning with no data intent shows the text_cancel_share toast.
    if (requestCode == 10) {
      if (data == null) {
        Toast.makeText(this, getString(R.string.text_cancel_share), Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Sets the Toolbar's built-in title, which the int overload of setUpToolbarAndHomeAsUp hides;
   * this is separate from the TextView that setToolbarTitle manages.
   */
  public void setActivityToolbarTitle(String title) {
    if (mToolbar != null) {
      mToolbar.setTitle(title);
    }
  }
}
