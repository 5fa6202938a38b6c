/*
 * Shows the about page with a fixed title, a back arrow that closes the page, and the version name
 * read from the package manager.
 */
package com.quavafen.colorball.module.aboutus;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavafen.colorball.R;
import com.quavafen.luckyremove.business.activity.BaseActivity;

/**
 * About us: the app's icon, name and version, with a back arrow.
 */
@Route(path = "/main/AboutusPage")
public class AboutusActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        // The back arrow only finishes this activity, which returns to the page that opened it.
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        try {
            // Flag 0 asks for basic package info only. The version name comes from the build, so
            // 2.3.1 shows as 版本号 V2.3.1.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_aboutus_version)).setText("版本号 V" + version);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, only the stack trace is printed, and the version text keeps
            // whatever the layout set.
            e.printStackTrace();
        }
    }
}
