/*
 * Hosts the main page: a ViewPager of tab fragments paired with a MainTabView, with a loading
 * layout and a no-network layout shown until tabs arrive. initView attaches the page listener,
 * creates the MainPresenter and starts the tab load. updateTabView then builds the fragment
 * adapter, places the guidelines around the "mine" tab and skips leading game tabs. Each page
 * selection is checked by the presenter, which can intercept a tab and send the pager back to
 * mCurrentIndex. finishLaunch runs once from onCreate, and back presses are ignored until it has
 * run. Leaving the page passes through the current fragment, a repeatable exit dialog and a
 * two-second double-call window in finish.
 */
package com.quavafen.colorball.module.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.colorball.R;
import com.quavafen.colorball.module.helper.AppHelper;
import com.quavafen.colorball.module.main.adapter.MainSectionsPagerAdapter;
import com.quavafen.colorball.module.main.bean.MainTabBean;
import com.quavafen.colorball.module.main.dialog.DialogActionListener;
import com.quavafen.colorball.module.main.dialog.ExitConfirmDialog;
import com.quavafen.colorball.module.main.dialog.GoldPigAwardDialog;
import com.quavafen.colorball.module.main.presenter.MainPresenter;
import com.quavafen.colorball.module.main.view.LaunchFinishCallback;
import com.quavafen.colorball.module.main.view.MainTabListener;
import com.quavafen.colorball.module.main.view.MainTabView;
import com.quavafen.colorball.module.main.view.StartupView;
import com.quavafen.colorball.module.mine.MineFragment;
import com.quavafen.luckyremove.base.utils.StatusBarUtils;
import com.quavafen.luckyremove.business.activity.BaseActivity;
import com.quavafen.luckyremove.business.fragment.BaseFragment;
import com.quavafen.luckyremove.business.launch.protocol.LaunchAdStatus;
import com.quavafen.luckyremove.business.launch.WebPageLauncher;
import com.quavafen.luckyremove.business.statistics.EventTracker;
import com.quavafen.luckyremove.business.config.ConfigChecker;
import com.quavafen.luckyremove.base.utils.CommonUtils;
import com.quavafen.weather.business.event.DialogPriority;
import com.quavafen.weather.business.event.DialogPriorityEvent;
import com.quavafen.weather.business.location.LocationManager;
import com.umeng.socialize.UMShareAPI;
import com.obraren.sceneadsdk.ad.manager.SceneAdManager;
import com.obraren.sceneadsdk.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页界面
 */
@Route(path = "/main/MainPage")
public class MainActivity extends BaseActivity implements LaunchFinishCallback, MainTabListener {

    /**
     * Makes the debug-build tab reload after the storage permission result run at most once for
     * this activity instance.
     */
    private boolean isLoadTabFromDebug = false;

    /**
     * ViewPager
     */
    @BindView(R.id.main_fragment_container)
    ViewPager mViewPager;
    /**
     * Tab导航
     */
    @BindView(R.id.main_tablayout)
    MainTabView mTabView;

    /**
     * 悬浮金币
     */
    @BindView(R.id.iv_float)
    ImageView ivMoneyFloat;

    /**
     * tab布局引导布局
     */
    @BindView(R.id.left_guideline)
    Guideline leftGuideline;
    /**
     * With leftGuideline, this bounds the "mine" tab's column; updateTabView sets both guide
     * percents from that tab's index and the tab count.
     */
    @BindView(R.id.right_guideline)
    Guideline rightGuideline;

    /**
     * startupView
     */
    @BindView(R.id.activity_main_startupview)
    StartupView mStartupView;
    /**
     * 加载中布局
     */
    @BindView(R.id.layout_loading)
    FrameLayout mLoadingLayout;
    /**
     * 加载失败布局
     */
    @BindView(R.id.layout_no_network)
    FrameLayout mErrorLayout;
    /**
     * 根布局
     */
    @BindView(R.id.container_main)
    ConstraintLayout mRlContainerMain;

