/*
 * Shows an upgrade prompt as a dialog fragment. The version name, version code, APK URL and change
 * list travel through the argument bundle built by newInstance and are read back in onCreate.
 * onViewCreated fills the version label and the change list, and wires three controls: a checkbox
 * that records the ignore choice in mIsIgnore, a not-now button, and an upgrade button that starts
 * DownloadService once. Both buttons report to the optional UpgradeDialogListener and then
 * dismiss, and onDestroy later reports onCloseClick with the same ignore flag and version code.
 * The listener is held only in a field, not in the bundle, so a recreated fragment has none until
 * setUpgradeDialogListener is called again.
 */
package com.obbevan.upgradeapp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obbevan.upgradeapp.adapter.UpgradeContentRvAdapter;

import java.util.ArrayList;

/**
 * 升级app弹窗
 */
public class UpgradeAppDialog extends DialogFragment {

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String APK_URL_KEY       = "apkUrl";
    private static final String VERSION_CODE_KEY   = "versionCode";
    private static final String VERSION_NAME_KEY   = "versionName";
    private static final String UPGRADE_CONTENT_KEY = "upgradeContent";

    //升级apk下载链接
    private String mApkUrl;
    //app版本号
    private int mAppVersionCode;
    //app版本名称
    private String mAppVersionName;
    //升级内容
    private ArrayList<String> mUpgradeContent;

    private UpgradeContentRvAdapter mAdapter;
    private UpgradeDialogListener   mUpgradeDialogListener;
    private RecyclerView            mContentRv;
    private TextView                mAppVersionNameTv;
    /**
     * Set from the checkbox and passed to every listener callback; false until the user ticks the
     * box.
     */
    private boolean                 mIsIgnore = false;
    /**
     * True once the upgrade button has started a download.
     */
    private boolean                 mIsClickUpgradeBtn = false;

    public interface UpgradeDialogListener {

        /**
         * 升级点击监听
         */
        void onUpgradeClick(int versionCode);

        /**
         * 点击忽略按钮关闭弹窗
         *
         * @param isCheckedIgnore 是否勾选忽略此版本
         * @param versionCode 当前需要升级的app版本号
         */
        void onNotNowClick(boolean isCheckedIgnore,int versionCode);

        /**
         * fragment销毁监听
         */
        void onCloseClick(boolean isCheckedIgnore, int versionCode);

    }


    /**
     * Arguments go through a Bundle rather than fields so the framework can restore them when it
     * recreates the fragment; the listener must be attached separately with
     * setUpgradeDialogListener.
     */
    public static UpgradeAppDialog newInstance(String apkUrl, String versionName,int versionCode, ArrayList<String> upgradeContent) {
        Bundle args = new Bundle();
        args.putString(APK_URL_KEY, apkUrl);
        args.putString(VERSION_NAME_KEY, versionName);
        args.putInt(VERSION_CODE_KEY,versionCode);
        args.putStringArrayList(UPGRADE_CONTENT_KEY, upgradeContent);
        UpgradeAppDialog fragment = new UpgradeAppDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setUpgradeDialogListener(UpgradeDialogListener listener) {
        this.mUpgradeDialogListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is filled with a copy of the argument's items, so later changes to the caller's
        // list do not reach the adapter; it stays empty when the arguments or the content list are
        // missing.
        mUpgradeContent = new ArrayList<>(  );
        if (getArguments() != null) {
            // Missing values fall back to an empty URL, an empty name and version code 0, which
            // are then passed on unchanged to the download service and the listener callbacks.
            mApkUrl = getArguments().getString( APK_URL_KEY, "" );
            mAppVersionName = getArguments().getString(VERSION_NAME_KEY,"");
            mAppVersionCode = getArguments().getInt( VERSION_CODE_KEY,0);
            ArrayList<String> upgradeContent = getArguments().getStringArrayList( UPGRADE_CONTENT_KEY );
            if (upgradeContent != null) {
                mUpgradeContent.addAll( upgradeContent );
            }
        }

        setStyle( DialogFragment.STYLE_NORMAL, R.style.common_dialog_with_dim );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window settings are applied here, before the inflated view is placed in the dialog,
        // because requestWindowFeature only works before the dialog's content is set.
        setDialog();
        return inflater.inflate( R.layout.fragment_upgrade_app_dialog, container, false );
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState );
        mContentRv = view.findViewById( R.id.upgrade_content_rv );
        mAppVersionNameTv = view.findViewById(R.id.app_version_name);
        // For a version name of 1.2.0 the label reads v1.2.0; with no name it reads just v.
        mAppVersionNameTv.setText("v"+mAppVersionName);
        view.findViewById( R.id.ignore_upgrade_btn ).setOnClickListener( new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(mUpgradeDialogListener!=null){
                    // Reports the current checkbox state so the caller can skip this version code
                    // later; onCloseClick follows from onDestroy after the dismiss.
                    mUpgradeDialogListener.onNotNowClick(mIsIgnore,mAppVersionCode);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        } );
        view.findViewById( R.id.upgrade_btn ).setOnClickListener( new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A second tap skips straight to dismiss, so only the first tap starts the
                // download service and calls onUpgradeClick.
                if (!mIsClickUpgradeBtn) {
                    mIsClickUpgradeBtn = true;
                    //开启服务下载
                    DownloadService.start(getActivity(),mApkUrl,true);
                    if(mUpgradeDialogListener!=null){
                        mUpgradeDialogListener.onUpgradeClick(mAppVersionCode);
                    }
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        } );
        CheckBox checkBox = view.findViewById( R.id.ignore_upgrade_checkBox );
        checkBox.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only stores the flag; nothing is reported until a button is clicked or the
                // fragment is destroyed.
                mIsIgnore = isChecked;
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        } );

        initRv();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager( getActivity() );
        layoutManager.setOrientation( RecyclerView.VERTICAL );
        mContentRv.setLayoutManager( layoutManager );
        // The adapter is attached to mContentRv, so initRv must run after the findViewById calls
        // in onViewCreated.
        mContentRv.setAdapter( mAdapter = new UpgradeContentRvAdapter(  ));
        mAdapter.setDataList( mUpgradeContent );
    }

    /**
     * 设置dialog相关属性
     */
    private void setDialog() {
        // getDialog is null when the fragment is shown embedded rather than as a dialog, and then
        // no window settings are applied.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
            Window window = dialog.getWindow();
            if (window != null) {
                window.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN );

                WindowManager.LayoutParams windowParams = window.getAttributes();
                // Centers the dialog and makes it span the screen width, with its height following
                // the content.
                windowParams.gravity = Gravity.CENTER;
                windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes( windowParams );
            }
        }
    }

    @Override
    public void dismiss() {
        // Dismissing while allowing state loss avoids the exception a normal dismiss throws after
        // the activity has saved its state; both buttons route through here.
        dismissAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach( context );

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destruction, including after either button's dismiss and on configuration
        // changes, so the listener can get onCloseClick after onNotNowClick or onUpgradeClick for
        // the same version.
        if(mUpgradeDialogListener!=null){
            mUpgradeDialogListener.onCloseClick(mIsIgnore,mAppVersionCode);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards the visibility change to the analytics helper after the base class has handled
        // it; resume and the user-visible hint follow the same pattern.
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
