/*
 * Creates the presenter in onCreate, before any view exists. Each onCreateView then inflates the
 * layout, binds the views with ButterKnife and calls tryInit. The presenter is destroyed in
 * onDestroy.
 */
package com.quavafen.luckyremove.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.quavafen.luckyremove.base.thread.ThreadUtils;
import com.quavafen.luckyremove.business.presenter.BasePresenter;

import butterknife.ButterKnife;

/**
 * Base tab with a presenter: the view is inflated from getContentViewId and bound, then firstInit
 * runs once; the presenter is destroyed with the fragment.
 */
public abstract class BaseSimpleFragment<P extends BasePresenter> extends BaseFragment {

    protected P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per fragment instance, so a subclass returns the presenter it wants kept; null
        // is allowed because onDestroy checks for it.
        mPresenter = getPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewId(), container, false);
        ButterKnife.bind(this, view);
        // Called after binding, so the bound views are already set when it runs.
        tryInit();
        return view;
    }

    protected abstract int getContentViewId();

    protected abstract P getPresenter();

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press unhandled by this fragment.
        return false;
    }

    protected void runInUIThread(Runnable runnable) {
        ThreadUtils.runInUIThread(runnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
