/*
 * Hosts the web-settings fragment in R.id.root. It asks for storage read and write permissions
 * when write access is not yet granted, then logs each permission's result.
 */
package com.obraren.cocossupport.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.obraren.cocossupport.R;
import com.obraren.sceneadsdk.base.BaseActivity;
import com.obraren.sceneadsdk.util.statusbar.StatusBarUtils;

public class CocosSettingActivity extends BaseActivity {

    private static final String TAG = "CocosSettingActivity";

    /**
     * Both permissions are requested together, though only the write permission is checked before
     * asking.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_PERMISSION_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.applyStyle(this);
        setContentView(R.layout.activity_xcocos_setting_layout);
        getSupportFragmentManager().beginTransaction().add(R.id.root, new CocosWebSettingFragment()).commit();

        // The fragment is added before the request, so the settings screen appears whether or not
        // the permission is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes only go to super; for this code each permission is
        // logged with its grant result, where 0 means granted and -1 denied.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                Log.i(TAG, "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
        }
    }
}
