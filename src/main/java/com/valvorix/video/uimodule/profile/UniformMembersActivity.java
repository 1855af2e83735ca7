/*
 * Opens a list screen of members for one user, passing the user id, list type, animate flag, title
 * and an optional list of members as intent extras under UniformMembersFragment's keys. onCreate
 * reads the list type, falls back to the follower type when it is missing, and sets up the toolbar
 * from the title extra. The list type then decides whether the options menu shows the
 * add-subscription entry. Choosing that entry opens another instance of this screen with the
 * recommended list type.
 */
package com.valvorix.video.uimodule.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.util.WMAnalytics;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class UniformMembersActivity extends BaseActivity {

    /**
     * List type read from the intent in onCreate; onCreateOptionsMenu uses it, so it must be set
     * before the menu is built.
     */
    private int mUserListType;

    public static void show(Context context,
                            String userId,
                            @UniformMembersFragment.UserType int userType,
                            boolean animate,
                            String title) {
        // Passes null members, so no EXTRA_DATA extra is added and the list starts without
        // preloaded members.
        show(context, userId, userType, animate, title, null);
    }

    public static void show(Context context,
                            String userId,
                            @UniformMembersFragment.UserType int userType,
                            boolean animate,
                            String title,
                            List<Member> members) {
        final Intent intent = new Intent(context, UniformMembersActivity.class);
        intent.putExtra(UniformMembersFragment.EXTRA_USER_ID, userId);
        intent.putExtra(UniformMembersFragment.EXTRA_OBSERVE_FLAG, userType);
        intent.putExtra(UniformMembersFragment.EXTRA_ANIMATE_FLAG, animate);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        // The cast checks only that members is an ArrayList, so callers must pass an ArrayList;
        // any other List implementation fails the cast at runtime.
        if (members != null) {
            intent.putParcelableArrayListExtra(UniformMembersFragment.EXTRA_DATA, (ArrayList<? extends
                    Parcelable>) members);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extra gives USER_TYPE_OBSERVER (1), so a caller that omits the type gets the
        // follower list.
        mUserListType = getIntent().getIntExtra(UniformMembersFragment.EXTRA_OBSERVE_FLAG, UniformMembersFragment
                .USER_TYPE_OBSERVER);
        Timber.d("user list type %d ", mUserListType);
        setUpToolbarAndHomeAsUp(true, -1);
        setToolbarTitle(getIntent().getStringExtra(Intent.EXTRA_TITLE), Gravity.CENTER);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_uniform_members;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handled;
        // Only the followings list (type 2) inflates the subscription menu; every other type falls
        // back to the base class menu.
        if (mUserListType == UniformMembersFragment.USER_TYPE_OBSERVABLE) {
            getMenuInflater().inflate(R.menu.menu_subscribe_tab, menu);
            handled = true;
        } else
            handled = super.onCreateOptionsMenu(menu);
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Logs the analytics event, then opens the recommended list (type 3) for the signed-in
            // user's id without animation; the break still reaches the super call below, whose
            // result is returned for every item.
            case R.id.action_add_subscription:
                WMAnalytics.trackWithGA(this, R.string.ga_category_subscription,
                        R.string.ga_event_recommend_subscription, null);
                show(this, UserRepository.getUserId(this), UniformMembersFragment.USER_TYPE_RECOMMEND_OBSERVABLE, false,
                        getString(R.string
                        .text_title_recommend_followings));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        // Returns a new fragment built without arguments.
        return new UniformMembersFragment();
    }

}
