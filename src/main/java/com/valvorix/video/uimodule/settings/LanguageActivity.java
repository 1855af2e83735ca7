/*
 * Lets the user pick the app language from LocaleHelper.LANGUAGES in a single-choice list. The row
 * whose locale country equals the current code is pre-checked. A tap only records that row's
 * country in mNewCountryCode, and the save action either finishes or hands the code to
 * LocaleHelper.setLocale. The activity listens to the shared preferences from onCreate until
 * onDestroy and finishes when the locale key changes, so whatever writes that key also closes this
 * screen.
 */
package com.valvorix.video.uimodule.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.WMAnalytics;

import java.util.List;
import java.util.Locale;

public class LanguageActivity extends BaseActivity implements SharedPreferences
        .OnSharedPreferenceChangeListener {

    @BindView(R.id.list_view)
    ListView mListView;
    private ArrayAdapter<Locale> mAdapter;
    /**
     * Compared against Locale.getCountry() values, both for the pre-check and on save.
     */
    private String mCurrentCountryCode;
    private String mNewCountryCode;
    private SharedPreferences mSharedPreference;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);
        setUpToolbarAndHomeAsUp(true, -1);
        setToolbarTitle(getString(R.string.text_title_app_language),
                Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        mSharedPreference = PreferenceUtils.getSharedPreferences(this);
        mCurrentCountryCode = LocaleHelper.localeLanguageCode(this);

        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        List<Locale> displayedValues = LocaleHelper.LANGUAGES;

        mAdapter = new LanguageAdapter(this, R.layout.list_item_checkable, displayedValues);
        mListView.setAdapter(mAdapter);
        mListView.setItemChecked(extractSelected(displayedValues), true);
        mListView.setOnItemClickListener(mOnItemClickListener);

        mSharedPreference.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Returns the position of the first locale whose country equals the current code, or 0 when
     * none match, which checks the first row. For example, current "TW" with TW at position 3
     * returns 3.
     */
    private int extractSelected(List<Locale> locales) {
        for (Locale item : locales) {
            if (TextUtils.equals(mCurrentCountryCode, item.getCountry())) {
                return locales.indexOf(item);
            }
        }
        return 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_language, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the activity is not called back after it is
        // destroyed.
        mSharedPreference.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_save:
                // The whole condition is true only when mNewCountryCode is null or empty, because
                // the first clause already requires that. Saving without a tap finishes. Tapping
                // the current language, say "CN" when current is "CN", still calls setLocale.
                if (TextUtils.isEmpty(mNewCountryCode) && (TextUtils.equals(mCurrentCountryCode, mNewCountryCode)
                        || TextUtils.isEmpty(mNewCountryCode))) {
                    finish();
                } else {
                    LocaleHelper.setLocale(this, mNewCountryCode, true);
                }
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }

    private final AdapterView.OnItemClickListener mOnItemClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Locale item = mAdapter.getItem(position);
            // The choice is held in memory only, and nothing is applied until the save action.
            mNewCountryCode = item.getCountry();
        }
    };

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key is compared against the resource string, so other preference changes are
        // ignored.
        if (TextUtils.equals(key, getString(R.string.pref_key_locale))) {
            finish();
        }
    }

    /**
     * The settings analytics event is sent before the screen opens, on every call.
     */
    public static void show(Context context) {
        WMAnalytics.trackWithGA(context, context.getString(R.string.ga_category_settings),
                context.getString(R.string.ga_event_change_system_language), null);
        Intent intent = new Intent(context, LanguageActivity.class);
        context.startActivity(intent);
    }

    /**
     * Draws each locale as a checkable row, with its own label for simplified and traditional
     * Chinese.
     */
    static class LanguageAdapter extends ArrayAdapter<Locale> {

        private final Context mContext;
        private final int mResource;

        public LanguageAdapter(Context context, int resource, List<Locale> objects) {
            // Resource 0 is given to ArrayAdapter because getView inflates mResource itself.
            super(context, 0, objects);
            this.mContext = context;
            this.mResource = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Locale locale = getItem(position);

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(mResource, parent, false);
            }

            // The label is set only when the row is a CheckedTextView, and any other inflated row
            // is returned unchanged.
            if (convertView instanceof CheckedTextView) {
                CheckedTextView textView = (CheckedTextView) convertView;
                // Chinese is matched by country alone: PRC is CN and TRADITIONAL_CHINESE is TW.
                // They use string resources, while other locales show their own display name, such
                // as "français (France)" for fr_FR.
                if (TextUtils.equals(locale.getCountry(), Locale.PRC.getCountry())) {
                    textView.setText(
                            mContext.getString(R.string.text_language_spl_chinese));
                } else if (TextUtils.equals(locale.getCountry(),
                        Locale.TRADITIONAL_CHINESE.getCountry())) {
                    textView.setText(
                            mContext.getString(R.string.text_language_traditional_chinese));
                } else {
                    textView.setText(locale.getDisplayName(locale));
                }
            }

            return convertView;
        }
    }


}
