/*
 * The pull-to-refresh header for SmartRefreshLayout. It centres its children, inflates
 * xmaili_refresh_header into itself and hands itself back as the header view.
 */
package com.quavafen.luckyremove.business.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.obraren.stepaward.business.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * The app's pull-to-refresh header: a spinner with a "refreshing" line.
 */
public class XmailiHeader extends LinearLayout implements RefreshHeader {

    public XmailiHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // The layout is inflated with this as root and attached, so its views become direct
        // children of the header.
        LayoutInflater.from(context).inflate(R.layout.xmaili_refresh_header, this);
    }

    @Override
    public View getView() {
        return this;
    }
}
