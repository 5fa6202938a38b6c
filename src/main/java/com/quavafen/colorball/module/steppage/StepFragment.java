/*
 * Hosts a child web page inside a pull-to-refresh layout, with an ad container below it, and keeps
 * step counting running while the page lives. onCreate reads the page URL from the arguments,
 * registers for EventBus events, starts StepManager and initialises StepSettings, then builds the
 * StepPresenter. The child web fragment and the ad are created lazily, only once the view exists
 * and the page is visible, from either onActivityCreated or setUserVisibleHint. Three main-thread
 * subscriptions handle a step-type flag, a named JSON event forwarded to the presenter, and a
 * height value that resizes the web container. Resume, pause and destroy mirror the paused state
 * into StepSettings.
 */
package com.quavafen.colorball.module.steppage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quavafen.colorball.R;
import com.quavafen.colorball.module.step.StepManager;
import com.quavafen.colorball.module.step.StepSettings;
import com.quavafen.colorball.module.steppage.presenter.StepPresenter;
import com.quavafen.luckyremove.business.e.ItemInfo;
import com.quavafen.luckyremove.business.e.FlagItem;
import com.quavafen.luckyremove.business.e.JsonItem;
import com.quavafen.luckyremove.business.fragment.AppWebFragment;
import com.quavafen.luckyremove.business.fragment.BaseFragment;
import com.quavafen.luckyremove.business.launch.protocol.StepCounterStatus;
import com.obraren.sceneadsdk.ad.listener.RewardAdListener;
import com.obraren.sceneadsdk.core.AdParams;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.util.statusbar.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StepFragment extends BaseFragment{

    /**
     * Null until initFragment first runs; after that the same child is reused for refresh and
     * visibility forwarding.
     */
    private AppWebFragment mWebFragment;

    private SmartRefreshLayout mRefreshLayout;
    private FrameLayout mWebLayout;

    private StepPresenter mStepPresenter;

    /**
     * Set by onPause so the next onResume restarts StepManager; the first resume does not restart
     * it, because onCreate already started it.
     */
    private boolean mIsPause = false;

    private FrameLayout mAdLayout;
    private AdWorker mAdWorker = null;
    private AdParams mParams = null;
    private String mUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to an empty URL when the argument key is absent.
        if (getArguments() != null) {
            // 获取链接
            mUrl = getArguments().getString("key_tab_url", "");
        }

        // Needed for the three @Subscribe handlers below, and paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);

        StepManager.getInstance(getActivity()).start();
        StepSettings.init(getActivity());

        mStepPresenter = new StepPresenter(getActivity());
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void firstInit() {
        // Only pull-to-refresh is used, so the onLoadMore body stays empty.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reload is delegated to the web page; the refresh spinner is stopped by the
                // OnRefreshCompleteListener that initFragment installs.
                if (mWebFragment != null) {
                    mWebFragment.refresh();
                }
            }
        });

        //传入广告布局容器
        mParams = new AdParams();
        // loadAd passes this same mParams object to the AdWorker, so the ad is placed into
        // mAdLayout through it.
        mParams.setAdContainer(mAdLayout);

    }

    private void initFragment() {
        // Both onActivityCreated and setUserVisibleHint call this, so the null check keeps the
        // child from being added twice.
        if (mWebFragment == null) {
            mWebFragment = AppWebFragment.newInstance(mUrl, false);
            // commitAllowingStateLoss does not throw when the host state is already saved; the
            // transaction may then be lost on restore.
            getChildFragmentManager().beginTransaction()
                                     .add(R.id.step_fr_container, mWebFragment)
                                     .commitAllowingStateLoss();
            // Ends the pull-to-refresh animation once the web page reports that its reload
            // finished.
            mWebFragment.setOnRefreshCompleteListener(new AppWebFragment.OnRefreshCompleteListener() {
                @Override
                public void onRefresh() {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh(true);
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        StatusBarUtils.applyStatusBar(getActivity());

        View view = inflater.inflate(R.layout.fragment_step, container, false);
        // setUserVisibleHint can arrive before the view exists; this flag makes it skip init in
        // that case, and onActivityCreated performs it later.
        mIsViewCreated = true;
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mWebLayout = view.findViewById(R.id.step_fr_container);
        mAdLayout = view.findViewById(R.id.ad_layout);

        tryInit();
        return view;
    }

    private boolean mIsViewCreated = false;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Covers a page that is already visible when it is created, where no later visibility
        // change would trigger init.
        if (getUserVisibleHint() && mIsViewCreated) {
            initFragment();
            loadAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the stored paused flag is cleared even on the first resume.
        StepSettings.setPaused(getActivity(), false);

        if (mIsPause) {
            mIsPause = false;
            StepManager.getInstance(getActivity()).start();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mIsPause = true;
        StepSettings.setPaused(getActivity(), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // Leaves the stored state paused and resets the shared counter status, because this page
        // stops hosting step counting.
        StepSettings.setPaused(getActivity(), true);
        // 计步状态重置
        StepCounterStatus.reset();

        if (mStepPresenter != null) {
            mStepPresenter.release();
        }

        if (mAdWorker != null) {
            // Nulling the worker lets a later loadAd build a new one instead of using a destroyed
            // instance.
            mAdWorker.destroy();
            mAdWorker = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each time the page becomes visible, loadAd runs again and issues another load on the
        // existing worker.
        if (isVisibleToUser && mIsViewCreated) {
            initFragment();
            loadAd();
        }

        if (mWebFragment != null) {
            // Forwarded so the child web page follows the same visibility as this tab.
            mWebFragment.setUserVisibleHint(isVisibleToUser);
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleStepTypeEvent(FlagItem item) {
        if (getActivity() == null || item == null) {
            return;
        }

        boolean storedStepType = StepSettings.getStepType(getActivity());
        if (storedStepType != item.isEnabled()) {
            StepSettings.setStepTypeChanged(getActivity(), true);
            StepSettings.setPaused(getActivity(), false);
            StepManager.getInstance(getActivity()).start();
        }

        //记录计步类型
        StepSettings.setStepType(getActivity(), item.isEnabled());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleStepDialogEvent(JsonItem item) {
        if (getActivity() == null || mStepPresenter == null || item == null) {
            return;
        }

        mStepPresenter.handleEvent(item.getName(), item.getPayload());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAppWebPageHeightEvent(ItemInfo item) {
        if (getActivity() == null || mWebLayout == null || item == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = mWebLayout.getLayoutParams();
        float scale = getActivity().getResources().getDisplayMetrics().density;

        layoutParams.height = (int) (item.getCount() * scale);

        mWebLayout.setLayoutParams(layoutParams);
    }

    /**
     * Builds the worker once with ad position "258" and mParams; every call then asks it to load
     * again, and showing happens in onAdLoaded.
     */
    private void loadAd() {
        if (mAdWorker == null && getActivity() != null) {
            mAdWorker = new AdWorker(getActivity(), "258", mParams, new RewardAdListener() {
                @Override
                public void onAdLoaded() {

                    if (mAdLayout != null) {
                        // Clears whatever the container already holds, so the new ad does not
                        // stack on a previous one.
                        mAdLayout.removeAllViews();
                    }

                    mAdWorker.show();
                }

                @Override
                public void onAdFailed(String message) {

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdShowFailed() {
                }

                @Override
                public void onRewardFinish() {
                    super.onRewardFinish();

                }

                @Override
                public void onVideoFinish() {
                    super.onVideoFinish();

                }
            });
        }

        if(mAdWorker != null){
            //加载广告，加载完成后在onAdLoaded中展示
            mAdWorker.load();
        }

    }
}
