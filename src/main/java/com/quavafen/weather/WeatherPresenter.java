/*
 * Loads weather for a chosen area and reports the user's location through WeatherApi, then passes
 * weather results to WeatherView on the main thread. Each weather result is also posted as a
 * sticky EventBus event, given five life-index entries from the first forecast day, and has its ad
 * list sorted by index. The first successful load starts a self-rescheduling timer that calls the
 * view at each whole hour. While today's date is not yet stored in preferences, any load also
 * fires that timer at once. onDestroy cancels the pending timer post.
 */
package com.quavafen.weather;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quavafen.luckyremove.base.thread.BackgroundExecutor;
import com.quavafen.luckyremove.business.presenter.BasePresenter;
import com.quavafen.luckyremove.business.net.CommonServerError;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.utils.PreferenceHelper;
import com.quavafen.weather.business.location.LocationData;
import com.quavafen.weather.business.weather.LifeIndexBean;
import com.quavafen.weather.business.weather.WeatherIndexBean;
import com.quavafen.weather.model.WeatherIndexHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WeatherPresenter extends BasePresenter<WeatherView> {

    public static final String TAG = "WeatherPresenter";

    /**
     * Preference keys: the first holds a boolean that reads as true until one is stored, and the
     * second holds the last marked launch date in todayDate's format.
     */
    private static final String KEY_FIRST_LAUNCH = "IS_FIRST_LAUNCH";
    private static final String KEY_TODAY_FIRST_LAUNCH = "IS_TODAY_FIRST_LAUNCH";

    private static final long REFRESH_DELAY_MS = 10 * 1000L;

    /**
     * True until the first successful load decides how to arm the hourly timer, so the else branch
     * below arms it at most once.
     */
    private boolean firstLoad = true;

    private WeatherApi api;
    /**
     * Shared scratch calendar, reset to the current time before each delay calculation.
     */
    private Calendar calendar = Calendar.getInstance();
    private PreferenceHelper prefs;

    /**
     * Formatted once in the constructor as year, month and day, so a presenter that lives past
     * midnight still compares against the day it was built.
     */
    private String todayDate;



    public WeatherPresenter(Context context, WeatherView view) {
        super(context, view);
        api = new WeatherApi(context.getApplicationContext());

        prefs = PreferenceHelper.getInstance(context);

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        todayDate = sdf.format(new Date());
    }

    // Notifies the view, then reschedules itself for the next whole hour
    private Runnable hourlyTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (view != null && !destroyed) {
                view.wholeHourTips();
            }
            calendar.setTime(new Date());
            // Milliseconds to the next whole hour. At 14:25:30 this is 35×60000 − 30×1000 =
            // 2,070,000 ms, landing on 15:00:00; at exactly :00:00 it is a full 3,600,000 ms.
            int time = (60 - calendar.get(Calendar.MINUTE)) * 60 * 1000 - calendar.get(Calendar.SECOND) * 1000;
            // A run before the hour (each load of the day's first launch) replaces the pending one, so one chain remains.
            BackgroundExecutor.removeCallbacks(hourlyTipRunnable);
            BackgroundExecutor.postDelayed(hourlyTipRunnable, time);
        }
    };

    /**
     * The location mode is sent unchanged as "type". The result goes to the view through loadDataSuccess or
     * loadDataFail.
     */
    public void requestWeather(final String prov, final String city, final String district, final int mode) {
        // The body has the shape {data:{prov, city, area, type}}; the district goes out under the
        // key "area".
        JSONObject queryJson = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("prov", prov);
            jsonObject.put("city", city);
            jsonObject.put("area", district);
            jsonObject.put("type", mode);
            queryJson.put("data",jsonObject);
        } catch (Exception e) {
        }
        // Typed so onSuccess receives the parsed WeatherIndexBean; handleWeatherInfo is a plain
        // method on this anonymous helper, called only from onSuccess.
        api.getWeatherInfo(queryJson,new NetworkResultHelper<WeatherIndexBean>(){
            @Override
            public void onSuccess(WeatherIndexBean bean) {
                // Results arrive on a worker thread; the view is touched on the main thread.
                BackgroundExecutor.runOnMainThread(() -> handleWeatherInfo(bean));
            }
            @Override
            public void onFail(CommonServerError error) {
                Log.d(TAG, "onFail: "+error.getMsg());
                BackgroundExecutor.runOnMainThread(() -> {
                    // A late failure after destroy finds no view, as on the success path.
                    if (view != null) {
                        view.loadDataFail(error.getCode());
                    }
                });
            }
            public void handleWeatherInfo(WeatherIndexBean bean) {

                // Posted before the destroyed and view checks, so sticky subscribers get every
                // result, even a null bean, after the presenter is destroyed.
                EventBus.getDefault().postSticky(new WeatherIndexHolder(bean));
                if (destroyed) {
                    return;
                }
                if (view == null) {
                    return;
                }
                // Life indexes are built only when a first forecast day exists; otherwise the bean
                // reaches the view without a list set here.
                if(bean!=null&&bean.getDaysWeatherInfos()!=null&&bean.getDaysWeatherInfos().size()>0){
                    WeatherIndexBean.DaysWeatherInfosBean firstDay = bean.getDaysWeatherInfos().get(0);
                    LifeIndexBean clothingIndex = new LifeIndexBean(firstDay.getCtTitle(), R.mipmap.weather_ct_icon, "穿衣");
                    LifeIndexBean lowTemperatureIndex = new LifeIndexBean(firstDay.getGmTitle(), R.mipmap.weather_gm_icon, "感冒指数");
                    LifeIndexBean ultravioletIndex = new LifeIndexBean(firstDay.getUvTitle(), R.mipmap.weather_uv_icon, "紫外线");
                    LifeIndexBean washingCarIndex = new LifeIndexBean(firstDay.getXcTitle(), R.mipmap.weather_xc_icon, "洗车");
                    LifeIndexBean comfortableIndex = new LifeIndexBean(firstDay.getCoTitle(), R.mipmap.weather_co_icon, "舒适度");
                    // The list order, clothing, cold, UV, car wash and comfort, is the order the
                    // view receives; titles come from the first day and labels are fixed display
                    // text.
                    List<LifeIndexBean> lifeIndexBeanList = new ArrayList<>();
                    lifeIndexBeanList.add(clothingIndex);
                    lifeIndexBeanList.add(lowTemperatureIndex);
                    lifeIndexBeanList.add(ultravioletIndex);
                    lifeIndexBeanList.add(washingCarIndex);
                    lifeIndexBeanList.add(comfortableIndex);
                    bean.setLifeIndexBeanList(lifeIndexBeanList);
                }
                if (bean != null && bean.getAdConfigList() != null && bean.getAdConfigList().size() > 0) {
                    // Sorts ads by ascending index; nulls compare as smaller.
                    Collections.sort(bean.getAdConfigList(), (o1, o2) -> {
                        if (o1 != null && o2 != null) {
                            // Example: indexes 3, null, 1 sort to null, 1, 3.
                            if (o1.getIndex() > o2.getIndex()) {
                                return 1;
                            }
                            return o1.getIndex() == o2.getIndex() ? 0 : -1;
                        } else {
                            return o1 == o2 ? 0 : o1 == null ? -1 : 1;
                        }
                    });
                }
                // Reached with a null bean too; the view must handle that.
                view.loadDataSuccess(bean);

                // Runs the tip at once and arms the next hour; only markTodayLaunched storing
                // todayDate stops this branch for the rest of the day.
                if (isFirstLaunchToday()) {
                    hourlyTipRunnable.run();
                    firstLoad = false;
                } else if (firstLoad) {
                    calendar.setTime(new Date());
                    int time = (60 - calendar.get(Calendar.MINUTE)) * 60 * 1000 - calendar.get(Calendar.SECOND) * 1000;
                    BackgroundExecutor.postDelayed(hourlyTipRunnable, time);
                    firstLoad = false;
                }
            }
        });
    }

    public void uploadLocation(LocationData locationData) {
        // A null location sends nothing.
        if (locationData == null) {
            return;
        }
        // The body has the shape {data:{provinceName, cityName, areaName}}; both callbacks ignore
        // the outcome.
        JSONObject queryJson = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("provinceName", locationData.getProvince());
            jsonObject.put("cityName", locationData.getCity());
            jsonObject.put("areaName", locationData.getDistrict());
            queryJson.put("data",jsonObject);
            // Sent inside the try, so if building the body throws, no report goes out.
            api.reportWeatherUserInfo(queryJson,new NetworkResultHelper<Object>() {

                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onFail(CommonServerError error) {

                }
            });
        } catch (Exception e) {
        }

    }

    @Override
    public void onCreate() {


    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // The runnable checks destroyed only before notifying and still reposts itself, so without
        // this removal it would keep firing every hour.
        BackgroundExecutor.removeCallbacks(hourlyTipRunnable);
    }


    public boolean isFirstLaunchToday() {
        // True until markTodayLaunched stores todayDate; a date stored on an earlier day makes it
        // true again.
        String todayFirstLaunchDate = prefs.getString(KEY_TODAY_FIRST_LAUNCH, "");
        return !TextUtils.equals(todayDate, todayFirstLaunchDate);
    }

    public void markTodayLaunched() {
        // commit persists the date, so later presenters built on the same day also see the launch
        // as marked.
        prefs.putString(KEY_TODAY_FIRST_LAUNCH, todayDate);
        prefs.commit();
    }

    public boolean isFirstLaunch() {
        // Reads as true until setFirstLaunch stores a value.
        return prefs.getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public void setFirstLaunch(boolean first) {
        prefs.putBoolean(KEY_FIRST_LAUNCH, first);
        prefs.commit();
    }

}
