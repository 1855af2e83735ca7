/*
 * Shows the region picker as a full screen and hands the picked region back to the fragment that
 * launched it. A caller starts it through the static helper with a region list. The base class
 * inserts the region fragment, which finds this activity as its selection listener. A selection
 * sets RESULT_OK with the region and finishes. If the fragment detaches with no selection, the
 * lifecycle callback finishes without setting a result.
 */
package com.valvorix.video.uimodule.regions;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.vo.Region;

import java.util.ArrayList;
import java.util.List;

public class AllRegionsActivity extends BaseActivity
        implements AllRegionsFragment.OnLocationSelectedListener {

    /**
     * Package-private key shared with the fragment, which reads the region list from its arguments
     * under this name.
     */
    static final String EXTRA_CONTENT_LOCATIONS = "content_locations";
    public static final String EXTRA_CONTENT_LOCATION_RESULT = "location_result";

    public static void startActivityForResult(List<Region> regions, int requestCode,
            Fragment requestingFragment) {
        Intent intent = new Intent(requestingFragment.getContext(), AllRegionsActivity.class);
        // The cast only works if the caller's list is really an ArrayList; any other List type
        // throws ClassCastException here.
        intent.putParcelableArrayListExtra(EXTRA_CONTENT_LOCATIONS, (ArrayList<? extends Parcelable>) regions);
        // Started from the fragment, so the result arrives in that fragment's onActivityResult
        // with the same requestCode.
        requestingFragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        return new AllRegionsFragment();
    }

    /**
     * The screen is only its region list, so it closes once the list has closed, also when the
     * list tells no region back (another language, or cancel).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentDetached(FragmentManager fm, Fragment f) {
                        // Skipped during a configuration change, when the fragment is detached
                        // only to be recreated, so rotation does not close the screen.
                        if (f instanceof AllRegionsFragment && !isChangingConfigurations()) {
                            finish();
                        }
                    }
                }, false);
    }

    /**
     * Hands the chosen region back to the requesting fragment under EXTRA_CONTENT_LOCATION_RESULT.
     */
    @Override
    public void onLocationSelected(Region region) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_CONTENT_LOCATION_RESULT, region));
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_manage_channels, menu);
        return true;
    }
}
