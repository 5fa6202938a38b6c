/*
 * Shows a pager of coin-reward download ad pages for the ads a caller places in the static ads
 * list before starting it, with coin counts and a commit flag read from the intent. initViews
 * closes at once if the list or the counts are missing. Otherwise it builds up to four fragments,
 * links the tab layout and starts a reward ticker that reposts itself every two seconds. finish
 * stops the ticker, clears ads and records the close event, so each launch needs the list set
 * again. Of user input, only the back icon closes the page.
 */
package com.to.tosdk.activity.view;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import tosdk.core.ad.coin.page.BaseAdActivity;
import tosdk.core.ad.coin.page.CoinDownloadAdFragment;

import com.lib.tosdk.R;
import com.mercury.sdk.AdListenerHolder;
import com.mercury.sdk.AdListenerRegistry;
import com.mercury.sdk.CommonUtils;
import com.mercury.sdk.EventTracker;
import com.mercury.sdk.RewardTextFactory;
import com.mercury.sdk.StatusBarUtils;
import com.mercury.sdk.TrackParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.tosdk.ad.download.ToDownloadAd;
import com.to.tosdk.ad.list.ToDownListAd;
import com.to.tosdk.widget.AdTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ToCoinDownloadAdActivity extends BaseAdActivity implements View.OnClickListener {

    /**
     * Static hand-off from the caller; finish sets it to null.
     */
    public static List<ToDownloadAd> ads;
    public AdTabLayout tabLayout;
    public TextSwitcher rewardSwitcher;
    public boolean needCommitCoin;
    public CoinPagerAdapter pagerAdapter;
    public ArrayList<Integer> coinCounts;

    @Override
    public int getLayoutResId() {
        return R.layout.to_activity_coin_download_ad_activtiy;
    }

    @Override
    public void initViews() {

        View back = findViewById(R.id.iv_back);
        StatusBarUtils.setupStatusBar(this, 0, back);

        // The ticker later sums the first three entries, so this list needs at least three.
        coinCounts = getIntent().getIntegerArrayListExtra("intent_key_coin_count");
        needCommitCoin = getIntent().getBooleanExtra("intent_key_need_commit_coin", false);

        // Finishing here happens before rewardSwitcher is looked up, which is why finish checks it
        // for null.
        if (ads == null || coinCounts == null) {
            finish();
            return;
        }
        ViewPager viewPager = findViewById(R.id.view_pager);

        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupViewPager(viewPager); //绑定viewpager
        pagerAdapter = new CoinPagerAdapter(getSupportFragmentManager(), coinCounts, needCommitCoin);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setAds(ads);

        rewardSwitcher = findViewById(R.id.tv_random_reward);
        tabLayout = findViewById(R.id.tab_layout);
        back.setOnClickListener(this);

        Animation in = AnimationUtils.loadAnimation(this, R.anim.to_anim_ad_random_reward_in);
        Animation out = AnimationUtils.loadAnimation(this, R.anim.to_anim_ad_random_reward_out);
        rewardSwitcher.setInAnimation(in);
        rewardSwitcher.setOutAnimation(out);
        rewardSwitcher.setFactory(new RewardTextFactory(this));
        try {
            rewardSwitcher.post(tickerRunnable);
        } catch (Exception e) {
        }


        EventTracker.track("AD_SHOW_COIN_DOWNLOAD_PAGE", new TrackParams(String.valueOf(4), null), null);
    }

    // 每两秒切换一条随机获奖提示
    public Runnable tickerRunnable = new Runnable() {

        @Override
        public void run() {
            // Example: with 3 ads and counts [10, 20, 30], the text ends in 已获取180现金豆. It follows
            // a random prefix, four stars and a number from randomInt(1000, 9999).
            rewardSwitcher.setText(CommonUtils.prefixes[CommonUtils.randomInt(0, CommonUtils.prefixes.length - 1)]
                    + "****"
                    + CommonUtils.randomInt(1000, 9999) + String.format("已获取%d现金豆", ads.size() *
                    (coinCounts.get(0) + coinCounts.get(1) + coinCounts.get(2))));
            try {
                rewardSwitcher.postDelayed(tickerRunnable, 2000);
            } catch (Exception e) {
            }
        }
    };

    @Override
    public void finish() {
        super.finish();

        // Removing the callback stops the self-reposting ticker, which would otherwise go on
        // reading the ads field that was just nulled.
        ads = null;
        if (rewardSwitcher != null && tickerRunnable != null) {
            rewardSwitcher.removeCallbacks(tickerRunnable);
        }
        // 广告关闭
        EventTracker.track("AD_CLOSE", new TrackParams(String.valueOf(4), null), null);
    }

    @Override
    public void refreshPages() {
        // Only fragments whose needRefresh flag is set are refreshed.
        List<CoinDownloadAdFragment> fragments = pagerAdapter.fragments;
        for (CoinDownloadAdFragment fragment : fragments) {
            if (fragment.needRefresh) {
                fragment.refresh();
            }
        }
    }

    public void selectTab(int index) {
        tabLayout.selectTab(index);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click judged too fast is still tracked but does nothing else.
        if (CommonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (v.getId() == R.id.iv_back) {

            // 只通知第一个非空广告的监听器
            for (ToDownloadAd ad : ads) {
                if (ad == null) continue;
                AdListenerHolder holder = AdListenerRegistry.Holder.instance.findListenerHolder(ad);
                if (holder != null) {
                    ((ToDownListAd.DownloadListAdInteractionListener) holder.listener).onAdClose();
                }
                // Breaks after the first non-null ad whether or not a holder was found, so later
                // ads are never checked.
                break;
            }
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Left empty so the system back key does not close the page.
     */
    @Override
    public void onBackPressed() {
    }

    public class CoinPagerAdapter extends FragmentPagerAdapter {
        public List<CoinDownloadAdFragment> fragments = new ArrayList<>();

        public CoinPagerAdapter(FragmentManager supportFragmentManager,
                                ArrayList<Integer> coinArray, boolean needCommitCoin) {
            super(supportFragmentManager);

            // Pages are capped at four: six ads give four pages, and two ads give two. Each
            // fragment gets the same coin list and flag and is told apart only by args_index.
            int pageCount = Math.min(ads.size(), 4);
            for (int index = 0; index < pageCount; index++) {
                CoinDownloadAdFragment fragment = new CoinDownloadAdFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("args_index", index);
                bundle.putIntegerArrayList("args_coin", coinArray);
                bundle.putBoolean("args_need_commit_coin", needCommitCoin);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
