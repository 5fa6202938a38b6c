/*
 * Lists the lines of an upgrade's content in a RecyclerView, one text row per string. setDataList
 * replaces the whole list and redraws every row; each row binds the string at its position into
 * its TextView.
 */
package com.obbevan.upgradeapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obbevan.upgradeapp.R;

import java.util.ArrayList;

/**
 * 升级内容列表
 */
public class UpgradeContentRvAdapter extends RecyclerView.Adapter<UpgradeContentRvAdapter.ContentHolder> {

    /**
     * The adapter's own copy of the list; addAll copies the elements, so later changes to the
     * caller's list do not reach the rows until setDataList is called again.
     */
    private final ArrayList<String> mDataList = new ArrayList<>();

    public void setDataList(ArrayList<String> dataList) {
        mDataList.clear();
        // A null list leaves the adapter empty instead of failing.
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        // Runs even when the new list is empty, so rows from the old list disappear.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ContentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upgrade_content, parent, false);
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentHolder holder, int position) {
        holder.contentTv.setText(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class ContentHolder extends RecyclerView.ViewHolder {
        final TextView contentTv;

        ContentHolder(View itemView) {
            super(itemView);
            contentTv = itemView.findViewById(R.id.upgrade_content_tv);
        }
    }
}
