/*
 * Shows an hourly temperature trend as a horizontal list of bars. updateData takes the hours,
 * finds the highest and lowest temperature, writes a bar height into each bean and then refreshes
 * the list. Binding reads those heights back, sizing the temperature view and a filler view so
 * that each column uses the same total height. Weather icons load through Glide.
 */
package com.quavafen.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.quavafen.weather.business.weather.WeatherIndexBean;

import java.util.ArrayList;
import java.util.List;

public class HourTrendAdapter extends RecyclerView.Adapter<HourTrendAdapter.ItemView> {

    private List<WeatherIndexBean.HoursWeatherInfosBean> list = new ArrayList<>();
    /**
     * Pixel size of the tallest bar, read from the app's resources when the adapter is
     * constructed.
     */
    private int maxHeight = Utils.getApp().getResources().getDimensionPixelOffset(R.dimen.cpt_151dp);

    @NonNull
    @Override
    public ItemView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hour_trend, parent, false);
        return new ItemView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemView holder, int position) {

        WeatherIndexBean.HoursWeatherInfosBean hoursWeatherInfosBean = list.get(position);

        holder.tvTemperature.setText(hoursWeatherInfosBean.getTemperature() + "°");

        // The temperature view takes the bar height and the filler takes the rest, so these two
        // views together are maxHeight tall in every item.
        ViewGroup.LayoutParams layoutParams = holder.tvTemperature.getLayoutParams();
        layoutParams.height = hoursWeatherInfosBean.getHeight();
        holder.tvTemperature.setLayoutParams(layoutParams);

        layoutParams = holder.fill.getLayoutParams();
        layoutParams.height = maxHeight - hoursWeatherInfosBean.getHeight();
        holder.fill.setLayoutParams(layoutParams);

        holder.tvTime.setText(hoursWeatherInfosBean.getTime());

        Glide.with(holder.itemView.getContext()).load(hoursWeatherInfosBean.getIconUrl()).into(holder.ivIcon);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ItemView extends RecyclerView.ViewHolder {

        TextView tvTemperature;
        ImageView ivIcon;
        TextView tvTime;
        View fill;

        public ItemView(@NonNull View itemView) {
            super(itemView);
            tvTemperature = itemView.findViewById(R.id.tv_temperature);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTime = itemView.findViewById(R.id.tv_hour);
            fill = itemView.findViewById(R.id.fill);
        }
    }

    /**
     * The caller's beans are kept by reference and their heights are overwritten; a null list
     * leaves the adapter empty.
     */
    public void updateData(List<WeatherIndexBean.HoursWeatherInfosBean> hourWeatherInfo) {
        this.list.clear();
        if (hourWeatherInfo != null) {
            // For an empty list, max and min keep these sentinel values, but the height loop then
            // runs no times, so nothing is divided.
            int max = Integer.MIN_VALUE;
            int min = Integer.MAX_VALUE;
            for (WeatherIndexBean.HoursWeatherInfosBean hoursWeatherInfo : hourWeatherInfo) {
                if (hoursWeatherInfo.getTemperatureInt() > max) {
                    max = hoursWeatherInfo.getTemperatureInt();
                }
                min = Math.min(min, hoursWeatherInfo.getTemperatureInt());
            }
            // Above zero the bars stand on 0 °C; at or below zero they stand one degree under the
            // coldest hour, so every height stays between 0 and maxHeight.
            int base = Math.min(min - 1, 0);
            // When any hour is at or below zero, base is min - 1, and otherwise base is 0 with max
            // above it, so max - base is at least 1. Example: hours from -3 to 6 give base -4, so
            // an hour at 1 gets (1 + 4) / 10, half of maxHeight.
            for (WeatherIndexBean.HoursWeatherInfosBean hoursWeatherInfo : hourWeatherInfo) {
                // Height is proportional to temperature over max, e.g. 151 px, max 30, temp 15
                // gives 75. The beans are changed in place.
                hoursWeatherInfo.setHeight((int) (maxHeight * (1.0f * (hoursWeatherInfo.getTemperatureInt() - base) / (max - base))));
            }
            this.list.addAll(hourWeatherInfo);
        }
        notifyDataSetChanged();
    }
}
