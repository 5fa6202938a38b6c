/*
 * Lets the user choose the weather location, either by taking the automatically located position
 * or by picking province, then city, then district from the bundled address.json list. One adapter
 * shows a single level at a time. Item clicks record the chosen index for that level and swap the
 * adapter to that item's children, while the three tabs jump back to a level. Location results and
 * failures arrive as sticky EventBus events, from registration in initView until onDestroy, and
 * they update the status text and the auto-location button. Auto mode or save stores the mode in
 * LocationModeManager, posts a LocationData and finishes.
 */
package com.quavafen.weather;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.TypeReference;
import com.quavafen.luckyremove.base.thread.BackgroundExecutor;
import com.quavafen.luckyremove.business.activity.BaseActivity;
import com.quavafen.luckyremove.business.statistics.EventTracker;
import com.quavafen.weather.business.location.LocateFailType;
import com.quavafen.weather.business.location.LocateFailedEvent;
import com.quavafen.weather.business.location.LocateMode;
import com.quavafen.weather.business.location.LocationData;
import com.quavafen.weather.business.location.LocationManager;
import com.quavafen.weather.business.util.AppSettingsUtils;
import com.quavafen.weather.business.util.LocationSwitchUtils;
import com.quavafen.weather.business.util.PermissionUtils;
import com.quavafen.weather.model.LocationModeManager;
import com.quavafen.weather.model.bean.LocalAddressBean;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省市区选择界面
 */
@Route(path = "/weather/selectLocationActivity")
public class SelectLocationActivity extends BaseActivity {

    /**
     * Request code for the app settings screen; onActivityResult restarts locating when a result
     * comes back with this code.
     */
    public static final int REQUEST_CODE_SETTING = 101;

