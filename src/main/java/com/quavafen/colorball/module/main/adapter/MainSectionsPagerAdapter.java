/*
 * Pages the fragments set through setFragments and records the one on screen in mCurrentFragment.
 * getItemPosition always answers POSITION_NONE, so every notifyDataSetChanged makes the pager drop
 * and re-create all pages, and a replaced list takes effect. Pager state is neither saved nor
 * restored. Exceptions thrown while the base class finishes an update are discarded, and destroy
 * calls onDestroy on each fragment before releasing the list.
 */
package com.quavafen.colorball.module.main.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.quavafen.luckyremove.business.fragment.BaseFragment;

import java.util.ArrayList;

public class MainSectionsPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<BaseFragment> mFragments;

    private FragmentTransaction mCurTransaction = null;

    public BaseFragment mCurrentFragment;

    public MainSectionsPagerAdapter(FragmentManager fm) {
        super(fm);
        // The transaction is opened once, here. destroyItem adds removals to it instead of calling
        // the base class.
        mCurTransaction = fm.beginTransaction();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        if (mFragments != null) {
            return mFragments.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return mFragments != null ? mFragments.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Anything that is not a BaseFragment, including null, leaves mCurrentFragment null.
        mCurrentFragment = object instanceof BaseFragment ? (BaseFragment) object : null;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mCurTransaction.remove((BaseFragment) object);
    }

    public ArrayList<BaseFragment> getFragments() {
        return mFragments;
    }

    public void setFragments(ArrayList<BaseFragment> fragments) {
        mFragments = fragments;
    }

    public void destroy() {
        if (mFragments != null) {
            try {
                // An exception from any fragment ends the loop, so later fragments get no
                // onDestroy, yet the list is still cleared below.
                for (BaseFragment mFragment : mFragments) {
                    mFragment.onDestroy();
                }
            } catch (Exception ignored) {
            }
            mFragments.clear();
            mFragments = null;
            mCurTransaction = null;
        }
    }
}
