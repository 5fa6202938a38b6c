// Stand-in for the tosdk ad SDK's com.to.tosdk.widget.AdTabLayout: one tab per ad page, kept in step with its ViewPager.
package com.to.tosdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.to.tosdk.ad.download.ToDownloadAd;

import java.util.List;

public class AdTabLayout extends LinearLayout {

    private ViewPager viewPager;

    public AdTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setupViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
            }
        });
    }

    public void setAds(List<ToDownloadAd> ads) {
        removeAllViews();
        int count = ads.size();
        if (viewPager != null && viewPager.getAdapter() != null) {
            count = Math.min(count, viewPager.getAdapter().getCount());
        }
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            ToDownloadAd ad = ads.get(i);
            tab.setText(ad == null ? String.valueOf(i + 1) : ad.getAppName());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            final int index = i;
            tab.setOnClickListener(v -> selectTab(index));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        markSelected(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    public void selectTab(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
        markSelected(index);
    }

    private void markSelected(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? Color.parseColor("#E65100") : Color.parseColor("#666666"));
            tab.setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