    /**
     * 首页 - tabId
     */
    @Autowired(name = INTENT_KEY_TABID)
    protected int mTabId;

    /**
     * 子标签 - tabId
     */
    @Autowired(name = INTENT_KEY_SUB_TABID)
    protected int mSubTabId;

    /**
     * Fragment 列表
     */
    private ArrayList<BaseFragment> mFragmentList;

    /**
     * ViewPager 的 Fragment 适配器
     */
    private MainSectionsPagerAdapter mFragmentAdapter;


    /**
     * 请求首页数据
     */
    private MainPresenter mPresenter;

    /**
     * Set by the first finishLaunch call. While it is false, onBackPressed ignores the back key;
     * once it is true, later finishLaunch calls return at once.
     */
    private boolean isLaunchFinished;

    private boolean mIsTabFail = false;

    /**
     * Index of the last tab the presenter let through. onPageSelected returns the pager here when
     * a tab is intercepted, and getCurrentFragment reads the fragment at this index.
     */
    private int mCurrentIndex = 0;

    public static final String INTENT_KEY_TABID = "tabId";
    public static final String INTENT_KEY_SUB_TABID = "subTabId";

    // 我的位置
    private int indexOfMine = -1;

    @Override
    protected boolean isNeedTranslateBar() {
        return true;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this, false);

        AppHelper.init(this);

