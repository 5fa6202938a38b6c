/*
 * Settings screen with a weather-warning switch, a notification switch and links. Each onStart
 * asks the server for the user's status and sets both switches with the static
 * isNeedUpdateSwitchStatus flag cleared. Each switch change is tracked, and the notification
 * switch also updates the notification at once. Only while the flag is set is the new status
 * uploaded, and a failed upload flips the switch back. Clicks open the feedback web page, the
 * about page or, from the title, the environment-switch page.
 */
package com.quavafen.weather.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.luckyremove.business.config.ConfigChecker;
import com.quavafen.luckyremove.business.fragment.BaseSimpleFragment;
import com.quavafen.luckyremove.business.net.CommonServerError;
import com.quavafen.luckyremove.business.net.RequestHeaders;
import com.quavafen.luckyremove.business.net.api.UserApi;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.net.bean.account.UserInfo;
import com.quavafen.luckyremove.business.net.bean.account.WithdrawConfig;
import com.quavafen.luckyremove.business.statistics.EventTracker;
import com.quavafen.weather.R;
import com.quavafen.weather.RemoteViewHandler;
import com.quavafen.weather.mine.bean.UserStatusInfoBean;
import com.quavafen.weather.mine.presenter.WeatherMinePresenter;
import com.quavafen.weather.mine.view.MineView;
import com.obraren.sceneadsdk.core.AdWorker;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherMineFragment extends BaseSimpleFragment<WeatherMinePresenter> implements MineView {

    public static final String GROUP_A = "a";
    public static final String GROUP_B = "b";
    public static final String GROUP_C = "c";

    @BindView(R.id.switch1) Switch warnSwitch;
    @BindView(R.id.switch2) Switch notificationSwitch;
    @BindView(R.id.tv_mine_title)
    TextView tvMineTitle;

    /**
     * Built in onCreate and used by getData and onCheckItem, so both rely on onCreate having run
     * first.
     */
    private UserApi accountNetModel;
    private AdWorker adWorker;

    /**
     * False until the server status has loaded, and again while each load sets the switches, so
     * the switch changes made by getData are not uploaded back.
     */
    public static boolean isNeedUpdateSwitchStatus = false;

    // 是否显示金猪弹窗
    public static boolean isShowGoldPigDialog = false;

    /**
     * @param inflater           {@link LayoutInflater}
     * @param container          用来自动装配的容器布局
     * @param savedInstanceState 保存的实例化状态
     * @return 返回布局视图
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * @param savedInstanceState 保存的实例化状态
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountNetModel = new UserApi(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloaded on every start, so the switches match the server each time the screen returns.
        getData();
    }


    @OnCheckedChanged({R.id.switch1, R.id.switch2})
    public void onCheckItem(Switch s, boolean check) {
        // The notification switch takes effect locally before the upload, whether or not the
        // upload later succeeds.
        switch (s.getId()){
            case R.id.switch1:
                break;
            case R.id.switch2:
                RemoteViewHandler.getInstance(getContext()).updateNotificationAsync(check);
                break;
            default:
        }

        // Tracking runs before the flag check, so changes made by getData or by a rollback are
        // tracked too.
        try {
            JSONObject myTabJson = new JSONObject();
            myTabJson.put("my_tab_state",s.getId() == R.id.switch1 ? "智能提醒" : "通知栏");
            myTabJson.put("isopen_switch",check ? "打开" : "关闭");
            EventTracker.trackEvent("my_tab", myTabJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!isNeedUpdateSwitchStatus){
            return;
        }
        int sId = s.getId();
        JSONObject postData = null;
        try {
            JSONObject data = new JSONObject();
            // Example: turning the warning switch on sends {"data":{"status":1,"type":1}}; turning
            // notifications off sends {"data":{"status":0,"type":0}}.
            data.put("status", check ? 1 : 0);
            if (sId == R.id.switch1){
                data.put("type", 1);//天气预警
            }
            if (sId == R.id.switch2){
                data.put("type", 0);//通知栏
            }
            postData = new JSONObject().put("data", data);
        } catch (JSONException e) {
            Log.e(TAG, "onCheckItem: 配置参数失败", e);
        }

        // 更新接口
        accountNetModel.updateUserStatus(postData, new NetworkResultHelper<Object>() {
            @Override
            public void onSuccess(Object o) {
                Log.i(TAG, "onSuccess: 更新成功 ");
            }

            @Override
            public void onFail(CommonServerError error) {
                Log.e(TAG, "onFail: 更新失败 ");
                //更新失败回滚状态 (on the UI thread; the rollback itself is not uploaded again)
                runInUIThread(() -> {
                    isNeedUpdateSwitchStatus = false;
                    // setChecked calls onCheckItem again at once, which tracks the reverted state
                    // and, for the notification switch, reapplies the notification before the flag
                    // is set back.
                    s.setChecked(!s.isChecked());
                    isNeedUpdateSwitchStatus = true;
                });
            }
        });
    }

    @OnClick({R.id.item3, R.id.item4, R.id.tv_mine_title})
    public void onClickItem(View v) {
        int vId = v.getId();
        //前往意见反馈
        if (vId == R.id.item3){
            // Relative path that buildUrl turns into the full address handed to the web page as
            // html.
            String defaultUrl =  "scenead_frontend_service/common?funid=11&appid=1";
            String url = RequestHeaders.buildUrl(defaultUrl);
            ARouter.getInstance().build("/web/CommonWebViewPage")
                    .withString("title", getString(R.string.setting_feedback))
                    .withString("html", url)
                    .navigation();

            try {
                JSONObject myTabJson = new JSONObject();
                myTabJson.put("my_tab_state","意见反馈");
                myTabJson.put("isopen_switch","打开");
                EventTracker.trackEvent("my_tab", myTabJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //关于我们
        if (vId == R.id.item4){
            ARouter.getInstance().build("/main/AboutusPage").navigation();
            try {
                JSONObject myTabJson = new JSONObject();
                myTabJson.put("my_tab_state","关于我们");
                myTabJson.put("isopen_switch","打开");
                EventTracker.trackEvent("my_tab", myTabJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // firstInit gives this title an environment label and makes it visible in debug
        // configurations.
        if (vId == R.id.tv_mine_title) {
            ARouter.getInstance().build("/debug/switchEnvironment").navigation();
        }
    }

    private void getData() {
        // 查询用户状态设置
        accountNetModel.queryWeatherUser(new JSONObject(), new NetworkResultHelper<UserStatusInfoBean>() {
            @Override
            public void onSuccess(UserStatusInfoBean userStatusInfoBean) {
                Log.i(TAG, "onSuccess: wStatus-" + userStatusInfoBean.getWarnStatu() +
                        " iStatus-" + userStatusInfoBean.getInformStatu());
                // Status value 1 means on; any other value leaves the switch off (set on the UI thread).
                runInUIThread(() -> {
                    isNeedUpdateSwitchStatus = false;
                    warnSwitch.setChecked(userStatusInfoBean.getWarnStatu() == 1);
                    notificationSwitch.setChecked(userStatusInfoBean.getInformStatu() == 1);
                    //开关状态变化，同步通知
                    RemoteViewHandler.getInstance(getContext()).updateNotificationAsync(userStatusInfoBean.getInformStatu() == 1);
                    isNeedUpdateSwitchStatus = true;
                });
            }

            @Override
            public void onFail(CommonServerError error) {
                // On failure the flag stays as it was, false before any successful load, so user
                // toggles are then tracked but not uploaded.
                Log.d(TAG, "onFail: 获取用户信息失败" + error.getMsg());
            }
        });
    }

    /**
     * 获取fragment视图
     *
     * @return fragment View
     */
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_mine_weather;
    }

    /**
     * 获取presenter
     *
     * @return presenter
     */
    @Override
    protected WeatherMinePresenter getPresenter() {
        return new WeatherMinePresenter(getContext(), this);
    }

    @Override
    public void firstInit() {
        if (ConfigChecker.isDebug()) {
            // The label shows which server environment ConfigChecker reports as active.
            tvMineTitle.setText(ConfigChecker.isTestEnvironment() ? "测试 可切换" : "正式 可切换");
            tvMineTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示空界面
     */
    @Override
    public void showEmpty() {

    }
    /**
     * 展示错误界面
     */
    @Override
    public void showError() {

    }

    /**
     * Like the other MineView callbacks here, this has an empty body and changes nothing on
     * screen.
     */
    @Override
    public void finishRefresh() {

    }

    @Override
    public void finishLoadMore() {

    }

    @Override
    public void commonNetworkFail(String msg) {

    }
    @Override
    public void updateUserInfo(UserInfo result) {

    }

    @Override
    public void updateWithdrawConfig(WithdrawConfig result) {

    }

    @Override
    public void withdrawExceedLimit(float cashAmount, int userDayLimit, int userMothLimit) {
    }

    @Override
    public void withdrawFail(String code, String msg) {
    }

    @Override
    public void balanceNotEnough(String tips, String buttonName) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // adWorker is released only when it has been set.
        if (adWorker != null){
            adWorker.destroy();
        }
    }
}
