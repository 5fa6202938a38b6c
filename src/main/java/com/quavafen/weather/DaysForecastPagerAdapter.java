/*
 * Supplies a pager with one forecast fragment per day: the page count is the size of the day list,
 * and each page is built from its index, that day's bean and the ad configuration list that every
 * page shares.
 */
package com.quavafen.weather;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quavafen.weather.business.weather.WeatherIndexBean;

import java.util.List;

public class DaysForecastPagerAdapter extends FragmentStatePagerAdapter {

    private List<WeatherIndexBean.DaysWeatherInfosBean> data;
    private List<WeatherIndexBean.AdConfigListBean> adConfigListBeanList;

    public DaysForecastPagerAdapter(@NonNull FragmentManager fm, List<WeatherIndexBean.DaysWeatherInfosBean> data,
                                    List<WeatherIndexBean.AdConfigListBean> adConfigListBeanList) {
        super(fm);
        this.data = data;
        this.adConfigListBeanList = adConfigListBeanList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on every call, and FragmentStatePagerAdapter decides when pages
        // are created and dropped.
        return new DaysForecastFragment(position, data.get(position), adConfigListBeanList);
    }

    @Override
    public int getCount() {
        return data.size();
    }
}