        cacheSceneAd(this);
        // The startup view is never shown on this page, so it is hidden before finishLaunch runs.
        mStartupView.setVisibility(View.GONE);
        // The launch ended on the launch screen before this page, so it is finished here.
        finishLaunch();
    }

    private void cacheSceneAd(Activity activity) {
        SceneAdManager.getInstance().cacheAd(activity, "15");
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initView() {
        // 隐藏无网布局
        mErrorLayout.setVisibility(View.GONE);
        // 显示加载中布局
        mLoadingLayout.setVisibility(View.VISIBLE);
        // Starts empty, so getFragment returns null until updateTabView replaces the list with the
        // presenter's fragments.
        mFragmentList = new ArrayList<>();

        // The listener is attached before mPresenter is created; onPageSelected returns early
        // while mPresenter is still null.
        if (mViewPager != null) {
            mTabView.setupWithViewPager(mViewPager);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (mTabView == null) {
                        return;
                    }
                    // A position with no bean gives tabId -1 here, but the null-bean check below
                    // returns before tabId is used.
                    MainTabBean bean = mTabView.getTabBean(position);
                    // 标签ID
                    int tabId = (bean != null ? bean.getId() : -1);

                    if (mPresenter == null || bean == null) {
                        return;
                    }

                    // The home-tab flag goes to the new position first and is set back to
                    // mCurrentIndex if the tab is intercepted below.
                    mPresenter.setHomeTabFlag(position);

                    // tab被拦截处理时,回到之前选中的tab
                    if (!mPresenter.openTabStyle(bean, MainActivity.this)
                            && !mPresenter.handleTabAction(MainActivity.this, tabId)) {
                        // Reached only when openTabStyle and then handleTabAction both return
                        // false. handleTabAction is not called at all when openTabStyle already
                        // returned true.
                        mCurrentIndex = position;
                    } else {
                        // setCurrentItem fires onPageSelected again for the previous index, so the
                        // presenter's checks run once more for that tab.
                        mPresenter.setHomeTabFlag(mCurrentIndex);
                        mViewPager.setCurrentItem(mCurrentIndex);
                    }


                    // 如果不是我的tab且 金币悬浮曝光次数已达3次,隐藏金币悬浮框
                    if (position != indexOfMine && mPresenter.getMoneyFloatCount() > 2) {
                        // A count above 2 means the float has already been shown three times,
                        // because showFloatImageView increments only while the count is at most 2.
                        // The animation is cleared first so the repeating bob stops.
                        ivMoneyFloat.clearAnimation();
                        ivMoneyFloat.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        mPresenter = new MainPresenter(this, this);
        // Passes false here; the permission results pass true when they reload tabs.
        mPresenter.loadTabsAfterImeiUpdate(false);
        mPresenter.loadSensorsDistinctId();
        mPresenter.loadLaunchAdDelay();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before inject, because the injector reads extras through getIntent;
        // otherwise the previous intent's tabId would be used.
        setIntent(intent);
        ARouter.getInstance().inject(this);
        switchTabByValue();
    }

    /**
     * Scrolls to the first adapter page whose "key_tab_id" argument equals mTabId. If no page
     * matches, the pager stays where it is, and a null fragment ends the search early.
     */
    private void switchTabByValue() {
        if (mViewPager == null || mFragmentAdapter == null) {
            return;
        }

        for (int i = 0; i < mFragmentAdapter.getCount(); i++) {
            Fragment fragment = mFragmentAdapter.getItem(i);
            if (fragment == null) {
                return;
            }
            if (fragment.getArguments().getInt("key_tab_id") != mTabId) {
                continue;
            }
            if (mPresenter != null) {
                mPresenter.setHomeTabFlag(i);
            }
            // Smooth scroll; onPageSelected then runs the presenter's tab checks for this page
            // just as for a swipe.
            mViewPager.setCurrentItem(i, true);
            break;
        }
    }

    /**
     * Rebuilds the pager when given a non-null tab list. On null it marks the load as failed and,
     * unless silent, replaces the loading layout with the no-network layout.
     */
    @Override
    public void updateTabView(List<MainTabBean> tabs, boolean silent) {
        LogUtils.d("yzh", "updateTabView");
        if (mViewPager == null) {
            LogUtils.d("yzh", "updateTabView mViewPager");
            return;
        }

        if (tabs != null) {
            LogUtils.d("yzh", "updateTabView inner");
            // 更新tab
            mTabView.setTabs(tabs);
            mErrorLayout.setVisibility(View.GONE);
            mLoadingLayout.setVisibility(View.GONE);
            // Fragments come from the presenter in tab order, and a new adapter is built on every
            // call instead of updating the old one.
            mFragmentList = mPresenter.createFragments(tabs);

            mFragmentAdapter = new MainSectionsPagerAdapter(getSupportFragmentManager());

            mFragmentAdapter.setFragments(mFragmentList);
            mTabView.setFragmentAdapter(mFragmentAdapter);
            mViewPager.setAdapter(mFragmentAdapter);
            // The offscreen limit equals the page count, so every tab fragment stays alive while
            // the user swipes between tabs.
            mViewPager.setOffscreenPageLimit(mFragmentList.size());
            mFragmentAdapter.notifyDataSetChanged();
            mTabView.updateTabTitles(tabs);
            try {
                JSONObject properties = new JSONObject();
                properties.put("ck_name", tabs.get(0).getTitle());
                EventTracker.track("ck_Tab", properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Each tab gets an equal share of the width. With 4 tabs and the mine tab at index 3,
            // the left guideline sits at 0.75 and the right one at 1.0.
            float guideWidthPercentage = 1.0f / tabs.size();
            // -1 means there is no mine tab, and the guidelines then keep their layout positions.
            indexOfMine = mPresenter.getMineTabIndex();
            if (indexOfMine != -1) {
                ConstraintLayout.LayoutParams leftParams = (ConstraintLayout.LayoutParams) leftGuideline.getLayoutParams();
                leftParams.guidePercent = indexOfMine * guideWidthPercentage;
                leftGuideline.setLayoutParams(leftParams);

                ConstraintLayout.LayoutParams rightParams = (ConstraintLayout.LayoutParams) rightGuideline.getLayoutParams();
                rightParams.guidePercent = (indexOfMine + 1) * guideWidthPercentage;
                rightGuideline.setLayoutParams(rightParams);
            }
            // 初始化选中第一个
            if (mPresenter != null) {
                mPresenter.setHomeTabFlag(0);
            }
            // 跳过开头的游戏tab
            mCurrentIndex = 0;
            // Counts leading game tabs: for [game, game, home, mine] the loop stops with
            // mCurrentIndex 2. If every tab is a game tab, the count reaches tabs.size() and is
            // reset to 0 below.
            for (MainTabBean item : tabs) {
                if (!mPresenter.isGameTab(item.getId())) {
                    break;
                }
                mCurrentIndex++;
            }
            if (mCurrentIndex >= tabs.size()) {
                mCurrentIndex = 0;
            }

            // The flag was already set to 0 above, so both the flag and the pager are updated only
            // when leading game tabs were skipped.
            if (mCurrentIndex != 0) {
                if (mPresenter != null) {
                    mPresenter.setHomeTabFlag(mCurrentIndex);
                }

                mViewPager.setCurrentItem(mCurrentIndex);
            }
        } else {
            // 更新失败,显示无网页面
            mIsTabFail = true;
            // A silent failure leaves both layouts as they are; only a non-silent one shows the
            // no-network view and its retry button.
            if (!silent) {
                mErrorLayout.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 开启悬浮框动画
     */
    private void startFloatAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        // Moves the float down by 30% of its own height over 450 ms and back again, decelerating
        // on each leg and repeating forever through REVERSE mode.
        TranslateAnimation trans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.3f);
        trans.setDuration(450);
        trans.setRepeatCount(Animation.INFINITE);
        trans.setInterpolator(new DecelerateInterpolator());
        trans.setRepeatMode(Animation.REVERSE);
        ivMoneyFloat.setVisibility(View.VISIBLE);
        animationSet.addAnimation(trans);
        ivMoneyFloat.setAnimation(animationSet);
    }

    /**
     * Shows the float and increments the presenter's count while the count is 0, 1 or 2, so it
     * appears at most three times. From 3 upward it stops the animation, hides the view and
     * returns false.
     */
    private boolean showFloatImageView() {
        if (mPresenter.getMoneyFloatCount() <= 2) {
            ivMoneyFloat.setVisibility(View.VISIBLE);
            mPresenter.incrementMoneyFloatCount();
            return true;
        } else {
            ivMoneyFloat.clearAnimation();
            ivMoneyFloat.setVisibility(View.GONE);
            return false;
        }
    }

    @Override
    public void finishLaunch() {
        // Runs only once per activity instance; any later call through LaunchFinishCallback
        // returns here.
        if (isLaunchFinished) {
            return;
        }
        isLaunchFinished = true;
        try {
            JSONObject properties = new JSONObject();
            properties.put("ck_name", "主页面");
            EventTracker.track("page_view", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The shared launch status is set here and reset in finish only when the page actually
        // closes.
        LaunchAdStatus.setLaunchFinished(true);
        // The launch ad (and the launch's upgrade and protocol dialogs before it) is done: the page dialogs' turn.
        EventBus.getDefault().postSticky(new DialogPriorityEvent(DialogPriority.LOCATE_CONFIRM));
    }

    /**
     * Null before tabs are loaded, or when mCurrentIndex lies outside the fragment list.
     */
    public BaseFragment getCurrentFragment() {
        return getFragment(mCurrentIndex);
    }

    private BaseFragment getFragment(int index) {
        if (mFragmentList != null && mFragmentList.size() > 0) {
            if (index >= 0 && index <= mFragmentList.size() - 1) {
                return mFragmentList.get(index);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取手机权限回调
     *
     * @param requestCode 请求码
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // AppHelper reports each permission with its granted flag to this lambda. The cached IMEI
        // is forgotten before any branch, for every permission reported.
        AppHelper.handlePermissionResult(this, requestCode, permissions, grantResults, (permission, granted) -> {
            CommonUtils.forgetImei();
            if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                trackPermissionEvent("is_storage_permission", granted);

                // Debug builds reload tabs once after the storage result, while other builds
                // reload after the phone-state result instead; both pass true.
                if (ConfigChecker.isDebug() && !isLoadTabFromDebug && mPresenter != null) {
                    mPresenter.loadTabsAfterImeiUpdate(true);
                    isLoadTabFromDebug = true;
                }
            } else if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                if (!ConfigChecker.isDebug() && mPresenter != null) {
                    mPresenter.loadTabsAfterImeiUpdate(true);
                }
                trackPermissionEvent("is_user_permission", granted);
            } else if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION) || permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {

                Log.i("TAG", "onRequestPermissionsResult: 开始定位");
                // A location permission result starts location whatever its granted flag is.
                LocationManager.getInstance(this.getApplicationContext()).startLocation();
            }

        });
    }

    /**
     * Sends one "user_permission" event with a single key, for example {"is_storage_permission":
     * true}.
     */
    private void trackPermissionEvent(String key, boolean status) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(key, status);
            EventTracker.track("user_permission", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result also goes to UMShareAPI after the base handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The back key does nothing until finishLaunch has run.
        if (!isLaunchFinished) {
            return;
        }

        // The current fragment gets the first chance at back; returning true consumes the press.
        BaseFragment fragment = getCurrentFragment();
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        if (!checkNeedBackPressedDialog()) {
            super.onBackPressed();
        }
    }

    /**
     * Stays true until one of the exit dialogs is cancelled. Confirming leaves it true, so each
     * later back press shows a dialog again.
     */
    private boolean isFirstShowBackPressedDialog = true;

    /**
     * 检查是否需要展示回退Dialog
     *
     * @return true表示弹出Dialog并消费back事件,false表示任务都不满足返回
     */
    private boolean checkNeedBackPressedDialog() {
        if (!isFirstShowBackPressedDialog) {
            return false;
        }
        // When MineFragment's static flag is set, the gold pig dialog is shown instead of the
        // plain exit confirmation.
        if (MineFragment.isShowGoldPigDialog) {
            GoldPigAwardDialog dialog = new GoldPigAwardDialog(MainActivity.this);
            dialog.setActionListener(new DialogActionListener() {
                @Override
                public void onConfirm() {
                    WebPageLauncher.openWebPage(getApplicationContext(), "scenead_frontend_service/common?funid=44&appid=1&sa_page_enter=%E9%80%80%E5%87%BA%E5%BC%B9%E7%AA%97");
                }

                @Override
                public void onCancel() {
                    isFirstShowBackPressedDialog = false;
                }
            });
            dialog.show();
        } else {
            ExitConfirmDialog dialog = new ExitConfirmDialog(MainActivity.this);
            dialog.setActionListener(new DialogActionListener() {
                @Override
                public void onConfirm() {
                    // Confirming routes to this same page path with tabId 0 instead of closing the
                    // page.
                    ARouter.getInstance().build("/main/MainPage").withInt(MainActivity.INTENT_KEY_TABID, 0).navigation();
                }

                @Override
                public void onCancel() {
                    isFirstShowBackPressedDialog = false;
                }
            });
            dialog.show();
        }

        // Still true here, because onCancel runs only later, so the back press is consumed while a
        // dialog is up.
        return isFirstShowBackPressedDialog;
    }


    /**
     * Time of the last hint. It starts at 0, so the first call always shows the toast.
     */
    private long mExitTime;

    @Override
    public void finish() {
        // A current fragment can block finishing by returning false from isCanFinish; the call
        // then does nothing.
        BaseFragment fragment = getCurrentFragment();
        if (fragment == null || fragment.isCanFinish()) {

            // The first call shows the hint and stamps the time, and a second call within 2000 ms
            // really finishes. Calls at t=0 and t=1500 close the page; calls at t=0 and t=2500
            // show the toast twice.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(MainActivity.this, "再按一次退出" + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                super.finish();
                // Reset only when the page really closes, pairing with setLaunchFinished in
                // finishLaunch.
                LaunchAdStatus.reset();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @OnClick({R.id.no_network_retry_view})
    public void onClick(View view) {
        // Retrying from the no-network layout reloads tabs with true; the binding class wires this
        // click through a debouncing listener.
        if (view.getId() == R.id.no_network_retry_view && mPresenter != null) {
            mPresenter.loadTabs(true);
        }
    }


}