    @BindView(R.id.tv_location)
    TextView tvLocation;

    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_area)
    TextView tvDistrict;

    @BindView(R.id.use_auto_location)
    TextView useAutoLocation;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;

    private AlertDialog alertDialog;
    /**
     * The full province list, filled in place from address.json; the adapter starts on this same
     * instance, and lower levels come from each bean's getArea().
     */
    private List<LocalAddressBean> data = new ArrayList<>();
    private AddressAdapter addressAdapter;
    /**
     * -1 means nothing is picked at that level. The province index points into data, the city
     * index into that province's area, and the district index into that city's area; btn_save
     * checks all three.
     */
    private int provinceSelectedIndex = -1;
    private int citySelectedIndex = -1;
    private int districtSelectedIndex = -1;

    /**
     * Overwritten by onLocationFail with the reported error type.
     */
    private int locationFailType = LocateFailType.SDK_ERROR;

    /**
     * Last non-manual location result, or null before one arrives or after a failure; the
     * auto-location button accepts only a non-null value.
     */
    private LocationData locationData;

    /**
     * Set by the ARouter injector from the "enter" extra and sent with every "location_dlg"
     * tracking event.
     */
    @Autowired
    String enter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_location;
    }

    @Override
    protected void initView() {
        // Registering delivers any LocationData or LocateFailedEvent already posted sticky
        // straight away, so the status shows the last known result at once.
        EventBus.getDefault().register(this);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        rvAddress.setLayoutManager(layoutManager);
        addressAdapter = new AddressAdapter(data, getApplicationContext());
        rvAddress.setAdapter(addressAdapter);
        tvProvince.setSelected(true);

        // Clears all three tab highlights, then handles the pick by level. A province or city with
        // children turns the next tab into a "请选择" prompt and loads those children. One without
        // children hides the next tab and leaves no tab highlighted.
        addressAdapter.setOnItemClickListener((pos, selectState, item) -> {
            tvProvince.setSelected(false);
            tvCity.setSelected(false);
            tvDistrict.setSelected(false);
            if (selectState == AddressAdapter.STATE_PROVINCE) { // 省
                provinceSelectedIndex = pos;
                tvProvince.setText(item.getName());
                // Example: a province with an empty area list hides the city tab, so save later
                // needs only the province.
                if (item.getArea() != null && item.getArea().size() > 0) {
                    tvCity.setText("请选择");
                    tvCity.setSelected(true);
                    tvCity.setVisibility(View.VISIBLE);
                    addressAdapter.updateSelectData(AddressAdapter.STATE_CITY, item.getArea());
                } else {
                    tvCity.setText("");
                    tvCity.setVisibility(View.INVISIBLE);
                }
            } else if (selectState == AddressAdapter.STATE_CITY) { // 市
                citySelectedIndex = pos;
                tvCity.setText(item.getName());
                if (item.getArea() != null && item.getArea().size() > 0) {
                    tvDistrict.setText("请选择");
                    tvDistrict.setSelected(true);
                    tvDistrict.setVisibility(View.VISIBLE);
                    addressAdapter.updateSelectData(AddressAdapter.STATE_DISTRICT, item.getArea());
                } else {
                    tvDistrict.setText("");
                    tvDistrict.setVisibility(View.INVISIBLE);
                }

            } else if (selectState == AddressAdapter.STATE_DISTRICT) { // 县
                // The district is the last level, so the list stays as it is and is only redrawn
                // to show the selection flag the adapter just set.
                tvDistrict.setSelected(true);
                districtSelectedIndex = pos;
                tvDistrict.setText(item.getName());
                addressAdapter.notifyDataSetChanged();
            }

        });

        // The load is asynchronous, so the grid stays empty until the parsed list is posted back.
        loadLocalJsonData();

        // If either location permission is missing, a request is made and the result goes to
        // onRequestPermissionsResult; otherwise locating starts and its result arrives as an
        // EventBus event.
        if (PermissionUtils.isPermissionDenied(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) ||
                PermissionUtils.isPermissionDenied(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionUtils.requestLocationPermissions(SelectLocationActivity.this);
        } else {
            tvLocation.setText("定位中...");
            useAutoLocation.setText("使用自动定位");
            LocationManager.getInstance(getApplicationContext()).startLocation();
        }

        // Reports that the screen was shown, tagged with the entry source.
        try {
            JSONObject params = new JSONObject();
            params.put("dlg_state", "展示");
            params.put("dlg_enter", enter);
            EventTracker.track("location_dlg", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Delegates to onBackPressed, so the back icon and the system back key behave the same.
     */
    private void handleBackPressed() {
        onBackPressed();
    }

    /**
     * 读取本地json文件
     */
    private void loadLocalJsonData() {
        // The asset is read and parsed off the main thread; the list refill and adapter refresh are
        // posted back, since the list is drawn and views may only be touched on the main thread.
        BackgroundExecutor.runInBackground(() -> {
            try {
                InputStream is = SelectLocationActivity.this.getAssets().open("address.json");
                // available() is taken as the whole asset size; a size of 0 skips parsing and
                // leaves the list empty.
                int size = is.available();

                if (size > 0) {
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    final String json = new String(buffer, StandardCharsets.UTF_8);
                    // fastjson parses the asset into a list of LocalAddressBean. Each bean's
                    // nested area list is the next level down.
                    final List<LocalAddressBean> locationArea = com.alibaba.fastjson.JSONObject.parseObject(json, new TypeReference<ArrayList<LocalAddressBean>>() {
                    });
                    if (locationArea != null) {
                        // data is the same list the adapter was built with, so clearing and
                        // refilling it in place (on the main thread, where the list is drawn) is
                        // seen by the adapter without passing a new list.
                        BackgroundExecutor.runOnMainThread(() -> {
                            data.clear();
                            data.addAll(locationArea);
                            addressAdapter.notifyDataSetChanged();
                        });
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.use_auto_location, R.id.tv_province, R.id.tv_city, R.id.tv_area, R.id.btn_save})
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_back) {
            handleBackPressed();
        } else if (id == R.id.use_auto_location) {
            if (PermissionUtils.isPermissionDenied(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) ||
                    PermissionUtils.isPermissionDenied(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                // The rationale check is true after an earlier denial. In that case the settings
                // dialog is shown, and otherwise the system permission prompt is shown.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    showTipsDialog();
                } else {
                    PermissionUtils.requestLocationPermissions(SelectLocationActivity.this);
                }
            } else {
                // Permission is held but the device location switch is off, so the screen stays
                // open with only a toast.
                if (!LocationSwitchUtils.isLocationEnabled(getApplicationContext())) {
                    Toast.makeText(this, "请开启定位开关，以获取地区天气", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A located result has arrived. AUTO mode is stored and the result is re-posted
                // sticky so subscribers that register later still get it.
                if (locationData != null) {
                    LocationModeManager.getInstance(getApplicationContext()).setMode(LocateMode.AUTO);

                    EventBus.getDefault().postSticky(locationData);

                    try {
                        JSONObject params = new JSONObject();
                        params.put("dlg_state", "自动定位");
                        params.put("dlg_enter", enter);
                        EventTracker.track("location_dlg", params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    finish();
                } else {
                    // No result yet, or the last attempt failed: locating restarts and its outcome
                    // comes back through onLocationDataChanged or onLocationFail.
                    LocationManager.getInstance(getApplicationContext()).startLocation();

                    Toast.makeText(this, "获取地址失败，请手动选择", Toast.LENGTH_SHORT).show();
                }
            }

        } else if (id == R.id.tv_province) {
            // The province tab discards the city and district picks, hides those tabs and shows
            // the full province list again.
            if (data != null) {
                tvCity.setText("");
                tvCity.setVisibility(View.INVISIBLE);
                tvDistrict.setText("");
                tvDistrict.setVisibility(View.INVISIBLE);
                citySelectedIndex = -1;
                districtSelectedIndex = -1;

                addressAdapter.updateSelectData(AddressAdapter.STATE_PROVINCE, data);
                v.setSelected(true);
            }

        } else if (id == R.id.tv_city) {
            // The city tab reloads the chosen province's cities and discards the district pick. It
            // relies on provinceSelectedIndex already pointing into data.
            if (data != null && data.get(provinceSelectedIndex).getArea() != null) {
                tvDistrict.setText("");
                tvDistrict.setVisibility(View.INVISIBLE);
                districtSelectedIndex = -1;
                addressAdapter.updateSelectData(AddressAdapter.STATE_CITY, data.get(provinceSelectedIndex).getArea());
                v.setSelected(true);
            }

        } else if (id == R.id.tv_area) {
            // Back to the district level of the chosen city (the tab shows only once a city is picked).
            addressAdapter.updateSelectData(AddressAdapter.STATE_DISTRICT, data.get(provinceSelectedIndex).getArea().get(citySelectedIndex).getArea());
            v.setSelected(true);
        } else if (id == R.id.btn_save) {

            // A city is required only if the province has children, and a district only if the
            // chosen city has children. Example: a province with cities but a city without
            // districts can be saved once a city is picked.
            if (provinceSelectedIndex == -1) {
                Toast.makeText(this, "请选择省份", Toast.LENGTH_SHORT).show();
                return;
            }

            if (data.get(provinceSelectedIndex).getArea() != null && data.get(provinceSelectedIndex).getArea().size() > 0 && citySelectedIndex == -1) {
                Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
                return;
            }
            if (data.get(provinceSelectedIndex).getArea() != null && data.get(provinceSelectedIndex).getArea().size() > 0 && citySelectedIndex != -1 && data.get(provinceSelectedIndex).getArea().get(citySelectedIndex).getArea() != null && data.get(provinceSelectedIndex).getArea().get(citySelectedIndex).getArea().size() > 0 && districtSelectedIndex == -1) {
                Toast.makeText(this, "请选择区县", Toast.LENGTH_SHORT).show();
                return;
            }


            // The local variable shadows the data field. Values come from the tab texts, so a
            // hidden level is saved as "".
            LocationData data = new LocationData();
            data.setMode(LocateMode.MANUAL);
            data.setProvince(tvProvince.getText().toString());
            data.setCity(tvCity.getText().toString());
            data.setDistrict(tvDistrict.getText().toString());

            // The mode and the manual data are stored before posting, so LocationModeManager
            // already holds the choice when subscribers get the event.
            LocationModeManager.getInstance(getApplicationContext()).setMode(LocateMode.MANUAL);
            LocationModeManager.getInstance(getApplicationContext()).setManualData(data);

            // A plain post, not sticky as on the auto path. This screen also receives it, but
            // onLocationDataChanged ignores MANUAL data.
            EventBus.getDefault().post(data);

            try {
                JSONObject params = new JSONObject();
                params.put("dlg_state", "保存手动定位");
                params.put("dlg_enter", enter);
                // Joined with "-", so a pick without a district ends with a trailing "-".
                params.put("save_location", data.getProvince() + "-" + data.getCity() + "-" + data.getDistrict());
                EventTracker.track("location_dlg", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            finish();
        }

    }

    /**
     * The dialog is built once and reused; it is shown only when not already visible, so repeated
     * denials do not stack dialogs.
     */
    private void showTipsDialog() {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this)
                    .setTitle("提醒").setMessage("使用自动定位，需先授予定位权限").setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .setPositiveButton("去授权", (dialog, which) -> {
                        AppSettingsUtils.openAppSettingsForResult(SelectLocationActivity.this, REQUEST_CODE_SETTING);
                        dialog.dismiss();
                    }).create();
        }
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    /**
     * Ignores MANUAL data, including what this screen posts on save, so only located results fill
     * locationData and the status text.
     */
    @Subscribe(sticky = true)
    public void onLocationDataChanged(final LocationData data) {
        if (data.getMode() != LocateMode.MANUAL) {
            this.locationData = data;
            // The status line joins city and district with no separator.
            String location = data.getCity() + data.getDistrict();
            tvLocation.setText(location);
            useAutoLocation.setText("使用自动定位");
        }
    }

    /**
     * A failure clears locationData, so the next tap on the auto button restarts locating. The
     * button text depends on whether permission is missing.
     */
    @Subscribe(sticky = true)
    public void onLocationFail(final LocateFailedEvent event) {
        tvLocation.setText("定位失败，请手动选择");

        locationFailType = event.getErrorType();
        locationData = null;

        if (locationFailType == LocateFailType.NO_PERMISSION) {
            useAutoLocation.setText("授予定位权限");
        } else {
            useAutoLocation.setText("重新定位");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: any return from the settings screen starts a new locating
        // attempt, and the events report the outcome.
        if (requestCode == REQUEST_CODE_SETTING) {
            LocationManager.getInstance(this).startLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For a callback about either location permission, a grant starts locating, a denial shows
        // the settings dialog, and the outcome is reported.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults,
                (permission, isGranted) -> {
                    if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION) || permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (isGranted) {
                            LocationManager.getInstance(getApplicationContext()).startLocation();
                        } else {
                            showTipsDialog();
                        }
                        PermissionUtils.reportPermissionResult(SelectLocationActivity.this, "定位权限", isGranted ? "获取成功" : "获取失败");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the single text view of a grid cell.
     */
    static class AddressViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_text);
        }
    }

    /**
     * Shows one level of the address tree at a time. updateSelectData replaces the list and the
     * level, and item clicks report the level to the listener.
     */
    public static class AddressAdapter extends RecyclerView.Adapter<AddressViewHolder> {

        static final int STATE_PROVINCE = 0;
        static final int STATE_CITY = 1;
        static final int STATE_DISTRICT = 2;

        /**
         * Which level the current list belongs to; passed back on every item click so the activity
         * knows which index to set.
         */
        private int currentSelectState = STATE_PROVINCE;
        private List<LocalAddressBean> list;
        private Context mContext;

        private OnItemClickListener onItemClickListener;

        AddressAdapter(List<LocalAddressBean> list, Context context) {
            this.list = list;
            this.mContext = context;
        }

        void setOnItemClickListener(OnItemClickListener listener) {
            onItemClickListener = listener;
        }

        /**
         * Swaps the list reference and redraws. Selection flags on the beans are not cleared, so
         * revisiting a level shows its earlier pick highlighted.
         */
        void updateSelectData(int currentSelectState, List<LocalAddressBean> list) {
            this.currentSelectState = currentSelectState;
            this.list = list;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_location, parent, false);
            return new AddressViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
            final LocalAddressBean item = list.get(position);
            // The short name is shown when it is non-empty; otherwise the full name is shown.
            holder.textView.setText(TextUtils.isEmpty(item.getShortName()) ? item.getName() : item.getShortName());
            holder.textView.setSelected(item.isSelectd());
            // A click clears the selection flag on every item in the current list and flags the
            // clicked one. It then calls the listener, which reloads or redraws the list.
            holder.itemView.setOnClickListener(v -> {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelectd(false);
                }
                list.get(position).setSelectd(true);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, currentSelectState, item);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list shows zero cells rather than throwing.
            return list == null ? 0 : list.size();
        }

        /**
         * Callback with the clicked position, the level it was picked at, and the bean itself.
         */
        public interface OnItemClickListener {
            void onItemClick(int pos, int selectState, LocalAddressBean item);
        }
    }
}
