/*
 * Recycler adapter for a horizontal strip of forecast days, each showing a weekday label and a
 * short date. It keeps its own copy of the day list, but the day objects are shared with the
 * caller, so the selected flag set here is the same one the caller sees. A tapped day becomes the
 * single selected item, and its position is passed to the click listener.
 */
package com.quavafen.weather;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavafen.weather.business.weather.WeatherIndexBean;

import java.util.ArrayList;
import java.util.List;

public class DaysAdapter extends RecyclerView.Adapter<DaysAdapter.ItemViewHolder> {

    private OnItemClickListener onItemClickListener;
    private List<WeatherIndexBean.DaysWeatherInfosBean> mData = new ArrayList<>();
    /**
     * Selected items use opaque white and the others use white with alpha 0x80, about half opaque,
     * until setThemeColor replaces them.
     */
    private int selectColor = Color.parseColor("#ffffff");
    private int unSelectColor = Color.parseColor("#80ffffff");

    public void addItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void updateData(List<WeatherIndexBean.DaysWeatherInfosBean> data) {
        // A null list is ignored and the current items stay; a non-null one replaces them.
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_days_forecast, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        final WeatherIndexBean.DaysWeatherInfosBean data = mData.get(position);
        holder.weekday.setText("周" + data.getWeek());
        String date = TextUtils.isEmpty(data.getDate()) ? "" : data.getDate();
        // An eight-character date keeps its last four characters and splits them with a slash,
        // e.g. 12345678 gives 5678 and then 56/78. Other lengths are shown unchanged, and a null
        // or empty date shows nothing.
        if (date.length() == 8) {
            date = date.substring(4, data.getDate().length());
            date = date.substring(0, 2) + "/" + date.substring(2, 4);
        }
        holder.date.setText(date);
        holder.weekday.setTextColor(data.isSelected() ? selectColor : unSelectColor);
        holder.date.setTextColor(data.isSelected() ? selectColor : unSelectColor);
        // position is captured when the row is bound, so the listener gets the position this row
        // had at its last bind.
        holder.itemView.setOnClickListener(v -> {
            setCurrentSelect(position);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    public void setThemeColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setCurrentSelect(int position) {
        // Clears every item and then marks one, leaving exactly one selected, and redraws the
        // whole list.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setSelected(false);
        }
        mData.get(position).setSelected(true);
        notifyDataSetChanged();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView weekday;
        private TextView date;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            weekday = itemView.findViewById(R.id.tv_weekday);
            date = itemView.findViewById(R.id.tv_date);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
