/*
 * Keeps at most one optional and one forced upgrade dialog per manager instance and shows each
 * only when the held instance is absent or no longer added. A call while one is showing is
 * ignored, including its new arguments and listener. dismissDialogs closes whichever of the two is
 * still added and drops its reference.
 */
package com.obbevan.upgradeapp.utils;

import androidx.fragment.app.FragmentManager;

import com.obbevan.upgradeapp.ForceUpgradeAppDialog;
import com.obbevan.upgradeapp.UpgradeAppDialog;

import java.util.ArrayList;

public class UpgradeDialogManager {
    private UpgradeAppDialog     upgradeDialog;
    private ForceUpgradeAppDialog forceDialog;

    public void showUpgradeDialog(FragmentManager manager,String apkUrl,String versionName,int versionCode,ArrayList<String> upgradeContent,UpgradeAppDialog.UpgradeDialogListener listener){
        // A dialog dismissed by its own buttons is no longer added, so the next call builds a
        // fresh instance with the new arguments.
        if (upgradeDialog == null || !upgradeDialog.isAdded()) {
            upgradeDialog = UpgradeAppDialog.newInstance(apkUrl,versionName,versionCode,upgradeContent);
            upgradeDialog.setUpgradeDialogListener(listener);
            upgradeDialog.show(manager,"UpgradeAppDialog");
        }
    }

    public void showForceUpgradeDialog(FragmentManager manager,String apkUrl,String versionName,int versionCode,ArrayList<String> upgradeContent,ForceUpgradeAppDialog.UpgradeDialogListener listener){
        if (forceDialog == null || !forceDialog.isAdded()) {
            forceDialog = ForceUpgradeAppDialog.newInstance(apkUrl,versionName,versionCode,upgradeContent);
            forceDialog.setOnUpgradeAppDialogListener(listener);
            forceDialog.show(manager,"ForceUpgradeAppDialog");
        }
    }

    public void dismissDialogs() {
        // A reference to a dialog that is no longer added stays in place, but the show methods
        // replace it on their next call.
        if (forceDialog != null && forceDialog.isAdded()) {
            forceDialog.dismiss();
            forceDialog = null;
        }
        if (upgradeDialog != null && upgradeDialog.isAdded()) {
            upgradeDialog.dismiss();
            upgradeDialog = null;
        }
    }
}
