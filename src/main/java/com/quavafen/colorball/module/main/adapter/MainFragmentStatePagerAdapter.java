/*
 * Feeds a fragment pager from a list supplied through setDatas, and with no list the pager shows
 * zero pages. saveState returns null and restoreState does nothing, so the adapter brings back no
 * page state after recreation.
 */
package com.quavafen.colorball.module.main.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quavafen.luckyremove.business.fragment.BaseFragment;

import java.util.ArrayList;

public class MainFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<BaseFragment> datas;

    public MainFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (datas != null) {
            // position must be below getCount, the list size, or get throws.
            return datas.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        if (datas != null) {
            return datas.size();
        }
        return 0;
    }

    public ArrayList<BaseFragment> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<BaseFragment> datas) {
        this.datas = datas;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * Clears the list object itself, so a caller still holding it from getDatas sees it emptied.
     */
    public void destroy() {
        if (datas != null) {
            datas.clear();
            datas = null;
        }
    }
}
