/*
 * Shows life-index entries followed by ad entries in one list, using a single item layout.
 * Positions below the life-index count are normal items, and the rest map to ad configs by
 * subtracting that count. getItemViewType and onBindViewHolder therefore rely on updateData having
 * filled both lists before the refresh. Ad items open their target when clicked.
 */
package com.quavafen.weather;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.quavafen.weather.business.weather.LifeIndexBean;
import com.quavafen.weather.business.weather.WeatherIndexBean;
import com.obraren.sceneadsdk.core.AppVersion;

import java.util.ArrayList;
import java.util.List;

public class LifeIndexAdapter extends RecyclerView.Adapter<LifeIndexAdapter.ItemViewHolder> {

    private static final int ITEM_TYPE_NORMAL = 1;
    private static final int ITEM_TYPE_AD = 2;

    private List<LifeIndexBean> mNormalData = new ArrayList<>();
    private List<WeatherIndexBean.AdConfigListBean> mAdConfigData = new ArrayList<>();

    /**
     * Both lists are cleared and refilled from the arguments into the adapter's own lists; a null
     * argument leaves that part empty.
     */
    public void updateData(List<LifeIndexBean> dataSource, List<WeatherIndexBean.AdConfigListBean> adConfigList) {
        mNormalData.clear();
        mAdConfigData.clear();
        if (dataSource != null) {
            this.mNormalData.addAll(dataSource);
        }
        if (adConfigList != null) {
            mAdConfigData.addAll(adConfigList);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; the type only decides which list is read during
        // binding.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_life_index, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        if (holder.getItemViewType() == ITEM_TYPE_NORMAL) {
            LifeIndexBean lifeIndexBean = mNormalData.get(position);
            holder.title.setText(lifeIndexBean.getTitle());
            holder.label.setText(lifeIndexBean.getLabel());
            Glide.with(holder.itemView.getContext()).load(lifeIndexBean.getRes()).into(holder.icon);
        } else if (holder.getItemViewType() == ITEM_TYPE_AD) {

            // Example: with 6 life-index items, position 7 reads ad config 1.
            final WeatherIndexBean.AdConfigListBean configListBean = mAdConfigData.get(position - mNormalData.size());
            holder.title.setText(configListBean.getTitle());
            Glide.with(holder.itemView.getContext()).load(configListBean.getIconUrl()).into(holder.icon);

            // Only ad items get a click listener; RecyclerView pools holders by view type, so a
            // normal item never reuses an ad holder that carries this listener.
            holder.itemView.setOnClickListener(v -> {
                // Type 1 is routed through ARouter as a URI; any other type hands the jump URL to
                // AppVersion.launch.
                if (configListBean.getType() == 1) {
                    ARouter.getInstance().build(Uri.parse(configListBean.getJumpUrl())).navigation();
                } else {
                    AppVersion.launch(v.getContext(), configListBean.getJumpUrl());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {

        if (position < mNormalData.size()) {
            return ITEM_TYPE_NORMAL;
        } else {
            return ITEM_TYPE_AD;
        }

    }

    @Override
    public int getItemCount() {
        return mNormalData.size() + mAdConfigData.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView label;
        private ImageView icon;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            label = itemView.findViewById(R.id.tv_label);
        }
    }

}
