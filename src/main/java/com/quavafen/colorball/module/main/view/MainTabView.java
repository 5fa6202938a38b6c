/*
 * Lays out one equal-width title per tab and keeps the selected title in step with the ViewPager.
 * Page changes call selectTab through the listener added in setupWithViewPager, and a title tap
 * moves the pager, which then triggers that listener. setTabs only stores the list, while
 * updateTabTitles stores it and rebuilds the titles.
 */
package com.quavafen.colorball.module.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quavafen.colorball.R;
import com.quavafen.colorball.module.main.adapter.MainSectionsPagerAdapter;
import com.quavafen.colorball.module.main.bean.MainTabBean;

import java.util.List;

/**
 * Bottom tab bar of the main screen: one title per tab, the selected one follows the ViewPager and a tap selects its page.
 * It keeps the caller's tab list, so the order MainPresenter sorts it into is the order shown.
 */
public class MainTabView extends LinearLayout {

    private ViewPager mViewPager;
    private List<MainTabBean> mTabs;
    private MainSectionsPagerAdapter mAdapter;

    public MainTabView(Context context) {
        super(context);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Selection follows the pager whatever changed the page, whether a swipe or a title tap.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    public MainTabBean getTabBean(int position) {
        // Returns null before any list is set and for positions outside the list, so callers must
        // check for null.
        if (mTabs == null || position < 0 || position >= mTabs.size()) {
            return null;
        }
        return mTabs.get(position);
    }

    public void setTabs(List<MainTabBean> tabs) {
        // Only the data changes here; the shown titles stay as they are until updateTabTitles
        // runs.
        mTabs = tabs;
    }

    public void setFragmentAdapter(MainSectionsPagerAdapter adapter) {
        mAdapter = adapter;
    }

    public void updateTabTitles(List<MainTabBean> tabs) {
        mTabs = tabs;
        removeAllViews();
        // Titles are built in list order, so title i matches list item i and pager page i.
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColorStateList(R.color.main_tab_text, null));
            // A copy of i is needed because the lambda can only capture an effectively final
            // value.
            int position = i;
            tab.setOnClickListener(v -> {
                // A tap does nothing until both the pager and the adapter are set, or when the
                // adapter has fewer pages than there are titles.
                if (mViewPager != null && mAdapter != null && position < mAdapter.getCount()) {
                    mViewPager.setCurrentItem(position, false);
                }
            });
            // Width 0 with weight 1 splits the bar evenly, so four tabs each take a quarter.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // After a rebuild, selection stays on the pager's current page, or on the first title when
        // no pager is set.
        selectTab(mViewPager != null ? mViewPager.getCurrentItem() : 0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // The selected state drives the main_tab_text colour list; a position with no title
            // leaves every title unselected.
            getChildAt(i).setSelected(i == position);
        }
    }
}
