/*
 * A frame that switches between its own content children and two status views. The loading and
 * error views are inflated the first time they are asked for and then appended as children.
 * showOnly then hides every child except the chosen set. The error view's retry button reaches the
 * listener stored by setOnRetryClickListener.
 */
package com.quavafen.luckyremove.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.obraren.stepaward.business.R;

/**
 * Shows either its content (the children of the layout), a loading view or an error view whose
 * retry button calls the retry listener.
 */
public class MultipleStatusView extends FrameLayout {

    /**
     * Both status views stay null until first shown, so showContent before either exists simply
     * leaves all children visible.
     */
    private View mLoadingView;
    private View mErrorView;
    private OnClickListener mOnRetryClickListener;

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        mOnRetryClickListener = onRetryClickListener;
    }

    public void showLoading() {
        if (mLoadingView == null) {
            // Inflated without attaching and then added last, so the view gets FrameLayout params
            // and draws above the content children.
            mLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.multiple_status_loading, this, false);
            addView(mLoadingView);
        }
        showOnly(mLoadingView);
    }

    public void showError() {
        if (mErrorView == null) {
            mErrorView = LayoutInflater.from(getContext()).inflate(R.layout.multiple_status_error, this, false);
            // The listener field is read at click time, so setOnRetryClickListener may be called
            // after showError. With no listener, a tap does nothing.
            mErrorView.findViewById(R.id.status_retry).setOnClickListener(v -> {
                if (mOnRetryClickListener != null) {
                    mOnRetryClickListener.onClick(v);
                }
            });
            addView(mErrorView);
        }
        showOnly(mErrorView);
    }

    public void showContent() {
        showOnly(null);
    }

    /** The given status view alone, or (null) every content child and no status view. */
    private void showOnly(View statusView) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are matched by reference; any child other than the two status views counts
            // as content.
            boolean isStatus = child == mLoadingView || child == mErrorView;
            // With children [web, loading, error], showOnly(loading) leaves only loading VISIBLE.
            // showOnly(null) makes web VISIBLE and both status views GONE, and it also re-shows
            // any content child a caller had hidden.
            child.setVisibility((statusView == null ? !isStatus : child == statusView) ? VISIBLE : GONE);
        }
    }
}
