/*
 * Shows weather for one location, either the last LocationData posted on EventBus or the user's
 * stored manual choice. A new location triggers the pull-to-refresh, whose listener calls
 * refreshData. refreshData asks WeatherPresenter for weather and uploads the location. The
 * presenter answers through loadDataSuccess or loadDataFail, which fill the real-time, two-day,
 * hourly and life-index views and also update a notification's RemoteViews. The flags waitToShow
 * and isLocationTipsDialogFinished, with sticky LocateFailedEvent and DialogPriorityEvent, order
 * the dialogs so the location dialog comes before the whole-hour dialog. Subscriptions start in
 * firstInit and end in onDestroyView.
 */
package com.quavafen.weather;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.luckyremove.base.thread.BackgroundExecutor;
import com.quavafen.luckyremove.business.fragment.BaseSimpleFragment;
import com.quavafen.luckyremove.business.statistics.EventTracker;
import com.quavafen.weather.business.event.DialogPriority;
import com.quavafen.weather.business.event.DialogPriorityEvent;
import com.quavafen.weather.business.location.LocateFailType;
import com.quavafen.weather.business.location.LocateFailedEvent;
import com.quavafen.weather.business.location.LocateMode;
import com.quavafen.weather.business.location.LocationData;
import com.quavafen.weather.business.location.LocationManager;
import com.quavafen.weather.business.util.PermissionUtils;
import com.quavafen.weather.business.weather.WeatherIndexBean;
import com.quavafen.weather.dialog.LocationSuccessDialog;
import com.quavafen.weather.dialog.WholeHourDialog;
import com.quavafen.weather.model.LocationModeManager;
import com.quavafen.weather.widgets.WeatherScrollView;
import com.obraren.sceneadsdk.utils.display.PxUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherFragment extends BaseSimpleFragment<WeatherPresenter> implements WeatherView {
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.ll_no_support_district)
    LinearLayout llNoSupportDistrictLayout;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(2131493752)
    TextView tvRealTimeTemperature;
    @BindView(2131494019)
    TextView tvRealTimeWeather;
    @BindView(2131494048)
    TextView tvRealTimeWindDirection;
    @BindView(2131494050)
    TextView tvRealTimeWindPower;
    @BindView(2131493993)
    TextView tvRealTimeHumidity;
    @BindView(2131493992)
    TextView tvRealTimeComfort;
    @BindView(R.id.iv_air_quality)
    ImageView ivAirQuality;
    @BindView(2131493968)
    TextView tvRealTimeAirQualityNum;
    @BindView(2131493966)
    TextView tvRealTimeAirQuality;
    @BindView(2131494043)
    TextView tvRealTimeUvIntensity;
    @BindView(R.id.tv_today_temperature_range)
    TextView tvTodayForecastTemperatureRange;
    @BindView(R.id.iv_today_forecast_state)
    ImageView ivTodayForecastState;
    @BindView(R.id.tv_today_forecast_state)
    TextView tvTodayForecastState;
    @BindView(R.id.tv_today_forecast_air_quality)
    TextView tvTodayForecastAirQuality;
    @BindView(R.id.tv_tomorrow_temperature_range)
    TextView tvTomorrowForecastTemperatureRange;
    @BindView(R.id.iv_tomorrow_forecast_state)
    ImageView ivTomorrowForecastState;
    @BindView(R.id.tv_tomorrow_forecast_state)
    TextView tvTomorrowForecastState;
    @BindView(R.id.tv_tomorrow_forecast_air_quality)
    TextView tvTomorrowForecastAirQuality;
    @BindView(R.id.rv_life_index)
    RecyclerView rvLifeIndex;
    @BindView(R.id.rv_hour)
    RecyclerView rvHour;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.weather_scroll_view)
    WeatherScrollView weatherScrollView;
    @BindView(R.id.iv_title_weather)
    ImageView ivTitleWeather;
    @BindView(R.id.tv_title_temperature)
    TextView tvTitleTemperature;
    @BindView(R.id.tv_tip_select)
    TextView tvTipSelect;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.ll_hide)
    LinearLayout llHide;
    @BindView(R.id.loading)
    FrameLayout loadingLayout;

    /**
     * Created in firstInit; loadDataSuccess assumes both adapters already exist.
     */
    private LifeIndexAdapter lifeIndexAdapter;
    private HourTrendAdapter hourTrendAdapter;
    /**
     * Holds the last result that passed the checks in loadDataSuccess; a rejected or failed load
     * keeps the previous one. wholeHourTips and the dialog's dismiss listener need it to be
     * non-null.
     */
    private WeatherIndexBean weatherIndexBean;
    /**
     * Set by onLocationChange or from the stored manual data in firstInit. refreshData
     * dereferences it without a check, so refreshData is only reached when this is non-null.
     */
    private LocationData locationData;
    /**
     * Holds RGB with a zero alpha byte; updateScrollViewBg adds the alpha on top.
     */
    private int themeColor = 0x000063C3;
    /**
     * Set once the location dialog is dismissed, or once showLocationConfirmDialog finds that on a
     * non-first launch no dialog is due. wholeHourTips waits for it.
     */
    private boolean isLocationTipsDialogFinished = false;
    /**
     * Marks that a dialog is still owed. handleLocationTip acts only while this is true, and only
     * a shown whole-hour dialog clears it.
     */
    private boolean waitToShow = false;
    /**
     * Starts false, so toasts and the whole-hour dialog stay suppressed until setUserVisibleHint
     * reports true.
     */
    private boolean isVisibleToUser;
    /**
     * Kept so a second location dialog is not stacked while one is still showing.
     */
    private LocationSuccessDialog tipsDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If either location permission is denied, both are requested. onRequestPermissionsResult
        // then either starts locating or posts a sticky LocateFailedEvent.
        Context context = getContext().getApplicationContext();
        if (PermissionUtils.isPermissionDenied(context, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                PermissionUtils.isPermissionDenied(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionUtils.requestLocationPermissions(getActivity());
        } else {
            LocationManager.getInstance(context).startLocation();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_weather;
    }

    @Subscribe(sticky = true)
    public void onLocationChange(LocationData locationData) {
        // A manual location is always taken. An automatic one is taken only when the stored mode
        // is not MANUAL, so a later fix cannot replace a city the user picked. For example, with
        // stored mode MANUAL, an automatic LocationData is ignored.
        if (locationData.getMode() == LocateMode.MANUAL || LocationModeManager.getInstance(getContext()).getMode() != LocateMode.MANUAL) {
            // Duplicates are detected by comparing toString. An identical location is skipped and
            // causes no second weather request.
            if (this.locationData == null || !TextUtils.equals(this.locationData.toString(), locationData.toString())) {
                this.locationData = locationData;
                // autoRefresh runs the OnRefreshListener set in firstInit, which calls
                // refreshData.
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    @Subscribe(sticky = true)
    public void onLocateFailEvent(LocateFailedEvent event) {
        // Only sets a flag. The dialog itself is shown later, from handleLocationTip or
        // wholeHourTips, or now if the dialogs' turn has already come.
        waitToShow = true;
        // This call lets a failure that arrives after the dialogs' turn still show the location
        // dialog.
        takeLocationTipTurn();
    }

    /**
     * DialogPriorityEvent is sticky: when the dialogs' turn came before this page had a location
     * or its weather, the location dialog is offered as handleLocationTip would offer it.
     */
    private void takeLocationTipTurn() {
        // A non-null sticky DialogPriorityEvent means the dialogs' turn has been posted and not
        // removed.
        if (mPresenter != null && (mPresenter.isFirstLaunch() || LocationModeManager.getInstance(getActivity()).getMode() != LocateMode.MANUAL)
                && EventBus.getDefault().getStickyEvent(DialogPriorityEvent.class) != null) {
            // The status passed is whether any location is known yet.
            showLocationConfirmDialog(locationData != null, locationData);
        }
    }

    /**
     * Priority orders this handler against other subscribers of the same event. Sticky delivery
     * means a turn posted before registration still arrives.
     */
    @Subscribe(priority = DialogPriority.LOCATE_CONFIRM, sticky = true)
    public void handleLocationTip(DialogPriorityEvent event) {
        if (waitToShow) {
            // On a first launch or in automatic mode, the location dialog goes first. In manual
            // mode after the first launch, control passes straight to the whole-hour dialog.
            if (mPresenter != null && (mPresenter.isFirstLaunch() || LocationModeManager.getInstance(getActivity()).getMode() != LocateMode.MANUAL)) {
                showLocationConfirmDialog(locationData != null, locationData);
            } else {
                wholeHourTips();
            }
        }
    }


    /**
     * 定位结束后弹出信息展示给用户
     *
     * @param status       是否定位成功
     */
    private void showLocationConfirmDialog(boolean status, LocationData locationData) {
        // A dialog is shown only if it is not already finished and either this is the first launch
        // or locating failed in automatic mode. For example, on a second launch in automatic mode
        // with a known location, status is true, so this falls to the next branch and marks the
        // dialog finished.
        if (!isLocationTipsDialogFinished && mPresenter != null && (mPresenter.isFirstLaunch() || (!status && LocationModeManager.getInstance(getActivity()).getMode() != LocateMode.MANUAL))) {
            // A dialog is already on screen; its dismiss listener will carry on the sequence.
            if (tipsDialog != null && tipsDialog.isShowing()) {
                return;
            }
            tipsDialog = new LocationSuccessDialog(getActivity());
            tipsDialog.showWithLocation(status, locationData);
            // On dismissal, the whole-hour dialog follows only if weather has already loaded.
            // Otherwise it waits for a later wholeHourTips call.
            tipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    isLocationTipsDialogFinished = true;
                    if (weatherIndexBean != null) {
                        wholeHourTips();
                    }
                }
            });
            // Clearing first launch means later calls show a dialog only for an automatic-mode
            // failure.
            mPresenter.setFirstLaunch(false);
        } else if (!mPresenter.isFirstLaunch()) {
            isLocationTipsDialogFinished = true;
        } else {
            // Reached on a first launch when the dialog has already finished; it keeps the pending
            // mark set.
            waitToShow = true;
        }
    }

    /**
     * Needs a non-null locationData. The weather result comes back asynchronously through
     * loadDataSuccess or loadDataFail.
     */
    private void refreshData() {
        // Hides the overlay that delayShowError may have shown.
        loadingLayout.setVisibility(View.GONE);
        if (mPresenter != null) {
            mPresenter.requestWeather(locationData.getProvince(), locationData.getCity(), locationData.getDistrict(), locationData.getMode());
            mPresenter.uploadLocation(locationData);
        }
        // The label shows city plus district. If both are empty, it falls back to the province;
        // for example, empty city and district with province "X" shows "X".
        tvLocation.setText(locationData.getCity() + locationData.getDistrict());
        if (TextUtils.isEmpty(locationData.getCity()) && TextUtils.isEmpty(locationData.getDistrict())) {
            tvLocation.setText(locationData.getProvince());
        }
    }

    @Override
    public void firstInit() {
        lifeIndexAdapter = new LifeIndexAdapter();
        // The life-index grid has four columns, and the item decoration is given the same span
        // count.
        rvLifeIndex.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
        rvLifeIndex.addItemDecoration(new LifeIndexItemDecoration(4));
        rvLifeIndex.setAdapter(lifeIndexAdapter);
        hourTrendAdapter = new HourTrendAdapter();
        rvHour.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvHour.setAdapter(hourTrendAdapter);
        initScrollViewListener();

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Without a location there is nothing to request, so the refresh is ended as
                // failed and the user is prompted to add an address.
                if (locationData != null) {
                    refreshData();
                } else {
                    refreshLayout.finishRefresh(false);
                    Toast.makeText(getContext(), "请添加地址", Toast.LENGTH_SHORT).show();
                }

                // Logs a pull-to-refresh view event whether or not a request was made.
                try {
                    JSONObject params = new JSONObject();
                    params.put("wether_view_state", "下拉刷新");
                    EventTracker.trackEvent("wether_view", params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // In manual mode, the stored choice is loaded and fetched directly without going through
        // autoRefresh.
        if (LocationModeManager.getInstance(getContext()).getMode() == LocateMode.MANUAL) {
            locationData = LocationModeManager.getInstance(getContext()).getManualData();
            if (locationData != null) {
                refreshData();
            }
        }
        // Registering here delivers the sticky LocationData, LocateFailedEvent and
        // DialogPriorityEvent at once. The refresh listener and the adapters above must already
        // exist, because those handlers can trigger a refresh.
        EventBus.getDefault().register(this);

        // Gives locating 2000 ms before offering the manual choice.
        delayShowError();
        try {
            JSONObject params = new JSONObject();
            params.put("wether_view_state", "展示");
            EventTracker.trackEvent("wether_view", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void delayShowError() {
        // After 2000 ms, if no location has arrived, it shows the overlay with a prompt that opens
        // the location picker. Tracking is recorded on each tap.
        BackgroundExecutor.runDelayed(() -> {
            if (locationData == null) {
                loadingLayout.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.GONE);
                tvTipSelect.setVisibility(View.VISIBLE);
                tvTipSelect.setOnClickListener((v) -> {
                    ARouter.getInstance().build("/weather/selectLocationActivity")
                            .navigation();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }, 2000);
    }

    /**
     * The scroll distance in pixels over which updateScrollViewBg fades the backgrounds from clear
     * to full.
     */
    int height = 200;

    private void initScrollViewListener() {
        weatherScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Only logs the scroll direction and position; the backgrounds are not changed
                // here.
                if (scrollY - oldScrollY > 0) {
                    Log.d(TAG, "onScrollChange:>0 " + scrollY);
                } else {
                    Log.d(TAG, "onScrollChange:<0 " + scrollY);
                }
            }
        });
    }

    /**
     * Clamps scrollY into 1..height, then scales alpha linearly. For example, scrollY 500 is
     * clamped to 200, giving alpha 1.0, 235 for the scroll view and 255 for the location bar.
     * scrollY 0 becomes 1, giving alpha 0.005, and both values truncate to 1.
     */
    private void updateScrollViewBg(int scrollY) {
        if (scrollY > height) {
            scrollY = height;
        } else if (scrollY <= 0) {
            scrollY = 1;
        }
        float alpha = 1.0f * scrollY / height;
        // The scroll view tops out at 235 alpha and stays slightly translucent, while the location
        // bar reaches fully opaque.
        int scrollViewAlpha = (int) (alpha * 235);
        int locationBarAlpha = (int) (alpha * 255);
        // themeColor has a zero alpha byte, so adding an alpha times 0x01000000 writes it into
        // the top byte without carrying into the RGB bits. At scrollY 100 and height 200, alpha is
        // 0.5, scrollViewAlpha is 117 and scrollViewColor becomes 0x750063C3.
        int scrollViewColor = themeColor + scrollViewAlpha * 0x01000000;
        int locationBarColor = themeColor + locationBarAlpha * 0x01000000;
        weatherScrollView.setBackgroundColor(scrollViewColor);
        llLocation.setBackgroundColor(locationBarColor);
    }

    @Override
    protected WeatherPresenter getPresenter() {
        return new WeatherPresenter(getContext(), this);
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void finishLoadMore() {

    }

    @Override
    public void loadDataSuccess(WeatherIndexBean weatherIndexBean) {
        // The refresh spinner is stopped before validation, so it ends even when the data is
        // rejected.
        smartRefreshLayout.finishRefresh();
        // Data without real-time info or without at least one day shows the unsupported-district
        // layout. The rejected bean is not stored, so weatherIndexBean keeps its earlier value.
        if (weatherIndexBean == null || weatherIndexBean.getRealTimeWeatherInfo() == null
                || weatherIndexBean.getDaysWeatherInfos() == null || weatherIndexBean.getDaysWeatherInfos().size() < 1) {
            llNoSupportDistrictLayout.setVisibility(View.VISIBLE);
            weatherScrollView.setVisibility(View.GONE);
            return;
        }
        llNoSupportDistrictLayout.setVisibility(View.GONE);
        weatherScrollView.setVisibility(View.VISIBLE);
        this.weatherIndexBean = weatherIndexBean;
        // The notification is updated only when RemoteViewHandler currently holds RemoteViews.
        if (this.weatherIndexBean != null && RemoteViewHandler.getInstance(getContext()).getRemoteViews() != null) {
            RemoteViews remoteViews = RemoteViewHandler.getInstance(getContext()).getRemoteViews();
            WeatherIndexBean.RealTimeWeatherInfoBean realTimeWeatherInfo = weatherIndexBean.getRealTimeWeatherInfo();
            remoteViews.setTextViewText(R.id.tv_human_comfort, "人体舒适度 " + realTimeWeatherInfo.getCoTitle());
            remoteViews.setTextViewText(R.id.tv_weather_state, realTimeWeatherInfo.getWeather());
            remoteViews.setTextViewText(R.id.tv_temperature, realTimeWeatherInfo.getTemperature());
            // Stamps the notification with the local time of this update, formatted as HH:mm.
            remoteViews.setTextViewText(R.id.tv_time, new SimpleDateFormat("HH:mm").format(new Date()) + "发布");
            // The icon loads asynchronously at original size, which is Glide's SIZE_ORIGINAL value
            // of Integer.MIN_VALUE. refreshNotification runs on both success and failure, so the
            // new texts are pushed even without an icon. Returning false leaves Glide's normal
            // handling in place.
            Glide.with(getActivity())
                    .asBitmap()
                    .load(realTimeWeatherInfo.getIconUrl())
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            RemoteViewHandler.getInstance(getContext()).refreshNotification();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            remoteViews.setImageViewBitmap(R.id.iv_icon, resource);
                            RemoteViewHandler.getInstance(getContext()).refreshNotification();
                            return false;
                        }
                    }).submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }

        if (weatherIndexBean.getLifeIndexBeanList() != null) {
            // Life-index items are passed together with the ad config list.
            lifeIndexAdapter.updateData(weatherIndexBean.getLifeIndexBeanList(), weatherIndexBean.getAdConfigList());
        }
        if (weatherIndexBean.getDaysWeatherInfos() != null && weatherIndexBean.getDaysWeatherInfos().size() > 0) {
            WeatherIndexBean.DaysWeatherInfosBean daysWeatherInfosBean = weatherIndexBean.getDaysWeatherInfos().get(0);
            tvTodayForecastAirQuality.setText(daysWeatherInfosBean.getQuality());
            // A malformed or missing colour string makes parseColor throw. The catch leaves the
            // air-quality text without its coloured bar.
            try {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(PxUtils.dp2px(8));
                drawable.setColor(Color.parseColor(daysWeatherInfosBean.getAqiColor()));
                drawable.setSize(PxUtils.dp2px(3), PxUtils.dp2px(12));
                // 设置drawablrLeft
                tvTodayForecastAirQuality.setCompoundDrawablesWithIntrinsicBounds(
                        drawable, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvTodayForecastState.setText(daysWeatherInfosBean.getWeather());
            // Shows the range as night then day temperature; for example, 12 and 20 give "12~20℃".
            tvTodayForecastTemperatureRange.setText(daysWeatherInfosBean.getNightAirTemperature() + "~" + daysWeatherInfosBean.getDayAirTemperature() + "℃");
            // If the icon cannot load, the cloudy mipmap is shown instead.
            Glide.with(getContext()).load(daysWeatherInfosBean.getIconUrl()).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(R.mipmap.main_forecast_cloudy).into(ivTodayForecastState);

            // Tomorrow's row is filled only when there are at least two days; otherwise it keeps
            // its previous content.
            if (weatherIndexBean.getDaysWeatherInfos().size() > 1) {
                WeatherIndexBean.DaysWeatherInfosBean daysWeatherInfosBean2 = weatherIndexBean.getDaysWeatherInfos().get(1);
                tvTomorrowForecastAirQuality.setText(daysWeatherInfosBean2.getQuality());
                try {
                    GradientDrawable drawable2 = new GradientDrawable();
                    drawable2.setColor(Color.parseColor(daysWeatherInfosBean2.getAqiColor()));
                    drawable2.setCornerRadius(PxUtils.dp2px(8));
                    drawable2.setSize(PxUtils.dp2px(3), PxUtils.dp2px(12));
                    tvTomorrowForecastAirQuality.setCompoundDrawablesWithIntrinsicBounds(
                            drawable2, null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvTomorrowForecastState.setText(daysWeatherInfosBean2.getWeather());
                tvTomorrowForecastTemperatureRange.setText(daysWeatherInfosBean2.getNightAirTemperature() + "~" + daysWeatherInfosBean2.getDayAirTemperature() + "℃");
                Glide.with(getContext()).load(daysWeatherInfosBean2.getIconUrl()).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.mipmap.main_forecast_cloudy).into(ivTomorrowForecastState);
            }
        }
        if (weatherIndexBean.getHoursWeatherInfos() != null && weatherIndexBean.getHoursWeatherInfos().size() > 0) {
            // The UV text comes from the third life-index entry. It needs at least three entries
            // and is set only when hourly data exists.
            if (weatherIndexBean.getLifeIndexBeanList() != null && weatherIndexBean.getLifeIndexBeanList().size() > 2) {
                tvRealTimeUvIntensity.setText(weatherIndexBean.getLifeIndexBeanList().get(2).getTitle());
            }
            hourTrendAdapter.updateData(weatherIndexBean.getHoursWeatherInfos());
        }

        if (weatherIndexBean.getRealTimeWeatherInfo() != null) {
            WeatherIndexBean.RealTimeWeatherInfoBean realTimeWeatherInfoBean = weatherIndexBean.getRealTimeWeatherInfo();
            tvRealTimeTemperature.setText(realTimeWeatherInfoBean.getTemperature());
            tvRealTimeWeather.setText(realTimeWeatherInfoBean.getWeather());
            tvRealTimeWindDirection.setText(realTimeWeatherInfoBean.getWindDirection());
            tvRealTimeWindPower.setText(realTimeWeatherInfoBean.getWindPower());
            tvRealTimeHumidity.setText(realTimeWeatherInfoBean.getHumidity());
            tvRealTimeComfort.setText("人体舒适度：" + realTimeWeatherInfoBean.getCoTitle());
            tvRealTimeAirQualityNum.setText(realTimeWeatherInfoBean.getAqi());
            tvRealTimeAirQuality.setText(realTimeWeatherInfoBean.getQuality());
            Glide.with(getContext()).load(realTimeWeatherInfoBean.getIconUrl()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivState);
            Glide.with(getContext()).load(realTimeWeatherInfoBean.getAqiIconUrl()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivAirQuality);
        }
    }

    @Override
    public void loadDataFail(int status) {
        // A status of -1 never shows a toast. Other failures show one only while this page is
        // visible to the user.
        if (isVisibleToUser && isVisible() && status != -1) {
            Toast.makeText(getContext(), "刷新失败，稍后重试", Toast.LENGTH_SHORT).show();
        }
        smartRefreshLayout.finishRefresh(false);
        // Hides the weather in every failure. Only status -1 shows the unsupported-district
        // layout.
        weatherScrollView.setVisibility(View.GONE);
        if (status == -1) {
            llNoSupportDistrictLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Cached for the visibility checks in loadDataFail and wholeHourTips.
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void wholeHourTips() {
        // Needs the location dialog finished, the page visible, and loaded real-time weather.
        if (isLocationTipsDialogFinished && isVisibleToUser && isVisible() && weatherIndexBean != null && weatherIndexBean.getRealTimeWeatherInfo() != null) {
            // Records today's launch with the presenter before showing the dialog.
            mPresenter.markTodayLaunched();
            new WholeHourDialog(getActivity()).showRealTimeWeather(weatherIndexBean.getRealTimeWeatherInfo());
            waitToShow = false;
        } else {
            // Otherwise it defers. takeLocationTipTurn may show the location dialog, and its
            // dismissal calls back here.
            waitToShow = true;
            takeLocationTipTurn();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @OnClick({R.id.ll_days_forecast, R.id.ll_location, R.id.tv_select_location})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Both location views open the same picker with an "enter" extra. The forecast view opens
        // the days forecast. Each path logs its own view-state event.
        int id = view.getId();
        if (id == R.id.ll_days_forecast) {
            ARouter.getInstance().build("/weather/daysForecastActivity")
                    .navigation();
            try {
                JSONObject params = new JSONObject();
                params.put("wether_view_state", "天气预测点击");
                EventTracker.trackEvent("wether_view", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.ll_location || id == R.id.tv_select_location) {
            ARouter.getInstance().build("/weather/selectLocationActivity")
                    .withString("enter", "按钮点击")
                    .navigation();

            try {
                JSONObject params = new JSONObject();
                params.put("wether_view_state", "地理弹窗点击");
                EventTracker.trackEvent("wether_view", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Records every tap for analytics, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in firstInit, so a recreated view registers again without a
        // double subscription.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For a location permission, a grant starts locating. A denial posts a sticky
        // NO_PERMISSION failure, which onLocateFailEvent receives now or on its next registration.
        PermissionUtils.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults, (permission, granted) -> {
            if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION) || permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (granted) {
                    LocationManager.getInstance(getContext().getApplicationContext()).startLocation();
                } else {
                    EventBus.getDefault().postSticky(new LocateFailedEvent(LocateFailType.NO_PERMISSION));
                }
            }
        });
    }
}
