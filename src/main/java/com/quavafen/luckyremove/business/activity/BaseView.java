package com.quavafen.luckyremove.business.activity;

/**
 * MVP view contract of {@link com.quavafen.luckyremove.business.presenter.BasePresenter}; the list
 * states are optional for a view.
 */
public interface BaseView {

    /**
     * Each state does nothing by default, so a view overrides only those it shows.
     */
    default void showEmpty() {
    }

    default void showError() {
    }

    default void finishRefresh() {
    }

    default void finishLoadMore() {
    }
}
