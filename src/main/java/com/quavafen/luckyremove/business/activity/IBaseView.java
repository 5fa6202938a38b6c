package com.quavafen.luckyremove.business.activity;

/**
 * View contract of the simple presenters; any BaseView presenter can drive it too.
 */
public interface IBaseView extends BaseView {
}
