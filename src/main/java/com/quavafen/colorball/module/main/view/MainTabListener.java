package com.quavafen.colorball.module.main.view;

import com.quavafen.colorball.module.main.bean.MainTabBean;

import java.util.List;

/**
 * Receives bottom tab data; silent (cached tabs are already shown) keeps a failed update from showing the no-network page.
 */
public interface MainTabListener {

    void updateTabView(List<MainTabBean> bottomTabs, boolean silent);

}
