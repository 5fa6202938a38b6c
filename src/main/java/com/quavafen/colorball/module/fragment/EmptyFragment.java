package com.quavafen.colorball.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quavafen.luckyremove.business.fragment.BaseFragment;

/**
 * A tab page with no content of its own: the tab opens another page (game tabs, style jumps) instead.
 */
public class EmptyFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns an empty container rather than null, so the fragment still has a view to attach.
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void firstInit() {
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the hosting screen.
        return false;
    }
}
