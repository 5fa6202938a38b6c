/*
 * Shows a dialog, which the user cannot dismiss, once an APK download has finished; its install
 * button reopens the system installer. The button reads the path stored by
 * AppUtils.onApkDownloaded through AppUtils.getDownloadedApk and passes it to AppUtils.installApk,
 * so the path has to be saved before the button is tapped.
 */
package com.obbevan.upgradeapp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obbevan.upgradeapp.utils.AppUtils;

/**
 * 强制升级下载完成弹窗: 不可取消, 可再次打开安装界面
 */
public class FinishDownloadAppDialog extends DialogFragment {

    public static FinishDownloadAppDialog newInstance() {
        return new FinishDownloadAppDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.common_dialog_with_dim);
        // Back presses and touches outside the dialog do not close it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_finish_download_app_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.install_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String apkPath = AppUtils.getDownloadedApk(v.getContext());
                // While no path has been saved, getDownloadedApk returns null; an empty or null
                // path makes the tap do nothing instead of building a File from it.
                if (!TextUtils.isEmpty(apkPath)) {
                    AppUtils.installApk(v.getContext(), apkPath);
                }
            }
        });
    }
}
