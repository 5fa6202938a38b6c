/*
 * Ties a presenter's life to the screen's life.
 */
package com.quavafen.luckyremove.business.activity;

import android.os.Bundle;

import com.quavafen.luckyremove.business.presenter.BasePresenter;

/**
 * Base screen with a presenter: created before initView, destroyed with the screen.
 */
public abstract class BaseSimpleActivity<P extends BasePresenter> extends BaseActivity {

    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate because BaseActivity.onCreate calls initView, which
        // may use mPresenter.
        mPresenter = getPresenter();
        super.onCreate(savedInstanceState);
    }

    protected abstract P getPresenter();

    @Override
    protected void onDestroy() {
        // destroy runs after BaseActivity's own teardown, and a null from getPresenter is skipped.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
