package com.valvorix.video.framework;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * State pager adapter that remembers the page fragments it currently holds, by position, so a
 * screen can reach a live page (to refresh it, or to remove it).
 */
public abstract class BaseFragmentStatePagerAdapter<T extends Fragment>
        extends FragmentStatePagerAdapter {

    private final SparseArray<T> mRegisteredFragments = new SparseArray<>();

    public BaseFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        T fragment = (T) super.instantiateItem(container, position);
        mRegisteredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mRegisteredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The page at the position, or null when the pager holds no page there.
     */
    public T getRegisteredFragment(int position) {
        return mRegisteredFragments.get(position);
    }

    public SparseArray<T> getRegisteredFragments() {
        return mRegisteredFragments;
    }
}
