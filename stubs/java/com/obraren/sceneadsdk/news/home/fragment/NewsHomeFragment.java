// Stand-in for the ad SDK's NewsHomeFragment (com.obraren.sceneadsdk): a plain news page with its exchange button.
package com.obraren.sceneadsdk.news.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.obraren.sceneadsdk.R;

public class NewsHomeFragment extends Fragment {
    private boolean exchangeBtnVisible = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scenesdk_fragment_news_home, container, false);
        view.findViewById(R.id.scenesdk_news_exchange).setVisibility(exchangeBtnVisible ? View.VISIBLE : View.GONE);
        return view;
    }

    public void setExchangeBtnVisible(boolean visible) {
        exchangeBtnVisible = visible;
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.scenesdk_news_exchange).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
