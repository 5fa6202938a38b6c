/*
 * Shows a multi-day weather forecast as a horizontal day strip above a pager of per-day pages, and
 * keeps the two in step. The location comes either from the stored manual choice at start or from
 * the first accepted sticky location event. With it the screen asks the presenter for weather, and
 * on success refills the lists shared with both adapters. Tapping a day moves the pager; a page
 * change selects and scrolls to that day and sends a tracking event with the one-based day number.
 * The event bus is registered at the end of initView and unregistered in onDestroy.
 */
package com.quavafen.weather;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.luckyremove.business.activity.BaseSimpleActivity;
import com.quavafen.luckyremove.business.statistics.EventTracker;
import com.quavafen.weather.business.location.LocateMode;
import com.quavafen.weather.business.location.LocationData;
import com.quavafen.weather.business.weather.WeatherIndexBean;
import com.quavafen.weather.model.IndexLabel;
import com.quavafen.weather.model.LocationModeManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/weather/daysForecastActivity")
public class DaysForecastActivity extends BaseSimpleActivity<WeatherPresenter> implements WeatherView {

    @BindView(R.id.rv_day)
    RecyclerView rvDays;
    @BindView(R.id.viewpager_info)
    ViewPager viewPager;
    @BindView(R.id.ll_container)
    RelativeLayout llContainer;
    @BindView(R.id.tv_location)
    TextView tvLocation;

    private LocationData locationData;
    private List<WeatherIndexBean.DaysWeatherInfosBean> list = new ArrayList<>();
    private List<WeatherIndexBean.AdConfigListBean> adConfigListBeans = new ArrayList<>();
    private DaysAdapter mDaysAdapter;
    private DaysForecastPagerAdapter mPagerAdapter;
    /**
     * Set once a location event is accepted, so later events are ignored.
     */
    private boolean isLoaded = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_days_forecast;
    }

    @Override
    protected WeatherPresenter getPresenter() {
        return new WeatherPresenter(this, this);
    }

    @Override
    protected void initView() {
        rvDays.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mDaysAdapter = new DaysAdapter();
        rvDays.setAdapter(mDaysAdapter);
        mDaysAdapter.addItemClickListener(new DaysAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        initViewPager();
        // In manual mode the stored choice is used at once without waiting for an event; isLoaded
        // stays false here.
        if (LocationModeManager.getInstance(getApplicationContext()).getMode() == LocateMode.MANUAL) {
            locationData = LocationModeManager.getInstance(getApplicationContext()).getManualData();
            if (locationData != null) {
                refreshData();
            }
        }
        // Registering delivers stored sticky events right away, so it comes after the adapters and
        // pager those callbacks may use are set up.
        EventBus.getDefault().register(this);
    }

    private void refreshData() {
        if (mPresenter != null) {
            // Needs locationData to be non-null; both callers set it before calling.
            mPresenter.requestWeather(locationData.getProvince(), locationData.getCity(), locationData.getDistrict(),
                    locationData.getMode());
        }
        tvLocation.setText(locationData.getCity() + locationData.getDistrict());
    }

    /**
     * 定位数据回调，只处理一次
     */
    @Subscribe(sticky = true)
    public void onLocationChanged(LocationData locationData) {
        if (isLoaded){
            return;
        }
        // An event is accepted if it is itself manual or if the stored mode is not manual. For
        // example, with a stored manual mode an automatic location is ignored, and the stored
        // manual place is kept.
        if (locationData.getMode() == LocateMode.MANUAL || LocationModeManager.getInstance(getApplicationContext()).getMode() != LocateMode.MANUAL) {

            this.locationData = locationData;
            refreshData();
            isLoaded = true;
        }
    }

    private void initViewPager() {
        // The pager adapter gets the same list objects that loadDataSuccess later refills in
        // place.
        mPagerAdapter = new DaysForecastPagerAdapter(getSupportFragmentManager(), list, adConfigListBeans);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mDaysAdapter.setCurrentSelect(position);
                // A page selected by swipe or by a day tap updates the strip; position 0 is
                // tracked as type_numb 1.
                rvDays.smoothScrollToPosition(position);
                try {
                    JSONObject param = new JSONObject();
                    param.put("weather_forecast_type", "tab点击");
                    param.put("type_numb", position + 1);
                    EventTracker.track("weather_forecast", param);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(mPagerAdapter);
    }

    @Override
    public void wholeHourTips() {
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void finishLoadMore() {

    }

    @Override
    public void loadDataSuccess(WeatherIndexBean data) {
        // A response without day data leaves the screen unchanged.
        if (data.getDaysWeatherInfos() != null) {
            adConfigListBeans.clear();
            if (data.getAdConfigList() != null) {
                adConfigListBeans.addAll(data.getAdConfigList());
            }
            list.clear();
            list.addAll(data.getDaysWeatherInfos());
            // The first day starts selected, matching the pager's first page, and is tracked below
            // as type_numb 1.
            list.get(0).setSelected(true);
            mDaysAdapter.updateData(list);
            mPagerAdapter.notifyDataSetChanged();

            try {
                JSONObject param = new JSONObject();
                param.put("weather_forecast_type", "tab点击");
                param.put("type_numb", 1);
                EventTracker.track("weather_forecast", param);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void loadDataFail(int code) {

    }

    @Override
    public void showError() {

    }

    @OnClick(R.id.iv_back)
    @SensorsDataInstrumented
    public void onClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Subscribe(sticky = true)
    public void onThemeColorChanged(IndexLabel indexLabel) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
