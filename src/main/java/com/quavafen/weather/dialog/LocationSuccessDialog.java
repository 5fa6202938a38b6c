/*
 * Modal prompt that shows the detected region after a location attempt, or a failure message, and
 * lets the user either accept it or pick a region by hand. showWithLocation stores the outcome
 * before calling show(), because onStart reads those fields to fill the text. Back presses and
 * outside touches are ignored, so only the two buttons close it, and each records an analytics
 * event.
 */
package com.quavafen.weather.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.luckyremove.business.statistics.EventTracker;
import com.quavafen.weather.R;
import com.quavafen.weather.business.location.LocationData;
import com.quavafen.weather.business.util.LocationSwitchUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定位成功/失败后的提示弹窗
 */
public class LocationSuccessDialog extends Dialog
{
    public LocationSuccessDialog(Activity activity) {
        super(activity, com.quavafen.weather.R.style.Theme_CustomDialog);
    }

    private TextView locationText;
    private TextView confirmButton;
    private TextView messageText;
    private TextView selectButton;

    /**
     * Set only by showWithLocation; when locationSuccess is true, locationData must be non-null
     * because onStart dereferences it.
     */
    private boolean locationSuccess;
    private LocationData locationData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_location_success_tips, null);
        setContentView(contentView);

        locationText = contentView.findViewById(R.id.tv_location);
        confirmButton = contentView.findViewById(R.id.tv_confirm);
        messageText = contentView.findViewById(R.id.tv_message);
        selectButton = contentView.findViewById(R.id.tv_select);

        confirmButton.setOnClickListener(this::onConfirmClick);
        selectButton.setOnClickListener(this::onSelectClick);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View view){
        dismiss();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("np_process", "确认无误");
            EventTracker.trackEvent("we_np_process", jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSelectClick(View view){
        // Sends two events in order, first the manual reselect choice and then the region picker
        // being shown, and then opens the picker by route with the entry source as an extra.
        dismiss();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("np_process", "手动重选");
            EventTracker.trackEvent("we_np_process", jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("np_process", "地区弹窗展示");
            EventTracker.trackEvent("we_np_process", jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
        ARouter.getInstance().build("/weather/selectLocationActivity").withString("enter", "新手弹窗").navigation();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onBackPressed() {}

    @Override
    protected void onStart() {
        super.onStart();
        if(locationSuccess){
            // Joins the three parts with hyphens; for example, province A, city B and district C
            // show as A-B-C.
            locationText.setText(locationData.getProvince()+"-"+locationData.getCity()+"-"+locationData.getDistrict());
        }else {
            locationText.setText("地区获取失败");
            // With no region there is nothing to confirm, so only the reselect button remains.
            confirmButton.setVisibility(View.GONE);
            // The message follows the cause: a failed lookup while the location switch is on,
            // otherwise a prompt to turn the switch on.
            if(LocationSwitchUtils.isLocationEnabled(getContext())) {
                messageText.setText("获取地区失败，请手动选择地区");
            }else{
                messageText.setText("请开启定位开关，以自动获取地区天气");
            }
        }
    }

    public void showWithLocation(boolean locationSuccess, LocationData data){
        this.locationSuccess = locationSuccess;
        this.locationData = data;
        // show() runs onCreate on the first call and then onStart, so the fields above are already
        // set when the text is filled; the display event is recorded after the dialog appears.
        show();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("np_process", "地点确认弹窗展示");
            EventTracker.trackEvent("we_np_process", jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
