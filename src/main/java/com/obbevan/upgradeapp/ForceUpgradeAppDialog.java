/*
 * A non-cancelable upgrade dialog that lists what changed in a new version. Its one button
 * downloads the APK through DownloadService with the service's own notification turned off.
 * Arguments set by newInstance are read in onCreate, and onCreateDialog builds the views. After
 * that, EventBus events from the service drive the dialog: progress updates the loading text,
 * success shows FinishDownloadAppDialog and closes this dialog, and failure brings the button back
 * for a retry. The host learns of the click and of the fragment's destruction through
 * UpgradeDialogListener.
 */
package com.obbevan.upgradeapp;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obbevan.upgradeapp.model.DownloadCompleteEvent;
import com.obbevan.upgradeapp.model.DownloadProgressEvent;
import com.obbevan.upgradeapp.adapter.UpgradeContentRvAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForceUpgradeAppDialog extends DialogFragment {

    private static final String UPGRADE_CONTENT_KEY = "upgradeContent";
    private static final String APK_URL_KEY = "apkUrl";
    private static final String VERSION_CODE_KEY = "versionCode";
    private static final String VERSION_NAME_KEY = "versionName";
    private ArrayList<String> mUpgradeContent;
    private TextView mLoadingProgressTv;    //下载提示
    private View mLoadingProgressLayout;    //下载提示层
    private String mApkUrl;
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mAppVersionCode;
    /**
     * Blocks repeated taps from starting a second download; it is reset only when a download
     * fails.
     */
    private boolean mIsClickUpgradeBtn = false;
    private UpgradeDialogListener mUpgradeDialogListener;
    private Dialog mDialog;
    private RecyclerView mContentRv;
    private UpgradeContentRvAdapter mAdapter;
    private TextView mAppVersionNameTv;
    private TextView mUpgradeBtn;
    private String mAppVersionName;

    public interface UpgradeDialogListener {
        /**
         * 点击升级按钮并开始下载后回调
         */
        void onUpgradeClick(int appVersionCode);

        /**
         * Dialog即将销毁
         */
        void onCloseClick(int appVersionCode);
    }

    public ForceUpgradeAppDialog() {
    }

    /**
     * The values go into the arguments bundle, so they are restored when the system recreates the
     * fragment.
     */
    public static ForceUpgradeAppDialog newInstance(String apkUrl, String versionName, int versionCode, ArrayList<String> upgradeContent) {
        ForceUpgradeAppDialog fragment = new ForceUpgradeAppDialog();
        Bundle args = new Bundle();
        args.putString(APK_URL_KEY, apkUrl);
        args.putString(VERSION_NAME_KEY, versionName);
        args.putInt(VERSION_CODE_KEY, versionCode);
        args.putStringArrayList(UPGRADE_CONTENT_KEY, upgradeContent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This list is never null and is empty when no content was passed, so the adapter always
        // receives a list.
        mUpgradeContent = new ArrayList<>();
        if (getArguments() != null) {
            mApkUrl = getArguments().getString(APK_URL_KEY, "");
            mAppVersionName = getArguments().getString(VERSION_NAME_KEY, "");
            mAppVersionCode = getArguments().getInt(VERSION_CODE_KEY, 0);
            ArrayList<String> upgradeContent = getArguments().getStringArrayList(UPGRADE_CONTENT_KEY);
            if (upgradeContent != null) {
                mUpgradeContent.addAll(upgradeContent);
            }
        }
        // Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
        // life, even before the views exist. That is why the handlers check for null views.
        EventBus.getDefault().register(this);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // mContext comes from onAttach, which runs before onCreateDialog.
        mDialog = new Dialog(mContext, R.style.common_dialog_with_dim);
        View layoutView = LayoutInflater.from(mContext).inflate(R.layout.fragment_force_upgrade_app_dialog, null);

        mContentRv = layoutView.findViewById(R.id.upgrade_content_rv);
        mLoadingProgressTv = layoutView.findViewById(R.id.loading_text);
        mLoadingProgressLayout = layoutView.findViewById(R.id.loading_layout);
        mAppVersionNameTv = layoutView.findViewById(R.id.app_version_name);
        mUpgradeBtn = layoutView.findViewById(R.id.upgrade_btn);
        mAppVersionNameTv.setText("v" + mAppVersionName);
        mUpgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!mIsClickUpgradeBtn) {
                    mIsClickUpgradeBtn = true;
                    mUpgradeBtn.setVisibility(View.GONE);
                    mLoadingProgressLayout.setVisibility(View.VISIBLE);
                    // Passing false turns off the service's own notification, because this dialog
                    // shows the progress instead.
                    DownloadService.start(mContext, mApkUrl, false);
                    if (mUpgradeDialogListener != null) {
                        mUpgradeDialogListener.onUpgradeClick(mAppVersionCode);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Touching outside, pressing back and cancel are all disabled, so the user cannot close
        // the dialog directly.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        mDialog.setContentView(layoutView);

        Window window = mDialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
        initRv();
        return mDialog;
    }

    private void initRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mContentRv.setLayoutManager(layoutManager);
        mAdapter = new UpgradeContentRvAdapter();
        mContentRv.setAdapter(mAdapter);
        mAdapter.setDataList(mUpgradeContent);
    }

    public void setOnUpgradeAppDialogListener(UpgradeDialogListener listener) {
        mUpgradeDialogListener = listener;
    }

    @Override
    public void dismiss() {
        // Dismisses allowing state loss, so closing from an event handler after the host has saved
        // its state does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Kept so the completion handler can show FinishDownloadAppDialog.
        mFragmentManager = getFragmentManager();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the dialog and unregistering from EventBus stop further updates here.
        // onCloseClick fires on every destroy where a listener is set, including the one after a
        // successful download.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        if (null != mUpgradeDialogListener) {
            mUpgradeDialogListener.onCloseClick(mAppVersionCode);
        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDownloadProgressEvent(DownloadProgressEvent event) {
        if (mLoadingProgressTv == null || event == null) {
            return;
        }
        // The service only posts progress with a positive total, so the divisor is never zero.
        int percent = event.getProgress() * 100 / event.getTotal();
        mLoadingProgressTv.setText("下载中..." + percent + "%");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDownloadCompleteEvent(DownloadCompleteEvent event) {
        if (mFragmentManager == null || event == null) {
            return;
        }
        // On success the finish dialog takes over and this one closes. On failure the button comes
        // back and the loading layer is hidden, so the user can tap again.
        if (event.isSuccess()) {
            FinishDownloadAppDialog.newInstance().show(mFragmentManager, "FinishDownloadAppDialog");
            dismiss();
        } else if (mUpgradeBtn != null) {
            mIsClickUpgradeBtn = false;
            mUpgradeBtn.setVisibility(View.VISIBLE);
            mLoadingProgressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This override and the ones after it only add analytics tracking calls to the standard
        // fragment callbacks.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
