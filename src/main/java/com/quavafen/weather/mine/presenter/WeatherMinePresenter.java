package com.quavafen.weather.mine.presenter;

import android.content.Context;

import com.quavafen.luckyremove.business.presenter.BasePresenter;
import com.quavafen.weather.mine.view.MineView;

/**
 * Presenter of the weather "mine" tab; the tab makes its own switch requests, so it has no work of its own.
 */
public class WeatherMinePresenter extends BasePresenter<MineView> {

    public WeatherMinePresenter(Context context, MineView view) {
        super(context, view);
    }

    /**
     * Empty: the tab makes its own switch requests, so no lifecycle hook loads or releases
     * anything.
     */
    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }
}
