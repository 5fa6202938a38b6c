package com.quavafen.colorball.module.main.view;

import com.quavafen.colorball.module.main.bean.MainTabBean;

import java.util.List;

/**
 * Receives bottom tab data together with the review flag.
 */
public interface MainTabListener {

    void updateTabView(List<MainTabBean> bottomTabs, boolean isReviewStatus);

}
