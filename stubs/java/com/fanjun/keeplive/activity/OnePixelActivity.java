// Stand-in for the keep-alive library's com.fanjun.keeplive.activity.OnePixelActivity: a one-pixel activity that keeps the process in the foreground.
package com.fanjun.keeplive.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

public class OnePixelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.START | Gravity.TOP;
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        getWindow().setAttributes(params);
    }
}
