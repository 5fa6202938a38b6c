/*
 * Test screen that stores launch options for a web page in SdkTestConfig and starts
 * CocosWebViewActivity with them. Each checkbox and text field is bound to a property key. It is
 * filled from the stored value and saves every change at once, so the launch button reads
 * everything back from SdkTestConfig rather than from the views. A QR scan can fill in the page
 * address, and a button can fill the fake_phead field with device info JSON.
 */
package com.obraren.cocossupport.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.cocossupport.R;
import com.obraren.cocossupport.config.DeviceInfo;
import com.obraren.cocossupport.config.SdkTestConfig;
import com.obraren.sceneadsdk.base.BaseFragment;
import com.obraren.sceneadsdk.util.app.AppIconLoader;

import org.json.JSONObject;

public class CocosWebSettingFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Property key for the matching checkbox; its value is saved as "1" or "0".
     */
    public static final String IS_CHANGE_PHEAD = "is_change_phead";
    /**
     * Property key under which the fake_phead text field is saved.
     */
    public static final String FAKE_PHEAD = "fake_phead";
    /**
     * Kept as a field so onActivityResult can put a scanned address into it.
     */
    private EditText mHtmlEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xcocos_test_web;
    }

    @Override
    protected void initView() {
        CheckBox withHead = (CheckBox) findViewById(R.id.withHead);
        CheckBox showTitle = (CheckBox) findViewById(R.id.showTitle);
        CheckBox usePost = (CheckBox) findViewById(R.id.usePost);
        CheckBox takeOverBackPressed = (CheckBox) findViewById(R.id.takeOverBackPressed);
        CheckBox callbackWhenResumeAndPause = (CheckBox) findViewById(R.id.callbackWhenResumeAndPause);
        CheckBox showToolBar = (CheckBox) findViewById(R.id.showToolBar);
        CheckBox changePhead = (CheckBox) findViewById(R.id.is_change_phead);
        CheckBox controlPageBack = (CheckBox) findViewById(R.id.controlPageBack);
        initCheckStatus(withHead, "withHead");
        initCheckStatus(showTitle, "showTitle");
        initCheckStatus(usePost, "usePost");
        initCheckStatus(controlPageBack, "controlPageBack");
        initCheckStatus(takeOverBackPressed, "takeOverBackPressed");
        // The key is spelled callbackWhenResumAndPause here and in onClick, so both places must
        // change together.
        initCheckStatus(callbackWhenResumeAndPause, "callbackWhenResumAndPause");
        initCheckStatus(showToolBar, "showToolbar");
        initCheckStatus(changePhead, "is_change_phead");
        EditText titleEdit = (EditText) findViewById(R.id.title);
        EditText postDataEdit = (EditText) findViewById(R.id.postData);
        EditText backLaunchParamsEdit = (EditText) findViewById(R.id.backLaunchParams);
        EditText registerMessageEdit = (EditText) findViewById(R.id.registerMessage);
        mHtmlEdit = (EditText) findViewById(R.id.html);
        EditText fakePhead = (EditText) findViewById(R.id.fake_phead);
        initEdit(titleEdit, "title");
        initEdit(postDataEdit, "postData");
        initEdit(backLaunchParamsEdit, "backLaunchParams");
        initEdit(mHtmlEdit, "htmlUrl");
        initEdit(fakePhead, FAKE_PHEAD);
        // A line break is added after each comma so the JSON is readable in the field; setting the
        // text also saves it under fake_phead through that field's watcher.
        findViewById(R.id.get_phead_btn).setOnClickListener(view -> {
            try {
                JSONObject info = DeviceInfo.buildDeviceInfo(getContext());
                String deviceInfo = info.toString();
                deviceInfo = deviceInfo.replaceAll(",", ",\n");
                fakePhead.setText(deviceInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        findViewById(R.id.launch).setOnClickListener(this);
        findViewById(R.id.scan_qr).setOnClickListener(view -> {
            // forSupportFragment sends the scan result back to this fragment's onActivityResult;
            // the scan runs in CocosScanActivity with orientation unlocked.
            IntentIntegrator.forSupportFragment(this).setOrientationLocked(false).setCaptureActivity(CocosScanActivity.class).initiateScan();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Fills the field before adding the watcher, so loading a stored value does not save it back.
     * An empty or missing value leaves the field's existing text. After that, every edit saves the
     * whole text under key.
     */
    private void initEdit(EditText editText, final String key) {
        String value = SdkTestConfig.getInstance().getProperty(key);
        if (!TextUtils.isEmpty(value)) {
            editText.setText(value);
        }
        editText.setTag(key);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                SdkTestConfig.getInstance().saveProperty(key, value);
            }
        });
    }

    private void initCheckStatus(CheckBox checkBox, final String key) {
        // Set before the listener is attached, so restoring the state neither saves it nor records
        // a click.
        checkBox.setChecked(SdkTestConfig.getInstance().isPropertyEnabled(key));
        checkBox.setTag(key);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored as "1" or "0"; onClick treats only "1" as true.
                SdkTestConfig.getInstance().saveProperty(key, isChecked ? "1" : "0");
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Reads every option from SdkTestConfig, not from the views; each flag is true only when
        // its stored value is "1".
        String htmlUrl = SdkTestConfig.getInstance().getProperty("htmlUrl");
        String title = SdkTestConfig.getInstance().getProperty("title");
        boolean withHead = "1".equals(SdkTestConfig.getInstance().getProperty("withHead"));
        boolean showToolBar = "1".equals(SdkTestConfig.getInstance().getProperty("showToolbar"));
        boolean takeOverBackPressed = "1".equals(SdkTestConfig.getInstance().getProperty("takeOverBackPressed"));
        boolean callbackWhenResumeAndPause = "1".equals(SdkTestConfig.getInstance().getProperty("callbackWhenResumAndPause"));
        boolean showTitle = "1".equals(SdkTestConfig.getInstance().getProperty("showTitle"));
        String backLaunchParams = SdkTestConfig.getInstance().getProperty("backLaunchParams");
        boolean usePost = "1".equals(SdkTestConfig.getInstance().getProperty("usePost"));
        boolean controlPageBack = "1".equals(SdkTestConfig.getInstance().getProperty("controlPageBack"));
        String postData = SdkTestConfig.getInstance().getProperty("postData");
        // Each extra name matches its property key, including showToolbar and
        // callbackWhenResumAndPause.
        Intent intent = new Intent();
        intent.setClass(getContext(), CocosWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("htmlUrl", htmlUrl);
        intent.putExtra("withHead", withHead);
        intent.putExtra("showToolbar", showToolBar);
        intent.putExtra("takeOverBackPressed", takeOverBackPressed);
        intent.putExtra("callbackWhenResumAndPause", callbackWhenResumeAndPause);
        intent.putExtra("showTitle", showTitle);
        intent.putExtra("backLaunchParams", backLaunchParams);
        intent.putExtra("usePost", usePost);
        intent.putExtra("postData", postData);
        intent.putExtra("controlPageBack", controlPageBack);

        AppIconLoader.startActivity(getActivity(), intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null when the request code is not the scanner's, and a
        // cancelled scan has no contents; both cases go to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null && result.getContents() != null) {
            Toast.makeText(getContext(), "扫描成功", Toast.LENGTH_LONG).show();
            String url = result.getContents();
            if (!TextUtils.isEmpty(url)) {
                // setText already saves the value under htmlUrl through the watcher from initEdit;
                // the explicit save stores the same value.
                mHtmlEdit.setText(url);
                SdkTestConfig.getInstance().saveProperty("htmlUrl", url);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
